/*
 * Reacts to a MainView dialog according to actionCode, which the creator sets after construction.
 * finish always resets the API cache under MainView.lock. Codes 2 and 3 then finish MainView, and
 * code 20 restarts initialization with a loading dialog and tips. quit finishes MainView only for
 * code 20.
 */
package cn.ixlerix.android.hyt.view;

import com.dalroro.android.common.utils.ActivityController;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class InitCallback implements ActivityController {


	final MainView mainView;

	public int actionCode;

	InitCallback(final MainView mainView) {

		this.mainView = mainView;
	}

	@Override
	public void finish() {

		// 清楚缓存
		synchronized (MainView.lock) {

			// Holding MainView.lock keeps this reset from interleaving with other code that
			// synchronizes on the same lock.
			mainView.api.resetCache();
		}
		if (this.actionCode == 3) {
			mainView.finish();
		} else if (this.actionCode == 2) { // 自动更新程序，退出程序
			mainView.finish();
		} else if (this.actionCode == 20) { // 初始化重试
			mainView.tipMessage = StringResourceHelper.getStringByKey(mainView.context,
					"mainview_initloading");
			mainView.showMessageDialog(1);
			mainView.showTips(mainView.updateTip);
			mainView.createUpdateTask().execute(1000);
			mainView.startSync();
		}
	}

	@Override
	public void quit() {

		if (this.actionCode == 20) {// 初始化退出程序
			mainView.finish();
		}

	}

	@Override
	public void setResult(Object arg0) {}
}
