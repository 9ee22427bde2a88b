/*
 * Lets the user pick an image from a two-item chooser, then turns the returned result into a small
 * thumbnail file. showChooser opens the dialog. The caller forwards the activity result to
 * onPickResult, which starts a ThumbnailTask thread. That thread reads and writes this object's
 * package-private fields (context, handler, thumbnail size and quality, file paths, prompt text)
 * and reports back through the Handler set with setHandler. getFilePath then gives the thumbnail
 * path, or the original file's path when no thumbnail was written.
 */
package com.dalroro.android.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.widget.ArrayAdapter;

import com.dalroro.android.common.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoPicker
{
  Context context;
  Handler handler;
  /**
   * Target width and height passed to BitmapUtils.loadSampledBitmap when decoding the picked
   * image.
   */
  int thumbWidth = 100;
  int thumbHeight = 100;
  private int maxSize = 500;
  /**
   * Quality handed to BitmapUtils.compressFile when writing the thumbnail.
   */
  int thumbQuality = 50;
  private String folderName = "temp";
  String fileName;
  private final String extension = ".jpg";
  private final String thumbPrefix = "thumb_";
  /**
   * Both paths are written by ThumbnailTask on its own thread; largeFilePath may also be set
   * before the pick and is then reused by that task.
   */
  String thumbnailPath;
  String largeFilePath;
  String choosePhotoText;
  String alertTitle;
  private String cancelText;
  private String galleryText;
  private String cameraText;
  String noSdcardText;

  public PhotoPicker(Context paramContext, String paramString)
  {
    this.context = paramContext;
    // A timestamp name such as 20240101120000 followed by .jpg, fixed when this object is created.
    this.fileName = (new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
    // A null or empty folder name keeps the default "temp".
    if (!TextUtils.isEmpty(paramString))
      this.folderName = paramString;
    this.choosePhotoText = paramContext.getResources().getString(R.string.photo_choosePhoto);
    this.alertTitle = paramContext.getResources().getString(R.string.photo_alertTitle);
    this.cancelText = paramContext.getResources().getString(R.string.photo_cancelName);
    this.galleryText = paramContext.getResources().getString(R.string.photo_chooseGrallery);
    this.cameraText = paramContext.getResources().getString(R.string.photo_chooseCamera);
    this.noSdcardText = paramContext.getResources().getString(R.string.photo_not_load_sdcard);
  }

  /**
   * Returns the picker's folder on external storage and creates it if it is missing. It returns an
   * empty string when FileUtils reports no SD card.
   */
  final String getStorageDir()
  {
    String str = "";
    if (FileUtils.isSdcardAvailable())
    {
      str = FileUtils.getSdcardDir(this.folderName);
      LogUtil.error("PhotoUtils", "mkdir=" + str);
      File localFile = new File(str);
      if (!localFile.exists())
        localFile.mkdirs();
    }
    return str;
  }

  public String getThumbnailPath()
  {
    return this.thumbnailPath;
  }

  /**
   * The picked image to upload: the compressed thumbnail once one was written, else the original
   * file; null when nothing was picked.
   */
  public String getFilePath()
  {
    return !TextUtils.isEmpty(this.thumbnailPath) ? this.thumbnailPath : this.largeFilePath;
  }

  /**
   * Forgets the picked image, so getFilePath returns null until the next pick.
   */
  public void clear()
  {
    this.thumbnailPath = null;
    this.largeFilePath = null;
  }

  public void onPickResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // -1 is Activity.RESULT_OK. Only a successful result starts thumbnail work; anything else is
    // just logged.
    if (-1 == paramInt2)
    {
      LogUtil.error("PhotoUtils", "onActivityResult <<<<<<<<<<< large_filepath=" + this.largeFilePath);
      // Each successful result starts a new thread, and the request code decides how that thread
      // finds the image.
      ThumbnailTask localThumbnailTask = new ThumbnailTask(this, paramInt1, paramIntent);
      localThumbnailTask.start();
    }
    else
    {
      LogUtil.debug("PhotoUtils", " intent data=" + (paramIntent != null ? paramIntent.getData() : null));
      LogUtil.debug("PhotoUtils", "" + paramInt1);
    }
  }

  public void setHandler(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  /**
   * Shows a single-choice list with the gallery text at index 0 and the camera text at index 1.
   * The selection goes to PhotoSourceClickListener, and the negative button only dismisses.
   */
  public void showChooser()
  {
    ContextThemeWrapper localContextThemeWrapper = new ContextThemeWrapper(this.context, 16973829);
    String[] arrayOfString = { this.galleryText, this.cameraText };
    ArrayAdapter localArrayAdapter = new ArrayAdapter(localContextThemeWrapper, 17367043, arrayOfString);
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(localContextThemeWrapper);
    localBuilder.setTitle(this.alertTitle);
    localBuilder.setSingleChoiceItems(localArrayAdapter, -1, new PhotoSourceClickListener(this));
    localBuilder.setNegativeButton(this.cancelText, new DismissClickListener(this));
    AlertDialog localAlertDialog = localBuilder.create();
    localAlertDialog.show();
  }
}
