/*
 * Shows the registration certificates for one conference in a list. onCreate resolves layout and
 * view ids, styles the title, then loadCertificates reads the conference id from the intent. If a
 * serialized cache file for that conference holds entries, the list is filled from it; otherwise
 * the progress panel is shown. In both cases a CertificateLoadTask starts with code 10001. The
 * panel, header and footer are switched by showLoading, showLoadResult and updateFooterView. The
 * package-visible fields are shared with the handler, listener and task objects, which get this
 * activity in their constructors.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.view.adapter.CertificateListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;

/**
 * 描述：报名凭证页面
 */
public class RegistrationCertificateView extends Activity {
    Context context;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private TextView progressTip;
    ListView listView;
    private View headerView;
    private View footerView;
    SharedPreferences prefs;
    long confId;
    int titleViewId;
    private LayoutInflater inflater;
    ArrayList<RegistrationCertificate> registrations;
    private int progressBarId;
    private int listViewId;
    Activity hostActivity;
    private ResourceTool resources;
    private int layoutId;
    private int progressLayoutId;
    private int progressTipId;
    /**
     * onResume starts a reload when this equals 1 or when an adapter already exists.
     */
    int loadState;
    int displayWidth;
    CertificateListAdapter adapter;
    String cachePath;
    private boolean hasData;
    /**
     * Built during field initialisation, before onCreate runs, so context and the views are still
     * unset at that point.
     */
    CertificateHandler handler = new CertificateHandler(this, this);
    ActionCallback itemListener = new ContentActionHandler(this);
    final String logTag = "----RegistrationCertificateView----";
    /**
     * Stays null until onCreate replaces it.
     */
    HytApi api = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, which happens inside initViewIds, or the window feature
        // request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        // May differ from this when the page is embedded in a host; onKeyDown relies on that
        // difference.
        hostActivity = ActivityUtils.getHostActivity(this);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = ResourceManager.get(context);
        api = new HytApi(this);
        
        prefs = getSharedPreferences("hyt", 0);
        // Order matters: initViewIds sets the content view and resolves the ids that
        // applyTitleStyle and loadCertificates pass to findViewById.
        initViewIds();
        applyTitleStyle();
        loadCertificates();
        
