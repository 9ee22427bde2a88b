/*
 * Background loop that, until the service's stopped flag is set, runs checkNotifications with the
 * news and reply flags from notifyItemsEnabled slots 1 and 2, then waits on MainService.lock for
 * notifyInterval milliseconds or until notified.
 */
package cn.ixlerix.android.hyt.service;

import com.dalroro.android.common.utils.LogUtil;

class NoticeQueryTask implements Runnable {
	final MainService service;
	
	NoticeQueryTask(MainService svc) {
		this.service = svc;
	}
	
	@Override
	public void run() {
		// Polling only starts when the condition was not opened within 30 seconds
		if (this.service.wakeCondition.block(30 * 1000)) {
			return;
		}
		while (!this.service.stopped) {
			boolean bNews = MainService.notifyItemsEnabled[1];
			boolean bReply = MainService.notifyItemsEnabled[2];
			if (!MainService.autoNotify || (!bNews && !bReply)) {
				synchronized (MainService.lock) {
					try {
						// With auto-notify off or both flags false it blocks with no timeout until
						// notified, then re-reads the flags.
						MainService.lock.wait();
					} catch (InterruptedException e) {
					}
				}
				continue;
			}
			try {
				this.service.checkNotifications(bNews, bReply);
			} catch (Exception e) {
				LogUtil.error("MainService", "queryNotice", e);
			}
			synchronized (MainService.lock) {
				try {
					MainService.lock.wait(MainService.notifyInterval);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
