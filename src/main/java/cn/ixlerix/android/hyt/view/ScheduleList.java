/*
 * Shows the agenda of one subject. A header holds the name, host, venues, time range and a note
 * that may be truncated, and agenda rows from AgendaLoadTask (code 266) fill a
 * ScheduleListAdapter. onCreate must call applyIds first, which sets the content view and resolves
 * the ids and title, then applyTitleStyle, then readIntentExtras, which reads the SubjectBean
 * stored under "FeatureBean". With no subject the list stays hidden, the header is shown on its
 * own and an error tip appears. With a subject the header is added to the list, the footer is
 * prepared and loading starts. showLoading and showLoadResult switch between the progress panel
 * and the list.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.BoothDao2;
import cn.ixlerix.android.hyt.dao.GuestDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.VenueBean;
import cn.ixlerix.android.hyt.view.adapter.ScheduleListAdapter;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.Date;
import java.util.List;

/**
 * 描述：专题日程列表
 */
public class ScheduleList extends Activity {
    Context context;
    SubjectBean subject;
    List<AgendaBean> agendas;
    int selectedIconId;
    /**
     * With dayCount, decides the footer text: "next subject" only while dayCount is positive and
     * greater than baseDay.
     */
    long baseDay = 0;
    /**
     * Replaced by DateUtil.daysBetween of the subject's begin and end times in readIntentExtras.
     */
    long dayCount = 1;
    int headerParentId;
    LinearLayout headerLayout;
    private ProgressBar progressBar;
    View footerView;
    private TextView progressTip;
    TextView footerText;
    ProgressBar footerProgress;
    String title = "";
    /**
     * Set once the note is long enough to be truncated behind the expand icon.
     */
    boolean hasLongNote = false;
    private ResourceTool resources;
    private ListView listView;
    ScheduleListAdapter adapter;
    private LayoutInflater inflater;
    private LinearLayout progressLayout;
    private int timeTxtId;
    private int introLayoutId;
    private int introTxtId;
    private int highlightBgId;
    private int unselectedIconId;
    private int headerLayoutId;
    private int listViewId;
    private int titleViewId;
    private int progressLayoutId;
    private int progressBarId;
    private int progressTipId;
    private int listLayoutId;
    private int listHeaderLayoutId;
    private int compereTxtId;
    private int footerLayoutId;
    private int footerTxtId;
    private int footerProgressId;
    AdapterView.OnItemClickListener itemClickListener = new ScheduleListItemClickListener(this);
    Handler handler = new AgendaLoadHandler(this);

    /**
     * The content view is set before any id is used, since later findViewById calls depend on this
     * layout. The title falls back to a lookup by string key when the "scheduleStr" resource is
     * missing (-1).
     */
    void applyIds() {
        listLayoutId = resources.getLayoutId("listview");
        setContentView(listLayoutId);

        listViewId = resources.getViewId("listView");
        titleViewId = resources.getViewId("top_title_Text");

        int resId = resources.getStringId("scheduleStr");
        if (resId == -1) {
            title = StringResourceHelper.getStringByKey(context, "schedule_list_title");
        } else {
            title = getResources().getString(resId);
        }

        headerParentId = resources.getViewId("headerLayoutParent");
        progressLayoutId = resources.getViewId("progressBarLayout");
        progressBarId = resources.getViewId("progressBar");
        progressTipId = resources.getViewId("progressBarTip");
        headerLayoutId = resources.getLayoutId("listview_header");
        listHeaderLayoutId = resources.getViewId("listHeaderlayout");
        compereTxtId = resources.getViewId("compereTxt");
        timeTxtId = resources.getViewId("timeTxt");
        introLayoutId = resources.getViewId("intorLayout");
        introTxtId = resources.getViewId("intorTxt");
        highlightBgId = resources.getDrawableId("bg_yclb_js");
        footerLayoutId = resources.getLayoutId("list_footer");
        footerTxtId = resources.getViewId("footerTxt");
        footerProgressId = resources.getViewId("progressBarFooter");
        unselectedIconId = resources.getDrawableId("icon_yclb_js_unselected");
        selectedIconId = resources.getDrawableId("icon_yclb_js_selected");
    }

