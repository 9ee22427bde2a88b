/*
 * A preference screen over the "system_set_preferences.xml" preferences file, built from the
 * "setting" XML resource. Taps on the bind keys call WeiboUtils.bindWeibo with type 1 or 2.
 * "notify_item_check" opens a multi-choice dialog whose ticks are kept as a comma-separated
 * true/false string under "notify_items_set". joinFlags writes that format and loadCheckedItems
 * reads it. While the activity exists it listens for preference changes, and a change to any of
 * six notification keys calls MainService.startNotifyThreads.
 */
package cn.ixlerix.android.hyt.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.api.weibo.WeiboUtils;

/**
 * 系统设置界面
 * 
 * 
 */
public class SettingView extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Context context;
	/**
	 * These ids are resolved in onCreate and read by createNotifyItemDialog, so the dialog can
	 * only be built after onCreate.
	 */
	private int titleResId;
	private int okResId;
	private int cancelResId;
	private int itemsResId;
	/**
	 * Built on first use in loadCheckedItems and then reused for the activity's lifetime.
	 */
	private String defaultItems;
	private ResourceTool resHelper;

	public Dialog createNotifyItemDialog() {

		SharedPreferences prefs = getPreferenceManager()
				.getSharedPreferences();
		boolean[] checked = loadCheckedItems(prefs);
		// The same checked array goes to every listener, so ticks made in the dialog are what the
		// save and back-key handlers see.
		Dialog dialog = new AlertDialog.Builder(context)
				.setTitle(titleResId)// 对话框标题
				.setMultiChoiceItems(itemsResId, checked,
						new ItemCheckListener(this, checked))// 设置多选列表
				.setPositiveButton(okResId,
						new PositiveClickListener(this, prefs, checked))// 设置确认按钮文本
				.setNegativeButton(cancelResId, new CancelClickListener(this))// 设置取消按钮文本
				.create();
		dialog.setOnKeyListener(new NotifyKeyListener(this, prefs,
				checked));
		return dialog;
	}

	/**
	 * Produces the format loadCheckedItems parses, e.g. {true,false,true} gives "true,false,true";
	 * an empty array gives "".
	 */
	String joinFlags(boolean[] checked) {
		int i = 0, length = checked.length;
		String newDefault = "";
		for (; i < length; i++) {
			if (i == 0)
				newDefault = newDefault + checked[i];
			else
				newDefault = newDefault + "," + checked[i];
		}
		return newDefault;
	}

	/**
	 * The default is one "true" per entry of the notifyItem array, e.g. 3 entries give
	 * "true,true,true". It is built once and kept. Any token other than "true" (any case) parses
	 * as false. The array is at least as long as the item array; entries missing from the stored
	 * string are true.
	 */
	boolean[] loadCheckedItems(SharedPreferences prefs) {
		if (defaultItems == null) {
			CharSequence[] items = getResources().getTextArray(itemsResId);
			for (int i = 0; i < items.length; i++) {
				if (i == 0)
					defaultItems = "true";
				else
					defaultItems = defaultItems + ",true";
			}
		}

		String flagStr = prefs.getString("notify_items_set", defaultItems);
		String[] arr = flagStr.split(",");
		int itemCount = getResources().getTextArray(itemsResId).length;
		// Trace: stored "true,false" with three items gives {true,false,true}; a stored string
		// longer than the item list keeps its extra entries.
		boolean[] checked = new boolean[Math.max(arr.length, itemCount)];
		for (int i = 0, len = checked.length; i < len; i++) {
			checked[i] = i < arr.length ? Boolean.valueOf(arr[i].trim()) : true;
		}
		return checked;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Set before addPreferencesFromResource so the inflated preferences read and write this
		// file instead of the default one.
		getPreferenceManager().setSharedPreferencesName(
				"system_set_preferences.xml");
		resHelper = ResourceManager.getResourceTool(context);
		addPreferencesFromResource(this.resHelper.getXmlId("setting"));
		titleResId = resHelper.getStringId("notify_item_dialog_title");
		okResId = resHelper.getStringId("alert_dialog_ok");
		cancelResId = resHelper.getStringId("alert_dialog_cancel");
		itemsResId = resHelper.getArrayId("notifyItem");

		// Paired with the unregister in onDestroy, so changes are only watched while this activity
		// exists.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		long confId = UserSession.getInstance(context).getConfId();
		LogManager.getInstance(context).addLog(confId, "系统设置", 1, confId, "");
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
		String key = preference.getKey();
		boolean isProcessed = true;
		if (key.equals("weibo_sina")) {
			WeiboUtils.bindWeibo(context, 1, null);
		} else if (key.equals("weibo_tecent")) {
			WeiboUtils.bindWeibo(context, 2, null); // 腾讯微博
		} else if (key.equals("notify_item_check")) {
			Dialog dialog = createNotifyItemDialog();
			dialog.show();
		} else {
			// Keys not handled here go to the default handling, and its result is returned.
			isProcessed = super
					.onPreferenceTreeClick(preferenceScreen, preference);
		}
		return isProcessed;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Each of the six listed keys restarts the notify threads; any other key is ignored.
		if (key.equals("auto_notify")) {
			// 自动提醒开关
			MainService.startNotifyThreads();
		} else if (key.equals("notify_items_set")) {
			// 提醒项
			MainService.startNotifyThreads();
		} else if (key.equals("notify_check_inteval")) {
			// 时间间隔
			MainService.startNotifyThreads();
		} else if (key.equals("notify_advance_min")) {
			// 提前多少分钟
			MainService.startNotifyThreads();
		} else if (key.equals("ring_notify")) {
			// 提醒铃声
			MainService.startNotifyThreads();
		} else if (key.equals("vibrate_notify")) {
			// 提醒震动
			MainService.startNotifyThreads();
		}
	}
}
