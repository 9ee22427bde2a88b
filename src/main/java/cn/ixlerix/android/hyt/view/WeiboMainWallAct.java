/*
 * Builds a tab screen with one tab per weibo account stored for the current category, each tab
 * running WeiboWallActivity with shared arguments and that account's type. onCreate reads an
 * Object[] from the "object" extra and falls back to the session's id when the category is not
 * positive. If the category is still not positive, it stops with a toast. Otherwise initViews
 * loads resource ids and the layout, and setupTabs sizes the tab strip between the two side
 * buttons and adds the tabs. args carries the incoming values on to every tab's intent.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

/** 微博墙主页类 */
public class WeiboMainWallAct extends TabActivity {
    private String unusedText;
    /**
     * Backgrounds for a two-tab strip, one for each selected tab. Three tabs use other drawables
     * looked up on each change.
     */
    private int bgTab1;
    private int bgTab2;
    private int tabTextLayout;
    int refreshId;
    int sendId;
    private ImageView leftButton;
    private ImageView rightButton;
    private ResourceTool resourceLookup;
    private Activity activity;
    private Context context;
    private LayoutInflater inflater;
    private String unusedStr = "";
    private long categoryId = 0;
    int typeCount;
    /**
     * Filled in onCreate from slots 0, 1 and 3 of the incoming array, and sent as each tab's
     * "object" extra.
     */
    Object[] args = new Object[4];

    /**
     * Builds a tab label of the given width, tagged with its type so listeners can read it. It is
     * inflated without a parent, so its layout params are only the ones set here.
     */
    private View createTabIndicator(int type, int width, int height) {
        String weiboName = this.getWeiboTypeName(type);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView view = (TextView) inflater.inflate(this.tabTextLayout, null);
        view.setLayoutParams(params);
        view.setTag(type);
        view.setText(weiboName);
        return view;
    }

    /**
     * Swaps the strip's background image to match the selected tab. Only counts of two or three
     * are handled, so any other count or an out-of-range index leaves it unchanged.
     */
    final void setTabBackground(TabHost tabHost, int tabIndex) {
        TabWidget tabWidget = tabHost.getTabWidget();
        if (typeCount == 2) {
            if (tabIndex == 0) {
                tabWidget.setBackgroundResource(this.bgTab1);
            } else if (tabIndex == 1) {
                tabWidget.setBackgroundResource(this.bgTab2);
            }
        } else if (typeCount == 3) {
            if (tabIndex == 0) {
                tabWidget.setBackgroundResource(resourceLookup.getDrawableId("bg_weibotab_03"));
            } else if (tabIndex == 1) {
                tabWidget.setBackgroundResource(resourceLookup.getDrawableId("bg_weibotab_04"));
            } else if (tabIndex == 2) {
                tabWidget.setBackgroundResource(resourceLookup.getDrawableId("bg_weibotab_05"));
            }
        }
    }

    /**
     * Every intent carries the same args array plus its own type and a fixed "from" value of 2.
     */
    Intent createTabIntent(int type) {
        Intent intent = new Intent();
        intent.putExtra("object", this.args);
        intent.putExtra("weiboType", type);
        intent.putExtra("from", 2);
        intent.setClass(this, WeiboWallActivity.class);
        return intent;
    }

    /**
     * Resource ids must be read before setContentView's views are used in setupTabs, which relies
     * on tabTextLayout, refreshId and sendId.
     */
    void initViews() {
        this.bgTab1 = resourceLookup.getDrawableId("bg_weibotab_01");
        this.bgTab2 = resourceLookup.getDrawableId("bg_weibotab_02");
        this.tabTextLayout = resourceLookup.getLayoutId("weibo_wall_main_textview");

        this.refreshId = resourceLookup.getViewId("btn_refresh");

        this.sendId = resourceLookup.getViewId("btn_send");

        setContentView(resourceLookup.getLayoutId("weibo_wall_main"));
    }

