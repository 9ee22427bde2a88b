/*
 * Binds WeiboBean posts to ListView rows. Each row shows the author's nickname, HTML-rendered
 * text, avatar, an optional thumbnail, an optional reposted post with its own image, a relative
 * time plus source name, and follow, comment and repost controls. The constructor resolves every
 * layout, view, drawable and string id by name through ResourceTool and picks the label text from
 * the mode, so getView only reads those ids from fields. Images come from AsyncImageLoader: each
 * ImageView is tagged with its URL so that late callbacks skip reused rows. Row-part clicks reach
 * the single OnListItemPartClickListener through small listener objects that hold the row's item.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.api.weibo.WeiboMatcherUtil;
import com.dalroro.api.weibo.bean.WeiboBean;
import com.dalroro.api.weibo.bean.WeiboUserBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 微博列表适配器 <br>
 * 主要工作是处理微博数据，显示到它对应的ListView组件上去
 */
public class WeiboListAdapter extends BaseAdapter {

	/**
	 * Package-private so that WeiboImageGetter2 can open assets through it.
	 */
	Context context;
	
	/** 微博数据源 */
	private ArrayList<WeiboBean> weibos;
	/**
	 * Compared with MODE_FAVO in initLabels; any other value selects the default follow and repost
	 * labels.
	 */
	private int mode;

	private AsyncImageLoader imageLoader;
	private ResourceTool resourceHelper;
	private LayoutInflater inflater;
	/**
	 * Both are decoded from the same "photo_default" drawable into separate Bitmap objects. The
	 * head bitmap stands in for avatars, and the image bitmap stands in for post pictures.
	 */
	private Bitmap defaultImageBitmap, defaultHeadBitmap;

	/** 此显示模式下，按钮与转发文字使用“收听”“转播” */
	private static final int MODE_FAVO = 2;

	/** 用于记录已添加关注的微博用户的Uid */
	private static final HashMap<String, Boolean> followedUids = new HashMap<String, Boolean>();

	/** 转发微博中用户昵称的颜色 */
	private int nameColor;

	/**
	 * View ids inside the row layout, looked up by name in initResourceIds. getView reads them
	 * only when it inflates a new row.
	 */
	private int itemLayoutRes, itemImageId, itemTextId, itemNameId,sourceImageId,sourceItemId,portraitId,subLayoutId,
			createAtId,commentTextId,repostTextId,attentionBtnId;
	/**
	 * Background drawables and string ids for the two states of the follow button.
	 */
	private int attentionBgNoFocusRes,attentionBgRes,hasAttentionTextId, attentionTextId;
	private String attentionLabel,attentionedLabel,repostLabel;

	/**
	 * 微博列表项局部点击事件监听器，用以设置如关注、转发等动作的事件处理
	 */
	OnListItemPartClickListener partClickListener;
	
	/**
	 * 构造 WeiboListAdapter 的对象，根据传入的数据源生成结果集并显示
	 * @param context 	UI上下文
	 * @param weibos 	微博数据，为null时使用空列表
	 * @param mode 		显示模式
	 */
	public WeiboListAdapter(Context context, ArrayList<WeiboBean> weibos, int mode) {
		// The given list is kept by reference, not copied. A null list is replaced with an empty
		// one, so getCount, append, insert and clear never need a null check.
		this.weibos = weibos;
		if (weibos == null)
			this.weibos = new ArrayList<WeiboBean>();
		
		
		// 初始化资源管理器
		this.resourceHelper = ResourceManager.getResourceTool(context);
		
		// 配置图片异步加载器
		this.imageLoader = AsyncImageLoader.getInstance(context);
		// Points the loader at the cache and config directories from AppConstants each time an
		// adapter is constructed.
		this.imageLoader.configure(AppConstants.tempImageDir, "http://www.server.example:8080/app/",
				AppConstants.confDataDir);

		this.context = context;
		this.mode = mode;
		
		inflater = LayoutInflater.from(context);
		
		// The id is resolved once and decoded twice, so the two default bitmaps are distinct
		// objects.
		int rid = resourceHelper.getDrawableId("photo_default");
		defaultHeadBitmap = BitmapFactory.decodeResource(context.getResources(), rid);
		defaultImageBitmap = BitmapFactory.decodeResource(context.getResources(), rid);
		// This colour value is written into the font tag placed before reposted nicknames.
		nameColor = context.getResources().getColor(resourceHelper.getColorId("c_weibo_name"));
		// Must run after resourceHelper is assigned; initLabels also depends on mode, which is
		// assigned above.
		initResourceIds();
		initLabels();
		
	}
	
	
	/** 根据微博类型生成微博名：新浪微博、腾讯微博、网易微博 */
	private String getWeiboTypeName(int weiboType) {
		// Codes 1, 2 and 3 map to fixed display names; any other code returns null. The result is
		// used as the loader's source label and as a suffix on the time text.
		switch (weiboType) {
		case 1:
			return "新浪微博";
		case 2:
			return "腾讯微博";
		case 3:
			return "网易微博";
		}
		return null;
	}
	
