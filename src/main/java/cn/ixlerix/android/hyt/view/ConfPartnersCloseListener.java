/*
 * Click listener that closes the partners screen by calling its finish() when the attached view is
 * tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfPartnersCloseListener implements View.OnClickListener {
	
	final ConfPartnersView partnersView;
	
	ConfPartnersCloseListener(ConfPartnersView partnersView) {
		super();
		this.partnersView = partnersView;
	}
	
	@Override
	public void onClick(View v) {
		partnersView.finish();
	}
	
}
