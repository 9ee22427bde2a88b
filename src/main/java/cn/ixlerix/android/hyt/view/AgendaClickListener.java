package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;

class AgendaClickListener implements View.OnClickListener {

    final GuesterInfoView guesterInfoView;
    final AgendaBean agenda;
    final SubjectBean subject;

    AgendaClickListener(GuesterInfoView guesterInfoView, AgendaBean agenda, SubjectBean subject){
        this.guesterInfoView = guesterInfoView;
        this.agenda = agenda;
        this.subject = subject;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        // The guest info activity is the launching context. AgendaBean must be Parcelable or
        // Serializable for this putExtra overload, and subject must be non-null.
        intent.setClass(guesterInfoView, ScheduleInfo.class);
        intent.putExtra("AgendaBean", agenda);
        intent.putExtra("subjectTxt", subject.name);
        guesterInfoView.startActivity(intent);
    }
}
