/*
 * Holds the first and last page numbers, inclusive, of a page-number window.
 */
package com.dalroro.android.common.utils;

public class PageRange
{
  private long start;
  private long end;

  public PageRange(long paramLong1, long paramLong2)
  {
    this.start = paramLong1;
    this.end = paramLong2;
  }
}