    /**
     * Measures with UNSPECIFIED specs, so the result is the view's natural width before any layout
     * pass. For example, a button whose image is 60 px wide returns 60.
     */
    int measureWidth(int viewId) {
        // 获取控件的宽度
        View view = findViewById(viewId);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = view.getMeasuredWidth();
        LogUtil.info("WeiboMainWallAct", "width=" + width);
        return width;
    }

    void setupTabs() {
        WeiboOfficDao dao = new WeiboOfficDao(context);
        List<WeiboOfficBean> beans = dao.queryWeibosByCid(categoryId);

        TabHost tabHost = getTabHost();
        // With no stored accounts no tab is added, but the tab listener and both side buttons are
        // still set up.
        if (beans != null && beans.size() > 0) {
            // 微博数量
            this.typeCount = beans.size();
            // 设置标签背景
            this.setTabBackground(tabHost, 0);
            LogUtil.e("WeiboMainWallAct", "weibo type size=" + typeCount);
            int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
            int refreshWidth = measureWidth(this.refreshId);
            int sendWidth = measureWidth(this.sendId);

            // The strip gets the screen width left after both buttons. For example, 480 - 60 - 60
            // gives 360.
            int tabWidth = screenWidth - refreshWidth - sendWidth;
            // 修改外层布局
            TabWidget tabWidget = tabHost.getTabWidget();
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(tabWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.LEFT_OF, refreshId);
            params.addRule(RelativeLayout.RIGHT_OF, sendId);
            tabWidget.setLayoutParams(params);

            // Integer division drops any remainder. For example, a 361 px strip with 3 accounts
            // gives each tab 120 px.
            int width = tabWidth / typeCount;
            // 2或者3个微博网站
            for (int index = 0; index < typeCount; index++) {
                WeiboOfficBean bean = beans.get(index);
                int weiboType = bean.type;
                LogUtil.d("WeiboMainWallAct", bean.toString());
                Intent intent = createTabIntent(weiboType);
                View view = this.createTabIndicator(weiboType, width, 0);
                // 添加tab
                tabHost.addTab(tabHost.newTabSpec(weiboType + "").setIndicator(view).setContent(intent));
            }
        }

        // The tab-change listener and the side buttons are given the TabHost so they can act on
        // the current tab.
        tabHost.setOnTabChangedListener(new WeiboTabChangeListener(this, tabHost));

        // 点击事件
        WeiboTabClickListener clickFactory = new WeiboTabClickListener(this, tabHost);
        // 左右按钮
        leftButton = (ImageView) findViewById(this.refreshId);
        leftButton.setOnClickListener(clickFactory);

        rightButton = (ImageView) findViewById(this.sendId);
        rightButton.setOnClickListener(clickFactory);

    }

    /**
     * Returns the same names as UserWeiboActivity but without the leading space. Unknown types
     * give an empty label.
     */
    String getWeiboTypeName(int type) {
        String weiboName = "";
        if (type == 1) {
            weiboName = "新浪微博";
        } else if (type == 2) {
            weiboName = "腾讯微博";
        } else if (type == 3) {
            weiboName = "网易微博";
        }
        return weiboName;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题区域
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.context = this;

        resourceLookup = ResourceManager.getResourceTool(context);
        activity = ActivityUtils.getRootActivity(this);

        inflater = LayoutInflater.from(this);

        // 获取传递的数据
        Bundle bundle = this.getIntent().getExtras();
        // The array must hold a String at 0, a Long at 1 and a String at 3. Other types, a null
        // array or a shorter array throw here.
        if (bundle != null) {
            Object[] objects = (Object[]) bundle.getSerializable("object");
            unusedStr = (String) objects[0];
            categoryId = (Long) objects[1];
            unusedText = (String) objects[3];
        }
        if (categoryId <= 0) {
            categoryId = UserSession.getInstance(activity).getConfId();
        }

        // 参数错误
        if (categoryId <= 0) {
            // Returning here leaves the activity with no content view and no tabs.
            ToastUtils.showBottomToast(context, "参数错误!");
            return;
        }

        // 保存传送信息
        args[0] = unusedStr;
        args[1] = categoryId;
        args[3] = unusedText;

        // 初始化布局view
        this.initViews();

        // 初始化标签
        this.setupTabs();

    }
}
