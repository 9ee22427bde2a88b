/*
 * Timer task that cycles through the advert list on a background thread. For each advert it loads
 * the picture, posts the drawable and the index to the view's handler, then waits four seconds.
 * cancel stops the loop and wakes any wait so the thread can exit.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.os.ConditionVariable;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AdvertBean;

import java.util.List;
import java.util.TimerTask;

class AdRotateTask extends TimerTask {
	private List<AdvertBean> advertList;
	private boolean running;
	private boolean paused;
	private ConditionVariable condition;

	final MyAdview adView;

	public AdRotateTask(MyAdview parent, List adverts) {
		adView = parent;
		advertList = adverts;
		running = true;
		paused = false;
		condition = new ConditionVariable(false);
	}

	@Override
	public boolean cancel() {
		// The flag is cleared before the condition opens, so the woken loop sees running as false
		// and exits.
		this.running = false;
		condition.open();
		synchronized (this) {
			this.notifyAll();
		}
		return super.cancel();
	}

	@Override
	public void run() {
		if (adView.adverts == null)
			return;
		if (adView.adverts.size() < 1)
			return;

		// Size is read once, so the wrap point is fixed for this run; with 3 adverts the index
		// goes 0, 1, 2, 0.
		int advertSize = adView.adverts.size();
		int i = 0;

		while (running) {
			if (paused) {
				synchronized (this) {
					try {
						this.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			AdvertBean bean = advertList.get(i);
			String picurl = bean.pic;

			Message msg = Message.obtain();
			msg.arg1 = i;
			
			if(picurl!=null && !picurl.equals("")){
				Drawable dra = adView.loadDrawable(picurl);
				msg.obj = dra;
			}
			
			// The drawable is loaded here, off the UI thread; the handler applies it on its own
			// thread.
			adView.handler.sendMessage(msg);

			++i;
			if (i >= advertSize) {
				i = 0;
			}

			// Acts as the four-second interval, but returns at once after cancel opens the
			// condition.
			condition.block(4000);
		}
	}
}
