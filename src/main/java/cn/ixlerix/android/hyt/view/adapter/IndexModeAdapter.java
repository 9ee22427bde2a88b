/*
 * Supplies the menu tiles of an index screen, in grid or list layout, each with a title, an icon
 * and a message count badge. Icons come either from files in the app's private storage or from
 * drawables looked up by name, with a default picture when neither resolves. exchangeItems
 * reorders the backing list in place and refreshes the view.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.IndexModeBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DragConfig;
import com.dalroro.android.common.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IndexModeAdapter extends BaseAdapter {

	private Context context;
	private List<IndexModeBean> items;
	private LayoutInflater inflater;

	private int itemLayoutId;
	private int iconViewId;
	private int titleViewId;
	private int titleColor;
	private int msgViewId;
	private int defaultBgId;

	private boolean useIconFile;
	private ResourceTool resourceHelper;
	int screenWidth;
	int screenHeight;

	public IndexModeAdapter(Context context, List<IndexModeBean> items,boolean useIconFile,int model,int orientation) {
		this.context = context;
		this.useIconFile = useIconFile;
		resourceHelper = ResourceManager.getResourceTool(context);

		this.items = new ArrayList<IndexModeBean>();
		//根据不同的模式，使用不同的布局
		if(model == 1){//格子模式
			itemLayoutId = resourceHelper.getLayoutId("main_item_view");
		    // The caller's list is kept, not copied, so exchangeItems reorders it too.
		    this.items = items;
		}else if(model == 2){//列表模式
			itemLayoutId = resourceHelper.getLayoutId("main_list_item_view");
			this.items = items;
		}

		iconViewId = resourceHelper.getViewId("ItemImage");
		titleViewId = resourceHelper.getViewId("ItemText");
		msgViewId = resourceHelper.getViewId("msgTxt");

		defaultBgId = resourceHelper.getDrawableId("photo_default");

		titleColor = context.getResources().getColor(resourceHelper.getColorId("c_index_name"));

		this.inflater = LayoutInflater.from(context);

		// 设置分辨率
		screenWidth = DragConfig.screenWidth;
		screenHeight = DragConfig.screenHeight;

		computeLayout();
	}

	private Drawable loadIconDrawable(String iconName) {
		Drawable drawable = null;

		if (iconName != null) {
			String fileName = null;
			// Only the last path segment is used, since openFileInput takes a bare name:
			// icons/a.png becomes a.png.
			if (iconName.indexOf(File.separator) != -1) {
				String[] words = iconName.split(File.separator);
				fileName = words[words.length - 1];
			} else {
				fileName = iconName;
			}

			// A missing file or failed open leaves drawable null, and getView then falls back to
			// the default picture.
			if (context.getFileStreamPath(fileName).exists()) {
				FileInputStream in = null;
				try {
					in = context.openFileInput(fileName);
					drawable = Drawable.createFromStream(in, fileName);
				} catch (FileNotFoundException e) {
					LogUtil.logException("IndexViewAdapter", "createDrawable", e);
				} finally {
					// The stream is closed in finally whether or not decoding succeeded; a failure
					// to close is ignored.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							// nothing more to do
						}
					}
				}
			}
		}

		return drawable;
	}

	// 计算布局
	private void computeLayout() {
		/* 头像所占背景图高的，用于显示 */
		int header_bg_height = context.getResources().getDrawable(
				resourceHelper.getDrawableId("header")).getIntrinsicHeight();
		LogUtil.info("IndexViewAdapter", "headerIamg_height=" + header_bg_height);

		/* 1.首行与头像间的间距 */
		int gap_space = screenWidth * 9 / 200;
		/* 2.标题栏的背景高度 */
		int tab_index_height = context.getResources().getDrawable(
				resourceHelper.getDrawableId("tab_index_bg"))
				.getIntrinsicHeight();
		/* 3.计算出主功能栏所占屏幕高度 */
		int frame_height = screenWidth - header_bg_height - gap_space - tab_index_height;

		/* 4.功能栏三等分 */
		int horizontalRows = screenHeight / 3;
		int verticalColumns = frame_height / 3;
		
	}

	/**
	 * 重新排序功能菜单
	 */
	public void exchangeItems(int from, int to) {
		LogUtil.error("", "exchange " + from + "--" + to);
		Object itemFrom = getItem(from);
		LogUtil.error("", "exchange " + from + "========" + to);
		// Inserting before removing shifts indexes, hence the offsets: from 1 to 3 on A B C D E
		// adds B at 4 then removes index 1, giving A C D B E; from 3 to 1 adds D at 1 then removes
		// index 4, giving A D B C E. Equal positions add and remove the same item, leaving the
		// list unchanged.
		if (from < to) {
			items.add(to+1, (IndexModeBean) itemFrom);
			items.remove(from);
		} else {
			items.add(to, (IndexModeBean) itemFrom);
			items.remove(from + 1);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty list counts as 0 rows.
		return (items == null || items.size() < 1) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		
		return (items != null && position < items.size()) ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(itemLayoutId, null);
		ImageView imageView = (ImageView) view.findViewById(iconViewId);
		TextView textView = (TextView) view.findViewById(titleViewId);
		TextView msgView = (TextView) view.findViewById(msgViewId);

		IndexModeBean item = items.get(position);
		if (item != null) {
			textView.setText(item.titleName);

			textView.setTextColor(titleColor);
			// useIconFile chooses the source: a file in private storage, or a drawable resource
			// resolved by name, where -1 means not found.
			if (useIconFile) {
				Drawable drawable = loadIconDrawable(item.iconName);

				if (drawable == null) {
					imageView.setBackgroundResource(defaultBgId);
				} else {
					imageView.setBackgroundDrawable(drawable);
				}
			} else {
				int resId = resourceHelper.getDrawableId(item.iconName);
				if (resId == -1) {
					imageView.setBackgroundResource(defaultBgId);
				} else {
					imageView.setBackgroundResource(resId);
				}
			}

			// 设置留言数
			if (item.msgNum <= 0) {
				msgView.setVisibility(View.GONE);
			} else {
				msgView.setText(item.msgNum + "");
				msgView.setVisibility(View.VISIBLE);
			}
		}

		return view;
	}
}
