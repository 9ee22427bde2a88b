/*
 * Backs a checkable list of booths in which each row shows a booth name beside a check box.
 * getView inflates a row only when none is offered for reuse and caches its two views in a
 * BoothViewHolder on the row's tag. On every bind it attaches a BoothCheckListener for the row's
 * booth and then restores the check state from the bean. That listener keeps the booth's isChecked
 * flag and this adapter's checkedBooths list in step, and callers read the selection through
 * getCheckedBooths.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 展位列表适配器
 */
public class BoothAdapter extends BaseAdapter {

	private boolean dataChanged = true;
	/**
	 * Package-visible so BoothCheckListener can add and remove entries. It starts empty even when
	 * the incoming booths already carry isChecked set to true.
	 */
	ArrayList<BoothBean> checkedBooths;
	private List<BoothBean> booths;
	private LayoutInflater inflater;

	private int itemLayoutId;
	private int checkBoxId;
	private int guestNameId;

	/**
	 * 返回选中的展位
	 */
	public ArrayList<BoothBean> getCheckedBooths() {
		return checkedBooths;
	}

	/**
	 * 返回全部展位
	 */
	public List<BoothBean> getBooths() {
		return booths;
	}

	public BoothAdapter(List<BoothBean> boothsList, Context context) {
		super();

		this.booths = boothsList;
		// A null list becomes an empty one, so getCount and getItem never need a null check.
		if (boothsList == null) {
			booths = new ArrayList<BoothBean>();
		}

		checkedBooths = new ArrayList<BoothBean>();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ResourceTool resourceHelper = ResourceManager.getResourceTool(context);
		itemLayoutId = resourceHelper.getLayoutId("check_booth_item_view");

		checkBoxId = resourceHelper.getViewId("checkBox");
		guestNameId = resourceHelper.getViewId("guestName");
	}

	@Override
	public int getCount() {
		return booths.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null instead of throwing, and getView then binds
		// nothing.
		return position >= booths.size() ? null : booths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BoothViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			viewHolder = new BoothViewHolder();
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(checkBoxId);
			viewHolder.nameText = (TextView) convertView
					.findViewById(guestNameId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BoothViewHolder) convertView.getTag();
		}
		Object temObj = this.getItem(position);
		if (temObj != null) {
			final BoothBean bean = (BoothBean) temObj;
			// The new listener replaces the one left by the row's previous booth before setChecked
			// runs. Without this, restoring the state of a recycled box would update the wrong
			// booth. Because the listener only acts when list and flag disagree, restoring an
			// already-recorded state changes nothing.
			viewHolder.checkBox.setOnCheckedChangeListener(new BoothCheckListener(this, bean));
			if (bean.isChecked) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}

			viewHolder.nameText.setText(bean.name);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		this.dataChanged = true;
	}

}
