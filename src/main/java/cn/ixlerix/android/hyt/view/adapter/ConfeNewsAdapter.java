/*
 * Feeds conference news items to a list view, showing each title and, when present, its time.
 * Callers grow the list with addNews or empty it with clear, and both of these refresh the view
 * through notifyDataSetChanged. A row is inflated only when none is offered for reuse, and its two
 * text views are cached in a NewsViewHolder on the row's tag. The layout and view ids are looked
 * up by name through the ResourceTool at each inflation.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ConfeNewsBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议新闻适配器
 */
public class ConfeNewsAdapter extends BaseAdapter {

	List<ConfeNewsBean> news;
	private ArrayList<ConfeNewsBean> cachedNews;
	private boolean dataChanged = true;

	LayoutInflater inflater;

	private ResourceTool resourceHelper;

	public ConfeNewsAdapter(List<ConfeNewsBean> newsList, Context context) {
		super();
		// The caller's list is stored by reference and is not replaced when null, so it must be
		// non-null and mutable. getCount and getItem read it directly, and addNews appends to it.
		this.news = newsList;
		inflater = LayoutInflater.from(context);
		this.news = newsList;

		resourceHelper = ResourceManager.getResourceTool(context);
	}

	/**
	 * 清除数据
	 */
	public void clear() {
		// Clearing in place also empties the list object the caller passed in.
		if (news != null) {
			news.clear();
		}
		if (cachedNews != null) {
			cachedNews.clear();
		}
		if (dataChanged) {
			this.notifyDataSetChanged();
		}
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addNews(List<ConfeNewsBean> list) {
		// A null argument is ignored without a refresh. Otherwise the items are appended after the
		// existing ones in their given order.
		if (list != null) {
			news.addAll(list);
			if (dataChanged) {
				this.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= news.size() ? null : news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					resourceHelper.getLayoutId("listview_news_item"), null);
			
			viewHolder = new NewsViewHolder();
			viewHolder.titleText = (TextView) convertView
					.findViewById(resourceHelper
							.getViewId("newName"));
			viewHolder.timeText = (TextView) convertView
					.findViewById(resourceHelper
							.getViewId("newTime"));

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}
		Object temObj = this.getItem(position);
		if (temObj != null) {
			ConfeNewsBean bean = (ConfeNewsBean) temObj;
			viewHolder.titleText.setText(bean.title);

			// TextUtils.isEmpty treats null and "" alike, so a missing time collapses the view
			// with GONE. Otherwise a recycled row would keep showing the previous item's time.
			if (!TextUtils.isEmpty(bean.time)) {
				viewHolder.timeText.setText(bean.time);
				viewHolder.timeText.setVisibility(View.VISIBLE);
			} else {
				viewHolder.timeText.setVisibility(View.GONE);
			}

		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.dataChanged = true;
	}
}
