/*
 * Runs the chat's repository and network calls off the UI thread and reports each result to
 * chat.handler, with msg.what set to the request code in params[0]. Code 111001 reads a page from
 * the local repository. Code 111003 asks the server for messages after lastSendTime, and 111004
 * asks for messages relative to the first adapter item. Code 111002 sends text and builds a bean
 * for it, and 2578 fetches a string and stores it in the session. Code 1002 writes a list to the
 * repository and posts nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.bean.AppointmentChatBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.StringUtils;

import java.util.List;

class AppointmentChatTask extends AsyncTask<Object, Integer, Object> {

    final AppointmentChat chat;

    AppointmentChatTask(AppointmentChat chat) {
        this.chat = chat;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object doInBackground(Object... params) {
        Message msg = Message.obtain();
        // Empty params post -500; AppointmentChatHandler has no branch for that code, so nothing
        // on screen changes.
        if (chat.isEmptyArray(params)) {
            msg.what = -500;
            chat.handler.sendMessage(msg);
        } else {
            int sid = (Integer) params[0];
            msg.what = sid;
            if (sid == 111001) {
                // Reads 20 items at chat.pageIndex, bounded by the current lastSendTime.
                Paginator<AppointmentChatBean> paginator = chat.chatRepository.queryChats(chat.lastSendTime,chat.fromUserId,chat.pageIndex,20);
                msg.obj = paginator;
                msg.arg1 = paginator.getSelectedIndex();
                chat.handler.sendMessage(msg);
            } else if (sid == 111003) {
                List<AppointmentChatBean> exists = (List<AppointmentChatBean>) chat.adapter.getItems();
                if(exists != null && exists.size()>0) {
                    // Walks the adapter from the last item backward and skips beans that are the
                    // very objects held in chat.messages. With lastSendTime 0 and items with ids
                    // 5, 9 and a locally sent 12, it skips 12 and sets 9. Because the break tests
                    // lastSendTime itself, a value already above 0 ends the loop after the first
                    // item.
                    for (int i = exists.size()-1; i >= 0; i--) {
                        AppointmentChatBean bean = exists.get(i);
                        if(chat.messages.size() > 0) {
                            boolean local = false;
                            for(AppointmentChatBean b2 : chat.messages) {
                                if(bean == b2)
                                    local = true;
                            }
                            if(!local)
                                chat.lastSendTime = bean.id;
                        } else {
                            chat.lastSendTime = bean.id;
                        }
                        if(chat.lastSendTime > 0)
                            break ;
                    }
                }
                // Only this branch creates the client; the 111004, 111002 and 2578 branches expect
                // chat.api to exist already.
                if(chat.api == null)
                    chat.api = new HytApi(chat.context);
                // Passes 0 and lastSendTime in the two positions where the 111004 branch passes
                // lastRefreshTime and 0.
                Paginator<AppointmentChatBean> paginator = chat.api.getChatMessages(chat.fromUserId, 0, chat.lastSendTime,20);
                int code = paginator.getSelectedIndex();
                // On any other code arg1 keeps the 0 from Message.obtain and obj stays null, so
                // the handler's 111003 branch appends nothing.
                if (code == 1) {
                    msg.obj = paginator;
                    msg.arg1 = code;
                }
                chat.handler.sendMessage(msg);
            } else if (sid == 111004) {
                boolean isRefreshing = false;
                // Same check-and-set as the poller, so a pull-to-refresh does not run alongside a
                // poll.
                synchronized (chat.lock) {
                    isRefreshing = chat.loading;
                    if (!isRefreshing)
                        chat.loading = true;
                }
                if (!isRefreshing) {
                    // lastRefreshTime takes the id of the top item; with an empty adapter it keeps
                    // its earlier value.
                    if (chat.adapter.getCount() > 0) {
                        AppointmentChatBean bean = (AppointmentChatBean)chat.adapter.getItem(0);
                        chat.lastRefreshTime = bean.id;
                    }
                    Paginator<AppointmentChatBean> paginator = chat.api.getChatMessages(chat.fromUserId,
                            chat.lastRefreshTime, 0, 20);
                    msg.obj = paginator;
                    msg.arg1 = paginator.getSelectedIndex();
                }else{
                    // A busy flag still posts a message with arg1 0, so the handler ends the
                    // pull-to-refresh indicator.
                    msg.arg1 = 0;
                }
                chat.handler.sendMessage(msg);

            } else if (sid == 1002) {
                List<AppointmentChatBean> chatBeans = (List<AppointmentChatBean>) params[1];
                int dbCode = chat.chatRepository.updateChats(chatBeans);
                // The repository's return code is only logged.
                LogUtil.e("AppointmentChat", "update db code=" + dbCode);
            } else if (sid == 111002) {
                String content = (String) params[1];
                ApiResult<Long> result = chat.api.sendChatMessage(chat.fromUserId, content);
                // getTotal carries this result's status, and 1 means the server accepted the
                // message.
                msg.arg1 = result.getTotal();
                if (msg.arg1 == 1) {
                    long msgId = result.getData();
                    AppointmentChatBean message = new AppointmentChatBean();
                    message.id = msgId;
                    message.content = content;
                    // The sender id is the session sid parsed to a long; the recipient is
                    // fromUserId, and createDate is the device clock.
                    message.fromUid = StringUtils
                            .toLong(UserSession.getInstance(chat.context).getSid());
                    message.toUid = chat.fromUserId;
                    message.createDate = DateUtil.format(System.currentTimeMillis(),
                            "yyyy-MM-dd HH:mm:ss");
                    msg.obj = message;
                }
                chat.handler.sendMessage(msg);
            } else if(sid == 2578) {
                UserSession session = UserSession.getInstance(chat.context);
                String appId = session.getAppId();
                long cid = session.getConfId();
                ApiResult<String> result = chat.api.getObjectJson(appId, chat.fromUserId, cid);
                msg.arg1 = result.getTotal();
                msg.obj = result.getData();
                chat.handler.sendMessage(msg);
                // The session is updated after the message is posted, so the handler may run
                // before setConfAssistant does.
                if(msg.arg1 == 1)
                    session.setConfAssistant(result.getData());
            }
        }
        // Results travel through the handler, so the AsyncTask result is always null.
        return null;
    }

}
