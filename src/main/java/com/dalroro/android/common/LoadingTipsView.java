/*
 * Drives a loading and error tips area found in an Activity's layout by fixed view IDs: a progress
 * bar, tip text, tip image and retry button. The constructor resolves the tip strings and binds
 * the views. showLoading shows the progress bar with the loading text, and setStatus afterwards
 * either hides the whole area or shows an error message with the image and retry button. Both
 * state changes are synchronized on this object.
 */
package com.dalroro.android.common;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalroro.android.common.utils.StringUtils;

public class LoadingTipsView {

public LoadingTipsView(Activity activity, View.OnClickListener clickListener){
		this.activity = activity;
		this.clickListener = clickListener;
		// Strings are read before initViews because it writes the loading and retry text into the
		// views.
		this.loadingTip = this.activity.getResources().getString(R.string.progressTip);
		this.retryText = this.activity.getResources().getString(R.string.progress_retryBtnName);
		notResultTip = this.activity.getResources().getString(R.string.progress_notResult);
		loadErrorTip = this.activity.getResources().getString(R.string.progress_loadError);
		netErrorTip = this.activity.getResources().getString(R.string.progress_netError);
		initViews();
	}
	
	private String loadingTip;
	private String retryText;
	/**
	 * Of these public texts only loadErrorTip is read here, as the fallback message in
	 * updateStatus.
	 */
	public String notResultTip;
	public String loadErrorTip;
	public String netErrorTip;
	private View.OnClickListener clickListener;
	private Activity activity;
	private View rootView;

	private LinearLayout tipsLayout;
	private ProgressBar progressBar;

	private TextView tipsTextView;
	private ImageView tipImageView;
	private Button retryButton;

	/**
	 * type is a View visibility constant applied to the tip image and retry button; the progress
	 * bar is hidden in every case.
	 */
	private synchronized void updateStatus(boolean status, String msg, int type) {
		progressBar.setVisibility(View.GONE);

		if (!status) {
			tipsLayout.setVisibility(View.VISIBLE);

			if (StringUtils.isEmpty(msg)) {
				tipsTextView.setText(loadErrorTip);
			} else {
				tipsTextView.setText(msg);
			}
			tipImageView.setVisibility(type);
			retryButton.setVisibility(type);

		} else {
			tipsLayout.setVisibility(View.GONE);
		}

	}

	private void initViews() {
		if (activity != null) {
			// Each view is looked up only while its field is null, so a view found once is kept.
			if (tipsLayout == null) {
				this.tipsLayout = (LinearLayout) activity
						.findViewById(R.id.tipsLayout);
			}
			if (progressBar == null) {
				this.progressBar = (ProgressBar) activity
						.findViewById(R.id.progressBar1);
			}
			if (tipsTextView == null) {
				this.tipsTextView = (TextView) activity.findViewById(R.id.progressTips);
			}
			if (tipImageView == null) {
				this.tipImageView = (ImageView) activity.findViewById(R.id.progressImgTip);
			}
			if (retryButton == null) {
				this.retryButton = (Button) activity.findViewById(R.id.progressRetryBtn);
			}
		} else {
			if (tipsLayout == null) {
				this.tipsLayout = (LinearLayout) rootView.findViewById(R.id.tipsLayout);
			}
			if (progressBar == null) {
				this.progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
			}
			if (tipsTextView == null) {
				this.tipsTextView = (TextView) rootView.findViewById(R.id.progressTips);
			}
			if (tipImageView == null) {
				this.tipImageView = (ImageView) rootView.findViewById(R.id.progressImgTip);
			}
			if (retryButton == null) {
				this.retryButton = (Button) rootView.findViewById(R.id.progressRetryBtn);
			}
		}
		tipsTextView.setText(loadingTip);
		retryButton.setText(retryText);
		// Giving the image the retry button's ID lets a listener that switches on getId() treat
		// taps on either view alike.
		tipImageView.setId(R.id.progressRetryBtn);
		if (clickListener != null) {
			retryButton.setOnClickListener(clickListener);
			tipImageView.setOnClickListener(clickListener);
		}
	}
	
	public LinearLayout getTipsLayout(){
		return this.tipsLayout;
	}
	/**
	 * true hides the tips area; false shows msg, or the load-error text when msg is empty, with
	 * the image and retry button visible.
	 */
	public void setStatus(boolean status, String msg){
		updateStatus(status, msg, View.VISIBLE);
	}

	public synchronized void showLoading() {
		tipImageView.setVisibility(View.GONE);
		retryButton.setVisibility(View.GONE);
		tipsTextView.setText(loadingTip);
		progressBar.setVisibility(View.VISIBLE);
		tipsLayout.setVisibility(View.VISIBLE);
	}

}