	/**
	 * 格式化相对时间 <br>
	 * 目前只精确到小时
	 * @param createTime 服务器提供的微博发布时间，注意时间的格式固定为 y-M-d H:m:s
	 * @return 格式化好之后输出的时间字符串
	 */
	String formatRelativeTime(String createTime){
		Date createDate = DateUtil.parse(createTime, "y-M-d H:m:s");
		// A missing or unparseable time yields "", so the row shows only the source name.
		if(createDate == null)
			return "";
		
		String relativeTime;
		
		long nowTime = System.currentTimeMillis();
		long createUnixTime = createDate.getTime();
		
		// Example: a post from 90 minutes ago gives 5,400,000 ms. That is not under a minute; 90
		// minutes exceeds 59, and 90/60 is 1 hour, giving "1小时前". Future times give a negative
		// difference and fall into the first branch.
		long diff2 = nowTime - createUnixTime;
		if(diff2 < 60*1000L){
			relativeTime = "1分钟前";
		}else if((diff2 = diff2/(60*1000L)) <= 59){
			relativeTime = diff2 + "分钟前";
		}else if((diff2 = diff2/60) <= 23){
			relativeTime = diff2 + "小时前";
		}else{
			relativeTime = DateUtil.format(createDate, "M月d日 HH:mm");
		}
		
		return relativeTime;
	}
	
	/**
	 * Populates every id used by getView, so it must run before the first row is bound.
	 */
	void initResourceIds(){
		
		itemLayoutRes = resourceHelper.getLayoutId("weibo_home_item_view");
		
		itemImageId = resourceHelper.getViewId("itemImage");
		itemTextId = resourceHelper.getViewId("itemText");
		itemNameId = resourceHelper.getViewId("itemName");
		portraitId = resourceHelper.getViewId("ivItemPortrait");
		sourceImageId = resourceHelper.getViewId("sourceImage");
		sourceItemId = resourceHelper.getViewId("sourceItem");
		subLayoutId = resourceHelper.getViewId("subLayout");
		createAtId = resourceHelper.getViewId("createAt");
		commentTextId = resourceHelper.getViewId("pinglunText");
		repostTextId = resourceHelper.getViewId("zhuanfaText");
		attentionBtnId = resourceHelper.getViewId("freindBtn");
		
		attentionBgNoFocusRes = resourceHelper.getDrawableId("weibo_item_btn_nofocus_selector");
		attentionBgRes = resourceHelper.getDrawableId("weibo_item_btn_selector");
		
		hasAttentionTextId = resourceHelper.getStringId("hasAttentionText");
		attentionTextId = resourceHelper.getStringId("attentionText");
	}
	
	/**
	 * 绑定列表项各部件的点击事件监听器
	 * @param listener
	 */
	public void setOnListItemPartClickListener(OnListItemPartClickListener listener){
		// A single listener serves all rows; the part listeners read it at click time.
		partClickListener = listener;
	}
	
	/**
	 * Binds one image URL to a view. petName is only a label carried into the load-failure
	 * warning.
	 */
	void loadImage(String url, String petName, ImageView imgView, Bitmap defBitmap){
		if(url == null || url.equals("")) {
			// Clearing the tag for an empty URL means a callback still pending from the view's
			// earlier URL no longer matches and cannot overwrite the default.
			imgView.setTag(null);
			imgView.setImageBitmap(defBitmap);
		}else{
			// WeiboImageLoadCallback2 compares against this tag, so only the most recent URL
			// requested for this view gets applied.
			imgView.setTag(url);
		
			Drawable imgDrawable = imageLoader.loadDrawable(context, url, 
					new WeiboImageLoadCallback2(this, imgView, defBitmap, petName));
			
			// A non-null return is shown immediately; otherwise the default is shown until the
			// callback delivers the loaded image.
			if(imgDrawable != null){
				imgView.setImageDrawable(imgDrawable);
			}else {
				imgView.setImageBitmap(defBitmap);
			}
		}
	}
	
	/**
	 * 将数据源添加到现有结果集尾部，然后更新UI
	 */
	public void appendWeibos(ArrayList<WeiboBean> weibos2){
		// A null list is ignored. Notification depends on notifyOnChange, which
		// notifyDataSetChanged keeps set to true.
		if(weibos2 != null){
			weibos.addAll(weibos2);
			if(notifyOnChange) notifyDataSetChanged();
		}
	}
	
