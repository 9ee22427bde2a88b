/*
 * Applies the results that AppointmentChatTask posts to the AppointmentChat screen, on the
 * handler's thread, by switching on msg.what. An initial load replaces the adapter contents and
 * starts the poller thread once, guarded by chat.running. Poll results append messages, and
 * pull-to-refresh results insert them at the top. A send result appends the new message and wakes
 * the poller. The 111003 and 111004 branches clear chat.loading under chat.lock; the poller and
 * the 111004 task set that flag before fetching, so clearing it lets the next fetch start.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.AppointmentChatBean;

import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class AppointmentChatHandler extends Handler {

    /**
     * Screen whose adapter, list view, lock, flags and boundary ids these branches read and write.
     */
    final AppointmentChat chat;

    AppointmentChatHandler(AppointmentChat chat) {
        this.chat = chat;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        if (what == 111001) {
            // arg1 is the paginator's getSelectedIndex from the task; 1 means the page loaded.
            if (msg.arg1 == 1) {
                Paginator<AppointmentChatBean> paginator = (Paginator<AppointmentChatBean>) msg.obj;
                List<AppointmentChatBean> messages = paginator.getItems();
                chat.adapter.clear();
                chat.adapter.addItems(messages);
                // lastSendTime takes the id of the first item of the page, and the next 111003
                // fetch starts from it.
                chat.lastSendTime = messages.get(0).id;
                chat.setLoadingVisible(true, null);
            }

            // The running flag keeps a second 111001 result from starting another poller; polling
            // begins even when arg1 is not 1.
            if (!chat.running) {
                chat.running = true;
                new Thread(chat.refreshRunnable).start();
            }
        } else if (what == 111003) {
            chat.clearMessages();
            chat.listView.onRefreshDefaultComplete();
            Paginator<AppointmentChatBean> chats = (Paginator<AppointmentChatBean>)msg.obj;
            if (msg.arg1 == 1) {
                List<AppointmentChatBean> messages  = chats.getItems();
                // For a poll result, the id of the last item on the page becomes the boundary for
                // the following poll.
                chat.lastSendTime = messages.get(messages.size() - 1).id;
                chat.adapter.addItems(messages);
                int count = chat.adapter.getCount();
                // Selecting the position equal to the count scrolls to the end, so the appended
                // messages are visible.
                chat.listView.setSelection(count);
                // Code 1002 makes a background task write this page into the chat repository.
                chat.createTask().execute(1002, messages);
            }
            // Releases the flag the poller set; while it stays true the poller starts no new
            // fetch.
            synchronized (chat.lock) {
                chat.loading = false;
            }
            chat.setLoadingVisible(true, null);
        }
        else if (what == 111004) {
            chat.listView.onRefreshDefaultComplete();
            Paginator<AppointmentChatBean> paginator = (Paginator<AppointmentChatBean>) msg.obj;
            int code = msg.arg1;
            if (code == 1) {
                List<AppointmentChatBean> messages = paginator.getItems();
                // On a null or empty page the method returns here, so chat.loading is not cleared
                // and setLoadingVisible is not called.
                if(messages == null || messages.size() < 1)
                    return ;
                chat.createTask().execute(1002, messages);
                int count = messages.size();
                if (count <= 0) {
                    chat.adapter.notifyDataSetChanged();
                    return;
                }
                // Fetched messages go in at position 0, and selection 1 lands on the second
                // inserted row.
                chat.adapter.insertItems(messages, 0);
                chat.listView.setSelection(1);
            }
            synchronized (chat.lock) {
                chat.loading = false;
            }
            chat.setLoadingVisible(true, null);

        } else if(what == 111002) {
            if(msg.arg1 == 1) {
                AppointmentChatBean message = (AppointmentChatBean)msg.obj;
                if(message != null) {
                    // When the adapter has no backing list yet, a new list holding the message is
                    // installed instead of calling add.
                    List<AppointmentChatBean> items = (List<AppointmentChatBean>) chat.adapter.getItems();
                    if(items != null)
                        chat.adapter.add(message);
                    else {
                        items = new ArrayList<AppointmentChatBean>();
                        items.add(message);
                        chat.adapter.setItems(items);
                    }
                    // The sent bean is also kept in chat.messages; AppointmentChatTask's 111003
                    // branch compares adapter items against this list by identity and skips them
                    // when it chooses lastSendTime.
                    chat.messages.add(message);
                }
                chat.listView.setSelection(chat.adapter.getCount() - 1);
                // Wakes the poller from its timed wait, so a poll follows the send at once.
                synchronized(chat.lock) {
                    chat.lock.notifyAll();
                }
            }else{
                // Any arg1 other than 1 is reported as a failed send.
                ToastUtils.showBottomToast(chat.context, "发送失败!");
            }
            chat.setLoadingVisible(true, null);
        } else if(what == 2578) {
            // On success the payload is turned into a string and handed to showUserCard.
            if(msg.arg1 == 1)
                chat.showUserCard(String.valueOf(msg.obj));
        }
    }
}
