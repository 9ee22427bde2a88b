/*
 * Abstract list adapter that keeps a raw List of items and notifies its observers after each
 * change, while subclasses render the rows. loadImage tags an ImageView with a URL and shows a
 * cached drawable from AsyncImageLoader at once. Otherwise it shows the default image and progress
 * view until an AdapterImageCallback fills in the matching view. autoNotify is private and only
 * ever set to true here, so every mutation notifies.
 */
package com.dalroro.android.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {
	protected Context context;

	protected List items;
	protected LayoutInflater inflater;
	public OnListItemPartClickListener itemPartClickListener;

	private AsyncImageLoader imageLoader;

	private boolean autoNotify = true;

	public BaseListAdapter(Context context, List<?> items) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		// setItems runs last so a null list is replaced by an empty one before any count is read.
		this.autoNotify = true;
		this.setItems(items);
	}

	protected LayoutInflater getInflater() {
		return inflater;
	}

	/**
	 * listview里面的item多个部分可点击的接口
	 * 
	 * @param listened
	 */
	public void setOnItemPartClickListener(
			OnListItemPartClickListener listened) {
		this.itemPartClickListener = listened;
	}

	/**
	 * 单个加到列表最后
	 * 
	 * @param object
	 */
	@SuppressWarnings("unchecked")
	public void add(Object object) {
		this.items.add(object);
		if (autoNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 异步加载图片
	 * 
	 * @param url
	 * @param imgView
	 * 
	 */
	public void loadImage(String url, ImageView imgView, View progressBar,
			int defaultImgId) {
		if (defaultImgId < 0) {
			defaultImgId = 0;
		}
		if (TextUtils.isEmpty(url)) {
			// Clearing the tag makes a still-pending callback for an earlier URL fail its tag
			// check, so it cannot overwrite the default image.
			imgView.setTag(null);
			imgView.setImageResource(defaultImgId);
			if (progressBar != null) {
				progressBar.setVisibility(View.GONE);
			}
		} else {
			// The tag is set before loadDrawable so the callback's comparison sees this URL.
			imgView.setTag(url);
			if (imageLoader == null) {
				imageLoader = AsyncImageLoader.getInstance(context);
			}
			Drawable cachedImage = imageLoader.loadDrawable(context, url,
					new AdapterImageCallback(this, imgView, progressBar));

			if (cachedImage != null) {
				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}
				imgView.setImageDrawable(cachedImage);
			} else {
				// The progress view stays shown until the callback hides it.
				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}
				imgView.setImageResource(defaultImgId);
			}
		}
	}

	/**
	 * 设置List数据
	 * 
	 * @param items
	 */
	public void setItems(List<?> items) {
		// The caller's list is kept by reference, so later add, insert, remove and clear calls
		// change it too.
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		}
		if (autoNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param items
	 * @param index
	 */
	@SuppressWarnings("unchecked")
	public void insertItems(List<?> items, int index) {
		if (items == null) {
			LogUtil.log("list is null ");
			return;
		} else {
			// An index at or past the count appends instead: with 3 items, index 5 adds to the
			// end. This path notifies twice, because addItems notifies as well.
			if (index >= getCount()) {
				addItems(items);
			} else {
				this.items.addAll(index, items);
			}
			if (autoNotify) {
				this.notifyDataSetChanged();
			}
		}

	}

	/**
	 * 清楚list数据
	 * 
	 */
	public void clear() {
		if (items != null) {
			items.clear();
		}
		if (autoNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 删除
	 * 
	 * @param object
	 */
	public void remove(Object object) {
		this.items.remove(object);
		if (autoNotify) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 判断是否为空
	 * 
	 * @param list
	 */
	public boolean isListEmpty(List<?> list) {
		if (list == null || list.size() < 1) {
			return true;
		}
		return false;
	}

	/**
	 * 获取List数据
	 */
	public List<?> getItems() {
		return items;
	}

	/**
	 * 最后添加list到列表里面
	 * 
	 * @param items
	 */
	@SuppressWarnings("unchecked")
	public void addItems(List<?> items) {
		if (isListEmpty(items) || this.items == null) {
			LogUtil.log("list is null ");
			return;
		}
		this.items.addAll(items);
		if (autoNotify) {
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return isListEmpty(items) ? 0 : items.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns null only for an empty list; an out-of-range position on a non-empty list throws
		// from List.get.
		if (isListEmpty(items)) {
			LogUtil.logTagged("BaseAdapter", " getItem null ");

			return null;
		} else {
			return items.get(position);
		}

	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		autoNotify = true;
	}

}
