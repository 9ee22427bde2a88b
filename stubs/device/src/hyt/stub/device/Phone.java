/*
 * Stand-in for the phone: runs the app under Robolectric the way a device would. It launches the
 * activities and services the app starts, keeps the activity stack (results go back to the caller),
 * collects what leaves the app (browser, dialer, share, mail, map intents) and takes a person's taps
 * and typing. stubs/run drives it from standard input (PhoneMain); tests drive it directly.
 */
package hyt.stub.device;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

public class Phone {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	private final List<String> outside = new ArrayList<>();
	/** The WebViews seen, with the reloads they have had. */
	private final Map<View, Integer> pages = new java.util.WeakHashMap<>();
	private java.util.concurrent.ExecutorService tasks;
	private MediaScanner media;

	/** Launches the app's LAUNCHER activity, as tapping its icon does. */
	public Phone start() {
		systemContext();
		// a phone has its SD card mounted; an app that targets Android 3.1 or older runs its AsyncTasks
		// in parallel, as ActivityThread arranges on a phone
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		media = Robolectric.setupContentProvider(MediaScanner.class, android.provider.MediaStore.AUTHORITY);
		if (app.getApplicationInfo().targetSdkVersion <= 12) {
			// a pool of this process's own: tasks still sleeping in an earlier run of the app don't hold up this one's
			java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();
			tasks = java.util.concurrent.Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "AsyncTask #" + count.incrementAndGet());
				t.setDaemon(true);
				return t;
			});
			android.os.AsyncTask.setDefaultExecutor(tasks);
		}
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		launch(launch);
		settle();
		return this;
	}

	/**
	 * Tab pages are activities that ActivityThread starts for their TabActivity (LocalActivityManager);
	 * Robolectric's ActivityThread has no system context for that, the application's serves.
	 */
	private void systemContext() {
		try {
			Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
			Field f = thread.getClass().getDeclaredField("mSystemContext");
			f.setAccessible(true);
			if (f.get(thread) == null) f.set(thread, app.getBaseContext());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The app's process ends: its activities finish and its services stop. */
	public void stop() {
		while (!stack.isEmpty()) {
			ActivityController<? extends Activity> ctl = stack.remove(stack.size() - 1);
			ctl.get().finish();
			ctl.pause().stop().destroy();
		}
		for (ServiceController<? extends Service> s : services.values()) {
			s.destroy();
		}
		services.clear();
		if (tasks != null) {
			tasks.shutdown();
		}
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	// ------------------------------------------------------------ running until quiet

	/** Lets the main looper and the background tasks run until nothing more happens. */
	public void settle() {
		long end = System.currentTimeMillis() + 20000;
		int quiet = 0;
		while (quiet < 4 && System.currentTimeMillis() < end) {
			ShadowLooper main = shadowOf(Looper.getMainLooper());
			main.idle();
			boolean moved = dispatchStarted();
			if (moved || !main.isIdle() || backgroundBusy()) {
				quiet = 0;
			} else {
				quiet++;
				sleep(60);
			}
		}
	}

	/** An AsyncTask or a thread the app started at work (not sleeping or waiting): its result is still to come. */
	private static boolean backgroundBusy() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			String n = t.getName();
			if ((n.startsWith("AsyncTask #") || n.startsWith("Thread-") || n.startsWith("pool-")) && t.getState() == Thread.State.RUNNABLE) return true;
		}
		// AsyncTasks queued behind busy (or sleeping) ones are still to come
		try {
			Field f = android.os.AsyncTask.class.getDeclaredField("sBackupExecutorQueue");
			f.setAccessible(true);
			java.util.Queue<?> queued = (java.util.Queue<?>) f.get(null);
			return queued != null && !queued.isEmpty();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}


	/** Lets time pass: delayed messages (timers, polls) come due. */
	public void waitMs(long ms) {
		long step = Math.min(ms, 1000);
		for (long t = 0; t < ms; t += step) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
			wakeClockWaits();
			settle();
		}
	}

	/**
	 * A thread in ConditionVariable.block(ms) waits in real time and then checks the (paused) clock:
	 * once time has been let pass, it is woken to check it, as its timeout would on a phone.
	 */
	private static void wakeClockWaits() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement f : e.getValue()) {
				if (f.getClassName().equals("android.os.ConditionVariable") && f.getMethodName().contains("block")) {
					if (e.getKey().getState() == Thread.State.TIMED_WAITING) e.getKey().interrupt();
					break;
				}
			}
		}
	}

	private boolean dispatchStarted() {
		boolean moved = false;
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			startService(intent);
			moved = true;
		}
		while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
			if (isOwn(intent)) {
				launch(intent);
			} else {
				outside.add(describe(intent));
				answerPicture(intent);
			}
			moved = true;
		}
		Activity top = top();
		// a page loads in the screen a person sees; one that is leaving loads nothing more
		if (top != null && !top.isFinishing() && finishPageLoads(front())) {
			moved = true;
		}
		if (top instanceof android.app.ActivityGroup && !top.isFinishing()) {
			// a tab page that finishes is reported to its parent, as Android does
			Activity current = ((android.app.ActivityGroup) top).getCurrentActivity();
			if (current != null && current.isFinishing()) top.finishFromChild(current);
		}
		if (top != null && top.isFinishing()) {
			finishTop();
			moved = true;
		}
		return moved;
	}

	/**
	 * A page given to a WebView loads, as on a phone: its clients hear it start, progress to 100 and finish
	 * (Robolectric's WebView loads nothing). Robolectric tells them of the loads after a WebView is first seen;
	 * the page it already had and each reload are told here.
	 */
	private boolean finishPageLoads(View v) {
		boolean loaded = false;
		if (v instanceof android.webkit.WebView) {
			android.webkit.WebView web = (android.webkit.WebView) v;
			org.robolectric.shadows.ShadowWebView w = shadowOf(web);
			Integer seen = pages.put(v, w.getReloadInvocations());
			if (seen == null) w.performSuccessfulPageLoadClientCallbacks();
			boolean hasPage = w.getLastLoadedUrl() != null || w.getLastLoadDataWithBaseURL() != null || w.getLastLoadData() != null;
			if (hasPage && (seen == null || seen < w.getReloadInvocations())) {
				String url = web.getUrl() != null ? web.getUrl() : "about:blank";
				if (w.getWebViewClient() != null) w.getWebViewClient().onPageStarted(web, url, null);
				if (w.getWebChromeClient() != null) w.getWebChromeClient().onProgressChanged(web, 100);
				if (w.getWebViewClient() != null) w.getWebViewClient().onPageFinished(web, url);
				loaded = true;
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) loaded |= finishPageLoads(((ViewGroup) v).getChildAt(i));
		}
		return loaded;
	}

	/**
	 * What a WebView shows: the HTML it was given, as text without tags (shortened), or the address it loaded,
	 * followed by its text when the page is a file on the phone.
	 */
	private static String pageText(android.webkit.WebView web) {
		org.robolectric.shadows.ShadowWebView w = shadowOf(web);
		String url = web.getUrl(), html = null, address = "";
		if (w.getLastLoadDataWithBaseURL() != null && (w.getLastLoadedUrl() == null || !w.getLastLoadedUrl().equals(url))) {
			html = w.getLastLoadDataWithBaseURL().data;
		} else if (w.getLastLoadData() != null && w.getLastLoadedUrl() == null) {
			html = w.getLastLoadData().data;
		} else if (url != null && url.startsWith("file://") && new File(url.substring(7)).isFile()) {
			try {
				html = java.nio.file.Files.readString(java.nio.file.Path.of(url.substring(7)));
				address = url + ": ";
			} catch (java.io.IOException e) {
				return url;
			}
		}
		if (html == null) return url;
		String text = html.replaceAll("(?is)<(script|style)\\b.*?</\\1>", " ").replaceAll("<[^>]*>", " ")
				.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
				.replaceAll("\\s+", " ").trim();
		return address + (text.length() > 300 ? text.substring(0, 300) + "…" : text);
	}

	/**
	 * The person picks a picture (the gallery, a file manager) or takes one with the camera, and the app that
	 * asked for it gets it: a pick answers with the picture's file on the SD card, a capture writes the picture
	 * to the file the app gave (which Android has had the media store scan). The picture is stubs/device/photo.jpg.
	 */
	private void answerPicture(Intent sent) {
		Intent asked = Intent.ACTION_CHOOSER.equals(sent.getAction()) ? sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
		if (asked == null || top() == null) return;
		String type = String.valueOf(asked.getType());
		File picture;
		Intent answer = null;
		if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction())) {
			android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
			picture = out == null ? null : "file".equals(out.getScheme()) ? new File(out.getPath()) : media.files.get(out);
			if (picture == null) return;
		} else if ((Intent.ACTION_GET_CONTENT.equals(asked.getAction()) || Intent.ACTION_PICK.equals(asked.getAction()))
				&& type.startsWith("image/")) {
			File camera = new File(android.os.Environment.getExternalStorageDirectory(), "DCIM/Camera");
			camera.mkdirs();
			picture = new File(camera, "IMG_" + System.currentTimeMillis() + ".jpg");
			answer = new Intent().setData(android.net.Uri.parse("file:///sdcard/DCIM/Camera/" + picture.getName()));
		} else {
			return;
		}
		if (!takeForResult(sent)) return;
		try {
			java.nio.file.Files.copy(new File("stubs/device/photo.jpg").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(top()).receiveResult(sent, Activity.RESULT_OK, answer);
	}

	/** Takes the intent from those started for a result: false when it was started for none. */
	private static boolean takeForResult(Intent sent) {
		android.app.Instrumentation inst = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		try {
			Field f = org.robolectric.shadows.ShadowInstrumentation.class.getDeclaredField("startedActivitiesForResults");
			f.setAccessible(true);
			List<?> started = (List<?>) f.get(shadowOf(inst));
			for (Object r : started) {
				if (((org.robolectric.shadows.ShadowActivity.IntentForResult) r).intent.filterEquals(sent)) return started.remove(r);
			}
			return false;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The phone's media store, as far as the app reaches it: a file scanned for the camera gets an address of its own. */
	public static class MediaScanner extends android.content.ContentProvider {
		final Map<android.net.Uri, File> files = new HashMap<>();

		@Override
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			if (android.provider.MediaStore.SCAN_FILE_CALL.equals(method)) {
				android.net.Uri uri = android.net.Uri.parse("content://media/external/images/media/" + (files.size() + 1));
				files.put(uri, new File(arg));
				out.putParcelable(Intent.EXTRA_STREAM, uri);
			}
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
			return null;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private boolean isOwn(Intent intent) {
		ComponentName c = intent.getComponent();
		if (c == null) {
			c = intent.resolveActivity(app.getPackageManager());
		}
		return c != null && c.getPackageName().equals(app.getPackageName());
	}

	@SuppressWarnings("unchecked")
	private void launch(Intent intent) {
		ComponentName c = intent.getComponent() != null ? intent.getComponent() : intent.resolveActivity(app.getPackageManager());
		Class<? extends Activity> cls;
		try {
			cls = (Class<? extends Activity>) Class.forName(c.getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		// singleTask/singleTop: an activity already in the stack is brought forward with the new intent
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (stack.get(i).get().getClass() == cls
					&& (launchModeReuses(cls) || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
				while (stack.size() - 1 > i) {
					ActivityController<? extends Activity> gone = stack.remove(stack.size() - 1);
					gone.pause().stop().destroy();
				}
				ActivityController<? extends Activity> ctl = stack.get(i);
				ctl.pause();
				ctl.newIntent(intent);
				ctl.resume();
				return;
			}
		}
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (previous != null) {
			previous.pause();
		}
		ActivityController<? extends Activity> ctl = Robolectric.buildActivity(cls, intent);
		stack.add(ctl);
		ctl.setup();
		if (previous != null) {
			previous.stop();
		}
	}

	private boolean launchModeReuses(Class<?> cls) {
		try {
			int mode = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).launchMode;
			return mode != 0;
		} catch (Exception e) {
			return false;
		}
	}

	private void finishTop() {
		ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
		Activity child = done.get();
		done.pause();
		if (!stack.isEmpty()) {
			ActivityController<? extends Activity> back = stack.get(stack.size() - 1);
			Activity parent = back.get();
			org.robolectric.shadows.ShadowActivity sc = shadowOf(child);
			org.robolectric.shadows.ShadowActivity.IntentForResult pending = shadowOf(parent).peekNextStartedActivityForResult();
			if (pending != null && pending.intent.getComponent() != null
					&& pending.intent.getComponent().getClassName().equals(child.getClass().getName())) {
				shadowOf(parent).getNextStartedActivityForResult();
				shadowOf(parent).receiveResult(pending.intent, sc.getResultCode(), sc.getResultIntent());
			}
			back.restart().resume();
		}
		done.stop().destroy();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		ComponentName c = intent.getComponent();
		if (c == null || !c.getPackageName().equals(app.getPackageName())) {
			return;
		}
		ServiceController<? extends Service> ctl = services.get(c.getClassName());
		if (ctl == null) {
			try {
				ctl = Robolectric.buildService((Class<? extends Service>) Class.forName(c.getClassName()), intent);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			services.put(c.getClassName(), ctl);
			ctl.create();
		}
		ctl.withIntent(intent).startCommand(0, services.size());
	}

	private static String describe(Intent intent) {
		StringBuilder sb = new StringBuilder(String.valueOf(intent.getAction()));
		if (intent.getData() != null) sb.append(' ').append(intent.getData());
		if (intent.getType() != null) sb.append(" type=").append(intent.getType());
		if (intent.getExtras() != null) {
			for (String k : intent.getExtras().keySet()) {
				Object v = intent.getExtras().get(k);
				if (v instanceof Intent) v = describe((Intent) v);
				if (v instanceof String[]) v = String.join(",", (String[]) v);
				sb.append(' ').append(k).append('=').append(v);
			}
		}
		return sb.toString();
	}

	// ------------------------------------------------------------ windows

	/** Root views of the showing windows, bottom first (the activity, then dialogs and popups). */
	private List<View> windows() {
		List<View> out = new ArrayList<>();
		try {
			Class<?> g = Class.forName("android.view.WindowManagerGlobal");
			Object inst = g.getMethod("getInstance").invoke(null);
			Field f = g.getDeclaredField("mViews");
			f.setAccessible(true);
			for (Object v : new ArrayList<>((List<?>) f.get(inst))) {
				View view = (View) v;
				if (view.isShown() || view.getVisibility() == View.VISIBLE) out.add(view);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return out;
	}

	/** The window a person sees on top: a dialog or popup above the top activity, else the activity. */
	public View front() {
		List<View> w = windows();
		Activity top = top();
		View decor = top == null ? null : top.getWindow().getDecorView();
		int at = w.indexOf(decor);
		if (!w.isEmpty() && w.size() - 1 > at) return w.get(w.size() - 1);
		return decor;
	}

	// ------------------------------------------------------------ commands

	public String screen() {
		StringBuilder sb = new StringBuilder();
		Activity top = top();
		sb.append(top == null ? "(no activity)" : top.getClass().getName()).append('\n');
		View front = front();
		if (front != null) dump(front, 0, sb);
		return sb.toString();
	}

	private void dump(View v, int depth, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) return;
		String line = describe(v);
		if (line != null) {
			for (int i = 0; i < depth; i++) sb.append("  ");
			sb.append(line).append('\n');
			depth++;
		}
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			Adapter a = av.getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				for (int d = 0; d < depth; d++) sb.append("  ");
				sb.append('[').append(i).append("] ").append(itemText(av, i)).append('\n');
			}
			return;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth, sb);
		}
	}

	private String describe(View v) {
		String id = idName(v);
		CharSequence text = null;
		if (v instanceof TextView) {
			text = ((TextView) v).getText();
			if ((text == null || text.length() == 0) && ((TextView) v).getHint() != null) text = ((TextView) v).getHint();
		}
		if (v instanceof android.webkit.WebView) text = pageText((android.webkit.WebView) v);
		boolean plainGroup = v instanceof ViewGroup && !(v instanceof AdapterView) && !(v instanceof android.webkit.WebView) && id == null;
		if (plainGroup || (id == null && (text == null || text.length() == 0) && !(v instanceof AdapterView)
				&& !(v instanceof android.widget.ImageView))) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		if (id != null) sb.append('#').append(id).append(' ');
		sb.append(v.getClass().getSimpleName());
		if (text != null && text.length() > 0) sb.append(" \"").append(text.toString().replace('\n', ' ')).append('"');
		if (v instanceof Checkable && ((Checkable) v).isChecked()) sb.append(" [checked]");
		if (v instanceof TextView && ((TextView) v).getError() != null) sb.append(" [error: ").append(((TextView) v).getError()).append(']');
		if (!v.isEnabled()) sb.append(" [disabled]");
		return sb.toString();
	}

	private String idName(View v) {
		if (v.getId() == View.NO_ID || v.getId() == 0) return null;
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	private View itemView(AdapterView<?> av, int position) {
		int first = av.getFirstVisiblePosition();
		View child = av.getChildAt(position - first);
		if (child != null) return child;
		return av.getAdapter().getView(position, null, av);
	}

	private String itemText(AdapterView<?> av, int position) {
		List<String> texts = new ArrayList<>();
		collectTexts(itemView(av, position), texts);
		return String.join(" | ", texts);
	}

	private void collectTexts(View v, List<String> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString().replace('\n', ' '));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectTexts(((ViewGroup) v).getChildAt(i), out);
		}
	}

	/** Clicks (or long-clicks) the first visible view named X: id name, text, list item text or tab tag. */
	public boolean tap(String x, boolean longClick) {
		String name = x.startsWith("#") ? x.substring(1) : x;
		View front = front();
		if (front != null && tapIn(front, name, longClick)) {
			settle();
			return true;
		}
		for (StatusBarNotification n : notifications()) {
			Notification note = n.getNotification();
			String[] shown = shown(note);
			if (name.equals(shown[0]) || name.equals(shown[1])) {
				try {
					note.contentIntent.send();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				settle();
				return true;
			}
		}
		return false;
	}

	private boolean tapIn(View v, String name, boolean longClick) {
		if (v.getVisibility() != View.VISIBLE) return false;
		if (v instanceof TabHost) {
			TabHost host = (TabHost) v;
			TabWidget tabs = host.getTabWidget();
			int was = host.getCurrentTab();
			for (int i = 0; i < tabs.getTabCount(); i++) {
				host.setCurrentTab(i);
				boolean hit = name.equals(host.getCurrentTabTag());
				if (hit) {
					host.setCurrentTab(i == 0 ? Math.min(1, tabs.getTabCount() - 1) : 0);
					View ind = tabs.getChildTabViewAt(i);
					return longClick ? ind.performLongClick() : ind.performClick();
				}
			}
			host.setCurrentTab(was);
		}
		boolean match = name.equals(idName(v))
				|| (v instanceof TextView && name.contentEquals(((TextView) v).getText()))
				|| (v.getContentDescription() != null && name.contentEquals(v.getContentDescription()));
		if (match && !(v instanceof AdapterView)) {
			// a finger on a label inside a clickable row reaches the row
			View target = v;
			while (!(longClick ? target.isLongClickable() : target.isClickable()) && target.getParent() instanceof View
					&& !(target.getParent() instanceof AdapterView)) {
				target = (View) target.getParent();
			}
			if (!(longClick ? target.isLongClickable() : target.isClickable())) target = v;
			// a check box or radio button toggles without a click listener (performClick is false)
			return longClick ? target.performLongClick() : target.performClick() || target instanceof Checkable;
		}
		if (v instanceof AdapterView) {
			AdapterView<?> av = (AdapterView<?>) v;
			Adapter a = av.getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				List<String> texts = new ArrayList<>();
				View item = itemView(av, i);
				collectTexts(item, texts);
				// "ROW #id": the view #id inside the row that shows ROW (a row's check box), as a finger on it
				int at = name.lastIndexOf(" #");
				String row = at > 0 ? name.substring(0, at) : name;
				if (at > 0 && (texts.contains(row) || String.join(" | ", texts).equals(row))) {
					View in = find(item, name.substring(at + 2));
					return in != null && (longClick ? in.performLongClick() : in.performClick() || in instanceof Checkable);
				}
				if (texts.contains(name) || String.join(" | ", texts).equals(name)) {
					// a row's own button (a "more" footer's text) takes the tap, as a finger on it would
					View part = clickablePart(item, name);
					if (part != null) return longClick ? part.performLongClick() : part.performClick();
					// a row with its own click listener (a list's header) takes the tap itself
					if (!longClick && item.hasOnClickListeners()) return item.performClick();
					if (longClick) {
						AdapterView.OnItemLongClickListener l = av.getOnItemLongClickListener();
						return l != null && l.onItemLongClick(av, item, i, a.getItemId(i));
					}
					return av.performItemClick(item, i, a.getItemId(i));
				}
			}
			return false;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (tapIn(g.getChildAt(i), name, longClick)) return true;
			}
		}
		return false;
	}

	private View clickablePart(View v, String name) {
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		if (v instanceof TextView && v.hasOnClickListeners() && name.contentEquals(((TextView) v).getText())) return v;
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = clickablePart(((ViewGroup) v).getChildAt(i), name);
				if (f != null) return f;
			}
		}
		return null;
	}

	/**
	 * Replaces the text of the field #id; where rows repeat one id, X (no #) names the field by its
	 * hint or by the label text before it.
	 */
	public boolean type(String id, String text) {
		View v;
		if (id.startsWith("#")) {
			v = find(front(), id.substring(1));
		} else {
			List<View> all = new ArrayList<>();
			flatten(front(), all);
			v = null;
			for (int i = 0; i < all.size() && v == null; i++) {
				View f = all.get(i);
				if (f instanceof EditText && ((EditText) f).getHint() != null && id.contentEquals(((EditText) f).getHint())) {
					v = f;
				} else if (f instanceof TextView && !(f instanceof EditText) && id.contentEquals(((TextView) f).getText())) {
					for (int j = i + 1; j < all.size() && v == null; j++) {
						if (all.get(j) instanceof EditText) v = all.get(j);
					}
				}
			}
		}
		if (!(v instanceof TextView)) return false;
		((TextView) v).setText(text);
		if (v instanceof EditText) ((EditText) v).setSelection(text.length());
		settle();
		return true;
	}

	private void flatten(View v, List<View> out) {
		if (v == null || v.getVisibility() != View.VISIBLE) return;
		out.add(v);
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) flatten(((ViewGroup) v).getChildAt(i), out);
		}
	}

	private View find(View v, String name) {
		if (v == null || v.getVisibility() != View.VISIBLE) return null;
		if (name.equals(idName(v))) return v;
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), name);
				if (f != null) return f;
			}
		}
		return null;
	}

	/** The back key, to the front window. */
	public void back() {
		View front = front();
		Activity top = top();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		if (top != null && front == top.getWindow().getDecorView()) {
			top.dispatchKeyEvent(down);
			top.dispatchKeyEvent(up);
		} else if (front != null) {
			front.dispatchKeyEvent(down);
			front.dispatchKeyEvent(up);
		}
		settle();
	}

	/** Chooses an options-menu item by its id name. */
	public boolean menu(String id) {
		String name = id.startsWith("#") ? id.substring(1) : id;
		Activity top = top();
		int resId = app.getResources().getIdentifier(name, "id", app.getPackageName());
		if (top == null || resId == 0) return false;
		// the menu key reaches the page of a tab first, as the key goes to the focused window
		Activity page = top;
		while (page instanceof android.app.ActivityGroup && ((android.app.ActivityGroup) page).getCurrentActivity() != null) {
			page = ((android.app.ActivityGroup) page).getCurrentActivity();
		}
		boolean done = shadowOf(page).clickMenuItem(resId) || (page != top && shadowOf(top).clickMenuItem(resId));
		settle();
		return done;
	}

	public String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** The intents sent outside the app since the last call. */
	public List<String> intents() {
		List<String> out = new ArrayList<>(outside);
		outside.clear();
		return out;
	}

	private List<StatusBarNotification> notifications() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<StatusBarNotification> out = new ArrayList<>();
		for (StatusBarNotification n : shadowOf(nm).getActiveNotifications()) out.add(n);
		return out;
	}

	public List<String> notifyTexts() {
		List<String> out = new ArrayList<>();
		for (StatusBarNotification n : notifications()) {
			Notification note = n.getNotification();
			String[] shown = shown(note);
			out.add(shown[0] + ": " + shown[1]);
		}
		return out;
	}

	/** Title and text of a notification; one with its own view (contentView) shows its ticker and that view's texts. */
	private String[] shown(Notification note) {
		CharSequence title = note.extras.getCharSequence(Notification.EXTRA_TITLE);
		CharSequence text = note.extras.getCharSequence(Notification.EXTRA_TEXT);
		if (title == null && text == null && note.contentView != null) {
			List<String> texts = new ArrayList<>();
			collectTexts(note.contentView.apply(app, null), texts);
			return new String[] { String.valueOf(note.tickerText), String.join(" | ", texts) };
		}
		return new String[] { String.valueOf(title), String.valueOf(text) };
	}

	/** A picture of the front window. */
	public void shot(File file) throws Exception {
		View v = front();
		int w = Math.max(1, v.getWidth()), h = Math.max(1, v.getHeight());
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(file)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
