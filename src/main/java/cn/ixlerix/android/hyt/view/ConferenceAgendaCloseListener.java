/*
 * Click listener that closes the agenda screen by calling its finish() when the attached view is
 * tapped.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class ConferenceAgendaCloseListener implements View.OnClickListener {
	
	final ConferenceAgenda agendaView;
	
	ConferenceAgendaCloseListener(ConferenceAgenda agendaView) {
		super();
		this.agendaView = agendaView;
	}
	
	@Override
	public void onClick(View v) {
		agendaView.finish();
	}
	
}
