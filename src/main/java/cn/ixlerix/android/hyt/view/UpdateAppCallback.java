package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.LogUtil;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class UpdateAppCallback implements ActivityController {


	final MainView mainView;

	final Context context;

	final String url;

	UpdateAppCallback(final MainView mainView, Context context, String url) {

		this.mainView = mainView;
		this.context = context;
		this.url = url;
	}

	@Override
	public void finish() {

		mainView.updateDialogShown = false;
		if (url != null && !url.equals("")) {

			String updateUrl = url;
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				updateUrl = "http://" + url;
			}
			// A failure to start the viewer is only logged, and with updateType 1 MainView still
			// closes.
			try {
				Uri uri = Uri.parse(updateUrl);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			} catch (Exception e) {
				LogUtil.error("Dialog", "UPDATEAPP", e);
			}
			// 强制更新提示
			if (mainView.updateType == 1) {
				mainView.finish();
			}
		}
	}

	@Override
	public void quit() {

		mainView.updateDialogShown = false;
		// 强制更新
		if (mainView.updateType == 1) {
			mainView.showToast(StringResourceHelper.getStringByKey(context, "mainview_use_update"));
			mainView.finish();
		}
	}

	@Override
	public void setResult(Object arg0) {}

};
