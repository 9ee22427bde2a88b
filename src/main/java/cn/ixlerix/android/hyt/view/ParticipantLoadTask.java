/*
 * Fetches one page of participants in the background and posts the outcome to the list's handler.
 * The request code passed to execute chooses the start position and which filters are kept. The
 * Paginator's selected index travels as arg1 and its items as obj. doInBackground always returns
 * null.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ParticipantBean;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

class ParticipantLoadTask extends AsyncTask<Object, Integer, Object> {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantLoadTask(ParticipantList call) {
        this.call = call;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // 1.请求控制
        long beginPos = 0L;
        // Every request asks for 20 rows. loadType is 1 except for load-more, which uses 2.
        int total = 20;
        int loadType = 1;
        Message msg = Message.obtain();
        // Calling execute() with no arguments posts -500 and skips the network call.
        if (this.call.isEmptyArray(params)) {
            // 2.无请求,返回
            msg.what = -500;
            this.call.handler.sendMessage(msg);
        } else {
            // 3.处理请求
            msg.what = (Integer) params[0];
            // Initial load and refresh start from eventId, the first row id of the last result,
            // and clear both the letter and the search text.
            if (msg.what == 111001 || msg.what == 111003) {
                // 初始化或刷新数据请求
                beginPos = this.call.eventId;
                this.call.lastQuery = "";
                this.call.searchText = "";
            } else if (msg.what == 111004) {
                // 加载更多数据请求
                loadType = 2;
                // Load-more continues after userId, the last row id shown.
                beginPos = this.call.userId;
                this.call.lastQuery = "";
                this.call.searchText = "";
            } else if (msg.what == 111007) {
                // 查找某一个字母数据，"#"表示全部
                if (this.call.lastQuery.equals("#")) {
                    LogUtil.info(ParticipantList.tag, "All");
                    this.call.searchText = "";
                    this.call.lastQuery = "";
                }
            }
            // 4.数据查询
            Paginator<ParticipantBean> paginator = this.call.api.getParticipants(this.call.searchText, this.call.lastQuery, beginPos, loadType, total);
            // The result code is the Paginator's selected index, which ParticipantHandler reads as
            // 1 for success and -400 for a network error.
            msg.arg1 = paginator.getSelectedIndex();
            msg.obj = paginator.getItems();
            this.call.handler.sendMessage(msg);
        }
        return null;
    }
}
