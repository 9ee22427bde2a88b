/*
 * Requests the next event page from the footer's load-more control. It first rebuilds the list so
 * that a header view is attached, then shows the footer's loading layout, raises page and starts
 * an OnsiteEventTask with code 10002.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.LinearLayout;

class OnsiteLoadMoreClickListener implements View.OnClickListener{

	final OnsiteActivitie activitie;
	final View footerView;
	
	OnsiteLoadMoreClickListener(OnsiteActivitie activitie,View footerView){
		this.activitie = activitie;
		this.footerView = footerView;
	}
	
	@Override
	public void onClick(View v) {
		
		final boolean addHeader = null == activitie.headerView;
				
		if(addHeader){
			activitie.headerView = activitie.createHeaderView();
		}
		
		// The adapter is detached before addHeaderView because older ListView releases reject
		// adding a header once an adapter is set. The footer is removed and re-added around that
		// step.
		activitie.listView.removeFooterView(activitie.footerView);
		activitie.listView.setAdapter(null);
		if(addHeader){
			activitie.listView.addHeaderView(activitie.headerView);
		}
		activitie.listView.setAdapter(activitie.eventAdapter);
		activitie.listView.addFooterView(activitie.footerView);
		
		activitie.footerLoadingLayout = (LinearLayout)footerView.findViewById(
				activitie.resourceLookup.getViewId("loadingLayout")); 
		activitie.footerLoadingLayout.setVisibility(View.VISIBLE);
		
		activitie.page ++;
		OnsiteEventTask task = activitie.createLoadTask();
		task.execute(10002);
	}
	
}
