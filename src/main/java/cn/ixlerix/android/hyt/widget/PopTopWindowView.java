/*
 * Drop-down list popup of TypesBean items whose width fits the longest item text. The constructor
 * turns each bean into its string form for measuring and builds an ArrayAdapter over the beans.
 * initPopWindow then sets the content and sizes; its WRAP_CONTENT width goes through the
 * overridden setWidth, which replaces it with a measured width. The three-argument showAtLocation
 * places the popup directly under a given view.
 */
package cn.ixlerix.android.hyt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.TypesBean;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class PopTopWindowView extends PopupWindow {
	private Context mContext;
	private LayoutInflater mInflater;
	private ListView listView;
	private ArrayAdapter<TypesBean> adapter;
	/**
	 * String forms of the beans, read only for text-width measuring; stays null when the
	 * constructor receives a null list.
	 */
	private List<String> list;
	private AdapterView.OnItemClickListener onItemClick;

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public PopTopWindowView(Context context, List<TypesBean> list,
							AdapterView.OnItemClickListener onItemClick) {
		super(context);
		this.mContext = context;
		this.onItemClick = onItemClick;
		if (list != null) {
			this.list = new ArrayList<String>();
			for (TypesBean bean : list)
				this.list.add("" + bean);
		}
		adapter = new ArrayAdapter<TypesBean>(mContext,
							R.layout.pop_top_win_item,
							R.id.text, list);

		initPopWindow();
	}

	@Override
	public void setWidth(int width) {
		// Any non-positive width, including the WRAP_CONTENT and FILL_PARENT constants, becomes
		// the widest item text plus 50 pixels; for example, a 120-pixel longest item gives 170,
		// and no items give 50.
		if (width <= 0)
			width = getMaxLength() + 50;
		super.setWidth(width);
	}

	private int getMaxLength() {
		int maxLength = 0;
		if (list != null && list.size() > 0) {
			Paint paint = new Paint();
			// Widths are measured with a plain Paint at text size 18 pixels and truncated to int
			// when a new maximum is kept.
			paint.setTextSize(18);
			for (String item : list) {
				float width = paint.measureText(item);
				maxLength = (maxLength < width) ? (int) width : maxLength;
			}
		}
		return maxLength;
	}

	private void initPopWindow() {
		mInflater = LayoutInflater.from(mContext);

		View contentView = mInflater.inflate(
							R.layout.pop_top_win,
							null);
		listView = (ListView) contentView.findViewById(R.id.listView);
		listView.setPadding(1, 1, 1, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(onItemClick);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setAnimationStyle(R.style.Animation_Dialog);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setTouchable(true);
		this.update();
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	public void showAtLocation(View anchor, View v, int gravity) {
		int[] xy = new int[2];
		v.getLocationOnScreen(xy);

		int x = xy[0];
		int height = v.getHeight();
		System.out.println("height=" + height);
		int y = xy[1];
		LogUtil.debug("x=" + x + " y=" + y);
		// Places the popup at x offset 0 with its top at v's screen y plus v's height; for
		// example, v at y 100 and 48 tall gives y 148.
		showAtLocation(anchor, gravity, 0, y + height);
	}
}
