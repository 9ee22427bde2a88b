/*
 * Reload button handler that starts a load task obtained from the awards view, each time with an
 * empty argument array.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConfeAwardsReloadListener implements View.OnClickListener {
	
	final ConfeAwards awardsView;
	
	ConfeAwardsReloadListener(ConfeAwards awardsView) {
		super();
		this.awardsView = awardsView;
	}
	
	@Override
	public void onClick(View v) {
		awardsView.createLoadTask().execute(new Integer[0]);
	}
	
}