    private void initBackButton() {
        Button backBtn = (Button) findViewById(resources.getViewId("backBtn"));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new ScheduleListCloseListener(this));
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel, e.g. 62dp at density 1.5 gives 93
     * + 0.5 = 93.5, which becomes 93.
     */
    int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Returns null when no subject is set; showDetailHeader checks for that, and readIntentExtras
     * calls it only once a subject exists. The same builder serves both the list header and the
     * standalone header.
     */
    View createHeaderView(ViewGroup parent) {
        if (subject == null) {
            return null;
        }
        View rootView = inflater.inflate(headerLayoutId, parent, false);
        LinearLayout headerLayout = (LinearLayout) rootView.findViewById(listHeaderLayoutId);
        TextView nameText = (TextView) rootView.findViewById(resources.getViewId("nameTxt"));
        TextView compereText = (TextView) rootView.findViewById(compereTxtId);
        TextView placeText = (TextView) rootView.findViewById(resources.getViewId("addressTxt"));
        TextView timeText = (TextView) rootView.findViewById(timeTxtId);
        LinearLayout noteLayout = (LinearLayout) rootView.findViewById(introLayoutId);
        TextView noteTxt = (TextView) rootView.findViewById(introTxtId);
        View xuView = rootView.findViewById(resources.getViewId("xuLine"));

        // When the highlight background resource exists, the separator view is shown with it.
        if (highlightBgId != -1) {
            headerLayout.setBackgroundResource(highlightBgId);
            xuView.setVisibility(View.VISIBLE);
        }

        nameText.setText(subject.name);
        GuestDao guestDao = new GuestDao(context);
        // The host line is shown only when a guest is found and has a non-empty name.
        GuestBean guestBean = guestDao.getGuest(subject.guestIds);
        if (guestBean != null && !TextUtils.isEmpty(guestBean.name)) {
            compereText.setVisibility(View.VISIBLE);
            compereText.setText(StringResourceHelper.getFormattedString(context,
                    "schedule_zhuchi", guestBean.name));
        } else {
            compereText.setVisibility(View.GONE);
        }

        // A non-positive area id means no venue lookup, and the place line is hidden.
        if (subject.profileAreaId <= 0L) {
            placeText.setVisibility(View.GONE);
        } else {
            BoothDao2 boothDao = new BoothDao2(context);
            List<VenueBean> boothList = boothDao.getBoothsByVenue(subject.cid, subject.profileAreaId);
            if (boothList != null && boothList.size() >= 1) {
                String placeTip = "";
                for (VenueBean booth : boothList) {
                    // Joins booth names with commas, e.g. "A" then "B" gives "A,B".
                    placeTip = TextUtils.isEmpty(placeTip) ? booth.name : placeTip + "," + booth.name;
                }
                placeText.setText(StringResourceHelper.getFormattedString(
                        context, "schedule_venue", placeTip));
                placeText.setVisibility(View.VISIBLE);
            } else {
                placeText.setVisibility(View.GONE);
            }
        }

        Date start = DateUtil.parse(subject.beginTime, "yyyy-MM-dd HH:mm:ss");
        Date end = DateUtil.parse(subject.endTime, "yyyy-MM-dd HH:mm:ss");
        String formatter = StringResourceHelper.getStringByKey(context, "schedule_time_formater");
        // Only month and day of month are compared. On the same day the end shows just "H:mm",
        // e.g. "9:30". In the same month but on another day the end uses the second format. Across
        // months both ends use the full format.
        if (start.getMonth() == end.getMonth()) {
            if (start.getDate() == end.getDate()) {
                timeText.setText(StringResourceHelper.getStringByKey(context, "schedule_time")
                        + DateUtil.format(start, formatter)
                        + " - " + DateUtil.format(end, "H:mm"));
            } else {
                timeText.setText(StringResourceHelper.getStringByKey(context, "schedule_time")
                        + DateUtil.format(start, formatter)
                        + " - "
                        + DateUtil.format(end, StringResourceHelper.getStringByKey(
                        context, "schedule_time_formater2")));
            }
        } else {
            timeText.setText(StringResourceHelper.getStringByKey(context, "schedule_time")
                    + DateUtil.format(start, formatter)
                    + " - " + DateUtil.format(end, formatter));
        }

        if (TextUtils.isEmpty(subject.note)) {
            noteLayout.setVisibility(View.GONE);
        } else {
            noteLayout.setVisibility(View.VISIBLE);
            noteTxt.setMaxLines(2);
            String noteStr = subject.note;

            // 按屏幕宽度估算每行字数，超过两行时截断并显示展开图标
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            // Estimates characters per line by allowing 23 px per character after a 62dp margin.
            // Example: width 1080 at density 3 gives (1080 - 186) / 23 = 38, so two lines hold 76
            // characters. A 200-character note is cut to 71 characters plus the icon, and
            // maxLength becomes 200 / 38 = 5.
            int screenLength = (width - this.dpToPx(this.context, 62.0F)) / 23;
            int maxLength = noteStr.length() / screenLength;
            if (noteStr.length() > screenLength * 2) {
                hasLongNote = true;
                noteTxt.setClickable(true);
                String formatterString = noteStr.substring(0, screenLength * 2 - 5)
                        + "  <img src='" + this.unselectedIconId + "' /> ";
                noteTxt.setText(Html.fromHtml(formatterString,
                        createImageGetter(), null));
                // The listener gets both the full note and the truncated HTML, so it can switch
                // between them on tap.
                noteTxt.setOnClickListener(new DescriptionToggleListener(
                        this, noteTxt, maxLength, noteStr, formatterString));
            } else {
                noteTxt.setText(subject.note);
                noteTxt.setClickable(false);
            }

        }

        return rootView;
    }

