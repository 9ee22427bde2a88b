/*
 * Closes the congress intro screen by finishing its activity when clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class CongressIntroCloseListener implements View.OnClickListener{
	final CongressIntroView view;
	
	CongressIntroCloseListener(CongressIntroView v){
		this.view = v;
	}
	
	@Override
	public void onClick(View v) {
		view.finish();
		
	}

}
