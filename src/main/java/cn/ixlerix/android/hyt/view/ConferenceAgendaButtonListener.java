/*
 * Switches the agenda to the clicked date tab, and reloads subjects only when the tab actually
 * changes.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

class ConferenceAgendaButtonListener implements View.OnClickListener{
	final ConferenceAgenda agenda;
	final Button button;
	
	ConferenceAgendaButtonListener(ConferenceAgenda activity, Button btn){
		this.agenda = activity;
		this.button = btn;
	}
	
	@Override
	public void onClick(View v) {
		agenda.selectTab(button);
		// selectedTab still holds the previous tab at this point, so clicking the already selected
		// tab skips the reload.
		if(!button.equals(agenda.selectedTab)){
			//之前的button恢复状态
			agenda.deselectTab(agenda.selectedTab);
			agenda.conferenceDate = (String)button.getTag();
			agenda.listView.setVisibility(View.GONE);
			agenda.showLoading();
			agenda.createLoadTask().execute(26);
		}
		agenda.selectedTab = button;
	}

}
