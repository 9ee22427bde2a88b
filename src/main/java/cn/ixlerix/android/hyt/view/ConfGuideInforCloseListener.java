/*
 * Click listener that closes the held guide-info screen by calling its finish() when the attached
 * view is tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfGuideInforCloseListener implements View.OnClickListener {
	
	final ConfGuideInfor infor;
	
	ConfGuideInforCloseListener(ConfGuideInfor infor) {
		super();
		this.infor = infor;
	}
	
	@Override
	public void onClick(View v) {
		infor.finish();
	}
	
}
