/*
 * Lists meeting services by title, with one text view per row, and alternates the row background
 * between two drawables by position. Layout, view and drawable ids are resolved by name once, in
 * the constructor. getView inflates a row only when none is offered for reuse and caches its text
 * view in a MeetServiceViewHolder on the row's tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议服务适配器
 */
public class MeetServiceAdapter extends BaseAdapter {

	private List<MeetServiceBean> meetServices;
	private boolean dataChanged = true;

	private LayoutInflater inflater;
	private ResourceTool resourceHelper;

	private int bgMiddleSelectorId;
	private int bgMiddleSelector2Id;
	private int itemLayoutId;
	private int nameTxtId;

	public MeetServiceAdapter(List<MeetServiceBean> meetServiceList,
			Context context) {
		super();

		this.meetServices = meetServiceList;
		resourceHelper = ResourceManager.getResourceTool(context);

		// A null list becomes an empty one, leaving zero rows instead of failing in getCount.
		if (meetServiceList == null) {
			meetServices = new ArrayList<MeetServiceBean>();
		}

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		bgMiddleSelectorId = resourceHelper
				.getDrawableId("list_bg_middle_selector");
		bgMiddleSelector2Id = resourceHelper
				.getDrawableId("list_bg_middle_selector2");
		itemLayoutId = resourceHelper.getLayoutId("listview_guide_item");
		nameTxtId = resourceHelper.getViewId("nameTxt");
	}

	@Override
	public int getCount() {
		return meetServices.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= meetServices.size() ? null : meetServices
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MeetServiceViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			viewHolder = new MeetServiceViewHolder();
			viewHolder.titleText = (TextView) convertView
					.findViewById(nameTxtId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MeetServiceViewHolder) convertView.getTag();
		}
		// Positions at or past the end yield null, and the row is then returned without binding.
		Object temObj = this.getItem(position);
		if (temObj != null) {
			MeetServiceBean bean = (MeetServiceBean) temObj;
			// A null or empty title hides the text view. The else branch makes it visible again
			// because a recycled row may have been hidden earlier.
			if (TextUtils.isEmpty(bean.title)) {
				viewHolder.titleText.setVisibility(View.GONE);
			} else {
				viewHolder.titleText.setText(bean.title);
				viewHolder.titleText.setVisibility(View.VISIBLE);
			}

			// Even positions get the first selector and odd ones the second, so rows 0, 2 and 4
			// use list_bg_middle_selector and rows 1 and 3 use list_bg_middle_selector2. Both
			// branches set a background because recycled rows keep their old one.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(bgMiddleSelectorId);
			} else {
				convertView.setBackgroundResource(bgMiddleSelector2Id);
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
