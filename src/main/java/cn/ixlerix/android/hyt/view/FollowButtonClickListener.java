/*
 * Starts a follow when the tapped button's label differs from attentionText; with no weibo bound,
 * it asks for binding first and marks the follow as pending.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

import com.dalroro.api.weibo.WeiboUtils;

class FollowButtonClickListener implements View.OnClickListener{
	final UserWeiboActivity activity;
	FollowButtonClickListener(UserWeiboActivity p){
		activity = p;
	}
	@Override
	public void onClick(View v) {
		Button temp = (Button)v;
		// Stored statically so UserWeiboHandler can relabel this button when the follow succeeds.
		UserWeiboActivity.button = temp;
		String text = temp.getText().toString();
		if(!text.equals(activity.attentionText)){// 未关注
			if(!WeiboUtils.hasBindWeibo(activity.activity, activity.weiboType)){
				activity.pendingAction = 1;
				activity.showDialog(13);
			} else {
				activity.showDialog(1);
				activity.createLoadTask().execute(1, activity.weiboType);
			}
		}
	}

}
