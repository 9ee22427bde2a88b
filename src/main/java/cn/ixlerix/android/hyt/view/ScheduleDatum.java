/*
 * Lists the files of a conference in a pull-to-refresh list and downloads one after the user
 * confirms. onCreate sets the layout and calls ensureListView. That method reads the ids from the
 * intent, sets up the title and refresh button, installs an empty FileListAdapter and starts the
 * first ScheduleLoadTask2 with code 111001. Pull-to-refresh, load-more and retry each start a
 * fresh task with codes 111003, 111004 and 111001. The task and listener objects get this activity
 * and share its package-visible fields.
 */
package cn.ixlerix.android.hyt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import cn.ixlerix.android.hyt.BaseListActivity;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.ConferenceFileBean;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.PullToRefreshListView;

/**
 * 描述：大会资料列表，点击条目可下载
 *
 */
public class ScheduleDatum extends BaseListActivity {

    Context context;
    long confId;
    Handler handler = new ScheduleHandler(this);
    ResourceTool resources;
    int whiteBgId;
    int grayBgId;
    FileListAdapter adapter2;
    PullToRefreshListView listView2;
    long scheduleId;
    int from;
    HytApi api;
    /**
     * Paging counter; starts at page 1.
     */
    int page = 1;

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The item comes from the list's own adapter, which accounts for header rows. The
        // instanceof check skips rows that are not files, such as headers or footers.
        Object t = l.getAdapter().getItem(position);
        if (t != null && (t instanceof ConferenceFileBean)) {
            ConferenceFileBean item = (ConferenceFileBean) t;
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("下载提示");
            builder.setMessage("确定要下载" + item.name + "?");
            // The listener keeps the chosen item, so confirming downloads that exact file.
            builder.setPositiveButton("确认", new FileDownloadClickListener(this, item));
            builder.setNegativeButton("取消", new DialogCancelListener(this));
            builder.show();
        }
    }

    @Override
    protected void onRefresh() {
        createLoadTask().execute(new Object[]{Integer.valueOf(111003)});
    }

    @Override
    protected void onLoadMore() {
        createLoadTask().execute(new Object[]{Integer.valueOf(111004)});
    }

    /**
     * With no extras it shows a toast and calls finish. finish does not stop onCreate, which still
     * logs with confId 0.
     */
    void ensureListView() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastUtils.showBottomToast(context, "参数错误!");
            finish();
        } else {
            confId = extras.getLong("confId");
            scheduleId = extras.getLong("scheId");
            // Defaults to 1 when the caller passes no "from" value.
            from = extras.getInt("from", 1);

            Object[] obj = (Object[]) extras.getSerializable("object");

            // An "object" array with at least two elements overrides confId with its element at index 1.
            if (obj != null && obj.length > 1) {
                confId = (Long) obj[1];
            }
            LogUtil.log("ScheduleDatum", " confId=" + confId + "　scheId=" + scheduleId);

            whiteBgId = resources.getDrawableId("list_wenjuan_white_selector_bg");
            grayBgId = resources.getDrawableId("list_wenjuan_gray_selector_bg");

            showTitle(getResources().getString(resources.getStringId("confDatumStr")));
            setBackButtonText();

            int rightResId = resources.getDrawableId("btn_refresh_selector");
            createImageButton(resources.getViewId("title_btn_reight1"), rightResId, 2)
                    .setOnClickListener(new ScheduleLoadClickListener(this));

            // The cast requires the layout's list to be a PullToRefreshListView.
            listView2 =  (PullToRefreshListView) initLoadingView();
            Drawable line = getResources().getDrawable(resources.getDrawableId("bg_hyyc_line"));
            listView2.setDivider(line);

            // Starts with no data; rows are filled in by the load task.
            adapter2 = new FileListAdapter(this,context,null);
            setAdapter(adapter2);
            showLoading();

            // Started after showLoading so the loading state is visible while the first page is
            // fetched.
            createLoadTask().execute(new Object[]{Integer.valueOf(111001)});
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = ResourceManager.get(context);
        int listLayoutId = resources.getLayoutId("schedule_down_listview");
        setContentView(listLayoutId);
        // Built without a context, unlike the certificate page.
        api = new HytApi();

        ensureListView();
        // Logs the confId after ensureListView has had the chance to override it from the "object"
        // array.
        LogManager.getInstance(context)
                .addLog(confId,"大会资料",1,confId,"");
    }

    @Override
    public void onRetryClick(View v) {
        super.onRetryClick(v);
        // The base class resets its retry UI, then the first-page load runs again with the initial
        // code.
        createLoadTask().execute(new Object[]{Integer.valueOf(111001)});
    }

    /**
     * A new task on every call, because an AsyncTask instance runs only once.
     */
    AsyncTask<Object, Integer, Object> createLoadTask() {
        return new ScheduleLoadTask2(this);
    }
}
