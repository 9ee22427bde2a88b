/*
 * Receives results from UserInfoPhotoThread and UserInfoTask on the UI thread and starts the next
 * step. A new avatar bitmap (1002) is shown and triggers an upload (100003). A loaded profile
 * (111001) fills the fields and is cached locally (111005). A successful save (111007) leaves edit
 * mode and re-caches the profile.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.UserBean;

import com.dalroro.android.common.utils.ToastUtils;

class UserInfoHandler extends Handler {
	final UserInfor owner;

	UserInfoHandler(UserInfor aOwner) {
		owner = aOwner;
	}

	public void handleMessage(Message msg) {
		int messageWhat = msg.what;
		int totalCount = msg.arg1;

		if (msg.what == 1002) {
			if (msg.obj != null) {
				owner.avatarView.setImageBitmap((Bitmap) msg.obj);
				System.gc();
				owner.createTask().execute(100003);
			}
		} else if (messageWhat == 111001) {
			if (totalCount == 1) {
				owner.user = (UserBean) msg.obj;
				owner.fillFields();

				// arg2 of 2 marks a profile read from UserDao, so writing it back to local storage
				// is skipped.
				if (msg.arg2 != 2)
					owner.createTask().execute(111005);
			} else {
				ToastUtils.showBottomToast(owner.context, "获取用户信息失败!");
				owner.dismissProgressDialog();
			}
		} else if (messageWhat == 111007) {
			if (totalCount == 1) {
				owner.dismissProgressDialog();
				owner.submitButton.setText(R.string.btn_label_edit);
				owner.editable = false;
				owner.updateEditable();
				owner.createTask().execute(111005);
			} else {
				ToastUtils.showBottomToast(owner.context, "保存用户信息失败!");
				owner.dismissProgressDialog();
			}
		} else if (msg.what == 100003) {
			if (totalCount == 1) {
				// Upload failures, including the -1 sent when no file is cached, leave the avatar
				// unchanged.
				owner.dataManager.setUserAvatar((String) msg.obj);
			}
		}
	}
}