    void applyTitleStyle() {
        int topBgId = this.resources.getDrawableId("bg_top");
        int topFontColorId = this.resources.getColorId("top_font_color");
        TextView v = (TextView) this.findViewById(titleViewId);
        if (topBgId != -1) {
            v.setBackgroundResource(topBgId);
        }

        if (topFontColorId != -1) {
            v.setTextColor(this.getResources().getColor(topFontColorId));
        }

        if (this.listView == null) {
            this.listView = (ListView) this.findViewById(listViewId);
        }

        // A transparent selector hides the pressed-row highlight.
        listView.setSelector(android.R.color.transparent);
    }

    /**
     * On failure the panel stays up with the tip text. On success the panel and the standalone
     * header are hidden and the list is revealed. headerLayout must already be set by
     * readIntentExtras.
     */
    synchronized void showLoadResult(boolean isSuc, String tip) {
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }

        if (!isSuc) {
            if (this.progressTip != null) {
                this.progressTip.setText(tip);
            }
        } else {
            if (this.progressLayout != null) {
                this.progressLayout.setVisibility(View.GONE);
            }

            headerLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * With no extras it shows a message and finishes, but onCreate still continues and logs. The
     * list starts hidden and the loading panel shown until a load result arrives.
     */
    void readIntentExtras() {
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context, "schedule_params_error"));
            this.finish();
        } else {
            ((TextView) this.findViewById(titleViewId)).setText(title);
            this.initBackButton();
            headerLayout = (LinearLayout) findViewById(headerParentId);
            headerLayout.setVisibility(View.GONE);
            listView = (ListView) findViewById(listViewId);
            listView.setOnItemClickListener(itemClickListener);
            listView.setVisibility(View.GONE);
            showLoading();
            subject = (SubjectBean) extras.getSerializable("FeatureBean");
            if (subject == null) {
                showDetailHeader();
                showLoadResult(false, StringResourceHelper.getFormattedString(
                        context, "schedule_qidaiing", title));
            } else {
                dayCount = DateUtil.daysBetween(subject.beginTime, subject.endTime);
                LogUtil.log("---ScheduleList---", "day=" + dayCount);
                // The header is added before setAdapter, as ListView needs for header views.
                listView.addHeaderView(createHeaderView(listView));
                // Only builds and caches the footer and sets its text here; the return value is
                // not used.
                createFooterView();
                adapter = new ScheduleListAdapter(null, context);
                listView.setAdapter(adapter);
                createLoadTask().execute(new Object[]{Integer.valueOf(266)});
            }
        }

    }

    public Html.ImageGetter createImageGetter() {
        return new ScheduleImageGetter(this);
    }

    /**
     * The footer view and its children are inflated and looked up only once and then cached. Later
     * calls just hide the footer spinner and refresh the text and click listener.
     */
    View createFooterView() {
        if (footerView == null) {
            footerView = inflater.inflate(footerLayoutId, listView, false);
        }

        if (footerText == null) {
            footerText = (TextView) footerView.findViewById(footerTxtId);
        }

        if (footerProgress == null) {
            footerProgress = (ProgressBar) footerView.findViewById(footerProgressId);
        }

        footerProgress.setVisibility(View.GONE);

        if (dayCount > 0 && dayCount > baseDay) {
            footerText.setText(StringResourceHelper.getStringByKey(context, "schedule_next_subject"));
        } else {
            footerText.setText(StringResourceHelper.getStringByKey(context, "schedule_back_list"));
        }

        footerText.setOnClickListener(new LoadMoreClickListener(this));
        return footerView;
    }

    /**
     * The panel views are looked up on first use, so this works before any other method has
     * fetched them. The title is placed into the loading message.
     */
    synchronized void showLoading() {
        if (this.progressTip == null) {
            this.progressTip = (TextView) findViewById(progressTipId);
        }

        if (this.progressBar == null) {
            this.progressBar = (ProgressBar) findViewById(progressBarId);
        }

        if (this.progressLayout == null) {
            this.progressLayout = (LinearLayout) findViewById(progressLayoutId);
        }

        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressTip.setText(StringResourceHelper.getFormattedString(context, "schedule_now_loading", title));
        // Allows the loading message to wrap over several lines.
        progressTip.setSingleLine(false);
    }

    AsyncTask<Object, Integer, Object> createLoadTask() {
        return new AgendaLoadTask(this);
    }

    /**
     * Hides the list if it is showing and places the subject header in the standalone container.
     * Nothing is added when there is no subject.
     */
    void showDetailHeader() {
        if (this.listView != null && this.listView.isShown()) {
            this.listView.setVisibility(View.GONE);
        }

        View headerView = createHeaderView(headerLayout);
        if (headerView != null) {
            headerLayout.setVisibility(View.VISIBLE);
            headerLayout.addView(headerView);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        inflater = LayoutInflater.from(context);
        resources = ResourceManager.get(context);
        applyIds();
        applyTitleStyle();
        readIntentExtras();
        // The log entry uses the session's conference id, not one from the subject.
        long userId = UserSession.getInstance(context).getConfId();
        LogManager.getInstance(context)
                .addLog(userId,title,1,userId,"subject:"+(subject == null ? "" : subject.name));
    }

    @Override
    protected void onResume() {
        // Redraws the rows on return to the page; the adapter is null when no subject was passed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
