/*
 * Shows one guest's profile page: it reads a GuestBean from the intent extras and fills the
 * avatar, name, company and position, follow button, flower counter, contact rows, introduction
 * and a list of linked agenda rows, using the favorites, applause, schedule, speaker and subject
 * DAOs. onCreate must set resHelper and resolve every resource id in initResourceIds before
 * bindGuest reads them; onNewIntent binds a new guest onto the same screen. Clicks are routed in
 * onClick by view id. Several fields are shared between methods: dialogMessage and resultCallback
 * are filled in onClick and read by onCreateDialog. flowCount and localFlow are loaded from
 * ApplauseDao, changed by flower clicks and written back by saveApplause on the back key.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LanguageHelper;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.Navigator;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ApplauseDao;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.dao.ScheduleDao;
import cn.ixlerix.android.hyt.dao.SpeakerDao;
import cn.ixlerix.android.hyt.dao.SubjectDao;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboUtils;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 嘉宾信息查看界面
 */
public class GuesterInfoView extends Activity implements View.OnClickListener {
    /**
     * Every id below is looked up by name through resHelper in initResourceIds; bgYclbJsId and the
     * title string id are later compared with -1 to skip resources the theme lacks.
     */
    private int titleTextId;
    private int guesterInfoLayoutId;
    private int scheduleInfoLayoutId;
    private int avatorImgId;
    private int nameTxtId;
    private int compTxtId;
    private int positionTxtId;
    /**
     * Holds the "favoriteImg" id at first, then bindGuest overwrites it with the "collectBtn" id,
     * so onClick matches clicks on the collect button.
     */
    private int favoriteImgId;
    private int collUnselectedIconId;
    private int collSelectedIconId;
    private int flowerLayoutId;
    private int questionLayoutId;
    private int flowerTxtId;
    private int questionTxtId;
    private int weiboIdTxtId;
    private int qqWeiboIdTxtId;
    private int websiteContId;
    private int emailContId;
    private int introContId;
    private int scheduleItemLayoutId;
    private int topicTxtId;
    private int subjectTxtId;
    private int dateTimeTxtId;
    private int guesterTxtId;
    private int guesterInfoScheduleLayoutId;
    private int relativeLayoutId;
    private int xuLineId;
    private int flowerIconId;
    private int questionIconId;
    private int bgYclbJsId;

    /**
     * Both are set in onCreate: context is this activity, and activity is the host activity from
     * ActivityUtils, which is passed to dialogs and the weibo composer.
     */
    Context context;
    Activity activity;
    private LayoutInflater inflater;
    /**
     * The last dialog passed to onPrepareDialog; dismissProgressDialog closes it and clears this
     * field.
     */
    Dialog dialog;

    // 主持人或演讲人信息
    GuestBean guest;

    // 当前会议ID
    long conferenceId;
    /**
     * Copied from the bound guest and passed to the visit log; it stays 0 when the extras hold no
     * guest.
     */
    private long guestId;

    private FavoritesDao favoriteDao;
    private ScheduleDao agendaDao;
    private SpeakerDao speakerDao;
    private LinearLayout guesterInfoLayout;

    Button collectButton;
    /**
     * 1 when no favorite record exists for this guest, 2 when one does; in that case favoriteId
     * holds the record's id.
     */
    int favoriteStatus;
    int favoriteId;
    ProgressDialog progressDialog;

    /**
     * Flower and question rows are looked up in bindGuest, and their layouts are registered as
     * click targets there.
     */
    private TextView flowerText;
    private TextView questionText;
    private LinearLayout flowerLayout;
    private LinearLayout questionLayout;
    String unusedText;

    /**
     * Message read by onCreateDialog; onClick sets it before each showDialog call so the dialog
     * shows the right text.
     */
    String dialogMessage = "";

    // 对象锁
    final Object lock = new Object();
    GuesterInfoHandler loadHandler = new GuesterInfoHandler(this, this);

    String pendingText = "";
    // 是否进行过提示绑定微博操作
    boolean weiboBindPending = false;
    /**
     * localFlow counts flowers sent from this device and is capped at 5 in onClick; flowCount is
     * the total shown on screen. Both start from the stored applause record.
     */
    int localFlow = 0;
    int flowCount = 0;

    /**
     * Resolves resource ids by name; it is null until onCreate assigns it, so every method that
     * uses it must run after that.
     */
    ResourceTool resHelper = null;

