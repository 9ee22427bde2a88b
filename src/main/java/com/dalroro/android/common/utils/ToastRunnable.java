/*
 * Worker-thread step of ToastUtils.showToastInThread. It only posts a ToastRunnable2, wrapping
 * this object, onto the main-looper handler.
 */
package com.dalroro.android.common.utils;

import android.content.Context;

final class ToastRunnable
  implements Runnable
{
  final String text;
  final int duration;
  final Context context;

  ToastRunnable(String paramString, int paramInt, Context paramContext)
  {
    this.text = paramString;
    this.duration = paramInt;
    this.context = paramContext;
  }

  @Override
  public void run()
  {
    ToastUtils.mainHandler.post(new ToastRunnable2(this));
  }
}
