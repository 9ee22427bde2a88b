/*
 * Supplies the cells of the letter index grid. The constructor resolves the letter_array string
 * array and the char_index_textview layout by name through the shared ResourceTool. getView
 * inflates that layout, or reuses a recycled cell, and sets its text to the letter. A position is
 * both the array index and the item id, and getLetter and getItem return the same value.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

/**
 * 字母索引表格的适配器（嘉宾、展商、展位、参会人列表共用）
 * Items come from the letter_array array: "#" first (the whole list), then the letters A-Z.
 * Each cell is a char_index_textview.
 */
public class GridMenuAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final String[] letters;
	private final int itemLayoutId;

	public GridMenuAdapter(Context context) {
		ResourceTool resources = ResourceManager.getResourceTool(context);
		inflater = LayoutInflater.from(context);
		letters = context.getResources().getStringArray(resources.getArrayId("letter_array"));
		itemLayoutId = resources.getLayoutId("char_index_textview");
	}

	@Override
	public int getCount() {
		return letters.length;
	}

	/** 取得索引字母 */
	public String getLetter(int position) {
		return letters[position];
	}

	@Override
	public String getItem(int position) {
		return letters[position];
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so the ids of the cells in order are 0, 1, 2 and so on.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast assumes the layout's root is a TextView. Reusing convertView works because
		// every cell is built from that one layout.
		TextView letterView = (TextView) convertView;
		if (letterView == null) {
			letterView = (TextView) inflater.inflate(itemLayoutId, parent, false);
		}
		letterView.setText(letters[position]);
		return letterView;
	}
}
