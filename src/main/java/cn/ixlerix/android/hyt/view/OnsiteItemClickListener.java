/*
 * Receives clicks on parts of an event list row and ignores them; onListItemPartClick has an empty
 * body.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

import com.dalroro.android.common.view.OnListItemPartClickListener;

class OnsiteItemClickListener implements OnListItemPartClickListener {

	final OnsiteActivitie activitie;

	OnsiteItemClickListener(OnsiteActivitie activitie) {
		this.activitie = activitie;
	}

	@Override
	public void onListItemPartClick(View v, Object data, int position) {
	}

}
