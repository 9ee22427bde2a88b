/*
 * Shows an image at its intrinsic size and lets the user pan it by dragging, moving the view's own
 * scroll offset rather than the image matrix. The MATRIX scale type with its identity matrix draws
 * the drawable unscaled from the top-left. onTouchEvent remembers the last finger position and
 * clamps each scroll so no image edge moves inside the view.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 显示大图 (如展位平面图) 的 ImageView: 图片按原大小从左上角画出, 手指拖动可平移查看.
 * 换图时回到左上角.
 */
public class MyImageView extends ImageView {

	private float lastX;
	private float lastY;

	public MyImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Only setImageBitmap resets the scroll, so a new bitmap isn't shown at the old image's
		// offset.
		scrollTo(0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Drawable d = getDrawable();
		// Without a drawable the default touch handling applies and nothing pans.
		if (d == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The scroll range is image size minus view size, floored at 0: a 2000-px-wide image
			// in a 720-px view allows 0..1280, and a smaller image can't move.
			int maxX = Math.max(0, d.getIntrinsicWidth() - getWidth());
			int maxY = Math.max(0, d.getIntrinsicHeight() - getHeight());
			// A finger moving right lowers the scroll x, so the image follows the finger.
			int x = (int) (getScrollX() + lastX - event.getX());
			int y = (int) (getScrollY() + lastY - event.getY());
			scrollTo(Math.max(0, Math.min(x, maxX)), Math.max(0, Math.min(y, maxY)));
			lastX = event.getX();
			lastY = event.getY();
			break;
		}
		// Every event is consumed so the MOVE events keep arriving after DOWN.
		return true;
	}
}
