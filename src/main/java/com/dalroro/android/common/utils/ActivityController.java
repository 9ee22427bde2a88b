/*
 * Declares three operations an implementer supplies: finish, quit, and setting a result object of
 * any type.
 */
package com.dalroro.android.common.utils;

public abstract interface ActivityController
{
  public abstract void finish();

  public abstract void quit();

  public abstract void setResult(Object paramObject);
}
