/*
 * Extends ListView with a pull-down refresh header and a load-more footer. onScroll stores the
 * first visible position, and onTouchEvent reads it to decide whether a drag starts at the top.
 * While dragging, the header moves through the DONE, PULL_TO_REFRESH, RELEASE_TO_REFRESH and
 * REFRESHING states by changing its top padding, and updateHeader repaints the header for each
 * state. A release fires OnRefreshListener, and the owner must call onRefreshDefaultComplete to
 * collapse the header again. Load-more starts when scrolling stops at the last row or when the
 * footer is tapped, and is closed by onMoreComplete.
 */
package com.dalroro.android.common.view;

import java.text.SimpleDateFormat;
import java.util.Date;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.R;
import com.dalroro.android.common.utils.LogUtil;

/**
 * 下拉刷新, 滑到底部(或点击底部)加载更多的 ListView.
 * 头部 pull_listview_header 在列表顶部下拉时出现; 底部由 FooterView 管理, onLoadMore(true) 后显示.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final String TAG = "PullToRefreshListView";

	/** 手指移动距离与头部下拉距离之比 */
	private static final int RATIO = 3;

	/** 头部状态: 完成, 下拉刷新, 松开刷新, 刷新中 */
	static final int DONE = 0;
	static final int PULL_TO_REFRESH = 1;
	static final int RELEASE_TO_REFRESH = 2;
	static final int REFRESHING = 3;

	/**
	 * 下拉刷新监听
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * 加载更多监听
	 */
	public interface OnLoadMoreListener {
		void loadMore();
	}

	private View headerView;
	private ImageView arrowView;
	private ProgressBar headerProgress;
	private TextView hintView;
	private TextView timeView;
	private int headerHeight;
	/**
	 * Holds one of the four header state constants and is shared by the touch handling, the
	 * refresh calls and the load-more guard.
	 */
	private int state = DONE;

	/** 是否在记录下拉 (按下时列表在顶部) */
	private boolean recording = false;
	/**
	 * The y position where the drag started, so each move's offset is measured from the top of the
	 * list rather than from the previous event.
	 */
	private int startY;

	private FooterView footer;
	private View footerView;
	/** 是否启用加载更多 */
	private boolean loadMoreEnabled = false;
	/** 是否还有更多数据 */
	private boolean hasMore = true;
	/** 是否正在加载更多 */
	private boolean loadingMore = false;

	/**
	 * Set on every onScroll call; 0 means the header row is the first visible position, which is
	 * the only case where a pull may begin.
	 */
	private int firstVisibleItem;
	private OnRefreshListener refreshListener;
	private OnLoadMoreListener loadMoreListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		headerView = inflater.inflate(R.layout.pull_listview_header, this, false);
		arrowView = (ImageView) headerView.findViewById(R.id.pull_listview_header_arrow);
		headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_listview_header_progressbar);
		hintView = (TextView) headerView.findViewById(R.id.pull_listview_header_hint_textview);
		timeView = (TextView) headerView.findViewById(R.id.pull_listview_header_time);

		// The header is measured with unspecified specs so its natural height is known before any
		// layout pass, because the hide and show paddings are derived from it.
		headerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = headerView.getMeasuredHeight();
		// A top padding of minus its own height keeps the header fully above the list until a pull
		// moves it down.
		setHeaderPadding(-headerHeight);
		// Passing false for isSelectable keeps the header row from being selected or clicked like
		// a list item.
		addHeaderView(headerView, null, false);

		footer = new FooterView(context);
		footerView = footer.initFooter();
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is added now but hidden until onLoadMore(true) shows it.
		addFooterView(footerView, null, false);
		footer.hideLoad();

		// Registers the list as its own scroll listener, which is how firstVisibleItem is kept
		// current and how the end of the list triggers load-more.
		super.setOnScrollListener(this);
		updateHeader();
	}

	private void setHeaderPadding(int top) {
		headerView.setPadding(headerView.getPaddingLeft(), top, headerView.getPaddingRight(),
				headerView.getPaddingBottom());
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	/*------------------------------ 下拉刷新 ------------------------------*/

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstVisibleItem == 0 && !recording) {
				recording = true;
				startY = (int) ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int y = (int) ev.getY();
			// Recording may also start during a move, for example after a drag that began mid-list
			// has scrolled back up to the top.
			if (!recording && firstVisibleItem == 0) {
				recording = true;
				startY = y;
			}
			// Moves are ignored while a refresh runs, so the header stays fully shown until the
			// refresh completes.
			if (recording && state != REFRESHING) {
				int offset = (y - startY) / RATIO;
				// Dragging back above the start point collapses the header through the DONE state,
				// and the list then scrolls normally.
				if (offset <= 0) {
					if (state != DONE) {
						state = DONE;
						updateHeader();
					}
				} else {
					// Pins the list to its first row while pulling, so the drag moves the header
					// instead of the list content.
					setSelection(0);
					// With a 60px header, a 240px move gives an offset of 80 and
					// RELEASE_TO_REFRESH with padding 20, while a 90px move gives an offset of 30
					// and PULL_TO_REFRESH with padding -30.
					int newState = offset >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
					if (newState != state) {
						state = newState;
						updateHeader();
					}
					setHeaderPadding(offset - headerHeight);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the full header height starts a refresh; a shorter pull springs
			// back to DONE.
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				updateHeader();
				onRefresh();
			} else if (state == PULL_TO_REFRESH) {
				state = DONE;
				updateHeader();
			}
			recording = false;
			break;
		}
		// The event is always passed on, so ordinary scrolling and item clicks still work
		// alongside the pull.
		return super.onTouchEvent(ev);
	}

	/** 按状态更新头部的箭头, 进度条, 文字与位置 */
	private void updateHeader() {
		// PULL and RELEASE leave the padding alone because onTouchEvent sets it from the finger
		// position. REFRESHING pins the header fully open, and DONE hides it again.
		switch (state) {
		case PULL_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headerProgress.setVisibility(View.GONE);
			hintView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
			headerProgress.setVisibility(View.GONE);
			hintView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			arrowView.setVisibility(View.GONE);
			headerProgress.setVisibility(View.VISIBLE);
			hintView.setText(R.string.pull_to_refresh_refreshing_label);
			setHeaderPadding(0);
			break;
		case DONE:
		default:
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			headerProgress.setVisibility(View.GONE);
			hintView.setText(R.string.pull_to_refresh_pull_label);
			setHeaderPadding(-headerHeight);
			break;
		}
	}

	private void onRefresh() {
		LogUtil.debug(TAG, "onRefresh");
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 由代码发起刷新: 头部显示 "正在刷新", 然后调用 OnRefreshListener.onRefresh()
	 */
	public void clickRefresh() {
		// Shows the refreshing header at the top without any touch, then calls the same listener
		// as a pulled release.
		state = REFRESHING;
		updateHeader();
		setSelection(0);
		onRefresh();
	}

	/**
	 * 刷新结束: 头部收起, 记下更新时间
	 */
	public void onRefreshDefaultComplete() {
		state = DONE;
		recording = false;
		// The date pattern comes from a string resource and is formatted in the default locale.
		// The time row stays hidden until the first refresh completes.
		String time = new SimpleDateFormat(getContext().getString(R.string.pull_to_refresh_dateformat))
				.format(new Date());
		timeView.setText(getContext().getString(R.string.pull_to_refresh_update) + time);
		timeView.setVisibility(View.VISIBLE);
		updateHeader();
	}

	/*------------------------------ 加载更多 ------------------------------*/

	/**
	 * 打开或关闭底部的加载更多
	 */
	public void onLoadMore(boolean enabled) {
		loadMoreEnabled = enabled;
		if (enabled) {
			// Turning load-more on resets hasMore, so an earlier "no more" result does not block
			// the new list.
			hasMore = true;
			footer.showLoad();
		} else {
			// Turning it off also clears loadingMore, so a later enable is not blocked by a
			// request that was never completed.
			loadingMore = false;
			footer.hideLoad();
		}
	}

	/**
	 * 加载更多结束
	 * 
	 * @param more 是否还有更多数据
	 * @param msg 没有更多时显示的文字, 为空时显示默认提示
	 */
	public void onMoreComplete(boolean more, String msg) {
		// Clearing loadingMore here is what allows the next scroll to the end to start another
		// load.
		loadingMore = false;
		hasMore = more;
		if (more) {
			footer.finisLoad(null);
		} else {
			// An empty or null msg falls back to the default "no more" text.
			footer.finisLoad(TextUtils.isEmpty(msg) ? getContext().getString(R.string.pull_to_refresh_notmore) : msg);
		}
	}

	/** 开始加载更多 (滑到底部或点击底部) */
	private void startLoadMore() {
		// Load-more is refused when it is disabled, when there is nothing more, when a load is
		// already running, during a pull refresh, or when no listener is set. This keeps a single
		// request in flight at a time.
		if (!loadMoreEnabled || !hasMore || loadingMore || state == REFRESHING || loadMoreListener == null)
			return;
		loadingMore = true;
		footer.loadMore();
		loadMoreListener.loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The count includes the header and footer rows, so with 10 items the count is 12, and the
		// load fires once position 11 (the footer) is visible after scrolling stops.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}
}
