/*
 * Turns message codes into MainView UI actions, on the looper of the thread that created the
 * handler. Codes 1000 (initial load) and 1001 (refresh) carry a sync result code in arg1. Codes
 * 2001 and 2002 report download state, and code 3 shows a toast and then finishes MainView. Codes
 * 4, 10 and 10109 show toasts or dialogs, 1007 reloads quietly, and any other code is shown as a
 * message dialog of that type.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

class MainViewHandler extends Handler {


	final MainView mainView;

	Context context;

	public MainViewHandler(final MainView mainView, Context context) {

		super();
		this.mainView = mainView;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 4) {
			mainView.dismissDialog();
			if (msg.obj != null) {
				mainView.tipMessage = msg.obj.toString();
			}
			ToastUtils.showBottomToast(mainView.activity, mainView.tipMessage);
		} else if (msg.what == 10109) {
			// dataReady is true while the load task is syncing. A tap during that time only gets a
			// loading toast; otherwise the init error dialog of type 20 opens.
			if (mainView.dataReady) {
				ToastUtils.showBottomToast(mainView.activity,
						StringResourceHelper.getStringByKey(context, "mainview_loading"));
			} else {
				mainView.dismissDialog();
				mainView.tipMessage = StringResourceHelper.getStringByKey(context,
						"mainview_init_error_tip");
				mainView.showMessageDialog(20);
			}
		} else if (msg.what == 1000) {

			int result = msg.arg1;

			mainView.finishLoading();
			// Failures end the flow only while no conference id is known (conferenceId < 1). With
			// an id, every result falls through to loadConference, so the stored data is still
			// shown.
			mainView.dataReady = false;

			// 初始化失败
			if (result != 1 && mainView.conferenceId < 1) {

				mainView.statsRecorder.addLog(0L, "会议下载", 0, 0L, "会议下载失败,code=" + result);

				// -400 and -100 mean a network failure. 0 and 304 mean no data, shown as a toast
				// only. -1001 opens dialog 3, and any other non-1 code opens dialog 20.
				if (result == -400 || result == -100) {

					// 显示重试本地缓存的操作
					mainView.tipMessage = StringResourceHelper.getStringByKey(context,
							"mainview_init_error_net_exption");
					mainView.showMessageDialog(20);
					return;
				} else if (result == 0 || result == 304) {

					ToastUtils.showBottomToast(mainView.activity,
							StringResourceHelper.getStringByKey(context, "mainview_not_data"));
					return;
				} else if (result == -1001) {
					mainView.tipMessage = StringResourceHelper.getStringByKey(context,
							"mainview_init_error_sdcard_not_use");
					mainView.showMessageDialog(3);
					return;
				} else {
					// This branch is reached only with result != 1, so every code not listed above
					// gets the generic error dialog.
					if (result != 1) {

						mainView.tipMessage = StringResourceHelper.getStringByKey(context,
								"mainview_init_error_tip");
						mainView.showMessageDialog(20);
						return;
					}
				}
			}
			// Reached on success, or when a conference id already exists. The conference is
			// loaded, action 1005 is queued, and 1003 is queued too if autoCheckAppUpdate is set.
			mainView.loadConference();
			mainView.createUpdateTask().execute(1005);

			if (mainView.autoCheckAppUpdate) {
				mainView.createUpdateTask().execute(1003);
			} 

		} else { // 数据刷新
			if (msg.what == 1001) {

				int result = msg.arg1;

				mainView.finishLoading();
				mainView.dataReady = false;

				// A failed refresh only shows a toast and keeps the current data. Success shows
				// the new-update toast and reloads the conference.
				if (result != 1) {

					if (result == -400 || result == -100) {
						// 网络错误
						ToastUtils.showBottomToast(
								context,
								StringResourceHelper.getStringByKey(context,
										"mainview_update_eror_net_exption"));
					} else if (result == 0 || result == 304) {

						ToastUtils.showBottomToast(context, StringResourceHelper.getStringByKey(
								context, "mainview_update_not_use"));
					} else if (result == -1001) {

						ToastUtils.showBottomToast(
								context,
								StringResourceHelper.getStringByKey(context,
										"mainview_update_sdcard_not_use"));
					} else {

						if (result != 1) {

							ToastUtils.showBottomToast(context, StringResourceHelper
									.getStringByKey(context, "mainview_update_refresh_error"));
							return;
						}
					}
					return;
				}
				Toast.makeText(context,
						StringResourceHelper.getStringByKey(context, "mainview_update_newudpate"),
						Toast.LENGTH_SHORT).show();

				mainView.loadConference();
			} else if (msg.what == 10) {
				mainView.dismissDialog();
				if (msg.obj != null) {
					mainView.tipMessage = msg.obj.toString();
				} else {
					mainView.tipMessage = StringResourceHelper.getStringByKey(context,
							"mainview_check_app_update");
				}
				mainView.showMessageDialog(10);
			} else if (msg.what == 2002) {
				// 下载进度
				Bundle bundle = msg.getData();
				int downloadSize = bundle.getInt("size");
				// With max 2000 and size 500, percent is 500/2000*100 = 25, so the text shows
				// updateTip followed by "25%". A size at or above max pins the bar at max and
				// shows 100%.
				if (mainView.downloadBar.getMax() <= downloadSize) {
					mainView.downloadBar.setProgress(mainView.downloadBar.getMax());
					mainView.tipsText.setText(mainView.updateTip + "100%");
				} else {
					mainView.downloadBar.setProgress(downloadSize);
					int percent = (int) (((float) downloadSize)
							/ ((float) mainView.downloadBar.getMax()) * 100);
					mainView.tipsText.setText(mainView.updateTip + percent + "%");
				}
			} else if (msg.what == 2001) {
				if (msg.obj != null) {
					mainView.tipsText.setText(msg.obj.toString());
				} else {
					mainView.tipsText.setText(StringResourceHelper.getStringByKey(context,
							"mainview_download_finish"));
				}

			} else if (msg.what == 3) {
				LogUtil.debug("MessageHandler showMessage", "" + msg.what);
				mainView.dismissDialog();
				if (msg.obj != null) {
					mainView.tipMessage = msg.obj.toString();
				}
				ToastUtils.showToastInThread(mainView.activity, mainView.tipMessage,
						Toast.LENGTH_LONG);
				// Blocks this handler's thread for 2000 ms before finishing MainView. An interrupt
				// only ends the wait early.
				try {
					Thread.sleep(2000);// 线程睡眠2000
				} catch (InterruptedException ie) {}

				mainView.finish();
			} else if (msg.what == 1004) {

			} else if (msg.what == 1005) {

			} else if (msg.what == 1007) {
				// Code 1007 clears the tip text and reloads the conference without showing a
				// dialog.
				mainView.tipMessage = "";
				mainView.finishLoading();
				mainView.loadConference();
			} else {
				// Any code not listed becomes the dialog type, with obj as its text when present.
				mainView.dismissDialog();
				if (msg.obj != null) {
					mainView.tipMessage = msg.obj.toString();
				}
				mainView.showMessageDialog(msg.what);

			}
		}
	}
}
