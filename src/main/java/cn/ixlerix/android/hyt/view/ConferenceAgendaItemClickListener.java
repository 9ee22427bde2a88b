/*
 * Opens the detail screen for a tapped agenda row, passing the subject bean under the FeatureBean
 * extra.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.SubjectBean;

import com.dalroro.android.common.utils.LogUtil;

class ConferenceAgendaItemClickListener implements AdapterView.OnItemClickListener{
	final ConferenceAgenda agenda;
	
	ConferenceAgendaItemClickListener(ConferenceAgenda activity){
		this.agenda = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object subject = parent.getItemAtPosition(position);
		// Taps on items that are not SubjectBean instances do nothing.
		if(subject instanceof SubjectBean){
			SubjectBean bean = (SubjectBean)subject;
			LogUtil.log("---ConferenceAgenda---","FeatureBan="+bean.toString());
			if(bean.id != -1){//id为-1时不启动详情页
				Intent intent = new Intent();
				intent.putExtra("FeatureBean",(SubjectBean)bean);
				// The agenda activity serves as the Context that starts the new screen.
				intent.setClass(agenda, ScheduleListStyle2.class);
				agenda.startActivity(intent);	
			}		
		}
	}
	
}