        // Placed after loadCertificates so the logged confId is the value read from the intent,
        // not the default 0.
        LogManager.getInstance(context)
                .addLog(confId,"报名凭证",1,confId,"");
    }

    /**
     * When the list has no adapter yet, the footer is added first and the adapter is set here,
     * then the method returns. After that it only adds or removes the footer. footerView keeps at
     * most one footer attached: calling with true twice adds it once, and calling with false
     * removes it and clears the field.
     */
    final void updateFooterView(boolean isAddFooterView) {
        LogUtil.log(this.logTag, "isAddFooterView:" + isAddFooterView);
        if (listView.getAdapter() == null) {
            if (isAddFooterView) {
                footerView = createFooterView();
                listView.addFooterView(footerView);
            }

            listView.setAdapter(adapter);
            return;
        }

        if (!isAddFooterView) {
            if (footerView != null) {
                listView.removeFooterView(footerView);
            }

            footerView = null;
        }
        else if (footerView == null) {
            footerView = createFooterView();
            listView.addFooterView(footerView);
        }

    }

    private void loadCertificates() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras confId stays 0, and the cache path then ends in "certificate_0.ser".
            confId = extras.getLong("confid");
        }

        ((TextView) findViewById(this.titleViewId))
                .setText(getResources()
                        .getString(resources.getStringId("apply_certificate")));
        // Raw pixel width of the default display, passed to the adapter.
        displayWidth = getWindowManager().getDefaultDisplay().getWidth();
        // One cache file per conference, e.g. confId 42 gives dataObjectDir +
        // "/certificate_42.ser".
        cachePath = AppConstants.dataObjectDir
                + "/certificate_" + confId + ".ser";

        this.progressLayout = ((LinearLayout) findViewById(this.progressLayoutId));
        // Hidden until showLoading runs, so a cache hit shows the list with no progress panel.
        this.progressLayout.setVisibility(View.GONE);
        this.progressBar = ((ProgressBar) findViewById(this.progressBarId));
        this.progressTip = ((TextView) findViewById(this.progressTipId));

        findViewById(resources.getViewId("againApply")).setOnClickListener(
                new ApplyClickListener(this));

        this.listView = ((ListView) findViewById(this.listViewId));
        this.listView.setDivider(null);
        this.listView.setClickable(false);

        // 先显示本地缓存的凭证，再从服务器刷新
        SerialDataBean serialdatabean = (SerialDataBean) ActivityUtils.readObject(
                cachePath, false);
        // The cache is used only when it has at least one entry; an empty or unreadable cache
        // falls back to the loading panel.
        if (serialdatabean != null && serialdatabean.data != null
                && serialdatabean.data.size() > 0) {
            hasData = true;
            // The cast through the raw ArrayList reuses the cached list object as the typed list.
            registrations = (ArrayList<RegistrationCertificate>) (ArrayList) serialdatabean.data;
            adapter = new CertificateListAdapter(this.registrations,
                    this.hostActivity, this.displayWidth);
            adapter.setListener(itemListener);
            boolean flag = serialdatabean.hasNext;
            // The loading header stays at the top while fresh data is fetched; showLoadResult
            // removes it.
            this.headerView = createHeaderView();
            this.listView.addHeaderView(headerView);
            // The list has no adapter yet, so this call attaches the footer (when hasNext is true)
            // and sets the adapter.
            updateFooterView(flag);
            this.listView.setAdapter(adapter);
        } else {
            showLoading();
        }
        // Runs whether or not the cache was used, so cached rows are always refreshed from the
        // server.
        createLoadTask().execute(new Object[] { Integer.valueOf(10001) });

    }

    /**
     * Inflated with the list as parent but not attached, so the list's layout params apply when it
     * is added as a header.
     */
    private View createHeaderView() {
        return this.inflater.inflate(
                this.resources.getLayoutId("listview_head_loading"),
                this.listView, false);
    }

    private View createFooterView() {
        View convertView = this.inflater.inflate(
                this.resources.getLayoutId("listview_more_item"),
                this.listView, false);
        TextView moreText = (TextView) convertView.findViewById(this.resources
                .getViewId("item_text"));
        moreText.setText("更  多");
        // The "more" row starts a further load through this listener.
        moreText.setOnClickListener(new RefreshCertificateClickListener(this));
        return convertView;
    }

    void initViewIds() {
        layoutId = resources.getLayoutId("listview_certificate");
        setContentView(layoutId);
        listViewId = resources.getViewId("listView");
        titleViewId = resources.getViewId("top_title_Text");
        progressLayoutId = resources.getViewId("progressBarLayout");
        progressBarId = resources.getViewId("progressBar");
        progressTipId = resources.getViewId("progressBarTip");
    }

    /**
     * On failure the panel stays visible, showing the tip text with the spinner hidden. On success
     * the whole panel is hidden. Either way the loading header is removed and the field cleared,
     * so later calls skip that step.
     */
    synchronized void showLoadResult(boolean isSuc, String tip) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

        if (!isSuc) {
            this.progressTip.setText(tip);
        }
        else {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }
        }
        if (this.headerView != null) {
            this.listView.removeHeaderView(this.headerView);
            this.headerView = null;
        }
    }
    
    /**
     * A resource id of -1 means the resource was not found, and the default style is kept.
     */
    void applyTitleStyle() {
		int topBgId = resources.getDrawableId("bg_top");
		int topFontColorId = resources.getColorId("top_font_color");

		TextView v = (TextView) findViewById(titleViewId);
		if (topBgId != -1) {
			v.setBackgroundResource(topBgId);
		}
		if (topFontColorId != -1) {
			v.setTextColor(getResources().getColor(topFontColorId));
		}
	}

    synchronized void showLoading() {
        if (this.progressTip != null) {
            this.progressTip.setText("报名凭证加载中，请稍等.....");
        }

        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.VISIBLE);
        }

        if (this.progressLayout != null) {
            this.progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new task on every call, because an AsyncTask instance can be executed only once.
     */
    public AsyncTask<Object, Integer, Object> createLoadTask() {
        return new CertificateLoadTask(this);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 嵌入在宿主页面中时，返回键交给宿主处理
        if (keyCode == KeyEvent.KEYCODE_BACK && hostActivity != this) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // onResume also runs right after onCreate; after a cache hit the adapter is already set,
        // so this starts a second load next to the one from loadCertificates.
        if (loadState == 1 || adapter != null) {
        	createLoadTask().execute(new Object[] { Integer.valueOf(10001) });
        }
        super.onResume();
    }
}
