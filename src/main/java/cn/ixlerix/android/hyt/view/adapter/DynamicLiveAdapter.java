/*
 * Binds DynamicLiveBean items to list rows; the items, the inflater and loadImage all come from
 * the BaseListAdapter base, which is constructed with no list. Each row shows the portrait, name,
 * send date, source text, HTML-formatted body, an optional thumbnail, and like and comment counts.
 * Every bind creates fresh click listeners that hold the current item, so taps on recycled rows
 * report the right post. A photo tap goes to the base's itemPartClickListener, and a thumbnail tap
 * toggles one PopWindowBigImage shared by all rows. Four other views get their own listener types.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.DynamicLiveBean;
import cn.ixlerix.android.hyt.widget.PopWindowBigImage;

import com.dalroro.android.common.BaseListAdapter;
import com.dalroro.android.common.utils.StringUtils;

/**
 * 直播的动态适配器
 */
public class DynamicLiveAdapter extends BaseListAdapter {
	/**
	 * Kept so PhotoClickListener can construct the popup with it.
	 */
	Context context;

	private LayoutInflater inflater;

	public DynamicLiveAdapter(Context context) {
		super(context, null);
		this.context = context;
		inflater = this.getInflater();
	}

	/**
	 * Created lazily by PhotoClickListener and shared by every row, so one adapter holds at most
	 * one popup.
	 */
	PopWindowBigImage popupImage;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DynamicLiveViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903079, null);
			viewHolder = new DynamicLiveViewHolder();

			viewHolder.photoView = (ImageView) convertView.findViewById(2131165346);
			viewHolder.logoView = (ImageView) convertView.findViewById(2131165347);
			viewHolder.titleView = (TextView) convertView.findViewById(2131165266);
			viewHolder.subtitleView = (TextView) convertView.findViewById(2131165264);
			viewHolder.timeView = (TextView) convertView.findViewById(2131165351);
			viewHolder.iconView = (ImageView) convertView.findViewById(2131165349);
			viewHolder.nameView = (TextView) convertView.findViewById(2131165354);
			viewHolder.dateView = (TextView) convertView.findViewById(2131165355);
			viewHolder.placeView = (TextView) convertView.findViewById(2131165352);
			viewHolder.statusView = (TextView) convertView.findViewById(2131165353);
			viewHolder.countView = (TextView) convertView.findViewById(2131165348);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicLiveViewHolder) convertView.getTag();
		}
		// A null item leaves the row as it was, without binding anything.
		DynamicLiveBean temObj = (DynamicLiveBean) this.getItem(position);
		if (temObj != null) {
			loadImage(temObj.portrait, viewHolder.photoView, null, 2130837669);
			viewHolder.photoView.setOnClickListener(new DynamicLiveItemClickListener(this, temObj));

			viewHolder.titleView.setText(temObj.name);
			viewHolder.subtitleView.setText(temObj.getSendDate());
			// The text is parsed as HTML, so any markup in it is rendered rather than shown
			// literally.
			viewHolder.countView.setText(Html.fromHtml(temObj.text));
			viewHolder.timeView.setText(temObj.getFrom());
			// A sour of 0 shows the logo and any other value hides it. Setting visibility both
			// ways also resets recycled rows.
			if (temObj.sour == 0) {
				viewHolder.logoView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.logoView.setVisibility(View.GONE);
			}
			// Visibility and the click listener are set in both branches so a recycled row that
			// last showed a picture drops it for a post without one. The thumbnail field is what
			// gets loaded, while a tap opens pic.
			if (temObj.pic != null) {
				loadImage(temObj.thumbnail, viewHolder.iconView, null, 2130837844);
				viewHolder.iconView.setVisibility(View.VISIBLE);
				viewHolder.iconView.setOnClickListener(new PhotoClickListener(this, viewHolder.iconView, temObj.pic));
			} else {
				viewHolder.iconView.setVisibility(View.GONE);
			}

			// 点赞数
			if (StringUtils.isNotNull(temObj.praise) && temObj.praise <= 0) {
				viewHolder.nameView.setText("(0)");
			} else {
				viewHolder.nameView.setText("(" + temObj.praise + ")");
			}

			// 评论数
			if (StringUtils.isNotNull(temObj.commentNum) && temObj.commentNum <= 0) {
				viewHolder.placeView.setText("(0)");
			} else {
				viewHolder.placeView.setText("(" + temObj.commentNum + ")");
			}

			// Each of these views gets a new listener bound to this post on every bind, which
			// replaces the one left by the row's previous item.
			viewHolder.dateView.setOnClickListener(new DynamicLiveClickListener(this, temObj));
			viewHolder.nameView.setOnClickListener(new DynamicLiveClickListener2(this, temObj));
			viewHolder.statusView.setOnClickListener(new DynamicLiveClickListener3(this, temObj));
			viewHolder.placeView.setOnClickListener(new DynamicLiveClickListener4(this, temObj));
		}
		return convertView;
	}
}
