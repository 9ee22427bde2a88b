/*
 * On finish, sets the check-app text, shows message dialog 1 and starts an update task with
 * arguments 1003 and 1. quit and setResult do nothing.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class UpdateCheckCallback implements ActivityController {


	final MainView mainView;

	UpdateCheckCallback(final MainView mainView) {

		this.mainView = mainView;
	}

	@Override
	public void finish() {

		mainView.tipMessage = StringResourceHelper.getStringByKey(mainView.context, "mainview_check_app");
		mainView.showMessageDialog(1);
		mainView.createUpdateTask().execute(1003, 1);
	}

	@Override
	public void quit() {}

	@Override
	public void setResult(Object arg0) {}
}
