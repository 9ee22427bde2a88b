/*
 * Shows a list that mixes two kinds of row. Beans with id -1 are date headers built from the
 * date_time layout with the time background and color. All other beans are subject rows built from
 * the subject_name layout, with alternating backgrounds and the content color. Headers are
 * reported as disabled through areAllItemsEnabled and isEnabled so they cannot be selected. The
 * adapter reports no view types, so getView decides whether an offered row can be reused by
 * comparing its id with the wanted layout id.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题列表适配器
 */
public class SubjectAdapter extends BaseAdapter {

	private List<SubjectBean> subjects;

	private boolean dataChanged = true;

	private LayoutInflater inflater;

	private ResourceTool resourceHelper;

	private int dateTimeId;
	private int dateTimeLayoutId;
	private int subjectLayoutId;
	private int nameTxtId;
	private int contentColor;
	private int bgMiddleSelectorId;
	private int timeBgId;
	private int timeColor;
	private int arrowId;

	Drawable arrowDrawable;

	public SubjectAdapter(List<SubjectBean> subjectList, Context context) {
		super();

		this.subjects = subjectList;
		resourceHelper = ResourceManager.getResourceTool(context);

		dateTimeId = resourceHelper.getViewId("dateTimeTxt");
		dateTimeLayoutId = resourceHelper.getLayoutId("date_time");
		subjectLayoutId = resourceHelper.getLayoutId("subject_name");
		nameTxtId = resourceHelper.getViewId("nameTxt");
		// Colors are resolved to values once here so every bind can apply them without another
		// lookup.
		contentColor = context.getResources().getColor(
				resourceHelper.getColorId("c_hyyc_cont"));
		bgMiddleSelectorId = resourceHelper
				.getDrawableId("list_bg_middle_selector");
		timeBgId = resourceHelper.getDrawableId("bg_hyyc_time");
		timeColor = context.getResources().getColor(
				resourceHelper.getColorId("c_hyyc_time"));
		arrowId = resourceHelper.getDrawableId("hyyc_cont_arrow");
		arrowDrawable = context.getResources().getDrawable(arrowId);
		arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
				arrowDrawable.getMinimumHeight());

		// Runs after the resource lookups, which do not depend on the list; a null list leaves
		// zero rows.
		if (subjectList == null) {
			subjects = new ArrayList<SubjectBean>();
		}
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Returning false makes the list consult isEnabled for each position instead of treating
		// every row as selectable.
		return false;
	}

	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return position >= subjects.size() ? null : subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object temObj = this.getItem(position);
		if (temObj != null) {
			SubjectBean bean = (SubjectBean) temObj;
			SubjectViewHolder viewHolder;

			// 如果是时间
			if (bean.id == -1) {
				// A row is reused only when its id matches the header layout id. Any other offered
				// row, such as a subject row, is discarded and a fresh header row is inflated, so
				// the holder's text view belongs to the right layout.
				if (convertView == null
						|| convertView.getId() != dateTimeLayoutId) {
					convertView = inflater.inflate(dateTimeLayoutId, null);
					viewHolder = new SubjectViewHolder();
					viewHolder.titleText = (TextView) convertView
							.findViewById(dateTimeId);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (SubjectViewHolder) convertView.getTag();
				}
				viewHolder.titleText.setBackgroundResource(timeBgId);
				viewHolder.titleText.setTextColor(timeColor);
				viewHolder.titleText.setText(bean.name);
			} else {// 如果是主题
				// Same reuse rule as for headers, checked against the subject layout id.
				if (convertView == null
						|| convertView.getId() != subjectLayoutId) {
					convertView = inflater.inflate(subjectLayoutId, null);
					viewHolder = new SubjectViewHolder();
					viewHolder.titleText = (TextView) convertView
							.findViewById(nameTxtId);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (SubjectViewHolder) convertView.getTag();
				}
			
				// Positions count headers too, so backgrounds alternate over the whole list. For
				// example, subject rows at positions 3 and 5 get the second selector and one at
				// position 4 gets the first.
				if (position % 2 == 0) {
					convertView.setBackgroundResource(resourceHelper.getDrawableId("list_bg_middle_selector"));
				} else {
					convertView.setBackgroundResource(resourceHelper.getDrawableId("list_bg_middle_selector2"));
				}

				// The color is set on every bind, as on the header branch, because a reused row
				// may have been styled for the other kind.
				viewHolder.titleText.setTextColor(contentColor);
				viewHolder.titleText.setText(bean.name);
			}

		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Unlike getItem this has no range check, so it relies on being asked only for positions
		// below getCount.
		SubjectBean bean = subjects.get(position);
		if (bean.id == -1) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.dataChanged = true;
	}

}
