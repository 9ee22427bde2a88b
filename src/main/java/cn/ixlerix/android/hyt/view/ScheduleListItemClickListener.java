/*
 * Opens ScheduleInfo for the agenda tapped in ScheduleList, passing the agenda and the subject's
 * name as extras.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.AgendaBean;

class ScheduleListItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleList list;

    ScheduleListItemClickListener(ScheduleList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
        // The item is taken from the AdapterView, so the list view resolves the position itself;
        // items that are not an AgendaBean, null included, are ignored.
        Object item = paramAdapterView.getItemAtPosition(position);
        if (item instanceof AgendaBean) {
            AgendaBean agenda = (AgendaBean) item;
            Intent intent = new Intent();
            // These extra keys are the names the started screen has to look up.
            intent.putExtra("AgendaBean", agenda);
            intent.putExtra("subjectTxt", list.subject.name);
            intent.setClass(list, ScheduleInfo.class);
            list.startActivity(intent);
        }

    }
}
