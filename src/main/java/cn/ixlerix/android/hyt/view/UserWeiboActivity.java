/*
 * Shows one weibo account's posts in a list with a profile header, loading them through background
 * tasks, paging with a "more" footer and refreshing from the top bar. onCreate reads the account
 * bean and type from the intent extras, builds the top bar and header, starts tasks with codes
 * 1009 and 1007 and shows the loading panel. The footer then runs code 1003 and the refresh button
 * runs code 1005. parseWeibo, updateList and setLoadResult turn a paginator's result code and
 * items into a message or list state, and append or prepend statuses in the shared WeiboAdapter.
 * The loading flag, hasNext and page are shared across these steps, and on Back the current
 * statuses are serialized to a cache file chosen by weibo type.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.SerialWeiboDataBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.WeiboAdapter;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImageViewCallback;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.api.weibo.bean.Status;

import java.util.ArrayList;

/**
 * 用户微博显示
 */
public class UserWeiboActivity extends ListActivity implements View.OnClickListener {

    // 微博绑定
    private static final int DIALOG_WEIBO_BIND = 13;
    // 微博继续提示
    private static final int DIALOG_CONTINUE_PROMPT = 14;
    // 信息提示
    private static final int DIALOG_MESSAGE_INFO = 15;
    // 数据缓存文件路径
    public static String cacheFilePath = "";
    static Button button = null;
    // 标题
    private TextView titleText;
    // 刷新
    private ImageView refreshButton;
    // Dialog相关的信息
    String dialogTitle = "";
    String dialogMessage = "";
    /**
     * onCreateDialog picks the weibo dialog's mode from this: 2 gives mode 1 and any other value
     * gives mode 2. Back clears it together with the title, message and pendingId.
     */
    int dialogType;
    long pendingId;
    int pendingAction;
    /**
     * Read from the "weiboType" extra. Types 1, 2 and 3 get display names in getWeiboName, and the
     * value also picks the cache file name, the adapter's mode and the follow-button labels.
     */
    int weiboType = 0;
    long lastRepostId;
    String pendingText;
    String lastRepostText;
    boolean flag = false;
    /**
     * Copied from the paginator on a code-1 result. It decides whether updateList keeps a "more"
     * footer and is saved with the cache on Back.
     */
    boolean hasNext = false;
    /**
     * Recomputed in updateList from the adapter's row count with a page size of 20, and saved into
     * the cache bean on Back.
     */
    int page = 1;
    /**
     * Saved into the cache bean on Back along with hasNext and page.
     */
    long maxWid = 0;
    PopupWindow popupWindow;
    public String uid = "";
    String screenName = "";
    public String nickName = "";
    public String avatarUrl = "";
    public String location = "";
    /**
     * Last cached bitmap placed by loadBitmapInto. showImagePopup and onDestroy recycle it, after
     * which it can no longer be drawn anywhere.
     */
    Bitmap currentBitmap;
    String bindPrompt = "你还未绑定新浪微博，是否绑定？";
    String attentionText;
    Activity activity;
    ResourceTool resourceLookup;
    /**
     * Set once, from the last status of the first non-empty batch, formatted as "yyyy-MM-dd
     * HH:mm:ss", and saved with the cache.
     */
    String lastDateText = "";
    String loadingText = "";

    Dialog dialog;
    WeiboAdapter adapter;
    HytApi api;
    LinearLayout loadingLayout;

    AsyncImageLoader imageLoader;
    /**
     * Numeric form of uid. It is 0 when uid is empty or not a number.
     */
    private long weiboUid = 0;
    // 页尾
    private View footerView;
    // 页头
    private View headerView;
    // 布局填充对象
    private LayoutInflater inflater;
    private ProgressBar progressBar;
    private LinearLayout progressLayout;
    // 提示信息
    private TextView progressTip;
    private long categoryId;
    private Toast toast;

    /**
     * Set by showLoading and cleared by setLoadResult. While it is true, onClick ignores footer
     * and refresh taps, so neither starts another task.
     */
    private boolean loading = false;
    // 当前页
    private int pageNum = 1;
    LinearLayout parentLayout;

