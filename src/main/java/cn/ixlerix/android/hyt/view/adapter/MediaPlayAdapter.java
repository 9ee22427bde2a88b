/*
 * Lists MediaPlayBean entries as single text rows with alternating backgrounds, reusing rows
 * through a MediaViewHolder kept as the view tag. clearItems and addItems change the backing list
 * in place and refresh the view.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.MediaPlayBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.List;

/**
 * 宣传片适配器
 */
public class MediaPlayAdapter extends BaseAdapter {

	private List<MediaPlayBean> items;
	private LayoutInflater inflater;
	/**
	 * Starts true and is only ever set true, so the checks in clearItems and addItems always pass.
	 */
	private boolean dirty = true;
	
	ResourceTool resourceHelper;
	SharedPreferences preferences;
	
	private int grayBgId;
	private int whiteBgId;
	
	public MediaPlayAdapter(List<MediaPlayBean> items, Context context) {
		// The given list is kept as is, so clearItems empties the caller's list.
		this.items = items;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.resourceHelper = ResourceManager.getResourceTool(context);
		
		whiteBgId = resourceHelper.getDrawableId("list_wenjuan_white_selector_bg");	
		grayBgId = resourceHelper.getDrawableId("list_wenjuan_gray_selector_bg");	
		
		preferences = context.getSharedPreferences("hyt",Context.MODE_PRIVATE);
	}

	public void clearItems() {
		if (items != null) {
			items.clear();
		}
		if (dirty) {
			this.notifyDataSetChanged();
		}
	}

	public void addItems(List<MediaPlayBean> someItems) {
		if (someItems != null) {
			items.addAll(someItems);
			if (dirty) {
				this.notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return (position >= items.size()) ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaViewHolder holder;
		
		if (convertView == null) {
			// Layout and view ids are looked up by name each time a new row is inflated, not
			// cached in fields.
			convertView = inflater.inflate(resourceHelper.getLayoutId("mediaplay"), null);
			
			holder = new MediaViewHolder();
			holder.titleView = (TextView)convertView.findViewById(resourceHelper.getViewId("mediaTxt"));
			convertView.setTag(holder);
		}
		else {
			holder = (MediaViewHolder)convertView.getTag();
		}
		
		Object obj = getItem(position);
		if(obj != null) {
			final MediaPlayBean item = (MediaPlayBean)obj;
			
			holder.titleView.setText(item.name);
			
			// Backgrounds follow position, not data: positions 0, 2, 4 get white and 1, 3, 5 gray,
			// and both branches set one so a reused row never keeps the wrong stripe.
			if(position%2==0){
				holder.titleView.setBackgroundResource(whiteBgId);
			}else{
				holder.titleView.setBackgroundResource(grayBgId);
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dirty = true;
	}
}
