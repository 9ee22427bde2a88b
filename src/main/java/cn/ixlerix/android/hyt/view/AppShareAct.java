/*
 * Activity that shows recommended software for one category in a pull-to-refresh list, grouped
 * under type header rows. onCreate resolves resource ids, sets the layout and title bar, then
 * initData reads the category id from the intent and either fills the adapter from a per-category
 * serialized cache or shows the loading panel and starts an AppShareTask. groupByType turns a flat
 * bean list into header-plus-items order, updateFooterView attaches or removes the load-more
 * footer, and showLoading and showLoadResult drive the progress panel. The listeners, handler and
 * task are given this activity and work on its fields.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.bean.SoftBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.SoftListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.view.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class AppShareAct extends Activity {
    PullToRefreshListView listView;
    /**
     * Path of the serialized cache for categoryId, set in initData.
     */
    String cachePath;
    SoftListAdapter adapter;
    private LinearLayout progressBarLayout;
    private ProgressBar progressBar;
    private TextView progressBarTip;

    private int progressBarLayoutId, progressBarId, progressBarTipId, listLayoutId;
    private ResourceTool resources;
    private View footerView;
    private Context context; // 上下文
    private LayoutInflater inflater;
    /**
     * From the intent extra cid, or from the second element of the serialized object array when
     * cid is 0.
     */
    long categoryId;
    final String tag = "AppShareAct";
    HytApi api = null;
    AppShareHandler handler = new AppShareHandler(this, this);
    Activity activity;
    /**
     * Set true when cached data was shown at start.
     */
    boolean loaded = false;
    int page = 1;

    // Groups beans by typeStr in first-seen order; each group is preceded by a header bean with id -1
    List<SoftBean> groupByType(List<SoftBean> data) {
        // Stays null for null or empty input, so callers get null rather than an empty list.
        List<SoftBean> arr = null;
        if (data != null && data.size() != 0) {
            LinkedHashMap<String, String> typeKeyMap = new LinkedHashMap<String, String>(); // 类型
            TreeMap<String, List<SoftBean>> map = new TreeMap<String, List<SoftBean>>();
            for (SoftBean bean : data) {
                // Existing header rows are dropped, so regrouping an already grouped list does not
                // duplicate headers.
                if (bean.id == -1) {
                    continue;
                }
                String t = bean.typeStr;
                // Beans without a type are grouped under "#".
                if (t == null) {
                    t = "#";
                }
                // The LinkedHashMap fixes group order by first appearance; the TreeMap only holds
                // each group's items, so its key sorting does not affect output order.
                typeKeyMap.put(t, t);
                List<SoftBean> listTemp = map.get(t);
                if (listTemp == null || listTemp.size() == 0) {
                    listTemp = new ArrayList<SoftBean>();
                }
                listTemp.add(bean);
                map.put(t, listTemp);
            }
            arr = new ArrayList<SoftBean>();
            if (map.size() <= 0) {
                // empty
            } else {
                Set<String> set = typeKeyMap.keySet();
                // Example: beans A(x), B(y), C(x) give [header x, A, C, header y, B].
                for (String key : set) {
                    SoftBean nb = new SoftBean();
                    nb.typeStr = key;
                    nb.id = -1;
                    List<SoftBean> listTemp = map.get(key);
                    if (listTemp == null || listTemp.size() <= 0) {
                        continue;
                    }
                    arr.add(arr.size(), nb);
                    arr.addAll(arr.size(), listTemp);
                }
            }
            typeKeyMap.clear();
            map.clear();
        }
        return arr;
    }

    /**
     * @param isAddFooterView :是否添加页脚
     */
    void updateFooterView(boolean isAddFooterView) {
        LogUtil.debug("AppShareAct", "isAddFooterView:" + isAddFooterView);
        // A null adapter means the list is not set up yet, so the footer goes on before
        // setAdapter, since older ListView versions accept footers only before an adapter is set.
        if (adapter == null) {
            if (isAddFooterView) {
                footerView = createFooterView();
                listView.addFooterView(footerView);
            }
            listView.setAdapter(adapter);
        } else { // 动态添加页脚
            // Otherwise a non-null footerView marks an attached footer, so repeated calls neither
            // add a second footer nor remove a missing one.
            if (!isAddFooterView) {
                if (footerView != null) {
                    listView.removeFooterView(footerView);
                }
                footerView = null;
            } else {
                if (footerView == null) {
                    footerView = createFooterView();
                    listView.addFooterView(footerView);
                }
            }
        }

    }

    private PullToRefreshListView.OnRefreshListener refreshListener = new AppShareRefreshListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new AppShareItemClickListener(this);

    private View createFooterView() {
        // Inflating against listView without attaching gives the row list layout params; the click
        // handler sits on the footer's text view, not on the row.
        View convertView = inflater.inflate(resources.getLayoutId("listview_more_item"), listView, false);
        TextView textView = (TextView) convertView.findViewById(resources.getViewId("item_text"));
        textView.setText(StringResourceHelper.getStringByKey(context, "appshare_more"));
        textView.setOnClickListener(new AppShareClickListener2(this));
        return convertView;
    }

    private void initBackButton() {
        Button btnBack = (Button) findViewById(resources.getViewId("backBtn"));
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new AppShareCloseListener(this));
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A non-zero cid wins; otherwise element 1 of the serialized object array must be a
            // Long or the cast fails.
            categoryId = bundle.getLong("cid");
            if (categoryId == 0) {
                Object[] arg = (Object[]) bundle.getSerializable("object");
                if (arg != null && arg.length > 1) {
                    categoryId = (Long) (arg[1]);
                }
            }
        }
        // One cache file per category, e.g. categoryId 5 gives appShare_5.ser under dataObjectDir.
        cachePath = AppConstants.dataObjectDir + "/appShare_" + categoryId + ".ser";
        // Needs initResourceIds to have run, since progressBarLayoutId is set there; the panel
        // starts hidden.
        progressBarLayout = (LinearLayout) findViewById(progressBarLayoutId);
        System.out.println(">>>>>>>>>>>>>>progressBarLayout>>> " + progressBarLayout.toString());
        progressBarLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(progressBarId);
        progressBarTip = (TextView) findViewById(progressBarTipId);

        listView = (PullToRefreshListView) findViewById(resources.getViewId("plistView"));
        listView.setSelector(android.R.color.transparent);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnRefreshListener(refreshListener);
        listView.setDividerHeight(1);
        listView.setDivider(getResources().getDrawable(resources.getDrawableId("list_divider")));
        // 自定义虚线
        int dottedId = resources.getDrawableId("dotted_line");
        if (dottedId != -1) {
            // dotted_line, when present, replaces the list_divider set just before.
            listView.setDivider(getResources().getDrawable(dottedId));
        }
        adapter = new SoftListAdapter(null, activity);
        SerialDataBean sdb = (SerialDataBean) ActivityUtils.readObject(cachePath, false);
        // Cache hit: the grouped cached beans are shown at once and the footer follows the saved
        // hasNext flag.
        if (sdb != null && sdb.data != null && sdb.data.size() > 0) {
            loaded = true;
            ArrayList<SoftBean> arr = (ArrayList) sdb.data;
            adapter.clear();
            arr = (ArrayList<SoftBean>)groupByType(arr);
            adapter.addSofts(arr);
            boolean isAddFooterView = sdb.hasNext;
            refreshListener.onRefresh();
            updateFooterView(isAddFooterView);
            listView.setAdapter(adapter);
            listView.clickRefresh();
        } else {
            // No cache or an empty one: the loading panel is shown and the list is filled by the
            // load task instead.
            showLoading();
            createLoadTask().execute(10001);
        }

    }

    /**
     * Each call returns a new task, as an AsyncTask instance can be executed only once.
     */
    public AsyncTask<Object, Integer, Object> createLoadTask() {
        return new AppShareTask(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        activity = ActivityUtils.getParentActivity(this);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = ResourceManager.getResourceTool(context);
        api = new HytApi();
        // Ids are resolved first because setContentView uses listLayoutId and initData uses the
        // progress ids.
        initResourceIds();
        setContentView(listLayoutId);
        initTitleBar();
        initData();
        // Runs after initData because that sets categoryId, which this log entry uses twice.
        LogManager.getInstance(context).addLog(categoryId, "应用推荐", 1, categoryId, "");
    }

    void initResourceIds() {
        listLayoutId = resources.getLayoutId("app_share_list");
        progressBarLayoutId = resources.getViewId("progressBarLayout");
        System.out.println(">>>>>>>>>>>>>>progressBarLayoutId>>> " + progressBarLayoutId);
        progressBarId = resources.getViewId("progressBar");
        progressBarTipId = resources.getViewId("progressBarTip");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When embedded in a parent activity, back is reported unhandled here instead of finishing
        // this child; standalone, default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity != AppShareAct.this) {
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // 显示加载结果
    synchronized void showLoadResult(boolean status, String message) {
        // On failure the panel stays visible with the spinner hidden and the message shown; on
        // success the whole panel is hidden. Shares this object's lock with showLoading.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (!status) {
            progressBarTip.setText(message);
        } else {
            if (progressBarLayout != null) {
                progressBarLayout.setVisibility(View.GONE);
            }
        }
    }
    
    // 加载中
    synchronized void showLoading() {
        // Resets the tip to the loading string and makes spinner and panel visible again, e.g.
        // after an earlier failure message.
        if (progressBarTip != null) {
            progressBarTip.setText(StringResourceHelper.getStringByKey(context, "appshare_loading"));
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.VISIBLE);
        }
    }
    
    void initTitleBar() {
        // A -1 id means the theme resource is absent, so the layout's own background or text
        // colour is kept.
        int backgroundId = resources.getDrawableId("bg_top");
        int textcolorId = resources.getColorId("top_font_color");
        RelativeLayout layout = (RelativeLayout) findViewById(resources.getViewId("titleLayout"));
        layout.setVisibility(View.VISIBLE);
        TextView titleText = (TextView) findViewById(resources.getViewId("top_title_Text"));
        titleText.setText(getResources().getString(resources.getStringId("appShareTitle")));
        if (backgroundId != -1) {
            layout.setBackgroundResource(backgroundId);
        }
        if (textcolorId != -1) {
            titleText.setTextColor(getResources().getColor(textcolorId));
        }
        int refreshBarId = resources.getViewId("refreshBar");
        int btnRefreshId = resources.getViewId("btn_refresh");
        ProgressBar refreshBar = (ProgressBar) findViewById(refreshBarId);
        Button refreshButton = (Button) findViewById(btnRefreshId);
        // 默认是隐藏的
        refreshButton.setVisibility(View.GONE);
        // The listener is attached even though the button starts hidden, so it only needs to be
        // made visible to respond.
        refreshButton.setOnClickListener(new AppShareClickListener(this));
        initBackButton();
    }
}
