/*
 * ListView subclass with a transparent cache color hint, a focus request after its first layout,
 * and a measure pass that lets it grow tall enough to show every row.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ListView;

public class DefineListView extends ListView {
	
	private boolean mFirstLayoutDone = false;


	public DefineListView(Context context) {
		super(context);
		// A transparent hint keeps a solid cache colour from being painted behind rows while
		// scrolling.
		super.setCacheColorHint(Color.TRANSPARENT);
	}

	public DefineListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setCacheColorHint(Color.TRANSPARENT);
	}

	public DefineListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setCacheColorHint(Color.TRANSPARENT);
	}

	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);

		// Only the first layout requests focus; later layouts leave focus alone.
		if (!mFirstLayoutDone) {
			this.setFocusable(true);
			requestFocus();
		}
		mFirstLayoutDone = true;
	}

	@Override
	public  void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 以最大高度测量，使列表展开显示全部条目
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));//0X1FFFFFFF
	}
	
}