	/**
	 * 将数据源插入到结果集指定位置，然后更新UI
	 */
	public void insertWeibos(ArrayList<WeiboBean> weibos2, int index){
		if(weibos2 != null){
			// An index at or past the end appends. A negative index reaches ArrayList.addAll,
			// which throws IndexOutOfBoundsException.
			if(index >= weibos.size())
				appendWeibos(weibos2);
			else
				weibos.addAll(index, weibos2);
			
			if(notifyOnChange) notifyDataSetChanged();
		}
	}
	
	void initLabels(){
		// MODE_FAVO selects the "收听" and "转播" wording; any other mode uses "关注" and "转发".
		if(mode == MODE_FAVO){
			
			attentionLabel = "+收听";
			attentionedLabel = "已收听";
			repostLabel = "转播";
		}else{
			attentionLabel = "+关注";
			attentionedLabel = "已关注";
			repostLabel = "转发";
		}
	}
	
	/** 清除所有微博数据，并更新UI */
	public void clearWeibos(){
		weibos.clear();
		// Only the data is cleared; images already cached by the loader remain until recycle is
		// called.
		if(notifyOnChange) notifyDataSetChanged();
	}
	
	
	/** 释放图片加载器缓存的微博图片，随后的 System.gc() 便可回收其内存 */
	public void recycle(){
		// Only the loader's cache is cleared; the post list is left untouched.
		imageLoader.clearCache();
	}
	