    /**
     * Taken from the "backCode" extra; when it is 1, the back key stores collectStatus in the
     * "hyt" preferences.
     */
    private int backCode = 0;
    String titleName = "";

    /**
     * 微博绑定返回回调
     */
    ActivityController resultCallback = new GuesterWeiboBindDialogCallback(this);

    /**
     * 微博操作回调
     */
    BindWeiboCallback weiboCallback = new WeiboShareCallback(this);

    /**
     * 收藏状态
     */
    int collectStatus = 0;

    /**
     * Inflates one agenda row without attaching it and fills in the subject, topic, date and time,
     * and speakers; the caller adds the row to the layout. A null schedule gives null. A click on
     * the row's inner layout goes to AgendaClickListener with the schedule and its subject, which
     * may be null.
     */
    private View buildScheduleItem(AgendaBean schedule, LinearLayout linerLayout) {
        View scheduleView = inflater.inflate(scheduleItemLayoutId, linerLayout, false);
        if (schedule == null) {
            return null;
        }
        // The subject is looked up by conference id and subject id; when none is found the subject
        // line is hidden rather than left empty.
        SubjectBean subject = new SubjectDao(context).getSubject(schedule.cid, schedule.subjectId);
        TextView subjectText = (TextView) scheduleView.findViewById(subjectTxtId);
        if (subject != null) {
            subjectText.setVisibility(View.VISIBLE);
            subjectText.setText(getString(resHelper.getStringId("subject_tag")) + subject.name);
        } else {
            subjectText.setVisibility(View.GONE);
        }
        TextView topicText = (TextView) scheduleView.findViewById(topicTxtId);
        // The topic line is always shown, with the agenda_tag string as its prefix.
        topicText.setText(getString(resHelper.getStringId("agenda_tag")) + schedule.name);

        TextView dateTimeText = (TextView) scheduleView.findViewById(dateTimeTxtId);
        StringBuffer dateBuffer = new StringBuffer("");
        LogUtil.info("", "议程日期：" + schedule.date);
        // The date is parsed as yyyy-MM-dd and reformatted with the pattern held in the
        // guester_info_time string. The weekday for the current language code is then added in
        // parentheses, and an empty result on either part leaves just the brackets.
        String dateTime = DateUtil.formatDate(DateUtil.parseDate(schedule.date, "yyyy-MM-dd"),
                StringResourceHelper.getStringByKey(context, "guester_info_time"));
        dateBuffer.append(TextUtils.isEmpty(dateTime) ? "" : dateTime).append("(");
        int langueCode = LanguageHelper.getLanguageCode();
        dateTime = DateUtil.getWeekday(schedule.date, langueCode);
        dateBuffer.append(TextUtils.isEmpty(dateTime) ? "" : dateTime).append(")");

        dateTime = schedule.beginTime;
        if (!TextUtils.isEmpty(dateTime)) {
            // The hour is the text before the first colon of beginTime: "14:30" gives 14 and gets
            // the pm label, while "09:00" gives 9 and "12:00" gives 12, both with the am label.
            // The raw time text follows the label.
            int hour = Integer.parseInt(dateTime.substring(0, dateTime.indexOf(':')));
            if (hour > 12) {
                dateBuffer.append(StringResourceHelper.getStringByKey(context, "guester_info_pm") + dateTime);
            } else {
                dateBuffer.append(StringResourceHelper.getStringByKey(context, "guester_info_am") + dateTime);
            }
        }
        dateTime = schedule.endTime;
        // The end time is appended after "--" exactly as stored, with no am or pm label.
        dateTimeText.setText(dateBuffer.append("--").append(dateTime).toString());
        TextView guesterText = (TextView) scheduleView.findViewById(guesterTxtId);
        // speakerDao is already created in onCreate; this only rebuilds it if it is still null.
        if (speakerDao == null) {
            speakerDao = new SpeakerDao(this);
        }
        // Speakers are fetched by the agenda's own id, not by the guest.
        List<SpeakerBean> speakers = speakerDao.getSpeakersByAgenda(schedule.id);

        StringBuffer speakerBuffer = new StringBuffer("");
        for (SpeakerBean speaker : speakers) {
            speakerBuffer.append(speaker.name + ",");
        }
        String speakerName = speakerBuffer.toString();
        // Each name is appended with a comma, and this strips the final one: speakers A and B give
        // "A,B". With no speakers the text stays empty and the speaker line is hidden.
        if (speakerName.indexOf(',') != -1) {
            speakerName = speakerName.substring(0, speakerName.length() - 1);
        }

        if (!TextUtils.isEmpty(speakerName)) {
            guesterText.setVisibility(View.VISIBLE);
            guesterText.setText(StringResourceHelper.getFormattedString(context, "guester_info_guste", speakerName));
        } else {
            guesterText.setVisibility(View.GONE);
        }

        LinearLayout guestInfoLayout = (LinearLayout) scheduleView.findViewById(guesterInfoScheduleLayoutId);
        guestInfoLayout.setOnClickListener(new AgendaClickListener(this, schedule, subject));

        return scheduleView;
    }

