/*
 * Sends retry-button clicks to the activity's onRetryClick, so a subclass changes retry handling
 * by overriding that method.
 */
package cn.ixlerix.android.hyt;

import android.view.View;

/**
 * 加载提示区的重试按钮：交给 BaseActivity.onRetryClick
 */
class BaseActivityRetryListener implements View.OnClickListener {

	final BaseActivity activity;

	BaseActivityRetryListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onRetryClick(v);
	}
}
