/*
 * Avatar source dialog for the profile-completion screen. Choice 0 opens a gallery picker with
 * request 2586, and choice 1 opens the camera with request 2602. UserRegisterPhotoThread handles
 * both results. Unlike the user info variant, the capture path is kept in tempImageName.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import cn.ixlerix.android.hyt.R;

class UserRegisterImageChooserListener implements DialogInterface.OnClickListener {
	final UserRegisterPerfect owner;

	UserRegisterImageChooserListener(UserRegisterPerfect aOwner) {
		owner = aOwner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		switch (which) {
		case 0:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			owner.startActivityForResult(Intent.createChooser(intent, owner.getString(R.string.request_select_pic)),
					2586);
			break;
		case 1:
			// An empty directory from initLoadingView means storage is unusable, so the camera is
			// not started.
			String capturePath = owner.initLoadingView();

			if (owner.isEmptyString(capturePath)) {
				owner.showToast(owner.context, owner.getString(R.string.toast_sdcard_error));
				return;
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String captuerName = "gmic_" + formatter.format(new Date()) + ".jpg";

			Uri uri = Uri.fromFile(new File(capturePath, captuerName));

			// Set before launch because the camera result carries no path. The photo thread reads
			// it for request 2602.
			owner.tempImageName = capturePath + captuerName;

			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			owner.startActivityForResult(cameraIntent, 2602);
			break;
		}
	}
}
