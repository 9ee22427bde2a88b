/*
 * Background worker for the registration avatar, run after the gallery (2586) or camera (2602)
 * returns. It loads a small bitmap from the source path in tempImageName and makes sure a
 * compressed copy sits in the loading directory under the same file name. It keeps the copy's path
 * in cachedPhone and in preferences under the key held by tempImageName2, then posts the bitmap to
 * the handler as 1002. When no bitmap loads, nothing is stored or posted.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;

import java.io.File;
import java.io.IOException;

import cn.ixlerix.android.hyt.R;

import com.dalroro.android.common.utils.BitmapUtils;
import com.dalroro.android.common.utils.FileUtils;
import com.dalroro.android.common.utils.MediaTypeMap;

class UserRegisterPhotoThread extends Thread {
	final UserRegisterPerfect owner;
	final int requestCode;
	final Intent intent;

	UserRegisterPhotoThread(UserRegisterPerfect aOwner, int aRequestCode, Intent aIntent) {
		owner = aOwner;
		requestCode = aRequestCode;
		intent = aIntent;
	}

	public void run() {
		Bitmap bitmap = null;
		if (requestCode == 2586) {
			if (intent == null)
				return;

			Uri fileUri = intent.getData();

			// A direct storage path from the Uri is preferred. When it is empty, the path is
			// resolved through BitmapUtils.getPathFromUri.
			String path = BitmapUtils.uriToSdcardPath(fileUri);
			if (owner.isEmptyString(path)) {
				owner.tempImageName = BitmapUtils.getPathFromUri(owner.context, fileUri);
			} else {
				owner.tempImageName = path;
			}

			// The extension must map to "photo". Otherwise a toast is shown and the thread stops.
			if (!"photo".equals(MediaTypeMap.getMediaType(FileUtils.getExtension(owner.tempImageName)))) {
				owner.showToast(owner.context, owner.getString(R.string.toast_type_error));
				return;
			}

			if ((bitmap == null) && !owner.isEmptyString(owner.tempImageName)) {
				bitmap = BitmapUtils.loadSampledBitmap(owner.tempImageName,
						80, 80);
			}
		} else if (requestCode == 2602) {
			if ((bitmap == null) && !owner.isEmptyString(owner.tempImageName)) {
				bitmap = BitmapUtils.loadSampledBitmap(owner.tempImageName,
						80, 80);
			}
		}

		if (bitmap != null) {
			String loadingDir = owner.initLoadingView();

			String name = FileUtils.getFileName(owner.tempImageName);

			String phoneName = loadingDir + name;

			File phone = new File(phoneName);
			// A file with the same name in the loading directory is reused. Otherwise the source
			// is compressed into it, and an IOException stops here without storing the path.
			if (phone.exists()) {
				owner.cachedPhone = phoneName;
			} else {
				owner.cachedPhone = loadingDir + name;
				File file = new File(owner.cachedPhone);
				if (!file.exists()) {
					try {
						// Same call as in the user info thread, except the third argument is 100
						// rather than 500.
						BitmapUtils.compressImage(owner.context, owner.tempImageName,
								owner.cachedPhone, 100, 80);
					} catch (IOException e) {
						e.printStackTrace();
						owner.cachedPhone = null;
						return;
					}
				}
			}

			// Reached only once the copy exists or was just written, so the stored path names a
			// file in the loading directory.
			SharedPreferences.Editor prefsEditor = owner.getPrefs().edit();
			prefsEditor.putString(owner.tempImageName2, owner.cachedPhone);
			prefsEditor.commit();

			Message msg = new Message();
			msg.what = 1002;
			msg.obj = bitmap;
			owner.handler.sendMessage(msg);
		}
	}
}
