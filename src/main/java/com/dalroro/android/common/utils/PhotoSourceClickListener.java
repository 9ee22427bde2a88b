/*
 * Handles a choice in a PhotoPicker's photo-source dialog and launches the matching activity for a
 * result from the picker's context. It reads the owner's context, storage directory, file name and
 * no-SD-card text. Before starting the camera it writes largeFilePath, so the picker can later
 * find the image the camera saves there.
 */
package com.dalroro.android.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Gallery/camera chooser: index 0 picks from the gallery (request 2586), index 1 takes a photo
 * into getStorageDir()/fileName (request 2602). The result comes back through onPickResult.
 */
class PhotoSourceClickListener
  implements DialogInterface.OnClickListener
{
  /**
   * The picker whose state this listener reads and whose largeFilePath it sets.
   */
  final PhotoPicker owner;

  PhotoSourceClickListener(PhotoPicker paramPhotoPicker)
  {
    this.owner = paramPhotoPicker;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // owner.context must be an Activity, since startActivityForResult is only available there; any
    // other Context throws ClassCastException here.
    Activity localActivity = (Activity) this.owner.context;
    if (paramInt == 0)
    {
      // 从相册选择
      Intent localIntent = new Intent(Intent.ACTION_GET_CONTENT);
      localIntent.setType("image/*");
      localActivity.startActivityForResult(localIntent, 2586);
    }
    else if (paramInt == 1)
    {
      // 拍照, 照片存到 SD 卡
      if (FileUtils.isSdcardAvailable())
      {
        // Stored on the owner before the camera starts, so result handling can read the same path
        // later.
        this.owner.largeFilePath = (this.owner.getStorageDir() + "/" + this.owner.fileName);
        LogUtil.debug("PhotoUtils", "camera output=" + this.owner.largeFilePath);
        Intent localIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        localIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(this.owner.largeFilePath)));
        localActivity.startActivityForResult(localIntent, 2602);
      }
      else
      {
        // Without an SD card no camera is started; only the toast is shown.
        ToastUtils.showBottomToast(this.owner.context, this.owner.noSdcardText);
      }
    }
    // The dialog closes for every index, including values other than 0 and 1.
    paramDialogInterface.dismiss();
  }
}