    /**
     * Returns the guest's weibo name for the given type, or the guest's name when that is empty; a
     * null guest gives an empty string.
     */
    String getWeiboDisplayName(GuestBean guest, int weiboType) {
        String weiboName = "";
        if (guest != null) {
            weiboName = guest.getWeiBoName(weiboType);
            if (TextUtils.isEmpty(weiboName)) {
                weiboName = guest.name;
            }
        }
        return weiboName;
    }

    /**
     * Follows the guest on the given weibo type through WeiboUtils, using the name from
     * getWeiboDisplayName. Only a result of 1 shows the success toast; any other value shows the
     * failure toast.
     */
    private void attendWeibo(int type, GuestBean guest) {
        String weiboAccount = getWeiboDisplayName(guest, type);
        LogUtil.info("", "关注的信息：微博类型：" + type + "　嘉宾账号信息：" + weiboAccount);
        int result = WeiboUtils.addFriendByName(this, type, weiboAccount);
        if (result == 1) {
            showToast(StringResourceHelper.getStringByKey(context, "guester_info_attend_suce"));
        } else {
            showToast(StringResourceHelper.getStringByKey(context, "guester_info_attend_faile"));
        }

    }

    /**
     * 绑定最要信息展示之用
     */
    private void bindGuest(Bundle extras) {
        // 设置标题头
        TextView titleText = (TextView) findViewById(titleTextId);
        // 设置标题
        titleText.setText(titleName);
        // Missing extras only show a parameter error toast; the activity stays open with the title
        // set and the rest of the screen left as it was.
        if (extras == null) {
            ToastUtils.showBottomMessage(context, StringResourceHelper.getStringByKey(context, "guester_info_params_error"));
            // 参数错误
        } else {
            guest = (GuestBean) extras.getSerializable("GuestBean");
            backCode = extras.getInt("backCode");
            // A bundle without a GuestBean closes the activity after a toast, and the return skips
            // all the binding below.
            if (guest == null) {
                showToast(StringResourceHelper.getStringByKey(context, "guester_info_guest_qidai"));
                finish();
                return;
            }
            // These ids are kept for the favorite lookup and for the visit log written by onCreate
            // and onNewIntent.
            conferenceId = guest.cid;
            guestId = guest.id;
            guesterInfoLayout = (LinearLayout) findViewById(guesterInfoLayoutId);
            RelativeLayout rLayout = (RelativeLayout) findViewById(relativeLayoutId);
            View llLine = findViewById(xuLineId);
            // When the theme has no bg_yclb_js drawable the lookup is -1, and the header keeps its
            // layout background and the xuLine keeps its layout visibility.
            if (bgYclbJsId != -1) {
                rLayout.setBackgroundResource(bgYclbJsId);
                llLine.setVisibility(View.VISIBLE);
            }

            // 设置头像
            ImageView avatorImg = (ImageView) findViewById(avatorImgId);
            loadAvatar(guest.avator, avatorImg);

            // 设置姓名
            TextView nameTxt = (TextView) findViewById(nameTxtId);
            if (!TextUtils.isEmpty(guest.name)) {
                nameTxt.setText(guest.name);
            }

            // Company and position share one line, separated by a space; with only a position set,
            // the text starts with that space.
            StringBuffer companyBuffer = new StringBuffer("");
            if (!TextUtils.isEmpty(guest.company)) {
                companyBuffer.append(guest.company);
            }
            if (!TextUtils.isEmpty(guest.postion)) {
                companyBuffer.append(" ").append(guest.postion);
            }

            // 设置工作单位　职位
            TextView positionTxt = (TextView) findViewById(positionTxtId);
            positionTxt.setText(companyBuffer.toString());

            // 设置收藏
            favoriteImgId = resHelper.getViewId("collectBtn");
            collectButton = (Button) findViewById(favoriteImgId);
            // 收藏的背景图片：btn_index
            collectButton.setBackgroundResource(resHelper.getDrawableId("btn_index"));
            collectButton.setVisibility(View.VISIBLE);
            collectButton.setOnClickListener(this);
            if (favoriteDao == null)
                favoriteDao = new FavoritesDao(this);
            // The favorite lookup uses this conference, this guest and type 2. Whether a record
            // exists decides the button text and favoriteStatus.
            FavoriteBean favorite = favoriteDao.getFavorite(conferenceId, guest.id, 2);
            if (favorite == null) {
                // 默认显示未关注状态
                collectButton.setText(resHelper.getStringId("btn_attending_name"));
                favoriteStatus = 1;
            } else {
                collectButton.setText(resHelper.getStringId("btn_attend_name"));
                // 已关注收藏状态
                favoriteId = favorite.id;
                favoriteStatus = 2;
            }
            // 设置送花
            this.flowerLayout = (LinearLayout) findViewById(flowerLayoutId);
            this.flowerLayout.setOnClickListener(this);
            this.flowerText = (TextView) findViewById(flowerTxtId);
            // 添加送花按钮图片
            Drawable flowerImgDraw = getResources().getDrawable(flowerIconId);
            // setCompoundDrawables draws nothing without bounds, so the icon is sized to its
            // minimum width and height before it is placed left of the text.
            flowerImgDraw.setBounds(0, 0, flowerImgDraw.getMinimumWidth(), flowerImgDraw
                    .getMinimumHeight());
            flowerText.setCompoundDrawables(flowerImgDraw, null, null, null);

            // 计算送花数量(服务器重点库存的送花数量＋本地送花记录)
            ApplauseBean dbApplause = new ApplauseDao(context).queryApplause(guest.cid, guest.id,
                    2);
            // The stored record holds both the total and the local count; without one, both start
            // at zero, so a first visit shows zero flowers.
            if (dbApplause != null) {
                this.flowCount = dbApplause.flow;
                this.localFlow = dbApplause.local_flow;
            } else {
                this.flowCount = 0;
                this.localFlow = 0;
            }
            // 显示送花数量
            updateFlowerText();
            // Starts a fresh GuesterActionTask with the argument 2000 once the stored count is on
            // screen; onClick runs the same task type with other arguments.
            AsyncTask<Integer, Integer, Object> loadTask = createLoadTask();
            loadTask.execute(2000);

            this.questionLayout = (LinearLayout) findViewById(questionLayoutId);
            this.questionLayout.setOnClickListener(this);
            this.questionText = (TextView) findViewById(questionTxtId);
            // 添加提问按钮图片
            Drawable questionImgDraw = getResources().getDrawable(questionIconId);
            questionImgDraw.setBounds(0, 0, questionImgDraw.getMinimumWidth(), questionImgDraw
                    .getMinimumHeight());
            questionText.setCompoundDrawables(questionImgDraw, null, null, null);

            // baseInvisible becomes true as soon as any of the Sina, QQ, website or email rows is
            // shown; the surrounding baseLayout is hidden only when all four are empty.
            LinearLayout baseLayout = (LinearLayout) findViewById(resHelper.getViewId("baseLayout"));
            boolean baseInvisible = false;
            TextView weiboIDTxt = (TextView) findViewById(weiboIdTxtId);

            if (TextUtils.isEmpty(guest.sinaNickName)) {
                weiboIDTxt.setVisibility(View.GONE);
            } else {
                baseInvisible = true;
                weiboIDTxt.setVisibility(View.VISIBLE);
                weiboIDTxt.setOnClickListener(this);
                // The nickname gets an "@" prefix, and buildHighlightedText adds a space plus a
                // highlighted single space, so "@abc" is shown as "@abc" followed by two spaces.
                weiboIDTxt.setText(buildHighlightedText("@" + guest.sinaNickName, " "));
            }

            TextView qqWeiboIDTxt = (TextView) findViewById(qqWeiboIdTxtId);
            View qqLine1 = findViewById(resHelper.getViewId("line1"));
            // Separator lines start hidden. Each one is shown only when its own row and the row
            // directly above it are both visible.
            qqLine1.setVisibility(View.GONE);
            if (TextUtils.isEmpty(guest.qqNickName)) {
                qqWeiboIDTxt.setVisibility(View.GONE);
            } else {
                baseInvisible = true;
                qqWeiboIDTxt.setVisibility(View.VISIBLE);
                qqWeiboIDTxt.setOnClickListener(this);

                if (weiboIDTxt.getVisibility() == View.VISIBLE) {
                    qqLine1.setVisibility(View.VISIBLE);
                }
                qqWeiboIDTxt.setText(buildHighlightedText("@" + guest.qqNickName, " "));
            }

            TextView websiteCont = (TextView) findViewById(websiteContId);
            View line2 = findViewById(resHelper.getViewId("line2"));
            line2.setVisibility(View.GONE);
            if (TextUtils.isEmpty(guest.website)) {
                websiteCont.setVisibility(View.GONE);
            } else {
                baseInvisible = true;
                websiteCont.setVisibility(View.VISIBLE);
                websiteCont.setOnClickListener(this);
                if (qqWeiboIDTxt.getVisibility() == View.VISIBLE) {
                    line2.setVisibility(View.VISIBLE);
                }
                websiteCont.setText(guest.website);
            }

            TextView emailCont = (TextView) findViewById(emailContId);
            View line3 = findViewById(resHelper.getViewId("line3"));
            line3.setVisibility(View.GONE);
            if (TextUtils.isEmpty(guest.email)) {
                emailCont.setVisibility(View.GONE);
            } else {
                baseInvisible = true;
                emailCont.setVisibility(View.VISIBLE);
                emailCont.setOnClickListener(this);
                if (websiteCont.getVisibility() == View.VISIBLE) {
                    line3.setVisibility(View.VISIBLE);
                }
                emailCont.setText(guest.email);
            }

            if (!baseInvisible) {
                baseLayout.setVisibility(View.GONE);
            } else {
                baseLayout.setVisibility(View.VISIBLE);
            }

            TextView introCont = (TextView) findViewById(introContId);
            if (TextUtils.isEmpty(guest.note)) {
                introCont.setVisibility(View.GONE);
            } else {
                introCont.setVisibility(View.VISIBLE);
                // Carriage returns are removed so that CRLF line breaks in the note show as single
                // newlines.
                introCont.setText(guest.note.replaceAll("\r", ""));
            }

            LinearLayout scheduleLayout = (LinearLayout) findViewById(scheduleInfoLayoutId);
            // Rows from an earlier bind are cleared first, because onNewIntent calls bindGuest
            // again on the same layout.
            scheduleLayout.removeAllViews();
            if (agendaDao == null)
                agendaDao = new ScheduleDao(this);
            LogUtil.info("GuesterInfo", "获取关联的议程：" + this.guest);
            List<AgendaBean> scheduleList = agendaDao.getScheduleBySpeaker(
                    this.guest.cid, this.guest.id);
            // With no linked agenda the method stops here and leaves the schedule area empty.
            if (scheduleList == null || scheduleList.size() < 1)
                return;
            for (AgendaBean schedule : scheduleList) {
                if (schedule == null) {
                    continue;
                }
                // Null schedules are skipped before the call, and the row is added only if
                // buildScheduleItem returns one.
                View scheduleView = buildScheduleItem(schedule, scheduleLayout);
                if (scheduleView != null) {
                    scheduleLayout.addView(scheduleView);
                }
            }
        }
    }

