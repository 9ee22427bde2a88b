/*
 * Generic envelope for an API response: a payload of type T with a success flag, numeric code,
 * title, message, totals and content encoding, all filled in through setters.
 */
package com.dalroro.android.common.utils;

public class ApiResult<T>
{
  private T data;
  private String detail;
  /**
   * Starts false, so a result built with the no-argument constructor reads as failed until
   * setSuccess(true) is called.
   */
  private boolean success = false;
  private int code;
  private String title;
  private int total;
  private String message;
  private int count;
  private String contentEncoding;

  public ApiResult()
  {
  }

  /**
   * Sets only the success flag; data, strings and counters keep their defaults (null and zero).
   */
  public ApiResult(boolean paramBoolean)
  {
    this.success = paramBoolean;
  }

  public T getData()
  {
    return this.data;
  }

  public String getContentEncoding()
  {
    return this.contentEncoding;
  }

  public String getMessage()
  {
    return this.message;
  }

  public String getTitle()
  {
    return this.title;
  }

  public int getTotal()
  {
    return this.total;
  }

  public int getCode()
  {
    return this.code;
  }

  public boolean isSuccess()
  {
    return this.success;
  }

  public void setCode(int paramInt)
  {
    this.code = paramInt;
  }

  public void setContentEncoding(String paramString)
  {
    this.contentEncoding = paramString;
  }

  public void setCount(int paramInt)
  {
    this.count = paramInt;
  }

  public void setData(T paramT)
  {
    this.data = paramT;
  }

  public void setDetail(String paramString)
  {
    this.detail = paramString;
  }

  public void setMessage(String paramString)
  {
    this.message = paramString;
  }

  public void setSuccess(boolean paramBoolean)
  {
    this.success = paramBoolean;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setTotal(int paramInt)
  {
    this.total = paramInt;
  }
}
