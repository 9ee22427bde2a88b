package com.dalroro.android.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 可拖动分页首页 (PagerView + DragGridView) 共用的状态.
 */
public class DragConfig {

	/** 屏幕宽高 (px) 与密度 */
	public static int screenWidth, screenHeight;
	public static float density = 1f;
	/** 一页的宽度 (px), 即屏幕宽度 */
	public static int columnWidth;
	/** 总页数 */
	public static int pageCount;
	/** 当前页 (由 PagerView 更新) */
	public static int currentPage;
	/** 拖动中已请求翻页, PagerView 翻页结束后复位 */
	public static boolean pageTurned;
	/** 是否正在拖动 */
	public static boolean isDragging;
	/** 是否拖到了删除区 */
	public static boolean isDeleteZone;
	/** 被拖到删除区的位置 */
	public static int deletePosition = -1;

	/** 用屏幕参数初始化 */
	public static void init(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;
		columnWidth = dm.widthPixels;
		currentPage = 0;
		pageTurned = false;
		isDragging = false;
		isDeleteZone = false;
		deletePosition = -1;
	}
}
