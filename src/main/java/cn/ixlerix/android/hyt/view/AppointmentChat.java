/*
 * Runs a one-to-one chat with the partner named in the launching extras, showing the host's
 * contact card when that partner's type is 0 and the session holds assistant info. Loading goes
 * through AppointmentChatTask started with action codes, one from initLoadingView and one from the
 * first onResume. The flags running and paused, plus the lock object, coordinate with the poller
 * runnable and handler: refreshChat, onResume and onDestroy call notifyAll on lock to wake any
 * thread waiting on it. Messages live in both the messages list and the adapter.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.AppointmentChatBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.AppointmentChatDao;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.view.adapter.AppointmentChatAdapter;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AppointmentChat extends BaseActivity {

    String wxUrl;
    List<AppointmentChatBean> messages;
    AppointmentChatDao chatRepository;
    private Button sendButton;
    private Button refreshButton;
    EditText inputEdit;
    PullToRefreshListView listView;
    AppointmentChatAdapter adapter;
    Context context;
    HytApi api;
    long fromUserId; // 接收人的userId
    private String fromUserName; // 接收人的名称
    private String fromUserAvator;
    int fromUserType;
    final String tag = "AppointmentChat"; // 日志TAG
    private final int requestCode = 1002;
    /**
     * Monitor used here only for notifyAll; refreshChat, onResume and onDestroy wake any thread
     * waiting on it.
     */
    Object lock = new Object();
    long lastSendTime = 0;
    long lastRefreshTime = 0;
    int pageIndex = 1;
    boolean running = false; // 刷新线程状态控制
    boolean loading = false; // 数据加载状态
    /**
     * Set true in onCreate so only the first onResume starts the initial load task.
     */
    boolean firstLoad = false;
    boolean paused = false;

    Runnable refreshRunnable = new AppointmentChatPoller(this);
    Handler handler = new AppointmentChatHandler(this);

    /*
     * 显示主持人名片
     */
    final void showUserCard(String wxInfo) {
        RelativeLayout wxInfoLayout = (RelativeLayout) findViewById(R.id.wxInfoLayout);
        // The card shows only for a partner of type 0 with non-empty info; otherwise it is hidden
        // and wxUrl keeps its prior value.
        if (fromUserType != 0 || TextUtils.isEmpty(wxInfo)) {
            wxInfoLayout.setVisibility(View.GONE);
            return;
        }
        // Keys read are avator, wxName, wxNo and wxUrl; an empty name or number hides its line.
        JSONObject wx = JsonUtils.parse(wxInfo);
        wxInfoLayout.setVisibility(View.VISIBLE);

        ImageView wxCardImage = (ImageView) findViewById(R.id.wxCardImage);
        String avatorUrl = JsonUtils.getString(wx, "avator");
        loadImage(avatorUrl, wxCardImage, null, R.drawable.icon);

        TextView wxNameText = (TextView) findViewById(R.id.wxNameText);
        String wxName = JsonUtils.getString(wx, "wxName");
        if (!TextUtils.isEmpty(wxName)) {
            wxNameText.setText("微信名:" + wxName);
            wxNameText.setVisibility(View.VISIBLE);
        } else {
            wxNameText.setVisibility(View.GONE);
        }

        TextView wxNoText = (TextView) findViewById(R.id.wxNoText);
        String wxNo = JsonUtils.getString(wx, "wxNo");
        if (!TextUtils.isEmpty(wxNo)) {
            wxNoText.setText("微信号:" + wxNo);
            wxNoText.setVisibility(View.VISIBLE);
        } else {
            wxNoText.setVisibility(View.GONE);
        }

        wxUrl = JsonUtils.getString(wx, "wxUrl");
    }

    /*
     * 初始化数据
     */
    private void initLoadingView() {
        // 绑定变量
        Bundle extras = getIntent().getExtras();
        // Missing extras end the activity here, before any view below is bound.
        if (extras == null) {
            ToastUtils.showBottomToast(context, getString(R.string.msg_error1));
            finish();
        } else {
            showLoading();
            fromUserName = extras.getString("from_user_name");
            fromUserId = extras.getLong("from_user_id");
            fromUserAvator = extras.getString("from_user_avator");
            // A missing type reads as 2, which hides the card and keeps the plain send label.
            fromUserType = extras.getInt("from_user_type_key", 2);

            super.showTitle(fromUserName);
            super.setBackButtonText();
            UserSession us = UserSession.getInstance(context);
            String wxInfo = us.getConfAssistant();
            // With no assistant info the card keeps whatever visibility the layout file gives it.
            if (!TextUtils.isEmpty(wxInfo)) {
                showUserCard(wxInfo);
            }

            // 前端数据加载
            AsyncTask<Object, Integer, Object> task = createTask();
            // Action code 2578 here; the first onResume uses 111001 with the same task class.
            Integer action = 2578;
            task.execute(action);

            sendButton = createTitleButton(R.string.send,
                    R.drawable.btn_transparent_selector, 2);
            if (fromUserType == 0) {
                // 发送微信号
                sendButton.setText(R.string.add_wx);
            } else {
                // 如果自己不是主持人，则自己不显示邀请好友添加微信按钮
                sendButton.setText(R.string.send);
            }
            sendButton.setOnClickListener(new AppointmentShareListener(this));

            inputEdit = (EditText) findViewById(R.id.input);
            inputEdit.setHint(R.string.msg_tip);
            inputEdit.setOnTouchListener(new AppointmentTouchListener(this));

            // The view with id sendbutton is kept as refreshButton and gets the send listener,
            // while the title button gets the share listener.
            refreshButton = (Button) findViewById(R.id.sendbutton);
            refreshButton.setOnClickListener(new AppointmentSendListener(this));

            listView = (PullToRefreshListView) findViewById(android.R.id.list);
            listView.setDividerHeight(10);
            listView.setDivider(null);
            listView.setSelector(android.R.color.transparent);
            // Normal transcript mode scrolls to new rows only when the list already shows its last
            // row.
            listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
            listView.setOnRefreshListener(new AppointmentRefreshListener(this));
            listView.setOnItemClickListener(new AppointmentItemClickListener(this));
        }
    }

    /*
     * 刷新数据：唤醒轮询线程立即拉取
     */
    final void refreshChat() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    /*
     * 清空列表数据
     */
    final void clearMessages() {
        // Removes each message from the adapter before clearing messages, since the loop needs the
        // list contents.
        for (AppointmentChatBean msg : messages) {
            adapter.remove(msg);
        }
        messages.clear();
    }

    @Override
    protected AsyncTask<Object, Integer, Object> createTask() {
        return new AppointmentChatTask(this);
    }

    /*
     * 生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_chat);
        context = this;
        api = new HytApi(context);
        chatRepository = new AppointmentChatDao(context);
        // Set before initLoadingView so the first onResume runs the load.
        firstLoad = true;
        messages = new ArrayList<AppointmentChatBean>();

        initLoadingView();
        // 缺少参数时已关闭页面，列表未初始化
        if (isFinishing()) {
            return;
        }
        // sid is stored as a string and parsed into the current user's id for the adapter.
        SharedPreferences sp = getPrefs();
        long userId = StringUtils.parseLong(sp.getString("sid", ""));
        String userAvator = sp.getString("user_avator", "");
        adapter = new AppointmentChatAdapter(this, userId, userAvator);
        adapter.setPartnerAvatar(fromUserAvator);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        // running goes false before the wake-up, so a woken thread sees the stop flag.
        running = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clears both timestamps and marks the screen paused; onResume clears the flag again.
        lastSendTime = 0;
        lastRefreshTime = 0;
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // api and chatRepository are re-created if either is null.
        if (api == null) {
            api = new HytApi(context);
        }
        if (chatRepository == null) {
            chatRepository = new AppointmentChatDao(context);
        }
        // The current user is re-read from preferences on each resume, so a changed sid or avatar
        // reaches the adapter.
        SharedPreferences sp = getPrefs();
        long userId = StringUtils.parseLong(sp.getString("sid", ""));
        String userAvator = sp.getString("user_avator", "");
        adapter.setCurrentUser(userAvator, userId);

        // firstLoad makes action 111001 run only on the first resume.
        if (firstLoad) {
            showLoading();
            firstLoad = false;

            // 前端数据加载
            AsyncTask<Object, Integer, Object> task = createTask();
            Integer action = 111001;
            task.execute(action);
        }
        // paused is cleared before the wake-up, so a woken thread sees the screen as active.
        paused = false;
        synchronized (lock) {
            lock.notifyAll();
        }
        super.onResume();
    }

}
