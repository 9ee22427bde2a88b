/*
 * Binds GuestBean records to list rows, each showing a name, an optional marker icon, a company
 * and position line, a favorite star and an avatar. Resource ids and drawables are resolved by
 * name once in the constructor, and getView reuses rows through a GuestViewHolder stored as the
 * view tag. Avatars come from the shared AsyncImageLoader. The holder records the URL it last
 * requested so GuestListImageCallback can tell whether its row still wants that image. Favorite
 * state is queried from FavoritesDao on every bind.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商务客
 */
public class GuestListAdapter extends BaseAdapter {

	
	private ArrayList<GuestBean> cachedGuests;
	/**
	 * Backing list; the constructor keeps the caller's list itself, so clear and addItems change
	 * that same list.
	 */
	private List<GuestBean> guests;
	private FavoritesDao database;

	private LayoutInflater inflater;
	private Context context;
	private AsyncImageLoader imageLoader;
	/**
	 * Starts true and notifyDataSetChanged sets it true again; nothing in this class sets it
	 * false, so clear and addItems always notify.
	 */
	private boolean dirty = true;
	
	private int itemLayoutId;

	private int avatarId;
	private int nameId;
	private int memoId;//公司&职业
	private int summaryId;
	private int collectId;
	private int photoDefaultId;
	private int iconDaterId;
	private int highlightColor;

	private Drawable daterIcon;
	private Drawable defaultPhoto;

	public GuestListAdapter(List<GuestBean> someGuests, AsyncImageLoader theImageLoader, Context theContext) {
		guests = someGuests;
		// A null list becomes an empty one so getCount and getItem need no null checks.
		if (guests == null) {
			guests = new ArrayList<GuestBean>();
		}
		
		cachedGuests = new ArrayList<GuestBean>();
		inflater = (LayoutInflater) theContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		this.context = theContext;
		database = new FavoritesDao(context);
		imageLoader = theImageLoader;
		
		ResourceTool resourceHelper = ResourceManager.getResourceTool(context);

		itemLayoutId = resourceHelper.getLayoutId("listview_guest_item");
		
		avatarId = resourceHelper.getViewId("avatorImg");
		nameId = resourceHelper.getViewId("nameTxt");
		memoId = resourceHelper.getViewId("memoTxt");
		summaryId = resourceHelper.getViewId("summaryTxt");
		collectId = resourceHelper.getViewId("collectImg");
		photoDefaultId = resourceHelper.getDrawableId("photo_default");
		iconDaterId = resourceHelper.getDrawableId("icon_dater");
		
		daterIcon = theContext.getResources().getDrawable(iconDaterId);
		// setCompoundDrawables draws with the drawable's own bounds, so they are set once here to
		// its minimum size; without bounds the icon would not appear.
		daterIcon.setBounds(0, 0, daterIcon.getMinimumWidth(), daterIcon.getMinimumHeight()); //设置边界
		
		defaultPhoto = theContext.getResources().getDrawable(photoDefaultId);

		highlightColor = resourceHelper.getColorId("c_f88701");
	}
	
	public void clear() {
		guests.clear();
		cachedGuests.clear();
		if (dirty) {
			notifyDataSetChanged();
		}
	}
	public void addItems(List<GuestBean> someGuests) {
		if (someGuests != null) {
			guests.addAll(someGuests);
			if (dirty) {
				notifyDataSetChanged();
			}
		}
	}
	
	public List<GuestBean> getItems() {
		return guests;
	}
	
	@Override
	public int getCount() {
		return guests.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end yield null, and getView then leaves the row's views
		// unchanged.
		if (position >= guests.size()) {
			return null;
		}
		else {
			return guests.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		GuestViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);
			
			holder = new GuestViewHolder();
			holder.avatarView = (ImageView) convertView.findViewById(avatarId);
			holder.nameView = (TextView) convertView.findViewById(nameId);
			holder.companyView = (TextView) convertView.findViewById(memoId);
			holder.summaryView = (TextView) convertView.findViewById(summaryId);
			holder.collectView = (ImageView) convertView.findViewById(collectId);

			convertView.setTag(holder);
		}
		else {
			holder = (GuestViewHolder) convertView.getTag();
		}
		
		Object obj = getItem(position);
		if (obj != null) {
			final GuestBean guest = (GuestBean) obj;
			holder.nameView.setText(guest.name);
			// Only the exact mode string 拟邀 gets the icon on the right; other rows clear it
			// explicitly because a reused row may still carry it.
			if(!TextUtils.isEmpty(guest.mode)&&guest.mode.equals("拟邀")){
				holder.nameView.setCompoundDrawables(null, null, daterIcon, null);
			}else{
				holder.nameView.setCompoundDrawables(null, null, null, null);
			}
			
			// Builds the second line: company Acme and position CTO give Acme CTO, a null company
			// with CTO gives CTO, and both empty hide the view.
			String companyJob = guest.company == null ? "" : guest.company;
			if(!TextUtils.isEmpty(guest.postion)){
				companyJob = TextUtils.isEmpty(companyJob) ? guest.postion : companyJob + " " + guest.postion;
			}
			if(!TextUtils.isEmpty(companyJob)){
				holder.companyView.setVisibility(View.VISIBLE);
				holder.companyView.setText(companyJob);
			}else{
				holder.companyView.setVisibility(View.GONE);
			}
			holder.summaryView.setVisibility(View.GONE);
			
			//如果已经收藏，显示星星
			if (database == null) {
				database = new FavoritesDao(context);
			}
			// Queries the favorites store with the fixed type argument 2; a null result means not
			// saved, so the star is hidden.
			if(database.getFavorite(guest.cid, guest.id, 2)==null){
				holder.collectView.setVisibility(View.GONE);
			}else{
				holder.collectView.setVisibility(View.VISIBLE);
			}
			
			String imageUrl = guest.avator;
			if (imageUrl != null && !imageUrl.equals("")) {
				
				LogUtil.error("", "imageUrl=" + imageUrl);
				
				// Recording the URL before loading lets the callback ignore a result for a row
				// since rebound to another guest.
				holder.avatarUrl = imageUrl;
				Drawable drawable = imageLoader.loadDrawable(context,imageUrl, new GuestListImageCallback(this, holder));
				// A non-null return is shown at once; otherwise the default photo is shown, and
				// GuestListImageCallback may replace it once loading finishes.
				if (drawable != null) {
					holder.avatarView.setImageDrawable(drawable);
				}
				else {
					holder.avatarView.setImageDrawable(defaultPhoto);
				}
			}
			else {
				// Clearing the URL makes any pending callback for this holder skip its result.
				holder.avatarUrl = null;
				holder.avatarView.setImageDrawable(defaultPhoto);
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
