/*
 * Binds AppointmentBean items to rows built from a single list-item layout. The row shows a
 * thumbnail avatar, a name, the content, an optional count badge and a release time. Since there
 * is only one layout, any non-null convertView is reused through its AppointmentViewHolder tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.AppointmentBean;

import com.dalroro.android.common.BaseListAdapter;

/**
 * 邀约列表的数据提供器 <br>
 * 每项对应的界面布局为 appoint_list_item.xml
 */
public class AppointmentListAdapter extends BaseListAdapter {

	/**
	 * Obtained from the base adapter when the field is initialised, which happens after the super
	 * constructor has run.
	 */
	private LayoutInflater inflater4 = getInflater();

	public AppointmentListAdapter(Context context) {
		super(context, null);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointmentViewHolder holder;
		
		// With a single row type, any recycled view already carries a matching holder in its tag.
		if (convertView == null) {
			convertView = inflater4.inflate(
					R.layout.appoint_list_item, null);
			holder = new AppointmentViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			holder.contentText = (TextView) convertView.findViewById(R.id.contentText);
			holder.timeText = (TextView) convertView.findViewById(R.id.timeText);
			holder.countText = (TextView) convertView.findViewById(R.id.countText);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.thumbnail);

			convertView.setTag(holder);
		} else {
			holder = (AppointmentViewHolder) convertView.getTag();
		}

		// A null item leaves the row as it was last bound.
		AppointmentBean item = (AppointmentBean) getItem(position);
		if (item != null) {
			loadImage(item.avator, holder.avatar, null, R.drawable.hot_user_empty_portrait);
			
			holder.titleText.setText(item.name);
			holder.contentText.setText(item.content);
			
			// A zero or negative count hides the badge. A recycled row needs the explicit VISIBLE
			// in the else branch to show it again.
			if(item.num <= 0){
				holder.countText.setVisibility(View.GONE);
			}else{
				holder.countText.setVisibility(View.VISIBLE);
				// Concatenating with "" turns the number into text; for example, 3 becomes "3".
				// Passing the int directly would make TextView.setText treat it as a string
				// resource id.
				holder.countText.setText(""+item.num);
			}
			holder.timeText.setText(item.releaseTime());
		}
		return convertView;
	}
	
}
