/*
 * Builds and drives a load-more footer for a list. initFooter inflates the layout and caches its
 * views, and must run before any other method because they all use those cached views. loadMore,
 * finisLoad, showLoad and hideLoad then switch the progress bar, hint text and visibility.
 */
package com.dalroro.android.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.R;

/**
 * 在ListView底部添加显示加载更多文字和进度条的布局类
 * 
 */
public class FooterView {
	private Context mCtx;
	private View footerView;
	private View contentView;
	private ProgressBar pbar;
	private TextView textView;
	
	public FooterView(Context context) {
		this.mCtx = context;
	}

	public void finisLoad(String msg){
		pbar.setVisibility(View.GONE);
		// A null or empty message falls back to the normal footer hint.
		if (TextUtils.isEmpty(msg)) {
			msg = mCtx.getResources().getString(R.string.pull_footer_hint_normal);
		}
		textView.setText(msg);
		
	}
	
	public void hideLoad(){
		// Hiding both the content and the root collapses the whole footer.
		contentView.setVisibility(View.GONE);
		footerView.setVisibility(View.GONE);	
	}
	
	public View initFooter(){
		footerView = LayoutInflater.from(mCtx).inflate(
				R.layout.pull_listview_footer, null);
		contentView = (View) footerView
				.findViewById(R.id.pull_listview_footer_content);
		pbar = (ProgressBar) footerView
				.findViewById(R.id.pull_listview_footer_progressbar);
		// Starts idle: spinner hidden, content shown with the normal hint.
		pbar.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		textView = (TextView) footerView.findViewById(R.id.pull_listview_footer_hint_textview);
		textView.setText(R.string.pull_footer_hint_normal);
		return footerView;
	}
	
	public void loadMore(){
		pbar.setVisibility(View.VISIBLE);
		textView.setText(R.string.pull_to_refresh_refreshing_label);
	}
	
	public void showLoad(){
		contentView.setVisibility(View.VISIBLE);
		footerView.setVisibility(View.VISIBLE);
	}
	
}