	/**
	 * Read by append, insert and clear before they notify.
	 */
	private boolean notifyOnChange = true;
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// The flag is set back to true after every notification.
		notifyOnChange = true;
	}
	
	@Override
	public int getCount() {
		return weibos.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null, and getView binds nothing for null.
		if(position >= weibos.size())return null;
		return weibos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when insertWeibos adds rows before
		// existing ones.
		return position;
	}

	

	static final int assetsPrefixLength = "assets://".length();
	
	// 用以获取内嵌于Html Text中的图片 
	Html.ImageGetter imageGetter = new WeiboImageGetter2(this);
	
	
	/**
	 * 根据数据源为每个列表项填充相应的内容
	 * @param position 当前加载到列表的第几项，从0开始
	 * @param convertView 可复用的列表项视图
	 * @param parent 	  Android系统提供的视图容器
	 * @return convertView
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder2 holder;
		
		// 如果 convertView 为空，则需要创建列表项视图并缓存其各部件
		if(convertView == null) {
			convertView = inflater.inflate(itemLayoutRes, null);

			holder = new WeiboViewHolder2();
			holder.thumbnail = (ImageView) convertView.findViewById(itemImageId);
			holder.nickText = (TextView)convertView.findViewById(itemNameId);
			holder.textView = (TextView) convertView.findViewById(itemTextId);
			holder.portrait = (ImageView) convertView.findViewById(portraitId);
			holder.sourceImage = (ImageView) convertView.findViewById(sourceImageId);
			holder.sourceText = (TextView) convertView.findViewById(sourceItemId);
			holder.sourceLayout = (LinearLayout)convertView.findViewById(subLayoutId);
			
			holder.createAtText = (TextView) convertView.findViewById(createAtId);
			holder.commentText = (TextView)convertView.findViewById(commentTextId);
            holder.repostText = (TextView)convertView.findViewById(repostTextId);
            holder.attentionBtn = (Button)convertView.findViewById(attentionBtnId);
			
			// The holder is stored as the tag so that recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		}else{
			holder = (WeiboViewHolder2) convertView.getTag();
		}
		
		
		Object item = getItem(position);
		if (item != null) {
			holder.attentionBtn.setText(attentionLabel);// 先设定按钮文字，后面还需要进一步判断
			// New listeners are created on every bind, so a recycled row reports the item it
			// currently shows, not the one it showed first.
			holder.attentionBtn.setOnClickListener(new AttentionClickListener(this, item));
			holder.commentText.setOnClickListener(new CommentClickListener(this, item));

			holder.repostText.setText(repostLabel);
			holder.repostText.setOnClickListener(new RepostClickListener(this, item));

			// Thumbnail and source image are made clickable explicitly so their listeners receive
			// clicks.
			holder.thumbnail.setClickable(true);
			holder.thumbnail.setOnClickListener(new WeiboImageClickListener2(this, item));
			holder.sourceImage.setClickable(true);
			holder.sourceImage.setOnClickListener(new RetweetImageClickListener(this, item));
			
			WeiboBean weibo = (WeiboBean)item;
			WeiboUserBean user = weibo.weiboUser;
			holder.nickText.setText(user.nick);
			
			String weiboText;
			// 处理微博表情、URL以及话题标签
			weiboText = WeiboMatcherUtil.replaceWeibo(weibo.text);
			
			// Html.fromHtml calls imageGetter synchronously for each img tag while it builds the
			// styled text.
			holder.textView.setText(Html.fromHtml(weiboText, imageGetter, null));
			
			
			// 加载头像图片
			String userImageUrl = user.head;
			ImageView userImageHolder = holder.portrait;
			// The same type name labels both the image loads and the time text below.
			String type = getWeiboTypeName(weibo.weiboType);
			loadImage(userImageUrl, type + "--头像", userImageHolder, defaultHeadBitmap);
			
			// 加载微博小图
			String thumbnailPicUrl = weibo.thumbnailPic;
			ImageView thumbnailPicImgHolder = holder.thumbnail;
			// Visibility is set in both branches because a recycled row keeps whatever state it
			// last had.
			if(thumbnailPicUrl == null || thumbnailPicUrl.equals("")){
				thumbnailPicImgHolder.setVisibility(View.GONE);
			}else{
				thumbnailPicImgHolder.setVisibility(View.VISIBLE);
				loadImage(thumbnailPicUrl, type, thumbnailPicImgHolder, defaultImageBitmap);
			}
			
			// 加载转发内容布局
			WeiboBean origWeibo = weibo.retweetedStatus;
			
			// Without a reposted post, the whole source block is hidden along with its text and
			// image.
			if(origWeibo == null){
				holder.sourceLayout.setVisibility(View.GONE);
			}else{
				holder.sourceLayout.setVisibility(View.VISIBLE);
				
				String wbText = origWeibo.text;
				
				
				// 转发微博中显示的大图
				String wbOrgiImagesUrl = origWeibo.bmiddlePic;
				
				if(wbOrgiImagesUrl == null || wbOrgiImagesUrl.equals("")){
					holder.sourceLayout.setVisibility(View.VISIBLE);
				}else{
					holder.sourceLayout.setVisibility(View.VISIBLE);
				}

				//转发微博中的用户昵称
				String nickName = "";
				WeiboUserBean wbItemUser = origWeibo.weiboUser;
				if(wbItemUser != null && !wbItemUser.nick.equals("")){
					// htmlEncode makes characters such as < or & in a nickname show literally
					// instead of being parsed as markup. The result is a coloured "@nick" followed
					// by a full-width colon.
					nickName = "<font color='" + nameColor + "'>@" + TextUtils.htmlEncode(wbItemUser.nick) + "</font>：";
				}
				
				
				TextView wbSourceText = holder.sourceText;
				// 完整的微博内容自"nickName"部分开始
				String finalContent = nickName;
				
				// If the reposted text is empty, only the nickname prefix is shown, and that
				// prefix is "" when the reposted post has no named user.
				if(wbText != null && !wbText.equals("")){
					wbText = WeiboMatcherUtil.replaceWeibo(wbText);
					finalContent = nickName + wbText;
				}
				
				wbSourceText.setVisibility(View.VISIBLE);
				wbSourceText.setText(Html.fromHtml(finalContent, imageGetter, null));

				// 加载转发微博的图片
				ImageView wbSourceImgHolder = holder.sourceImage;
				
				// The reposted image is hidden when bmiddlePic is empty; otherwise it loads with
				// the same placeholder as thumbnails.
				if(wbOrgiImagesUrl == null || wbOrgiImagesUrl.equals("")){
					wbSourceImgHolder.setVisibility(View.GONE);
				}else{
					wbSourceImgHolder.setVisibility(View.VISIBLE);
					loadImage(wbOrgiImagesUrl, type, wbSourceImgHolder, defaultImageBitmap);
				}
			}
			
			

			String timeStr = formatRelativeTime(weibo.strCreateAt);
			// The time and the source name are joined with no separator.
			holder.createAtText.setText(timeStr + type);
			
			// A user already marked as followed gets the followed label, a non-focusable button
			// and the no-focus background.
			if(user.hasAttention){
				holder.attentionBtn.setText(attentionedLabel);
				holder.attentionBtn.setFocusable(false);
				holder.attentionBtn.setBackgroundResource(attentionBgNoFocusRes);
			}else {
				// followedUids is static, so it is shared by every adapter instance. Any non-null
				// entry counts as followed, and marking hasAttention on the bean lets later binds
				// take the first branch.
				if(followedUids.get(user.uid) != null){
					user.hasAttention = true;
					holder.attentionBtn.setText(attentionedLabel);
					holder.attentionBtn.setFocusable(false);
					holder.attentionBtn.setBackgroundResource(attentionBgNoFocusRes);
				}else{
					// Not followed: the follow label, a focusable button and the normal background
					// are restored, undoing the followed state on recycled rows.
					holder.attentionBtn.setText(attentionLabel);
					holder.attentionBtn.setFocusable(true);
					holder.attentionBtn.setBackgroundResource(attentionBgRes);
				}
			}
			
		}
		return convertView;
	}
	
	
	
}
