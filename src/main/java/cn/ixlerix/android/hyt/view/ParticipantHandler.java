/*
 * Applies participant load results on the main thread for ParticipantList. ParticipantLoadTask
 * sends a Message with the request code in what, the result code in arg1 and the participant list
 * in obj. The handler branches on what: initial load (111001), load-more (111004), pull refresh
 * (111003), letter lookup (111007), search (111008), and -500 for a task run without arguments. A
 * successful, non-empty result refills or extends the adapter. It also stores the first row's id
 * in eventId and the last row's id in userId, which the task reads as start positions for later
 * requests.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.core.Navigator;

import com.dalroro.android.common.entity.SerialData;
import com.dalroro.android.common.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地handler
 */
class ParticipantHandler extends Handler {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantHandler(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void handleMessage(Message msg) {
        // 本类request请求通用变量
        int action = msg.what;
        // arg1 holds the Paginator's selected index. 1 means success and -400 means a network
        // error.
        int resultCode = msg.arg1;
        // 1.返回码解析
        if (action == -500) {
            // 请求错误，界面展示
            this.call.setLoadingVisible(false, this.call.getString(R.string.participant_request_no));
        } else if (action == 111004) {
            // 结束加载更多状态
            this.call.listView.onMoreComplete(false, "");
            // The more-loading state was ended with false above. Only a non-empty page calls
            // onMoreComplete again with true.
            if (resultCode == 1) {
                @SuppressWarnings("unchecked") List<ParticipantBean> participantList = (List<ParticipantBean>) msg.obj;
                // 判断数据
                if (this.call.isEmptyList(participantList)) {
                    // An empty page shows the finished banner and leaves userId unchanged, so a
                    // later load-more starts from the same position again.
                    String emptyTip = this.call.getString(R.string.participant_request_finish);
                    Navigator.showTipBanner(this.call.context, emptyTip);
                } else {
                    this.call.listView.onMoreComplete(true, "");
                    // 界面展示
                    // The new page is added below the rows already shown. userId becomes its last
                    // id for the next load-more.
                    this.call.participantAdapter.addItems(participantList);
                    // 记录下最后一个参会人员ID
                    this.call.userId = participantList.get(participantList.size() - 1).id;
                }
            } else if (resultCode == -400) {
                // 网络错误
                String tipMessage = this.call.getString(R.string.common_net_error_setting);
                // This banner is a network-error message rather than the finished message.
                Navigator.showTipBanner(this.call.context, tipMessage);
            } else {
                // Any other result code shows the same finished message as an empty page.
                String tipMessage = this.call.getString(R.string.participant_request_finish);
                Navigator.showTipBanner(this.call.context, tipMessage);
            }
        } else if (action == 111001) {
            // 请求成功
            if (resultCode == 1) {
                @SuppressWarnings("unchecked") List<ParticipantBean> participantList = (List<ParticipantBean>) msg.obj;
                // 判断数据
                if (this.call.isEmptyList(participantList)) {
                    // 暂无数据加载完成
                    this.call.setLoadingVisible(false, this.call.getString(R.string.empty_message));
                } else {
                    // 界面展示
                    this.call.setLoadingVisible(true, "");
                    // Clearing first means the initial load replaces any rows already shown
                    // instead of appending to them.
                    this.call.participantAdapter.clear();
                    this.call.participantAdapter.addItems(participantList);
                    // 记录下最后一个参会人员ID
                    this.call.userId = participantList.get(participantList.size() - 1).id;
                    // eventId takes the first row's id and userId the last. For example, rows with
                    // ids 7, 5, 3 give eventId 7 and userId 3.
                    this.call.eventId = participantList.get(0).id;
                }
            } else if (resultCode == -400) {
                // 网络错误
                this.call.setLoadingVisible(false, this.call.getString(R.string.common_net_error_setting));
            } else {
                // Errors other than -400 show the same empty message as an empty list.
                this.call.setLoadingVisible(false, this.call.getString(R.string.empty_message));
            }
        } else if (action == 111007) {
            // 请求成功
            if (resultCode == 1) {
                @SuppressWarnings("unchecked") List<ParticipantBean> participantList = (List<ParticipantBean>) msg.obj;
                // 判断数据
                if (this.call.isEmptyList(participantList)) {
                    String tipMessage = this.call.getString(2131361895);
                    Navigator.showTipBanner(this.call.context, tipMessage);
                } else {
                    // 界面展示
                    this.call.participantAdapter.clear();
                    // A letter lookup replaces the whole list, not just the matching part.
                    this.call.participantAdapter.addItems(participantList);
                    // 记录下最后一个参会人员ID
                    ParticipantBean firstParticipant = participantList.get(0);
                    ParticipantBean lastParticipant = participantList.get(participantList.size() - 1);
                    this.call.userId = lastParticipant.id;
                    this.call.eventId = firstParticipant.id;
                    // 查询结果更新到缓存文件
                    SerialData data = new SerialData();
                    // The cast needs participantList to be an ArrayList at runtime, or it throws
                    // ClassCastException.
                    data.dataList = (ArrayList) participantList;
                    // Only letter-lookup results are written to participantFilePath; the other
                    // branches never touch the file.
                    ActivityUtils.saveObject(this.call.participantFilePath, data);
                }
            } else {
                String tipMessage = this.call.getString(2131361895);
                Navigator.showTipBanner(this.call.context, tipMessage);
            }
        } else if (action == 111003) {
            // 刷新完成
            this.call.listView.onRefreshDefaultComplete();
            // The refresh header was closed above, before the result is checked, so it resets on
            // failure too.
            if (resultCode == 1) {
                @SuppressWarnings("unchecked") List<ParticipantBean> participantList = (List<ParticipantBean>) msg.obj;
                // 判断数据
                if (this.call.isEmptyList(participantList)) {
                    // 暂无数据加载完成
                    String promTip = this.call.getString(R.string.empty_message);
                    Navigator.showTipBanner(this.call.context, promTip);
                } else {
                    // 先清空已有数据，再加入新获取数据 展示结果
                    this.call.participantAdapter.clear();
                    this.call.participantAdapter.addItems(participantList);
                    this.call.eventId = participantList.get(0).id;
                    // Unlike the initial load, a successful refresh also switches load-more back
                    // on, which a short search result may have switched off.
                    this.call.userId = participantList.get(participantList.size() - 1).id;
                    // 加载更多按钮展示
                    this.call.listView.onLoadMore(true);
                }
            } else {
                // Every non-success code, including -400, shows the empty message.
                String promTip = this.call.getString(R.string.empty_message);
                Navigator.showTipBanner(this.call.context, promTip);
            }
        } else if (action == 111008) {
            // 搜索结果处理
            this.call.dismissProgressDialog();
            // The wait dialog shown by ParticipantSearchListener was dismissed just above,
            // whatever the result.
            if (resultCode == 1) {
                // 1.判断是否空
                @SuppressWarnings("unchecked") List<ParticipantBean> participantList = (List<ParticipantBean>) msg.obj;
                if (this.call.isEmptyList(participantList)) {
                    // 2.提示未发现查找的记录
                    Navigator.showTipBanner(this.call.context, this.call.getString(R.string.serach_no_result));
                } else {
                    // 3.提交适配器结果
                    this.call.participantAdapter.clear();
                    this.call.participantAdapter.addItems(participantList);
                    ParticipantBean lastParticipant = participantList.get(participantList.size() - 1);
                    ParticipantBean firstParticipant = participantList.get(0);
                    this.call.userId = lastParticipant.id;
                    // A result shorter than 10 rows switches load-more off. For example, 7 results
                    // disable it, while 10 or more leave its state unchanged.
                    this.call.eventId = firstParticipant.id;
                    // 4.判断更多不能展示
                    if (participantList.size() < 10) {
                        this.call.listView.onLoadMore(false);
                    }
                }
            } else {
                String tipMessage = this.call.getString(R.string.common_net_error_setting);
                Navigator.showTipBanner(this.call.context, tipMessage);
            }
        }
    }
}
