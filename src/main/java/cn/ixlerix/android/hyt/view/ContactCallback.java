/*
 * Keeps the contact text passed to setResult, with null stored as an empty string. On finish it
 * closes MainView's dialog and dials the trimmed text after the first colon, or shows an error
 * toast when no such part exists.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import cn.ixlerix.android.hyt.core.StringResourceHelper;

class ContactCallback implements ActivityController {


	final MainView mainView;

	String telephone;

	ContactCallback(final MainView mainView) {

		this.mainView = mainView;
		telephone = "";
	}

	@Override
	public void finish() {

		mainView.dismissDialog();
		// 直接拨打电话
		if (TextUtils.isEmpty(telephone) || telephone.split(":").length < 2) {
			// This branch runs for an empty string, or a string that splits into one piece. "123"
			// and "Tel:" both land here, because split drops a trailing empty piece.
			ToastUtils.showBottomMessage(mainView.activity,
					StringResourceHelper.getStringByKey(mainView.context, "mainview_error_telphone"));
		} else {
			LogUtil.info("contactInfo", "电话号码:" + telephone);
			// "Tel: 123" splits into "Tel" and " 123", so "123" is dialled. With "a:b:c" only "b"
			// is used.
			mainView.dialPhone(telephone.split(":")[1].trim());

		}

	}

	@Override
	public void quit() {}

	@Override
	public void setResult(Object arg0) {

		telephone = arg0 == null ? "" : (String) arg0;
	}

}
