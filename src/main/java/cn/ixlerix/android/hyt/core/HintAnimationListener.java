/*
 * Keeps a banner layout and its text in step with an animation: both become visible as the
 * animation starts and gone when it ends.
 */
package cn.ixlerix.android.hyt.core;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

final class HintAnimationListener implements Animation.AnimationListener {
	final LinearLayout layout;
	final TextView tv;
	HintAnimationListener(final LinearLayout layout, final TextView tv)
	{
		this.layout = layout;
		this.tv = tv;
	}
	public void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the finished banner no longer takes layout space.
		layout.setVisibility(View.GONE);
		tv.setVisibility(View.GONE);
	}
	public void onAnimationRepeat(Animation animation) {
	}
	public void onAnimationStart(Animation animation) {
		layout.setVisibility(View.VISIBLE);
		tv.setVisibility(View.VISIBLE);
	}
}
