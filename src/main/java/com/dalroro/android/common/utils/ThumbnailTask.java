/*
 * Background worker that resolves the image PhotoPicker received, decodes a downsampled bitmap,
 * and makes sure a compressed thumb_ copy exists in the picker's storage folder. It writes the
 * resolved paths back into the owner's fields. It reports through the owner's Handler with
 * what=1002: arg1=2 with the choose-photo prompt when the file is not an image, and arg1=1 with
 * the decoded bitmap on success.
 */
package com.dalroro.android.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;

class ThumbnailTask extends Thread
{
  final Intent data;
  final PhotoPicker owner;
  final int requestCode;

  ThumbnailTask(PhotoPicker paramPhotoPicker, int paramInt, Intent paramIntent)
  {
    this.owner = paramPhotoPicker;
    this.requestCode = paramInt;
    this.data = paramIntent;
  }

  @Override
  public void run()
  {
    Bitmap localBitmap = null;
    // For this request code the image location comes from the result intent, and largeFilePath is
    // used only as a fallback.
    if (this.requestCode == 2586)
    {
      // With no intent data the thread ends without sending any message.
      if (this.data == null)
        return;
      LogUtil.error("PhotoUtils", "data=" + this.data.toString());
      Uri localUri = this.data.getData();
      if (localUri == null)
      {
        String str3 = this.owner.largeFilePath;
        localUri = Uri.parse(str3.indexOf('/') == 0 ? "file://" + str3 : str3);
      }
      LogUtil.error("PhotoUtils", "thisUri=" + localUri.toString());
      // Tries a direct SD-card path first and falls back to resolving the URI through the context.
      String str1 = BitmapUtils.uriToSdcardPath(localUri);
      if (TextUtils.isEmpty(str1))
        this.owner.largeFilePath = BitmapUtils.getPathFromUri(this.owner.context, localUri);
      else
        this.owner.largeFilePath = str1;
      // Any extension that MediaTypeMap does not class as "photo", including an unknown one, stops
      // processing and asks the user to choose a photo.
      if (!"photo".equals(MediaTypeMap.getMediaType(FileUtils.getExtension(this.owner.largeFilePath))))
      {
        if (this.owner.handler != null)
        {
          Message localMessage3 = Message.obtain();
          localMessage3.what = 1002;
          localMessage3.arg1 = 2;
          localMessage3.obj = this.owner.choosePhotoText;
          this.owner.handler.sendMessage(localMessage3);
        }
        return;
      }
      if (!TextUtils.isEmpty(this.owner.largeFilePath))
        localBitmap = BitmapUtils.loadSampledBitmap(this.owner.largeFilePath, this.owner.thumbWidth, this.owner.thumbHeight);
    }
    else if (this.requestCode == 2602)
    {
      // Here a path already stored on the owner wins, and the intent's URI is consulted only when
      // none is set.
      if (TextUtils.isEmpty(this.owner.largeFilePath))
      {
        Uri localUri1 = this.data.getData();
        this.owner.largeFilePath = BitmapUtils.getPathFromUri(this.owner.context, localUri1);
      }
      if (!TextUtils.isEmpty(this.owner.largeFilePath))
        localBitmap = BitmapUtils.loadSampledBitmap(this.owner.largeFilePath, this.owner.thumbWidth, this.owner.thumbHeight);
    }
    // Any other request code, or a failed decode, leaves the bitmap null, so no thumbnail is made
    // and no message is sent.
    if (localBitmap != null)
    {
      String str1 = this.owner.getStorageDir();
      String str4 = FileUtils.getFileName(this.owner.largeFilePath);
      // A picked file that is already a thumb_ file and still exists is reused as the thumbnail,
      // so a second prefix is never added.
      if (str4.startsWith("thumb_") && new File(this.owner.largeFilePath).exists())
      {
        this.owner.thumbnailPath = this.owner.largeFilePath;
      }
      else
      {
        // e.g. "/x/IMG_1.jpg" becomes "<storage dir>/thumb_IMG_1.jpg".
        String str2 = "thumb_" + str4;
        this.owner.thumbnailPath = (str1 + "/" + str2);
        LogUtil.error("PhotoUtils", "small_Thumbnail=" + this.owner.thumbnailPath);
        // An existing thumbnail with that name is reused without compressing again.
        if (!new File(this.owner.thumbnailPath).exists())
        {
          try
          {
            LogUtil.info("PhotoUtils", "压缩图片:small_Thumbnail=" + this.owner.thumbnailPath);
            BitmapUtils.compressFile(this.owner.largeFilePath, this.owner.thumbnailPath, 0, this.owner.thumbQuality);
          }
          catch (Exception localException1)
          {
            // Compression failure is printed; a missing thumbnail is handled below.
            localException1.printStackTrace();
          }
          // Without a written thumbnail no path is kept, so getFilePath falls back to the original.
          if (!new File(this.owner.thumbnailPath).exists())
            this.owner.thumbnailPath = null;
        }
      }
      // The bitmap is sent even when no thumbnail file could be written.
      if (this.owner.handler != null)
      {
        Message localMessage2 = Message.obtain();
        localMessage2.what = 1002;
        localMessage2.arg1 = 1;
        localMessage2.obj = localBitmap;
        this.owner.handler.sendMessage(localMessage2);
      }
    }
  }
}
