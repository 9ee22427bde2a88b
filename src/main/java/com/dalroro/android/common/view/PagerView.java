/*
 * Lays out its children side by side, one view width each, and pages between them by scrolling
 * itself horizontally. A swipe is intercepted once it passes the touch slop, followed in
 * onTouchEvent, and settled by snapToPage, either by fling velocity or to the nearest page.
 * snapToPage animates through the Scroller, which computeScroll advances frame by frame. The page
 * index is mirrored into DragConfig.currentPage and reported to the PageListener, while
 * DragConfig.isDragging and pageTurned let a child's icon drag keep the touch stream and request
 * page turns.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.dalroro.android.common.utils.DragConfig;

/**
 * 横向分页容器: 每个子 View 占一页, 左右滑动翻页, 翻页后通过 PageListener 通知.
 * 子页面 (DragGridView) 拖动图标到屏幕边缘时置 DragConfig.pageTurned, 这里随之翻一页.
 */
public class PagerView extends ViewGroup {

	/**
	 * 翻页监听
	 */
	public interface PageListener {
		void page(int page);
	}

	/** 快速滑动翻页的速度 (px/s) */
	private static final int SNAP_VELOCITY = 600;

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Distance in px a finger must travel before a horizontal swipe is taken from the children.
	 */
	private int touchSlop;
	private float lastMotionX;
	/**
	 * True while this view owns the gesture; onInterceptTouchEvent returns it.
	 */
	private boolean dragging = false;
	/**
	 * Target page of the latest snap, which can be ahead of what is visible while the animation
	 * runs.
	 */
	private int currentPage = 0;
	private PageListener pageListener;

	public PagerView(Context context) {
		super(context);
		init(context);
	}

	public PagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setPageListener(PageListener listener) {
		this.pageListener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child is measured with the pager's own specs, so it gets the full width that
			// onLayout gives a page.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// Child i sits at x = i × width, so with width 720 page 2 spans 1440..2160; a GONE
				// child still takes up its slot.
				child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
			}
		}
		// After a size change the scroll is realigned so the current page stays in view at the new
		// width.
		if (changed) {
			scrollTo(currentPage * width, 0);
		}
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// Both copies of the page index return to 0 so neither points past the empty pager; the
		// listener isn't told.
		currentPage = 0;
		DragConfig.currentPage = 0;
		scrollTo(0, 0);
	}

	/**
	 * 滚动到指定页
	 */
	public void snapToPage(int page) {
		// Clamped to the valid pages; with no children the result is 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		int width = getWidth();
		int delta = page * width - getScrollX();
		if (delta != 0) {
			// The duration in ms equals the distance in px, so a 720-px snap takes 720 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta));
			invalidate();
		}
		// The listener fires only when the page index changes, not when the view snaps back to the
		// same page.
		if (page != currentPage) {
			currentPage = page;
			DragConfig.currentPage = page;
			if (pageListener != null) {
				pageListener.page(page);
			}
		}
	}

	private void snapToDestination() {
		int width = getWidth();
		if (width > 0) {
			// Rounds to the nearest page: width 720 and scroll 1100 give (1100 + 360) / 720 = 2.
			snapToPage((getScrollX() + width / 2) / width);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// computeScroll runs during drawing; postInvalidate keeps frames coming until the
			// Scroller reports it is done.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see the event first, so any flag a child sets while handling it is seen by the
		// check below.
		boolean handled = super.dispatchTouchEvent(ev);
		// 拖动图标到页边缘: DragGridView 请求翻页, 按手指所在的一侧翻到下一页或上一页
		if (DragConfig.isDragging && DragConfig.pageTurned && scroller.isFinished()) {
			// The finger's side of the screen picks the direction, and the isFinished check allows
			// only one turn per animation.
			int page = ev.getX() > getWidth() / 2 ? currentPage + 1 : currentPage - 1;
			if (page >= 0 && page < getChildCount()) {
				snapToPage(page);
			}
			// Cleared even when no page exists on that side, so an edge request doesn't stay
			// pending.
			DragConfig.pageTurned = false;
		}
		// Ending the gesture drops any pending turn request.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			DragConfig.pageTurned = false;
		}
		return handled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// During an icon drag the pager never intercepts, so the child keeps every move.
		if (DragConfig.isDragging) {
			return false;
		}
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastMotionX = x;
			// A DOWN during a running snap is intercepted at once, letting the finger catch the
			// moving pages.
			dragging = !scroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(x - lastMotionX) > touchSlop) {
				dragging = true;
				lastMotionX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
		// Once this returns true, the rest of the gesture comes to onTouchEvent here instead of
		// the children.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Obtained lazily for each gesture and recycled on UP or CANCEL.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
		float x = ev.getX();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				// Stops the animation where it is so the finger continues from the visible
				// position.
				scroller.abortAnimation();
			}
			lastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastMotionX - x);
			lastMotionX = x;
			// The scroll stays within 0..(n − 1) × width, so three 720-px pages allow 0..1440 with
			// no overscroll.
			int maxX = Math.max(0, (getChildCount() - 1) * getWidth());
			int newX = Math.max(0, Math.min(getScrollX() + deltaX, maxX));
			scrollTo(newX, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Units of 1000 give px/s, the same scale as SNAP_VELOCITY; a positive velocity means
			// the finger moved right, toward the previous page.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();
			if (velocityX > SNAP_VELOCITY && currentPage > 0) {
				snapToPage(currentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1) {
				snapToPage(currentPage + 1);
			} else {
				// A slow release snaps to the page showing more than half of the view.
				snapToDestination();
			}
			velocityTracker.recycle();
			velocityTracker = null;
			dragging = false;
			break;
		}
		// Every event is consumed so the gesture stays with the pager until it ends.
		return true;
	}
}
