/*
 * Shows the guests the user has invited as rows with name, company and position text, an avatar
 * and a delete button. Rows are reused through a MyGuestViewHolder stored as the view tag. The
 * avatar ImageView's tag holds the URL last requested for it, which MyGuestImageCallback compares
 * before setting a loaded image. Delete taps go through MyGuestDeleteClick to whatever
 * OnListItemPartClickListener is set, read at tap time.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.List;

/**
 * 我邀请的商务客列表
 */
public class MyGuestAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	/**
	 * Starts true and is only set true again, in notifyDataSetChanged.
	 */
	private boolean dirty = true;
	private List<GuestBean> guests;

	/**
	 * Decoded once in the constructor and shared by every row that has no avatar yet.
	 */
	private Bitmap defaultAvatar;

	Context context;

	/**
	 * Package-private so MyGuestDeleteClick can read it when a tap happens; it may be set or
	 * replaced after rows exist.
	 */
	OnListItemPartClickListener itemClickListener;

	private ResourceTool resourceHelper;
	private int itemLayoutId;
	private int avatarId;
	private int nameId;
	private int profileId;
	private int deleteButtonId;
	
	private int photoDefaultId;

	public MyGuestAdapter(List<GuestBean> someGuests, AsyncImageLoader theImageLoader, Context theContext) {
		guests = someGuests;
		this.context = theContext;
		resourceHelper = ResourceManager.getResourceTool(theContext);
		// Runs after resourceHelper is assigned, since every id is resolved through it.
		loadResourceIds();

		inflater = (LayoutInflater) theContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		imageLoader = theImageLoader;
		
		photoDefaultId = resourceHelper.getDrawableId("photo_default");	

		defaultAvatar = BitmapFactory.decodeResource(theContext.getResources(), photoDefaultId, null);

	}

	private void loadResourceIds() {
		itemLayoutId = resourceHelper.getLayoutId("listview_my_guest_item");
		avatarId = resourceHelper.getViewId("avatarImg");
		nameId = resourceHelper.getViewId("gusterName");
		profileId = resourceHelper.getViewId("profileTxt");
		deleteButtonId = resourceHelper.getViewId("delBtn");
	}

	public void setItemClickListener(OnListItemPartClickListener theItemClickListener) {
		itemClickListener = theItemClickListener;
	}

	@Override
	public int getCount() {
		return guests.size();
	}

	@Override
	public Object getItem(int position) {
		return (position >= guests.size()) ? null : guests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyGuestViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			holder = new MyGuestViewHolder();
			holder.nameView = (TextView) convertView.findViewById(nameId);
			holder.profileView = (TextView) convertView.findViewById(profileId);
			holder.avatarView = (ImageView) convertView.findViewById(avatarId);
			holder.deleteButton = (Button) convertView.findViewById(deleteButtonId);
			convertView.setTag(holder);
		}
		else {
			holder = (MyGuestViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj != null) {
			final GuestBean guest = (GuestBean) obj;
			holder.nameView.setText(guest.name);
			// Acme and CTO give Acme CTO, a missing company gives just CTO; an empty result is
			// still set, leaving the text blank.
			String companyJob = guest.company == null ? "" : guest.company;
			if (!TextUtils.isEmpty(guest.postion)) {
				companyJob = TextUtils.isEmpty(companyJob) ? guest.postion : companyJob + " " + guest.postion;
			}
			holder.profileView.setText(companyJob);

			String imageUrl = guest.avator;
			if (imageUrl != null && !imageUrl.equals("")) {
				LogUtil.error("", "imageUrl=" + imageUrl);

				ImageView v = holder.avatarView;
				// Tagging the view with the URL before the request lets the callback drop a result
				// meant for an earlier guest of this reused row.
				v.setTag(imageUrl);

				Drawable drawable = imageLoader.loadDrawable(context,imageUrl, new MyGuestImageCallback(this, v));
				if (drawable != null) {
					v.setImageDrawable(drawable);
				}
				else {
					holder.avatarView.setImageBitmap(defaultAvatar);
				}
			}
			else {
				// A null tag makes any pending callback for this view ignore its image.
				holder.avatarView.setTag(null);
				holder.avatarView.setImageBitmap(defaultAvatar);
			}
			
			// A new listener per bind captures this row's current guest, so a reused row does not
			// act on the previous one.
			holder.deleteButton.setOnClickListener(new MyGuestDeleteClick(this, guest));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dirty = true;
	}

}
