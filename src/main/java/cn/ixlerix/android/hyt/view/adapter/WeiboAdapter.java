/*
 * Renders a list of Status objects into rows. Each row shows the status text as HTML, an optional
 * thumbnail, an optional reposted status with its author and image, and a relative time followed
 * by a suffix chosen by mode. The constructor resolves resources by name, configures
 * AsyncImageLoader, decodes a default bitmap and picks the labels for mode. getView reuses rows
 * through WeiboViewHolder and passes images to loadImage; WeiboImageLoadCallback and
 * WeiboImageGetter both reach back into this adapter. Listeners created on each bind pass the
 * status to itemClickListener, and addStatuses, insertStatuses and clearStatuses change the list
 * and then notify.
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
import com.dalroro.api.weibo.bean.Status;
import com.dalroro.api.weibo.bean.User;

import java.util.ArrayList;
import java.util.Date;

public class WeiboAdapter extends BaseAdapter {
	// ------Variable
	private LayoutInflater inflater;
	private AsyncImageLoader imageLoader;
	Context context;
	private ResourceTool resources;
	private int linkColor;
	static final int assetsPrefixLength = "assets://".length();
	/**
	 * Decoded once and used for every row as the placeholder while an image loads, when no URL is
	 * given, or when a load fails.
	 */
	private Bitmap defaultBitmap;
	private boolean notifyEnabled = true;
	/**
	 * One getter is shared by all rows and resolves image tags in both the main text and the
	 * reposted text.
	 */
	Html.ImageGetter imageGetter = new WeiboImageGetter(this);
	/**
	 * Set by initLabels from mode; the constructor calls initLabels only after mode is assigned.
	 */
	private String repostText;
	private String followText;
	private String followedText;
	/** 运行种类 1 新浪微博，2腾讯微博 */
	private int mode;
	/** 微博列表项点击处理 */
	OnListItemPartClickListener itemClickListener;

	/**
	 * The caller's list object is kept as it is, not copied, and getStatuses returns the same
	 * object, so outside changes appear after the next notification.
	 */
	private ArrayList<Status> statuses;

	// ------Constructor
	public WeiboAdapter(Context _context, ArrayList<Status> _statuses, int mode) {
		statuses = _statuses;
		// A null list is replaced by an empty one, so getCount and the mutators never see null.
		if (statuses == null) {
			statuses = new ArrayList<Status>();
		}
		context = _context;
		this.mode = mode;
		resources = ResourceManager.getResourceTool(context);
		imageLoader = AsyncImageLoader.getInstance(context);
		// Configures the loader with the temporary image directory, a base server address and the
		// config data directory each time an adapter is constructed.
		imageLoader.configure(AppConstants.tempImageDir, "http://server.example:8080/hyt/", AppConstants.confDataDir);

		inflater = LayoutInflater.from(context);
		defaultBitmap = BitmapFactory.decodeResource(context.getResources(), resources.getDrawableId("photo_default"));
		// The resolved color int is later put into a font tag as its decimal value.
		linkColor = context.getResources().getColor(resources.getColorId("c_weibo_name"));
		initLabels();
	}

	// ------Method
	@Override
	public int getCount() {
		return statuses.size();
	}

	@Override
	public Object getItem(int position) {
		return getStatus(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public Status getStatus(int position) {
		return position >= statuses.size() ? null : statuses.get(position);
	}

	String formatTime(Date createdAt) {
		String str = "";
		if (createdAt == null) {
			return str;
		}
		// A difference under 60000 ms, including a creation time in the future, shows as one
		// minute ago. For example, 150000 ms gives 150000 / 60000 = 2 minutes, and 7200000 ms
		// gives 2 hours. From 86400000 ms upward the month, day and time are shown instead.
		long diff = System.currentTimeMillis() - createdAt.getTime();
		if (diff < 1000 * 60) {
			str = "1分钟前";
		} else if (diff < 1000 * 60 * 60) {
			str = diff / (1000 * 60) + "分钟前";
		} else if (diff < 1000 * 60 * 60 * 24) {
			str = diff / (1000 * 60 * 60) + "小时前";
		} else {
			str = DateUtil.format(createdAt, "M月d日 HH:mm");
		}
		return str;
	}

	public ArrayList<Status> getStatuses() {
		return statuses;
	}

	public void setItemClickListener(OnListItemPartClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Tags the view with its URL so a later WeiboImageLoadCallback can check that the view still
	 * wants that image. A cached drawable is shown at once; otherwise the placeholder bitmap stays
	 * until the callback arrives.
	 */
	void loadImage(String imageUrl, final ImageView imageView, Bitmap bitmap) {
		if (imageUrl != null && !imageUrl.equals("")) {
			// The tag has to be set before the request so the callback's comparison sees the new
			// URL.
			imageView.setTag(imageUrl);
			Drawable cacheDrawable = imageLoader.loadDrawable(context, imageUrl, new WeiboImageLoadCallback(this,
					imageView, bitmap));
			if (cacheDrawable != null) {
				imageView.setImageDrawable(cacheDrawable);
			} else {
				imageView.setImageBitmap(bitmap);
			}
		} else {
			// Clearing the tag means any pending callback for this view's previous URL no longer
			// matches and is ignored.
			imageView.setTag(null);
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WeiboViewHolder holder;
		// Unlike AgendaAdapter, the resource ids are looked up by name each time a new row is
		// inflated.
		if (convertView == null) {
			convertView = inflater.inflate(resources.getLayoutId("weibo_item_view"), null);
			holder = new WeiboViewHolder();
			holder.contentImage = (ImageView) convertView.findViewById(resources.getViewId("itemImage"));
			holder.contentText = (TextView) convertView.findViewById(resources.getViewId("itemText"));
			holder.sourceImage = (ImageView) convertView.findViewById(resources.getViewId("sourceImage"));
			holder.sourceText = (TextView) convertView.findViewById(resources.getViewId("sourceItem"));
			holder.subLayout = (LinearLayout) convertView.findViewById(resources.getViewId("subLayout"));
			holder.createdAtText = (TextView) convertView.findViewById(resources.getViewId("createAt"));
			holder.commentText = (TextView) convertView.findViewById(resources.getViewId("pinglunText"));
			holder.repostText = (TextView) convertView.findViewById(resources.getViewId("zhuanfaText"));
			convertView.setTag(holder);
		} else {
			holder = (WeiboViewHolder) convertView.getTag();
		}

		Status status = getStatus(position);

		if (status != null) {
			// Listeners are created again on every bind, so a recycled row reports the status it
			// now shows.
			holder.commentText.setOnClickListener(new WeiboCommentClickListener(this, status));

			holder.repostText.setText(repostText);
			holder.repostText.setOnClickListener(new WeiboRepostClickListener(this, status));
			holder.contentImage.setClickable(true);
			holder.contentImage.setOnClickListener(new WeiboImageClickListener(this, status));

			holder.sourceImage.setClickable(true);
			holder.sourceImage.setOnClickListener(new WeiboSourceClickListener(this, status));

			Status weiboItem = status;
			// 文本处理
			String text = weiboItem.getText();
			if (text == null) {
				text = "";
			}
			// The result is parsed as HTML, so any image tags it contains are resolved through
			// imageGetter.
			String content = WeiboMatcherUtil.replaceWeibo(text);

			holder.contentText.setText(Html.fromHtml(content, imageGetter, null));
			// 图片处理
			String imageUrl = weiboItem.getThumbnail_pic();

			ImageView imgView = holder.contentImage;
			if (imageUrl != null && !imageUrl.equals("")) {
				imgView.setVisibility(View.VISIBLE);
				loadImage(imageUrl, imgView, defaultBitmap);
			} else {
				imgView.setVisibility(View.GONE);
			}
			// 子记录处理
			Status ritem = weiboItem.getRetweeted_status();
			if (ritem == null) {
				holder.subLayout.setVisibility(View.GONE);
			} else {
				String sourceText = ritem.getText();
				String sourceImgUrl = ritem.getThumbnail_pic();
				// The repost section is shown if either its text or its image is non-empty, and is
				// hidden only when both are null or empty.
				if ((sourceText == null || sourceText.equals(""))
						&& (sourceImgUrl == null || sourceImgUrl.equals(""))) {
					holder.subLayout.setVisibility(View.GONE);
				} else {
					holder.subLayout.setVisibility(View.VISIBLE);
					User user = ritem.getUser();
					String userName = "";
					if (user != null) {
						// htmlEncode escapes markup characters in the name before it is put into
						// the HTML; a null name shows as the literal text "null".
						String screenName = user.getScreenName();
						userName = "<font color='" + linkColor + "'>@"
								+ (screenName == null ? "null" : TextUtils.htmlEncode(screenName)) + "</font>：";
					}

					// With text present the output is the author prefix followed by the converted
					// text; with no text, only the prefix is shown above the image.
					if (sourceText != null && !(sourceText.equals(""))) {
						sourceText = userName + WeiboMatcherUtil.replaceWeibo(sourceText);
					} else {
						sourceText = userName;
					}

					TextView srcTextView = holder.sourceText;
					ImageView srcImgView = holder.sourceImage;
					srcTextView.setVisibility(View.VISIBLE);
					srcTextView.setText(Html.fromHtml(sourceText, imageGetter, null));
					if (sourceImgUrl != null && !sourceImgUrl.equals("")) {
						srcImgView.setVisibility(View.VISIBLE);
						loadImage(sourceImgUrl, srcImgView, defaultBitmap);

					} else {
						srcImgView.setVisibility(View.GONE);
					}
				}
			}

			// For example, a status posted 3 hours ago in mode 1 shows the hours label followed by
			// the mode 1 suffix.
			String source = getSourceSuffix(mode);
			String createTime = formatTime(weiboItem.getCreatedAt());
			holder.createdAtText.setText(createTime + source);
		}
		return convertView;
	}

	/**
	 * Modes 1, 2 and 3 each map to a fixed label that starts with a space; any other mode gives an
	 * empty suffix.
	 */
	String getSourceSuffix(int mode) {
		String source;
		switch (mode) {
		case 1:
			source = " 新浪微博";
			break;
		case 2:
			source = " 腾讯微博";
			break;
		case 3:
			source = " 网易微博";
			break;
		default:
			source = "";
			break;
		}
		return source;
	}

	/**
	 * Appends in order and keeps duplicates; a null list is ignored and sends no notification.
	 */
	public void addStatuses(ArrayList<Status> paramArrayList) {
		if (paramArrayList != null) {
			statuses.addAll(paramArrayList);
			if (notifyEnabled) {
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * A position at or past the end appends through addStatuses, which notifies by itself, and
	 * this method then notifies again. A negative position makes List.addAll throw
	 * IndexOutOfBoundsException.
	 */
	public void insertStatuses(ArrayList<Status> paramArrayList, int position) {
		if (paramArrayList != null) {
			if (position >= statuses.size()) {
				addStatuses(paramArrayList);
			} else {
				statuses.addAll(position, paramArrayList);
			}

			if (notifyEnabled) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Mode 2 gets its own set of follow, followed and repost wording; every other mode, including
	 * 1 and 3, shares the second set.
	 */
	void initLabels() {
		if (mode == 2) {
			followText = "+收听";
			followedText = "已收听";
			repostText = "转播";
		} else {
			followText = "+关注";
			followedText = "已关注";
			repostText = "转发";
		}
	}

	/**
	 * Each notification, from inside or outside the adapter, sets notifyEnabled back to true.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyEnabled = true;
	}

	/**
	 * Clears the list in place, so a list the caller passed in or got from getStatuses is emptied
	 * too.
	 */
	public void clearStatuses() {
		statuses.clear();
		if (notifyEnabled) {
			notifyDataSetChanged();
		}
	}

}
