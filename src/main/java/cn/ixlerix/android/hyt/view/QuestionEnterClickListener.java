/*
 * Opens the questionnaire screen, QuestionInforListView, from the survey explanation page.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;

class QuestionEnterClickListener implements View.OnClickListener {
    /**
     * 问卷模块主体界面
     */
    QuestionInfoExplain call;
    /**
     * 数据包
     */
    WenJuanBean wenJuanBean;

    /**
     * 构造函数
     */
    QuestionEnterClickListener(QuestionInfoExplain call, WenJuanBean wenJuanBean) {
        this.call = call;
        this.wenJuanBean = wenJuanBean;
    }

    @Override
    public void onClick(View arg0) {
        // 1.跳转问卷界面
        Intent questionIntent = new Intent();
        questionIntent.setClass(this.call, QuestionInforListView.class);
        // putExtra requires WenJuanBean to be Serializable or Parcelable, and the receiving screen
        // must read the same "wenJuan" key.
        questionIntent.putExtra("wenJuan", this.wenJuanBean);
        this.call.startActivity(questionIntent);
    }
}