    private void showToast(String message) {
        ToastUtils.showBottomMessage(context, message);
    }

    /**
     * A null or empty url shows the default photo. Otherwise the shared AsyncImageLoader is
     * configured with the temp image dir, a base address and the conference data dir, and the url
     * is set as the view's tag. A drawable returned at once is shown; if none comes back, the
     * default photo stays until ImageLoadCallback receives the image.
     */
    private void loadAvatar(String url, ImageView icon) {
        Drawable cacheImage = null;
        AsyncImageLoader imgLoader = null;
        if (url == null || url.equals("")) {
            icon.setImageDrawable(getResources().getDrawable(
                    resHelper.getDrawableId("photo_default")));
        } else {
            LogUtil.info("", "imageUrl=" + url);
            imgLoader = AsyncImageLoader.getInstance(context);
            imgLoader.configure(AppConstants.tempImageDir,
                    "http://meeting.example:8080/hyt/",
                    AppConstants.confDataDir);
            icon.setTag(url);
            cacheImage = imgLoader.loadDrawable(context, url,
                    new ImageLoadCallback(this,
                            icon));
            if (cacheImage != null) {
                icon.setImageDrawable(cacheImage);
            } else {
                icon.setImageDrawable(getResources().getDrawable(
                        resHelper.getDrawableId("photo_default")));
            }
        }

    }

