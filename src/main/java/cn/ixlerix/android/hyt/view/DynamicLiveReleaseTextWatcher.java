/*
 * Updates the remaining-character count on the DynamicLiveRelease screen each time the content
 * input changes: it reads release.contentInput and writes release.titleView. The other two
 * callbacks do nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Editable;
import android.text.TextWatcher;

import cn.ixlerix.android.hyt.R;

/**
 * 发布内容的字数提示：标题栏下方显示还可以输入的字数（最多140字，发送时检查）
 */
class DynamicLiveReleaseTextWatcher implements TextWatcher {
	final DynamicLiveRelease release;

	DynamicLiveReleaseTextWatcher(DynamicLiveRelease release) {
		this.release = release;
	}

	public void afterTextChanged(Editable s) {
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 超过140字时显示负数，发送按钮会提示“最大不超过140个文字!”
		int left = 140 - release.contentInput.getText().toString().length();
		// left fills the placeholder in the dynamic_release_count string.
		release.titleView.setText(release.getString(R.string.dynamic_release_count, left));
	}
}
