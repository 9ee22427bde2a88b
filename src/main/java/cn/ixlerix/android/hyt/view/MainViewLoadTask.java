/*
 * Runs MainView's background work chosen by the first argument. Codes 1000 (initial load) and 1001
 * (refresh) sync conference data through AppInitService and post the result code. 1003 checks for
 * an app update, 1004 reads cached adverts, and 1005 fetches and caches them. 1006 and 1008 sync
 * questionnaires, applies or resources after a delay. Results reach the UI only as Messages to
 * mainView.eventListener, and the task also writes MainView's dataReady and updateUrl.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AdvertBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.service.AppInitService;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class MainViewLoadTask extends AsyncTask<Object, Integer, Object> {


	final MainView mainView;

	MainViewLoadTask(final MainView mainView) {

		super();
		this.mainView = mainView;
	}

	@Override
	protected Object doInBackground(Object... args) {

		if (args == null || args.length < 1) {

			// With no action code nothing is loaded: the dialog is dismissed and the task ends.
			mainView.dismissDialog();
			return null;
		}

		int actionCode = (Integer) (args[0]);

		// 1000: 初始化数据, 1001: 刷新数据
		if (actionCode == 1000
				|| actionCode == 1001) {
			// Set here and cleared by the handler when the 1000 or 1001 result message arrives.
			mainView.dataReady = true;
			AppInitService initService = new AppInitService(mainView.activity, mainView.api);
			ApiResult<String> result;
			try {
				// registers the app when it has no appid yet, so that the sync and later requests carry one
				initService.initApp();
				if (actionCode == 1001) {

					result = initService.syncData(null);
				} else {

					// On first start (conferenceId < 1), a successful copyInitData is reported at
					// once as result 1. A 1001 refresh is then queued, and this run skips the
					// questionnaire and apply sync.
					if (mainView.conferenceId < 1 && initService.copyInitData(mainView.downloadListener)) {

						Message message = Message.obtain();
						message.what = actionCode;
						message.arg1 = 1;
						mainView.eventListener.sendMessage(message);
						mainView.createUpdateTask().execute(1001);
						return null;
					} else {

						result = initService.syncData(mainView.downloadListener);
					}
				}
				initService.syncQuestionnaires();
				initService.syncApplies();
			} catch (Exception e) {
				// Any exception, including one from the questionnaire or apply sync after a good
				// data sync, replaces the result with -500. The handler then treats it as a
				// generic error.
				result = new ApiResult<String>();
				result.setCode(-500);
				LogUtil.error("MainView", "INIT DATA OR REFRESH DATA", e);
			}

			Message message = Message.obtain();
			message.what = actionCode;
			// The handler compares arg1 with 1, 0, 304, -100, -400 and -1001: the code that syncData sets.
			message.arg1 = result.getCode();
			mainView.eventListener.sendMessage(message);

		} else {
			// 启动软件更新检查
			if (actionCode == 1003) {
				// A second argument (UpdateCheckCallback passes 1) skips the 20-second wait. It
				// also makes an up-to-date, failed or empty-URL result post a message; -200 stays
				// silent either way.
				int showMsg = 0;
				if (args.length > 1) {
					showMsg = (Integer) (args[1]);
				} else {
					// 睡眠
					try {
						Thread.sleep(20000);
					} catch (InterruptedException e) {
					}
				}
				HytApi hytApi = new HytApi();
				AppInitService initService = new AppInitService(mainView.activity, hytApi);
				Message message = initService.checkUpdate();
				int resultCode = message.what;
				// -200: 检查失败, 不提示
				if (resultCode != -200) {
					if (resultCode == 0) {
						LogUtil.debug("checkUpdate", "Not need update!");
					} else if (resultCode == 1) {
						Bundle data = message.getData();
						String updateUrl = data.getString("url");
						if (updateUrl != null && !updateUrl.equals("")) {
							// The checkUpdate message is reused. Code 10 makes the handler show
							// the update dialog, and the URL is kept in mainView.updateUrl.
							message.what = 10;
							message.obj = StringResourceHelper.getStringByKey(mainView.context, "mainview_update_app");
							mainView.updateUrl = updateUrl;
							mainView.eventListener.sendMessage(message);
							return null;
						}

					} else {
						LogUtil.debug("checkUpdate", "检查程序更新失败，错误代码【" + resultCode + "】");
					}
					// Code 4 makes the handler dismiss the dialog and toast the version text.
					if (showMsg == 1) {
						message.what = 4;
						message.obj = StringResourceHelper.getStringByKey(mainView.context, "mainview_newversion");
						mainView.eventListener.sendMessage(message);
					}
				}
				return null;
			} else if (actionCode == 1004) {
				// 读取本地缓存的广告
				SerialDataBean serialData = (SerialDataBean) ActivityUtils.readSerial(MainView.advertTmpPath, true);
				// Only a non-empty cached list is posted; a missing cache or empty list posts
				// nothing.
				if (serialData != null) {

					ArrayList<Serializable> adLists = serialData.data;
					if (adLists != null && adLists.size() > 0) {

						Message message = Message.obtain();
						message.what = actionCode;
						message.obj = adLists;
						mainView.eventListener.sendMessage(message);
					}
				}
			} else if (actionCode == 1005) {
				// 同步广告并写入本地缓存
				if (mainView.conference != null) {
					HytApi hytApi = new HytApi(mainView.activity);
					UserSession userSession = UserSession.getInstance(mainView.activity);
					long confId = userSession.getConfId();
					Paginator<AdvertBean> paginator = hytApi.getAdverts(userSession.getAppId(), confId);
					ArrayList list = null;
					// Items are used only when getSelectedIndex() is 1. Otherwise nothing is
					// written or posted, and the earlier cache stays.
					if (paginator.getSelectedIndex() == 1) {
						list = paginator.getItems();
					}
					Message message = Message.obtain();
					if (list != null && list.size() > 0) {
						SerialDataBean serialData = new SerialDataBean();
						serialData.data = list;
						HashMap<String, Serializable> params = new HashMap<String, Serializable>();
						// The conference id is stored as "meetId" in the cache params next to the
						// list.
						params.put("meetId", confId);
						serialData.params = params;
						ActivityUtils.writeSerial(MainView.advertTmpPath, serialData);

						message.what = actionCode;
						message.obj = list;
						mainView.eventListener.sendMessage(message);
					}
				}
			} else if (actionCode == 1006) {
				if (mainView.conference != null) {
					try {
						// Waits 10 s, then syncs questionnaires and applies; an interrupt only
						// shortens the wait.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
					}
					// 获取报名和调研
					HytApi hytApi = new HytApi(mainView.activity);
					AppInitService initService = new AppInitService(mainView.activity, hytApi);
					initService.syncQuestionnaires();
					initService.syncApplies();
				}
			} else if (actionCode == 1008) {
				// Always waits 30 s, even when no conference id is known; resources are synced
				// only if conferenceId > 0.
				try {
					Thread.sleep(30000);
				} catch (InterruptedException e) {
				}
				if (mainView.conferenceId > 0) {// 下载资源
					HytApi hytApi = new HytApi(mainView.activity);
					AppInitService initService = new AppInitService(mainView.activity, hytApi);
					initService.syncResources();
				}
			}
		}
		return null;
	}
};