    /**
     * 配置关闭按钮
     */
    private void setupBackButton() {
        // The back button in the header is shown and given a GuesterInfoCloseListener bound to
        // this activity.
        Button backBtn = (Button) findViewById(resHelper.getViewId("backBtn"));
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new GuesterInfoCloseListener(this));
    }

    /**
     * Applies the theme's header background and font color to the title, but only for lookups that
     * did not return -1; otherwise the layout defaults stay.
     */
    private void applyTitleStyle() {
        int topBgId = resHelper.getDrawableId("bg_top");
        int topFontColorId = resHelper.getColorId("top_font_color");
        TextView title = (TextView) findViewById(titleTextId);
        if (topBgId != -1) {
            title.setBackgroundResource(topBgId);
        }
        if (topFontColorId != -1) {
            title.setTextColor(getResources().getColor(topFontColorId));
        }
    }

    /**
     * 关闭当前对话框
     */
    final void dismissProgressDialog() {
        // Clearing the field makes a second call a no-op instead of dismissing the same dialog
        // twice.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Resolves every view, drawable and layout id by name and chooses the title text. That is the
     * guestinfoStr resource when it exists, otherwise the guester_info_title_name string from
     * StringResourceHelper. This must run after resHelper is set and before bindGuest, which reads
     * these ids and titleName.
     */
    private void initResourceIds() {
        // 当前界面的标题控件
        titleTextId = resHelper.getViewId("top_title_Text");
        guesterInfoLayoutId = resHelper.getViewId("guesterInfoLayout");
        scheduleInfoLayoutId = resHelper.getViewId("scheduleInfoLayout");
        avatorImgId = resHelper.getViewId("avatorImg");
        nameTxtId = resHelper.getViewId("nameTxt");
        compTxtId = resHelper.getViewId("compTxt");
        positionTxtId = resHelper.getViewId("positionTxt");
        favoriteImgId = resHelper.getViewId("favoriteImg");
        collUnselectedIconId = resHelper.getDrawableId("icon_ycxq_coll_unselected");
        collSelectedIconId = resHelper.getDrawableId("icon_ycxq_coll_selected");

        flowerTxtId = resHelper.getViewId("flowerTxt");
        questionTxtId = resHelper.getViewId("questionTxt");
        flowerLayoutId = resHelper.getViewId("flowerLayout");
        questionLayoutId = resHelper.getViewId("questionLayout");
        weiboIdTxtId = resHelper.getViewId("weiboIDTxt");
        qqWeiboIdTxtId = resHelper.getViewId("qqweiboIDTxt");
        websiteContId = resHelper.getViewId("websiteCont");
        emailContId = resHelper.getViewId("emailCont");
        introContId = resHelper.getViewId("introCont");

        scheduleItemLayoutId = resHelper.getLayoutId("guest_info_schedule_item");

        topicTxtId = resHelper.getViewId("topicTxt");
        subjectTxtId = resHelper.getViewId("subjectTxt");
        dateTimeTxtId = resHelper.getViewId("dateTimeTxt");
        guesterTxtId = resHelper.getViewId("guesterTxt");
        guesterInfoScheduleLayoutId = resHelper.getViewId("guesterInfoScheduleLayout");

        // 设置导航背景图片
        relativeLayoutId = resHelper.getViewId("relativeLayout1");
        xuLineId = resHelper.getViewId("xuLine");

        // 添加送花按钮图片
        flowerIconId = resHelper.getDrawableId("icon_flower");

        // 添加提问按钮图片
        questionIconId = resHelper.getDrawableId("icon_ques");

        // 设置导航背景图片
        bgYclbJsId = resHelper.getDrawableId("bg_yclb_js");

        int titleNameId = resHelper.getStringId("guestinfoStr");
        if (titleNameId == -1) {
            titleName = StringResourceHelper.getStringByKey(context, "guester_info_title_name");
        } else {
            titleName = getResources().getString(titleNameId);
        }
    }

    /**
     * 高亮处理显示文本(除去一个空格之后其它文本为高亮显示)
     */
    SpannableStringBuilder buildHighlightedText(String cnTxt, String enTxt) {
        String all = cnTxt + " " + enTxt;
        SpannableStringBuilder builder = new SpannableStringBuilder(all);
        if (!TextUtils.isEmpty(enTxt)) {
            int start = cnTxt.length() + 1;
            int end = all.length();
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#f88701")), start,
                    end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 更新送花数量
     */
    void updateFlowerText() {
        // The sendFlowers string holds an @N placeholder, which is replaced with the total
        // flowCount; a count of 7 puts 7 in its place.
        String tmp = getResources().getString(resHelper.getStringId("sendFlowers")).replace("@N", flowCount + "");
        flowerText.setText(tmp);
    }

    /**
     * A new task is built on each call, because an AsyncTask instance can be executed only once.
     */
    public AsyncTask<Integer, Integer, Object> createLoadTask() {
        return new GuesterActionTask(this);
    }

    /**
     * Writes the current total and local flower counts for this guest under type 2, so the next
     * bindGuest reads them back. It does nothing before a guest is bound.
     */
    void saveApplause() {
        if (guest == null) {
            return;
        }
        // 组装对象
        ApplauseBean applause = new ApplauseBean();
        applause.cid = guest.cid;
        applause.id = guest.id;
        applause.type = 2;
        applause.flow = flowCount;
        applause.local_flow = localFlow;
        // 数据保持到本地数据库中
        ApplauseDao applauseDao = new ApplauseDao(context);
        LogUtil.info("---GuesterInfoView--", applause.toString());
        applauseDao.saveApplause(applause);
    }

    @Override
    public void onClick(View v) {
        // Routes the click by view id, comparing it with the ids filled in initResourceIds and
        // bindGuest.
        int vId = v.getId();
        if (vId == favoriteImgId) {
            String sid = UserSession.getInstance(context).getSid();
            // Without a session id the login screen opens, and no progress dialog or task is
            // started.
            if (TextUtils.isEmpty(sid)) {
                Navigator.openLogin(this.context, 1);
                return;
            } else {
                // The progress dialog is kept in progressDialog, and a new task then runs with the
                // argument 41993.
                progressDialog = new ProgressDialog(context);
                progressDialog
                        .setMessage(StringResourceHelper.getStringByKey(context, "loading"));
                progressDialog.show();
                AsyncTask<Integer, Integer, Object> loadTask = createLoadTask();
                loadTask.execute(41993);
            }
        } else if (vId == flowerLayoutId) {
            // 送花
            if (localFlow >= 5) {
                showToast(StringResourceHelper.getStringByKey(context, "guester_info_songhua"));
            } else {
                localFlow++;
                flowCount++;
                updateFlowerText();
                createLoadTask().execute(1000);
            }
        } else if (questionLayoutId == vId) {
            // 从本地配置中获取是否已经绑定微博
            String bindWeible = UserSession.getInstance(context)
                    .getDefaultWeibo();
            List<WeiboOfficBean> weibos = new WeiboOfficDao(context)
                    .queryWeibosByCid(conferenceId);
            // With no default weibo, the conference's official weibo types are handed to
            // DialogUtils, and dialog 11 asks which one to bind. The LinkedHashMap keeps query
            // order, and two entries with the same name keep only the later type.
            if (TextUtils.isEmpty(bindWeible)) {// 没有绑定过微博
                dialogMessage = "请选择要绑定的微博!";
                LinkedHashMap<String, Integer> weiboTypes = new LinkedHashMap<String, Integer>();
                if (weibos != null) {
                    for (WeiboOfficBean weibo : weibos) {
                        int weiboType = weibo.type;
                        String weiboName = WeiboOfficBean
                                .getWeiboName(weiboType);
                        LogUtil.d("---GuesterInfoView--", "weiboName="
                                + weiboName);
                        weiboTypes.put(weiboName, weiboType);
                    }

                }
                DialogUtils.setWeiboTypes(weiboTypes);
                showDialog(11);
            } else {
                // 获得默认的微博类型
                int defaultType = Integer.parseInt(bindWeible.substring(0, 1));
                String weiboname = guest.getWeiBoName(defaultType);

                // 如果微博名称没有设置则就使用嘉宾的姓名
                if (TextUtils.isEmpty(weiboname)) {
                    weiboname = guest.name;
                }
                // 发微博页面预填 @嘉宾 (第三个参数是内容)
                WeiboUtils.sendWeiboView(activity, defaultType, "@" + weiboname, null);
            }
        } else if (weiboIdTxtId == vId) {
            // 点击的是新浪微博
            String bindWeible = UserSession.getInstance(context)
                    .getDefaultWeibo();
            // The stored value is searched for the character "1" to detect Sina; the QQ branch
            // below searches for "2". If it is absent, dialog 13 asks the user to bind, and
            // resultCallback is first told which type.
            if (!TextUtils.isEmpty(bindWeible) && bindWeible.contains("1")) {
                attendWeibo(1, guest);
            } else {
                dialogMessage = StringResourceHelper.getStringByKey(context, "guester_info_not_sina_weibo");
                weiboBindPending = true;
                resultCallback.setResult(1);
                showDialog(13);
            }
            // 关注相应的微博

        } else if (qqWeiboIdTxtId == vId) {
            // 点击的是腾讯微博
            String bindWeible = UserSession.getInstance(context)
                    .getDefaultWeibo();
            if (!TextUtils.isEmpty(bindWeible) && bindWeible.contains("2")) {
                attendWeibo(2, guest);
            } else {
                dialogMessage = StringResourceHelper.getStringByKey(context, "guester_info_not_tencent_weibo");
                weiboBindPending = true;
                resultCallback.setResult(2);
                showDialog(13);
            }
        } else if (websiteContId == vId) {
            // 打开一个网址
            Uri uri = Uri.parse(guest.website);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.info("", "无法打开网址：" + guest.website);
            }
        } else if (emailContId == vId) {
            // A mailto uri with ACTION_SENDTO targets email apps only; a missing handler is only
            // logged.
            Uri uri = Uri.parse("mailto:" + guest.email);// 设置邮件地址
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                LogUtil.info("", "无法打开邮件：" + guest.email);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = this;
        // The host activity, not this one, is what dialogs and the weibo composer receive.
        this.activity = ActivityUtils.getHostActivity(this);
        // 资源编号辅助类
        resHelper = ResourceManager.getInstance(this);
        setContentView(resHelper.getLayoutId("guest_info_view"));

        agendaDao = new ScheduleDao(this);
        speakerDao = new SpeakerDao(this);

        this.inflater = LayoutInflater.from(this);

        Bundle extras = getIntent().getExtras();

        initResourceIds();

        applyTitleStyle();
        setupBackButton();

        bindGuest(extras);

        LogManager.getInstance(context).addLog(conferenceId, titleName, 3,
                guestId, "");
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        GuesterWeiboBindCallback callback = new GuesterWeiboBindCallback(this);
        switch (id) {
        case 1:
            dialog = DialogUtils.showDialog(activity, id,
                    AppConstants.loadingMessage, null);
            break;
        case 2:
            dialog = DialogUtils.showDialog(activity, id, dialogMessage,
                    callback);
            break;
        case 3:
            dialog = DialogUtils.showDialog(activity, id, dialogMessage,
                    callback);
            break;
        case 11:// 显示绑定微博的对话框
            dialog = DialogUtils.showDialog(activity, id, dialogMessage,
                    callback);
            break;
        case 13:
            dialog = DialogUtils.showDialog(activity,
                    2, dialogMessage,
                    this.resultCallback);
            break;
        default:
            break;
        }
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Flower counts are saved on every back press, before the default handling finishes
            // the activity.
            saveApplause();
            if (this.backCode == 1) {
                // The "hyt" preferences are opened once and kept in prefs for later presses.
                if (prefs == null) {
                    prefs = context.getSharedPreferences("hyt",
                            Context.MODE_PRIVATE);
                }
                SharedPreferences.Editor ePrefs = prefs.edit();
                ePrefs.putInt("collectStatus", collectStatus);
                ePrefs.commit();
            }
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    SharedPreferences prefs;

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.info("", "************On New Intent************");
        Bundle extras = intent.getExtras();
        bindGuest(extras);
        long cid = UserSession.getInstance(context).getConfId();
        LogManager.getInstance(context).addLog(cid, titleName, 3, guestId, "");
        super.onNewIntent(intent);
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        this.dialog = dialog;
        // this.dialog tracks the dialog being prepared. Dialogs 8 and 11 are removed so that the
        // next showDialog call builds them again with the current dialogMessage and weibo types.
        if (id == 8) {
            super.removeDialog(id);
        } else if (id == 11) {
            super.removeDialog(id);
        }
        super.onPrepareDialog(id, dialog);

    }
}
