/*
 * Shows toasts through three reused or fresh Toast objects. showToastAt and its bottom-placed
 * wrappers share one static toast. showCustomToast keeps its own toast with a caller-supplied
 * view. showTopToast builds a new toast on each call. showToastInThread hops through a worker
 * thread to the main-looper handler.
 */
package com.dalroro.android.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils
{
  private static Toast customToast;
  /**
   * Bound to the main looper, so runnables posted from any thread run on the UI thread.
   */
  static Handler mainHandler = new Handler(Looper.getMainLooper());
  static Object lock = new Object();
  static Toast sharedToast = null;

  public static void showBottomMessage(Context paramContext, String paramString)
  {
    showToastAt(paramContext, paramString, 0, 80, 0, 0);
  }

  public static void showBottomToast(Context paramContext, String paramString)
  {
    showToastAt(paramContext, paramString, 0, 80, 0, 0);
  }

  /**
   * The toast and its view are fixed on the first call; later calls only update duration and set
   * text on the TextView passed in.
   */
  public static void showCustomToast(Context paramContext, String paramString, int paramInt, TextView paramTextView)
  {
    if (customToast == null)
    {
      customToast = Toast.makeText(paramContext, paramString, paramInt);
      paramTextView.setText(paramString);
      customToast.setGravity(17, 0, 0);
      customToast.setView(paramTextView);
    }
    else
    {
      customToast.setDuration(paramInt);
      paramTextView.setText(paramString);
    }
    customToast.show();
  }

  /**
   * The first call fixes the context, gravity, offsets and duration; later calls replace only the
   * text.
   */
  public static void showToastAt(Context paramContext, CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (sharedToast == null)
    {
      sharedToast = Toast.makeText(paramContext, paramCharSequence, paramInt1);
      sharedToast.setGravity(paramInt2, paramInt3, paramInt4);
    }
    else
    {
      sharedToast.setText(paramCharSequence);
    }
    sharedToast.show();
  }

  public static void showToastInThread(Context paramContext, String paramString, int paramInt)
  {
    new Thread(new ToastRunnable(paramString, paramInt, paramContext)).start();
  }

  public static void showTopToast(Context paramContext, CharSequence paramCharSequence)
  {
    new Toast(paramContext);
    DisplayMetrics localDisplayMetrics = paramContext.getResources().getDisplayMetrics();
    Toast localToast = Toast.makeText(paramContext, paramCharSequence, 0);
    localToast.setDuration(600);
    // The vertical offset is 75 density-independent pixels converted to pixels, e.g. 150 px at
    // density 2.0.
    localToast.setGravity(48, 0, (int)(75.0F * localDisplayMetrics.density));
    localToast.show();
  }
}
