/*
 * Forwards clicks to activitie.loadMore with the clicked view and the ProgressBar fixed at
 * construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.ProgressBar;

class OnsiteRefreshClickListener implements View.OnClickListener {

	final OnsiteActivitie activitie;
	final ProgressBar progressBar;

	OnsiteRefreshClickListener(OnsiteActivitie activitie,ProgressBar progressBar) {
		this.activitie = activitie;
		this.progressBar = progressBar;
	}

	@Override
	public void onClick(View v) {
		activitie.loadMore(v, this.progressBar);
	}

}
