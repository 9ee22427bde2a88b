/*
 * Handles pull-to-refresh in the appointment chat. Unless firstLoad is still set, it runs a task
 * with the action 111004.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;

import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 下拉刷新的接口事件实现。
 */
class AppointmentRefreshListener implements PullToRefreshListView.OnRefreshListener {

    final AppointmentChat chat;

    AppointmentRefreshListener(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public void onRefresh() {
        if (!chat.firstLoad) {
            // A new task is created for each refresh because an AsyncTask instance can be executed
            // only once.
            AsyncTask<Object, Integer, Object> task = chat.createTask();
            task.execute(Integer.valueOf(111004));
        }
    }

}
