/*
 * Opens ScheduleInfo for an agenda tapped in ScheduleListStyle2, with the agenda and subject name
 * under the extras "AgendaBean" and "subjectTxt".
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.AgendaBean;

class ScheduleListStyle2ItemClickListener implements AdapterView.OnItemClickListener {
    final ScheduleListStyle2 style;

    ScheduleListStyle2ItemClickListener(ScheduleListStyle2 style) {
        this.style = style;
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
        Object item = paramAdapterView.getItemAtPosition(position);
        // Rows whose item is not an AgendaBean, null included, do nothing.
        if (item instanceof AgendaBean) {
            AgendaBean agenda = (AgendaBean) item;
            Intent intent = new Intent();
            intent.putExtra("AgendaBean", agenda);
            intent.putExtra("subjectTxt", style.subject.name);
            intent.setClass(style, ScheduleInfo.class);
            style.startActivity(intent);
        }
    }
}
