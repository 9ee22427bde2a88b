/*
 * Tracks paging state for a list: page size, current page, loaded items and a window of page
 * numbers to show. setTotalCount derives the page count by ceiling division, and setPageCount then
 * recomputes the window around the current page. Because the window is computed only at that
 * moment, the current page has to be set through a constructor before either setter is called.
 */
package com.dalroro.android.common.utils;

import java.util.ArrayList;

public class Paginator<T>
{
  private boolean cacheEnabled = false;
  private int currentPage = 1;
  private int offset = 0;
  private long pageCount = 1L;
  private int pageSize = 12;
  private boolean loaded;
  private ArrayList<T> items;
  private PageRange range;
  private int selectedIndex;
  private String subtitle;
  private String title;
  private long totalCount;
  private int windowSize = 10;

  /**
   * A page size below 1 falls back to 12; the current page is stored without any range check.
   */
  public Paginator(int paramInt1, int paramInt2)
  {
    this.pageSize = paramInt1;
    if (paramInt1 < 1)
      this.pageSize = 12;
    this.currentPage = paramInt2;
  }

  public Paginator(boolean paramBoolean)
  {
    this.cacheEnabled = paramBoolean;
  }

  public Paginator(boolean paramBoolean, int paramInt1, int paramInt2)
  {
    this.cacheEnabled = paramBoolean;
    this.pageSize = paramInt1;
    if (paramInt1 < 1)
      this.pageSize = 12;
    this.currentPage = paramInt2;
  }

  // Range of page numbers shown around the current page, clamped to the page count
  private PageRange computeRange(long paramLong1, int paramInt, long paramLong2)
  {
    // For an even window the page sits one slot right of centre. Window 10, page 20, 30 pages:
    // start 20-4=16, end 25, so pages 16..25.
    long l1 = paramInt - (paramLong1 % 2L == 0L ? paramLong1 / 2L - 1L : paramLong1 / 2L);
    long l2 = paramInt + paramLong1 / 2L;
    // Near the first page the window is pinned to start at 1. Page 1 of 5 pages gives start -3,
    // end 6; the end is cut to 5 and the start becomes 1, so the range is 1..5.
    if (l1 < 1L)
    {
      if (paramLong2 >= paramLong1)
        l2 = paramLong1;
      else
        l2 = paramLong2;
      l1 = 1L;
    }
    // Near the last page the window is pinned to end at the page count. Page 28 of 30 gives end 33
    // > 30, so the start becomes 30-10+1=21, and the range is 21..30.
    if (l2 > paramLong2)
    {
      if (paramLong2 - paramLong1 > 0L)
        l1 = paramLong2 - paramLong1 + 1L;
      else
        l1 = 1L;
    }
    else
    {
      paramLong2 = l2;
    }
    return new PageRange(l1, paramLong2);
  }

  public String getSubtitle()
  {
    return this.subtitle;
  }

  public String getTitle()
  {
    return this.title;
  }

  public ArrayList<T> getItems()
  {
    return this.items;
  }

  public int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  public boolean isLoaded()
  {
    return this.loaded;
  }

  public void setCacheEnabled(boolean paramBoolean)
  {
    this.cacheEnabled = paramBoolean;
  }

  public void setItems(ArrayList<T> paramArrayList)
  {
    this.items = paramArrayList;
  }

  public void setLoaded(boolean paramBoolean)
  {
    this.loaded = paramBoolean;
  }

  public void setPageCount(long paramLong)
  {
    this.pageCount = paramLong;
    this.range = computeRange(this.windowSize, this.currentPage, this.pageCount);
  }

  public void setSelectedIndex(int paramInt)
  {
    this.selectedIndex = paramInt;
  }

  public void setSubtitle(String paramString)
  {
    this.subtitle = paramString;
  }

  public void setTitle(String paramString)
  {
    this.title = paramString;
  }

  public void setTotalCount(long paramLong)
  {
    this.totalCount = paramLong;
    // Ceiling division: 25 items at 12 per page gives 2 full pages plus 1, so 3 pages. Zero items
    // gives 0 pages and a range of 1..0.
    setPageCount(this.totalCount % this.pageSize == 0L ? this.totalCount / this.pageSize : this.totalCount / this.pageSize + 1L);
  }
}
