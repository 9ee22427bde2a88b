/*
 * Backs a checkable guest list whose rows show a check box, the guest's name and up to two
 * microblog entries. Check state lives on each GuestBean and in checkedGuests. GuestCheckListener
 * updates both when a box is toggled, and callers read the result through getCheckedGuests. The
 * ids of the row layout and its seven child views are resolved by name once, in the constructor.
 * getView uses them to fill a GuestViewHolder2 cached on each new row's tag. The microblog block
 * is hidden when a guest has neither account and otherwise shows only the accounts present.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 嘉宾列表适配器
 */
public class GuestAdapter extends BaseAdapter {

	private boolean dataChanged = true;
	/**
	 * Package-visible so GuestCheckListener can edit it. It starts empty whatever isChecked values
	 * the incoming guests carry.
	 */
	ArrayList<GuestBean> checkedGuests;
	private List<GuestBean> guests;
	private LayoutInflater inflater;

	private int itemLayoutId;
	private int checkBoxId;
	private int nameTextId;
	private int weiboLayoutId;
	private int sinaIconId;
	private int sinaTextId;
	private int tecentIconId;
	private int tecentTextId;

	public GuestAdapter(List<GuestBean> guestList, Context context) {
		super();

		this.guests = guestList;
		// A null list becomes an empty one, so the size and get calls below need no null check.
		if (guestList == null) {
			guests = new ArrayList<GuestBean>();
		}

		checkedGuests = new ArrayList<GuestBean>();

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ResourceTool resourceHelper = ResourceManager.getResourceTool(context);
		itemLayoutId = resourceHelper.getLayoutId("check_guest_item_view");

		checkBoxId = resourceHelper.getViewId("checkBox");
		nameTextId = resourceHelper.getViewId("guestName");
		weiboLayoutId = resourceHelper.getViewId("weiboLayout");
		sinaIconId = resourceHelper.getViewId("sinaIcon");
		sinaTextId = resourceHelper.getViewId("sinaText");
		tecentIconId = resourceHelper.getViewId("tecentIcon");
		tecentTextId = resourceHelper.getViewId("tecentText");
	}

	/**
	 * Null and "" count as blank, but a string of spaces does not.
	 */
	private boolean isBlank(String s) {
		return s == null || s.equals("");
	}

	/**
	 * 返回选中的嘉宾
	 */
	public ArrayList<GuestBean> getCheckedGuests() {
		return checkedGuests;
	}
	
	/**
	 * 返回全部嘉宾
	 */
	public List<GuestBean> getGuests() {
		return guests;
	}

	@Override
	public int getCount() {
		return guests.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end yield null, which getView treats as nothing to bind.
		return position >= guests.size() ? null : guests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GuestViewHolder2 viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			viewHolder = new GuestViewHolder2();
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(checkBoxId);
			viewHolder.nameText = (TextView) convertView
					.findViewById(nameTextId);
			viewHolder.weiboLayout = (LinearLayout) convertView
					.findViewById(weiboLayoutId);
			viewHolder.sinaIcon = (ImageView) convertView
					.findViewById(sinaIconId);
			viewHolder.sinaText = (TextView) convertView
					.findViewById(sinaTextId);
			viewHolder.tecentIcon = (ImageView) convertView
					.findViewById(tecentIconId);
			viewHolder.tecentText = (TextView) convertView
					.findViewById(tecentTextId);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GuestViewHolder2) convertView.getTag();
		}
		Object temObj = this.getItem(position);
		if (temObj != null) {
			final GuestBean bean = (GuestBean) temObj;
			// The listener is swapped before setChecked, so restoring the state of a recycled box
			// reports to this guest rather than to the row's previous one.
			viewHolder.checkBox.setOnCheckedChangeListener(new GuestCheckListener(this, bean));
			if (bean.isChecked) {
				viewHolder.checkBox.setChecked(true);
			} else {
				viewHolder.checkBox.setChecked(false);
			}

			viewHolder.nameText.setText(bean.name);

			String sinaWeibo = bean.sinaWeibo;
			String tWeibo = bean.qqWeibo;
			String sinaWeiboName = bean.sinaNickName;
			// With no nickname, the guest's own name is shown beside that account's icon instead.
			if (isBlank(sinaWeiboName)) {
				sinaWeiboName = bean.name;
			}
			String tWeiboName = bean.qqNickName;
			if (isBlank(tWeiboName)) {
				tWeiboName = bean.name;
			}

			// Whether an entry appears depends on the sinaWeibo and qqWeibo fields, not on the
			// nicknames. A guest with a nickname but a blank account field gets no entry.
			if (isBlank(sinaWeibo) && isBlank(tWeibo)) {
				viewHolder.weiboLayout.setVisibility(View.GONE);
			} else {
				viewHolder.weiboLayout.setVisibility(View.VISIBLE);
				
				// Each side sets visibility both ways so a recycled row never keeps the previous
				// guest's entries.
				if (isBlank(sinaWeibo)) {
					viewHolder.sinaIcon.setVisibility(View.GONE);
					viewHolder.sinaText.setVisibility(View.GONE);
				} else {
					viewHolder.sinaIcon.setVisibility(View.VISIBLE);
					viewHolder.sinaText.setVisibility(View.VISIBLE);
					viewHolder.sinaText.setText(sinaWeiboName);
				}

				if (isBlank(tWeibo)) {
					viewHolder.tecentIcon.setVisibility(View.GONE);
					viewHolder.tecentText.setVisibility(View.GONE);
				} else {
					viewHolder.tecentIcon.setVisibility(View.VISIBLE);
					viewHolder.tecentText.setVisibility(View.VISIBLE);
					viewHolder.tecentText.setText(tWeiboName);
				}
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
