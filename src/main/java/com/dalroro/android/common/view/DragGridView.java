/*
 * Grid that lets the user long-press a cell and drag a snapshot of it across pages. A touch down
 * while dragging is enabled installs a long-click listener; the long click snapshots the cell into
 * a bitmap, and startDrag floats it in its own window via WindowManager. Move events reposition
 * that window and, once the finger lingers near a page edge, shift moveNum to the neighbouring
 * page. On release the snapshot is removed and onDrop either plays a delete animation or reports
 * the move through OnDragListener. Drag and paging state is shared with other code through static
 * fields of DragConfig.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dalroro.android.common.utils.DragConfig;

public class DragGridView extends GridView {
	/**
	 * Same values as View.VISIBLE and View.GONE.
	 */
	static final int VISIBLE = 0;
	static final int GONE = 8;
	/**
	 * 可以拖动的ImageView
	 */
	private ImageView dragImageView;
	/**
	 * 气泡view
	 */
	ViewGroup fromView;
	/**
	 * dragImageView的window管理器
	 */
	private WindowManager windowManager;
	/**
	 * dragImageView的layout参数
	 */
	private WindowManager.LayoutParams windowParams;
	/**
	 * 拖拽的ImageView的x,y坐标
	 */
	int mLastX;
	int mLastY;
	/**
	 * 气泡原来的所在位置的Position
	 */
	int dragPosition;
	/**
	 * 气泡被放到的位置的Position
	 */
	int dropPosition;
	/**
	 * 用在ACTION_MOVE时根点击的气泡重合时计算
	 */
	private int xtox;
	/**
	 * Holds the offset between the long-press point and the first move, so the floating image does
	 * not jump when movement begins.
	 */
	private int ytoy;
	private OnDragListener draglistener;

	public DragGridView(Context context) {
		super(context);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Off by default; without setDrag(true), touches never install the long-click drag listener.
	 */
	private boolean isDrag = false;
	/**
	 * Counts move events spent outside the current page's column before a page turn.
	 */
	int stopCount = 0;
	/** 移动到的 目标page*/
	int moveNum;
	/**
	 * Reset by startDrag so the first move of each drag recomputes xtox and ytoy.
	 */
	boolean isCountXY = false;

	/**
	 * Only ACTION_DOWN with dragging enabled takes the custom path, which still returns the
	 * default interception result.
	 */
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (isDrag) {
				return setOnItemLongClickListener(ev);
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * Receives drop results: change when the item ended on another page, with the page offset, and
	 * exchange when it stayed on the same page.
	 */
	public interface OnDragListener {
		public void page(int i, int x);

		public void change(int fromIndex, int toIndex, int moveNum);

		public void exchange(Adapter adapter, int dragPosition, int dropPosition);
	}

	boolean flag = false;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Touches are handled only while a snapshot floats from a valid cell; the event always
		// goes on to GridView as well.
		if (dragImageView != null && dragPosition != AdapterView.INVALID_POSITION) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			switch (ev.getAction()) {
			case MotionEvent.ACTION_UP:
				stopDrag();
				onDrop(x, y);
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture discards the drag: the hidden cell reappears and the paging
				// offset resets with no listener call.
				stopDrag();
				fromView.setVisibility(VISIBLE);
				DragConfig.isDragging = false;
				moveNum = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isCountXY) {
					// Example: a long press at x=100 with the first move at x=130 gives xtox=30,
					// so onDrag keeps the image at its starting place.
					xtox = x - mLastX;
					ytoy = y - mLastY;
					isCountXY = true;
				}
				onDrag(x, y);
				break;
			}
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * 拖动时更新拖拽视图的位置，并在页边缘停留时翻页
	 * 
	 * @param x
	 *            x 坐标
	 * @param y
	 *            y 坐标
	 */
	private void onDrag(int x, int y) {
		if (dragImageView != null) {
			windowParams.alpha = 0.8f;
			// x - mLastX - xtox is the movement since the first move event, added to the start
			// offset from startDrag; e.g. mLastX=100, xtox=30, x=150 moves the image 20 px right.
			// Subtracting moveNum*columnWidth accounts for pages already turned.
			windowParams.x = x - mLastX - xtox + fromView.getLeft() + 28 - moveNum * DragConfig.columnWidth;
			windowParams.y = y - mLastY - ytoy + fromView.getTop() + (int) (40 * DragConfig.density)
					+ 8;
			windowManager.updateViewLayout(dragImageView, windowParams);
		}

		// Paging checks are skipped while x is within 100 px of half the column width and y is
		// within 200 px of the screen bottom; e.g. columnWidth=480 gives a skip zone of x from 141
		// to 339.
		if (x <= (DragConfig.columnWidth / 2 - 100) || x >= (DragConfig.columnWidth / 2 + 100) || y <= (DragConfig.screenHeight - 200)) {
			if (DragConfig.isDeleteZone) {
			}

			// 在页边缘停留超过10次移动事件后翻页
			if (moveNum > 0) {
				// Inside the current page means between moveNum*columnWidth and 20*density short
				// of its right edge; staying there, or a turn already flagged, resets the counter.
				if (x < (moveNum + 1) * DragConfig.columnWidth - DragConfig.density * 20 && x > moveNum * DragConfig.columnWidth
						|| DragConfig.pageTurned) {
					stopCount = 0;
				} else {
					stopCount = stopCount + 1;
				}

				// Example: columnWidth=480, density=2, moveNum=0: x=460 is past 440, so after 11
				// such moves moveNum becomes 1 if a next page exists.
				if (stopCount > 10) {
					stopCount = 0;
					if (x >= (moveNum + 1) * DragConfig.columnWidth - DragConfig.density * 20
							&& DragConfig.currentPage < DragConfig.pageCount - 1) {
						DragConfig.pageTurned = true;
						moveNum = moveNum + 1;
					} else if (x <= moveNum * DragConfig.columnWidth && DragConfig.currentPage > 0) {
						DragConfig.pageTurned = true;
						moveNum = moveNum - 1;
					}
				}
			} else {
				// The same edge test applies when moveNum is zero or below.
				if (x < (moveNum + 1) * DragConfig.columnWidth - DragConfig.density * 20 && x > moveNum * DragConfig.columnWidth
						|| DragConfig.pageTurned) {
					stopCount = 0;
				} else {
					stopCount = stopCount + 1;
				}

				if (stopCount > 10) {
					stopCount = 0;
					if (x >= (moveNum + 1) * DragConfig.columnWidth - DragConfig.density * 20
							&& DragConfig.currentPage < DragConfig.pageCount - 1) {
						DragConfig.pageTurned = true;
						moveNum = moveNum + 1;
					} else if (x <= moveNum * DragConfig.columnWidth && DragConfig.currentPage > 0) {
						DragConfig.pageTurned = true;
						moveNum = moveNum - 1;
					}
				}
			}
		}

	}

	/**
	 * 当放下item时候
	 * 
	 * @param x
	 * @param y
	 */
	private void onDrop(int x, int y) {
		// Clears the highlight background set for the snapshot.
		fromView.setDrawingCacheBackgroundColor(0);
		DragConfig.isDragging = false;
		// A drop in the delete zone records the cell and animates it out instead of moving it.
		if (DragConfig.isDeleteZone) {
			DragConfig.deletePosition = dragPosition;
			fromView.setVisibility(VISIBLE);
			DelDone = getDelAnimation(dragPosition, dropPosition);
			fromView.startAnimation(DelDone);

		} else {
			// Removes the page offset so pointToPosition works in this grid's coordinates; e.g.
			// x=600 with moveNum=1 and columnWidth=480 tests x=120.
			int adjustX = x - moveNum * DragConfig.columnWidth;
			int tempdropPosition = pointToPosition(adjustX, y);
			// A miss keeps the previous dropPosition, which starts equal to dragPosition.
			if (tempdropPosition != INVALID_POSITION) {
				dropPosition = tempdropPosition;
			}
			// A nonzero moveNum means the item crossed pages, so change gets the offset; otherwise
			// exchange swaps within this adapter. moveNum is cleared either way.
			if (moveNum != 0) {
				if (null != draglistener) {
					draglistener.change(dragPosition, dropPosition, moveNum);
				}

				moveNum = 0;
			} else {
				moveNum = 0;
				ViewGroup moveView = (ViewGroup)getChildAt(dropPosition - getFirstVisiblePosition());
				if (null != draglistener) {
					draglistener.exchange(getAdapter(),dragPosition, dropPosition);
				}
			}
		}

	}

	/**
	 * 开始拖拽
	 */
	final void startDrag(Bitmap bm, int x, int y) {
		// "window" is the value of Context.WINDOW_SERVICE.
		windowManager = (WindowManager) getContext().getSystemService("window");
		// The cell is hidden so only the floating copy is seen; this class shows it again only on
		// cancel or delete.
		fromView.setVisibility(GONE);
		// Removes any leftover image before a new one is added.
		stopDrag();
		isCountXY = false;

		windowParams = new WindowManager.LayoutParams();
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;// 这是window的gravity
		// The offsets 28 and 40*density+8 match those in onDrag, so the image starts where later
		// moves continue it.
		windowParams.x = fromView.getLeft() + 28;
		windowParams.y = fromView.getTop() + (int) (40 * DragConfig.density) + 8;

		windowParams.alpha = 0.8f;
		windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		dragImageView = new ImageView(getContext());
		dragImageView.setImageBitmap(bm);
		windowManager.addView(dragImageView, windowParams);
	}

	/**
	 * 移除dragImageView
	 */
	private void stopDrag() {
		// Repeated calls do nothing once the image is gone.
		if (dragImageView != null) {
			windowManager.removeView(dragImageView);
			dragImageView = null;
		}
	}

	Animation AtoB;
	Animation BtoA;
	Animation DelDone;

	/**
	 * The cell spins a full turn about its centre while fading out over 550 ms, and fillAfter
	 * keeps it invisible at the end.
	 */
	public Animation getDelAnimation(int fromIndex, int toIndex) {
		AnimationSet animationSet = new AnimationSet(true);
		RotateAnimation ra = new RotateAnimation(0.0f, 360.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		ra.setFillAfter(true);
		ra.setDuration(550L);
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setFillAfter(true);
		aa.setDuration(550L);
		animationSet.addAnimation(aa);
		animationSet.addAnimation(ra);
		return animationSet;
	}

	/**
	 * From and to deltas are equal, so the view sits at a fixed offset of its own size while it
	 * fades in from 0.1 and shrinks from 1.2x to normal size.
	 */
	public Animation getDownAnimation(final float fromXDelta, final float fromYDelta) {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromXDelta, Animation.RELATIVE_TO_SELF, fromXDelta,
				Animation.RELATIVE_TO_SELF, fromYDelta, Animation.RELATIVE_TO_SELF, fromYDelta);
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(550L);
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setFillAfter(true);
		aa.setDuration(550L);
		ScaleAnimation sa = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f);
		sa.setFillAfter(true);
		sa.setDuration(550L);
		animationSet.addAnimation(translateAnimation);
		animationSet.addAnimation(aa);
		animationSet.addAnimation(sa);

		return animationSet;
	}

	/**
	 * Moves the view from its place by fromXDelta and fromYDelta times its own size, holding the
	 * end position.
	 */
	public Animation getMyAnimation(final float fromXDelta, final float fromYDelta) {
		TranslateAnimation mytranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromXDelta,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromYDelta);
		mytranslateAnimation.setFillAfter(true);
		mytranslateAnimation.setDuration(550L);

		return mytranslateAnimation;
	}

	public void setDraglistener(OnDragListener draglistener) {
		this.draglistener = draglistener;
	}

	public void setDrag(boolean isDrag) {
		this.isDrag = isDrag;
	}

	public void setLongFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * Overload taking the down event: it records the touch point, replaces the item long-click
	 * listener, then returns the default interception result.
	 */
	public boolean setOnItemLongClickListener(final MotionEvent ev) {
		final int downX = (int) ev.getX();
		final int downY = (int) ev.getY();
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				DragConfig.isDragging = true;
				int x = downX;
				int y = downY;
				mLastX = x;
				mLastY = y;
				// The drop position starts at the pressed cell, so a drop on no cell leaves the
				// item in place.
				dragPosition = dropPosition = position;
				if (dragPosition == AdapterView.INVALID_POSITION) {
					return false;
				}
				// The child index is position minus the first visible position, since only visible
				// rows have child views.
				fromView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
				fromView.destroyDrawingCache();
				fromView.setDrawingCacheEnabled(true);
				// A blue-tinted background marks the snapshot; onDrop clears it.
				fromView.setDrawingCacheBackgroundColor(0xFF6DB7ED);
				Bitmap bm = Bitmap.createBitmap(fromView.getDrawingCache());
				int crop_width = 8;
				int paddingTop = 8;
				// Crops 8 px from the left, top and right; e.g. a 200x240 snapshot becomes 184x232
				// starting at (8,8).
				Bitmap newBm = Bitmap.createBitmap(bm, crop_width, crop_width, bm.getWidth() - 16, bm.getHeight() - paddingTop);
				startDrag(newBm, x, y);
				// Returning false leaves the long click unconsumed.
				return false;
			}
		});
		return super.onInterceptTouchEvent(ev);
	}
}
