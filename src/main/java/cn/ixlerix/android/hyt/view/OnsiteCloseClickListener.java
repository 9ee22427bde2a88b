/*
 * Closes OnsiteActivitie when clicked, by calling finish on the activity given at construction.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class OnsiteCloseClickListener implements View.OnClickListener {

	final OnsiteActivitie activitie;

	OnsiteCloseClickListener(OnsiteActivitie activitie) {
		this.activitie = activitie;
	}

	@Override
	public void onClick(View v) {
		activitie.finish();
	}
}
