/*
 * Background loop that uploads buffered logs through HytApi. After an initial delay, each pass
 * decides whether a batch is due. If it is, the pass locks and sends the batch, then deletes it
 * and records the time on success. Between passes the loop blocks on LogManager.lock until addLog
 * or stop notifies it, or until a timeout after a failed upload.
 */
package cn.ixlerix.android.hyt.core;

import android.content.SharedPreferences;

import cn.ixlerix.android.hyt.bean.LogBean;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.utils.ConnectionChangeReceiver;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

class LogUploadTask implements Runnable {
	final LogManager manager;
	
	LogUploadTask(final LogManager manager){
		this.manager = manager;
	}
	
	public void run() {
		try {
			// Two-minute delay before the first check; an interrupt only ends it early.
			Thread.sleep(60000 * 2);
		} catch (Exception e) {

		}

		SharedPreferences prefs = manager.context.getSharedPreferences(
				"hyt", 0);
		while (manager.running) {
			long lastUpdateTime;
			if (manager.context != null) {
				lastUpdateTime = prefs.getLong("lastLogTime",
						0);
			} else {
				lastUpdateTime = 0;
			}

			long now = System.currentTimeMillis();
			long diff = now - lastUpdateTime;
			boolean needQueryServer = false;
			boolean successfullyUpdated = true;

			final long MIN_CACHED_LOG_COUNTS = 10;
			// A batch is due at ten or more cached records, or an hour after the last successful
			// upload; lastLogTime defaults to 0, so the first pass is always due.
			if (manager.logCache.countLogs() >= MIN_CACHED_LOG_COUNTS || diff >= LogManager.uploadIntervalMs) {
				needQueryServer = true;

				manager.logCache.lockLogs();
				List<LogBean> cachedLogs = manager.logCache
						.getLockedLogs();
				if (cachedLogs != null && cachedLogs.size() > 0) {
					HytApi api = new HytApi();
					UserSession userSession = UserSession.getInstance(manager.context);
					int res = api.uploadAppLogs(userSession.getAppId(),
							userSession.getAppSn(), cachedLogs);

					// Only a result code of 1 counts as success; on any other code nothing is
					// deleted and lastLogTime is left unchanged.
					successfullyUpdated = res == 1;
					if (successfullyUpdated) {
						manager.logCache.deleteLockedLogs();

						SharedPreferences.Editor editor = prefs.edit();
						editor.putLong("lastLogTime", now);
						editor.commit();
					} else {
						LogUtil.error("LogUtils", "upload log error:code=" + res);
					}
				}
			}

			ConnectionChangeReceiver connectionChangeReceiver = ConnectionChangeReceiver
					.getInstance(manager.context);
			boolean networkAvaliable = connectionChangeReceiver.isWifiConnected();
			if (!networkAvaliable) {
				networkAvaliable = connectionChangeReceiver.isMobileConnected();
			}

			synchronized (LogManager.lock) {
				try {
					// When offline, or when no upload failed this pass, the thread waits with no
					// timeout for a notify; only a failed upload sets the ten-minute timer. For
					// example, with 8 cached records and under an hour since the last upload, one
					// new record wakes the thread, 9 is below the threshold, and it waits again.
					if (!networkAvaliable) {
						LogManager.lock.wait();
					} else if (needQueryServer && !successfullyUpdated) {
						LogManager.lock.wait(LogManager.waitTimeoutMs);
					} else {
						LogManager.lock.wait();
					}
				} catch (InterruptedException e) {

				}
			}
		}
	}
}