    Handler handler = new UserWeiboHandler(this);

    /**
     * Passed to the confirm dialogs built for id 2 and for DIALOG_WEIBO_BIND.
     */
    ActivityController bindListener = new WeiboBindFlowListener(this);

    /**
     * Passed to the weibo dialog built for DIALOG_CONTINUE_PROMPT.
     */
    ActivityController continueListener = new WeiboInputListener(this);

    // 点击事件
    public OnListItemPartClickListener itemClickListener = new WeiboItemClickListener(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open dialog first, then an open popup, and only after that leaves the
            // screen. Each of the first two cases consumes the key by returning true.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                // Resets the dialog state so the next DIALOG_CONTINUE_PROMPT does not reuse the
                // old title, message or pending id.
                dialogType = 0;
                dialogTitle = "";
                dialogMessage = "";
                pendingId = 0;
                result = true;
            } else if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                popupWindow = null;
                result = true;
            } else {
                ArrayList<Status> statusList = adapter.getStatuses();
                // Only a non-empty list is written, so an empty screen never overwrites an earlier
                // cache file.
                if (statusList != null && statusList.size() > 0) {
                    SerialWeiboDataBean cacheData = new SerialWeiboDataBean(statusList, uid, lastDateText, null);
                    cacheData.hasNext = hasNext;
                    cacheData.page = page;
                    cacheData.maxWid = maxWid;
                    ActivityUtils.saveObject(cacheFilePath, cacheData);
                }
                // When activity is not this instance, the method returns false without calling
                // super, which leaves the key to other handlers.
                if (activity != this) {
                    return result;
                }
                result = super.onKeyDown(keyCode, event);

            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Ids 1, 2, 3 and 15 show loadingText, and id 9 shows an empty message. Only id 1 uses the
        // root activity as its context, and only id 2 gets bindListener.
        switch (id) {
        case 1:
            dialog = DialogUtils.showDialog(ActivityUtils.getRootActivity(activity), id, loadingText, null);
            break;

        case 2:
            dialog = DialogUtils.showDialog(activity, id, loadingText, bindListener);
            break;

        case 3:
            dialog = DialogUtils.showDialog(activity, id, loadingText, null);
            break;

        case 9:
            dialog = DialogUtils.showDialog(activity, id, "", null);
            break;

        case DIALOG_WEIBO_BIND:
            // The prompt is rebuilt on every creation so it names the current weiboType, inserting
            // the name from getWeiboName twice. It is then shown as dialog type 2 with
            // bindListener.
            bindPrompt = "尚未绑定" + getWeiboName(weiboType) + "，不能进行相关操作，是否绑定" + getWeiboName(weiboType)
                    + "?";
            dialog = DialogUtils.showDialog(activity, 2, bindPrompt, bindListener);
            break;

        case DIALOG_CONTINUE_PROMPT:
            // dialogType 2 selects weibo dialog mode 1. Every other value, including 0 after Back,
            // selects mode 2.
            if (dialogType == 2) {
                dialog = DialogUtils.showWeiboDialog(activity, dialogTitle, dialogMessage, 1, continueListener);
            } else {
                dialog = DialogUtils.showWeiboDialog(activity, dialogTitle, dialogMessage, 2, continueListener);
            }
            break;

        case DIALOG_MESSAGE_INFO:
            dialog = DialogUtils.showDialog(activity, id, loadingText, null);
            break;

        default:
            // Unknown ids fall back to a type-3 dialog with an "unsupported dialog type" message
            // instead of returning null.
            dialog = DialogUtils.showDialog(activity, 3, "不支持的对话框类型", null);
            break;
        }
        return dialog;
    }

    /**
     * Maps the paginator's selected index, used here as a result code, to items or a message. -400
     * means a network error, -200 and -100 leave the flag and panels untouched, 0 means empty, 1
     * means items, and anything else means failure. Only code 1 returns a list; every other code
     * returns null, so callers must treat null as nothing to add.
     */
    ArrayList<Status> parseWeibo(Paginator<Status> paginator, int loadType) {
        ArrayList<Status> viewList = null;
        int resultCode = paginator.getSelectedIndex();
        if (resultCode == -400) {
            this.setLoadResult(false, "网络异常，请稍候再试");
        } else if (resultCode == -200 || resultCode == -100) {
            // 不做处理
        } else if (resultCode == 0) {
            // An empty result on a refresh (1005) counts as success, so the rows already shown
            // stay. On other loads it shows the "no official weibo found" message.
            if (loadType == 1005) {
                this.setLoadResult(true, "");
            } else {
                this.setLoadResult(false, "没有找到官方相关微博!");
            }

        } else if (resultCode == 1) {
            viewList = paginator.getItems();
            // isLoaded is stored as hasNext, which updateList uses to keep or drop the footer.
            hasNext = paginator.isLoaded();
            this.setLoadResult(true, "");
        } else {
            this.setLoadResult(false, "获取官方微博失败");
        }
        return viewList;
    }

    /**
     * Shows url in imageView, using the bitmap the loader returns at once when it has one and a
     * default photo otherwise. WeiboImageLoadCallback is handed the view for the later result.
     * loadingView is hidden as soon as a cached bitmap is found, or when url is empty.
     */
    private void loadBitmapInto(String url, ImageView imageView, View loadingView) {
        if (!TextUtils.isEmpty(url)) {
            // 设置Tag,防止图片加载的错位.
            imageView.setTag(url);
            // The loader is created lazily and shared with fillHeader. Both configure it the same
            // way, so whichever runs first sets it up.
            if (imageLoader == null) {
                imageLoader = AsyncImageLoader.getInstance(this);
                imageLoader.configure(AppConstants.tempImageDir, "http://www.app.example:8080/service/",
                        AppConstants.confDataDir);
            }
            
            Bitmap cacheBitmap = imageLoader.loadBitmap(this, url, 0, new WeiboImageLoadCallback(this, imageView,
                    loadingView));
            // 如果有缓存,就直接用,否则设置默认图片
            if (cacheBitmap != null) {
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                }
                // A recycled cached bitmap is skipped and the view keeps its current image, so
                // currentBitmap only takes a bitmap that can still be drawn.
                if (!cacheBitmap.isRecycled()) {
                    imageView.setImageBitmap(cacheBitmap);
                    currentBitmap = cacheBitmap;
                }
            } else {
                imageView.setImageResource(resourceLookup.getDrawableId("photo_default"));
            }
        } else {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing. For example, "" gives 0
     * and "12345" gives 12345.
     */
    private long parseLong(String text) {
        long id = 0;
        try {
            id = Long.parseLong(text);
        } catch (Exception e) {
        }
        return id;
    }

    /**
     * Reuses one Toast so a new message replaces the text instead of queueing another toast. The
     * first call fixes its position at the bottom, 10 px up.
     */
    final void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(activity, message, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM, 0, 10);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Builds a full-screen popup for imageUrl inside a PopupWindow, and gives the image a
     * PopupDismissListener for taps. The previous popup bitmap is recycled first, so
     * loadBitmapInto can set currentBitmap afresh.
     */
    final void showImagePopup(String imageUrl) {
        // 加载popupWindow的画面布局
        View popupView = inflater.inflate(resourceLookup.getLayoutId("iamge_view"),
                parentLayout, false);

        ImageView imageView = (ImageView) popupView.findViewById(resourceLookup.getViewId("iamgeView"));
        ProgressBar progressBar = (ProgressBar) popupView.findViewById(resourceLookup.getViewId("progressBar"));

        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        loadBitmapInto(imageUrl, imageView, progressBar);
        imageView.setOnClickListener(new PopupDismissListener(this));

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // 设置动画
        popupWindow.setAnimationStyle(resourceLookup.getStyleId("popupAnimation"));
        // The window gets a fully transparent background drawable and is made focusable, so it
        // takes key input such as Back.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setFocusable(true);

        popupWindow.update();
    }

    /**
     * Returns the display name for types 1 to 3 with a leading space, which sets it apart in the
     * bind prompt. Any other type gives an empty string.
     */
    String getWeiboName(int weiboType) {
        String weiboName = "";
        switch (weiboType) {
        case 1:
            weiboName = " 新浪微博";
            break;
        case 2:
            weiboName = " 腾讯微博";
            break;
        case 3:
            weiboName = " 网易微博";
            break;
        }
        return weiboName;
    }

    // 初始化头部
    void initTopBar() {
        // A lookup result of -1 is treated as missing, and then the layout's own background or
        // text color is kept.
        int bgId = resourceLookup.getDrawableId("bg_top");
        int colorId = resourceLookup.getColorId("top_font_color");

        RelativeLayout layout = (RelativeLayout) findViewById(resourceLookup.getViewId("topLayout"));
        layout.setVisibility(View.VISIBLE);

        titleText = (TextView) findViewById(resourceLookup.getViewId("top_title_Text"));
        titleText.setText("官方微博");// 标题
        // 标题背景
        if (bgId != -1) {
            layout.setBackgroundResource(bgId);
        }
        // 标题色
        if (colorId != -1) {
            titleText.setTextColor(getResources().getColor(colorId));
        }

        // 刷新
        refreshButton = (ImageView) findViewById(resourceLookup.getViewId("btn_refresh"));
        refreshButton.setOnClickListener(this);
    }

    /**
     * Puts the name, avatar and location into headerView, so createHeader must have run first. If
     * the loader has no drawable ready it returns null, the view keeps its layout image, and
     * ImageViewCallback is handed the view.
     */
    void fillHeader(String name, String imageUrl) {

        TextView nickNameText = (TextView) headerView.findViewById(resourceLookup.getViewId("nickNameText"));
        nickNameText.setText(name);

        if (!isEmptyText(imageUrl)) {
            ImageView imageView = (ImageView) headerView.findViewById(resourceLookup.getViewId("ivItemPortrait"));
            if (imageLoader == null) {
                imageLoader = AsyncImageLoader.getInstance(this);
                imageLoader.configure(AppConstants.tempImageDir, "http://www.app.example:8080/service/",
                        AppConstants.confDataDir);
            }
            Drawable bitmap = imageLoader.loadDrawable(activity, imageUrl, new ImageViewCallback(
                    imageView));

            if (bitmap != null) {
                imageView.setImageDrawable(bitmap);
            }
        }

        // location is the field set in onCreate, not a parameter. When it is empty the text stays
        // as laid out.
        if (!isEmptyText(location)) {
            TextView locationText = (TextView) headerView.findViewById(resourceLookup.getViewId("weibo_home"));
            locationText.setText(location);
        }
    }

    /**
     * Adds a loaded batch to the adapter and adjusts the footer. A refresh (1005) inserts the
     * batch at the top and any other load appends it. A null or empty batch changes nothing.
     */
    void updateList(ArrayList<Status> viewList, int loadType) {
        if (viewList == null || viewList.size() < 1) {
            return;
        }

        if (TextUtils.isEmpty(lastDateText)) {
            Status lastStatus = viewList.get(viewList.size() - 1);
            lastDateText = DateUtil.format(lastStatus.getCreatedAt(), "yyyy-MM-dd HH:mm:ss");
        }

        // While more pages exist, the footer is kept until the adapter holds more than 180 rows
        // and is then removed, which caps how far "more" can page. For example, 181 rows removes
        // it and 180 keeps it.
        if (hasNext) {
            int length = adapter.getCount();
            if (length > 180) {
                if (footerView != null) {
                    // 删除旧行尾部分具体选项时把原来的本更多选项删除
                    this.getListView().removeFooterView(footerView);
                    footerView = null;
                }
            } else {
                if (footerView == null) {
                    footerView = createFooter();
                    this.getListView().addFooterView(footerView);
                }
            }
        } else {
            // With no further pages, a refresh leaves the footer as it was, while other loads
            // remove it.
            if (loadType != 1005) {
                if (footerView != null) {
                    // 删除旧行尾部分具体选项时把原来的本更多选项删除
                    this.getListView().removeFooterView(footerView);
                    footerView = null;
                }
            }
        }

        // The adapter is set only once, on the first non-empty batch, after any footer for that
        // batch has been added.
        if (this.getListAdapter() == null) {
            this.setListAdapter(adapter);
        }

        if (loadType == 1005) {
            adapter.insertStatuses(viewList, 0);
        } else {
            adapter.addStatuses(viewList);
        }

        page = ActivityUtils.getPageCount(adapter.getCount(), 20);
        System.gc();
    }

    /**
     * Clears loading and picks what to show. On success it shows the list. On failure with an
     * adapter already attached, it shows the list plus a toast. On failure with none, it hides the
     * spinner and shows the message in the progress panel. It is synchronized with showLoading, so
     * their flag and panel changes do not interleave.
     */
    synchronized void setLoadResult(boolean isLoadSucc, String resultMessage) {
        loading = false;
        if (isLoadSucc) {
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }

            this.getListView().setVisibility(View.VISIBLE);
        } else {
            // Checks the ListView's own adapter, not the field, to tell whether any rows have been
            // shown yet.
            ListAdapter adapter = this.getListView().getAdapter();
            if (adapter != null) {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
                this.getListView().setVisibility(View.VISIBLE);
                showToast(resultMessage);
            } else {
                this.getListView().setVisibility(View.GONE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (progressTip != null) {
                    progressTip.setText(resultMessage);
                }
            }
        }
    }

    boolean isEmptyText(String text) {
        return text == null || text.equals("");
    }

    /**
     * An AsyncTask can run only once, so every load builds a new task. The Integer passed to
     * execute selects the kind of load.
     */
    AsyncTask<Integer, Object, Object> createLoadTask() {
        return new UserWeiboTask(this);
    }

    /**
     * Shows the follow button in the header. Status 1 shows attentionText with a no-focus
     * background and no click listener. Any other status keeps the follow label, which differs for
     * type 2, and attaches FollowButtonClickListener.
     */
    void setupAttentionButton(int attentionStatus) {
        Button attentionButton = (Button) headerView.findViewById(resourceLookup.getViewId("attentionBtn"));
        attentionButton.setVisibility(View.VISIBLE);
        attentionButton.setText(weiboType == 2 ? "+收 听" : "+关 注");

        if (attentionStatus == 1) {
            attentionButton.setText(attentionText);
            attentionButton.setFocusable(false);
            attentionButton.setBackgroundResource(resourceLookup.getDrawableId("weibo_item_btn_nofocus_selector"));
        } else {
            attentionButton.setOnClickListener(new FollowButtonClickListener(this));
        }
    }

    /**
     * Hides the list and shows the progress panel with its spinner and tip, looking the views up
     * on first use. It also sets loading, so footer and refresh taps are ignored until
     * setLoadResult.
     */
    synchronized void showLoading() {
        loading = true;
        getListView().setVisibility(View.GONE);

        if (progressLayout == null) {
            progressLayout = (LinearLayout) findViewById(resourceLookup.getViewId("progressBarLayout"));
        }
        if (progressBar == null) {
            progressBar = (ProgressBar) findViewById(resourceLookup.getViewId("progressBar"));
        }
        if (progressTip == null) {
            progressTip = (TextView) findViewById(resourceLookup.getViewId("progressBarTip"));
        }

        progressTip.setText("微博加载中，请稍等...");
        progressBar.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates the "more" row. Its text view gets this activity as click listener, and its
     * loadingLayout replaces the field that onClick and setLoadResult show and hide.
     */
    View createFooter() {
        // 取得private View footer数据为具体的项
        View view = inflater.inflate(resourceLookup.getLayoutId("more_data_item"), this.getListView(), false);

        TextView itemName = (TextView) view.findViewById(resourceLookup.getViewId("item_text"));
        loadingLayout = (LinearLayout) view.findViewById(resourceLookup.getViewId("loadingLayout"));

        itemName.setText("更  多");
        // 设置点击事件
        itemName.setOnClickListener(this);

        return view;
    }

    /**
     * Only inflates the header and hides the follow button. setupAttentionButton shows the button
     * later, and onCreate adds the header to the list only when a screen name is known.
     */
    void createHeader() {
        // 取得页头视图
        headerView = inflater.inflate(resourceLookup.getLayoutId("user_weibo_title_view"), this.getListView(), false);

        // 隐藏按钮
        Button attentionButton = (Button) headerView.findViewById(resourceLookup.getViewId("attentionBtn"));
        attentionButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons are matched against looked-up ids. The footer text loads the next page with
        // 1003, and refresh runs 1005 after showing the full-screen loading panel.
        int viewId = v.getId();
        if (viewId == resourceLookup.getViewId("item_text")) {
            if (loading) {
                // 加载数据中不处理事件
                return;
            }
            // Paging shows only the footer's small spinner, so the list stays visible. pageNum is
            // advanced before the task starts.
            loadingLayout.setVisibility(View.VISIBLE);
            pageNum++;

            // 加载更多数据
            AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
            loadTask.execute(1003);

        } else if (viewId == resourceLookup.getViewId("btn_refresh")) {
            if (loading) {
                return;
            }
            showLoading();
            // 刷新数据
            AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
            loadTask.execute(1005);

        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题区域
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // activity may differ from this instance. Dialogs, the toast, resources and the adapter
        // are all built on it.
        activity = ActivityUtils.getRootActivity(this);
        // 获得布局查询对象
        resourceLookup = ResourceManager.getResourceTool(activity);

        setContentView(resourceLookup.getLayoutId("user_weibo_view"));
        api = new HytApi();

        WeiboOfficBean weiboBean = null;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            categoryId = bundle.getLong("cid");
            weiboBean = (WeiboOfficBean) bundle.getSerializable("weibobean");
            weiboType = bundle.getInt("weiboType");
        }
        // A missing or non-positive cid falls back to the session's configured id.
        if (categoryId <= 0) {
            categoryId = UserSession.getInstance(activity).getConfId();
        }
        // Without a bean, uid stays empty, so weiboUid becomes 0 and no header is added to the
        // list.
        if (weiboBean != null) {
            uid = weiboBean.uid;
            screenName = weiboBean.screenName;
            nickName = weiboBean.screenName;
            avatarUrl = weiboBean.avator;
            location = weiboBean.location;
        }

        weiboUid = parseLong(uid);
        
        LogManager.getInstance(this).addLog(categoryId, "官方微博", weiboType, categoryId, "官方微博");

        // There is one cache file per weibo type, for example user_weibo_data_2.ser for type 2,
        // and onKeyDown writes it.
        cacheFilePath = AppConstants.dataObjectDir + "/user_weibo_data_" + weiboType + ".ser";

        // Type 1 reads the followed label from resources, and every other type uses a fixed label.
        attentionText = weiboType == 1 ? getResources().getString(
                resourceLookup.getStringId("hasAttentionText")) : "已收听";

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 生成inflater对象
        initTopBar();
        // The header is inflated even when it is not added, because fillHeader and
        // setupAttentionButton read headerView.
        createHeader();
        // 设置标题内容
        if (!TextUtils.isEmpty(screenName)) {
            fillHeader(screenName, avatarUrl);
            getListView().addHeaderView(headerView);
        }

        // The adapter starts with no statuses and is attached to the list on the first batch in
        // updateList.
        adapter = new WeiboAdapter(activity, null, weiboType);
        adapter.setItemClickListener(itemClickListener);

        loadingText = "数据加载中,请稍等...";

        parentLayout = (LinearLayout) this.findViewById(resourceLookup.getViewId("parentlayot"));
        // 进行数据加载
        AsyncTask<Integer, Object, Object> loadTask = createLoadTask();
        // Code 1009 starts before the loading panel is shown and code 1007 after it. Both tasks
        // run in the background while the panel is up.
        loadTask.execute(1009);

        showLoading();
        AsyncTask<Integer, Object, Object> checkTask = createLoadTask();
        checkTask.execute(1007);

    }

    @Override
    protected void onDestroy() {

        // Recycles the last cached image before the loader's cache is cleared.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        AsyncImageLoader.getInstance(this).clearCache();
        System.gc();
        super.onDestroy();
    }

    /**
     * Keeps the dialog so Back can dismiss it, then drops it from the managed set. The next
     * showDialog with the same id then calls onCreateDialog again and picks up fresh text.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        this.dialog = dialog;
        super.removeDialog(id);
        super.onPrepareDialog(id, dialog);
    }

}
