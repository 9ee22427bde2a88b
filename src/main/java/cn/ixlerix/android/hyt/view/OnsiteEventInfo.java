/*
 * Shows one event's details: a title with its type, a time range, an address with icons, the note
 * and link, an attend button and a share button. onCreate must call initResourceIds first, because
 * it sets the layout and fills the view and drawable ids that loadEventData then uses; setting up
 * the back button and applying the title style follow. The event comes from the intent as a
 * serialized EventBean or, failing that, is loaded from EventDao using an "eid" id. Without
 * either, the screen shows a toast and finishes. loadEventData also builds infoText, a one-line
 * summary of title, time, address and link.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.ixlerix.android.hyt.dao.EventDao;
import cn.ixlerix.android.hyt.dao.WeiboOfficDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.service.MainService;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.BindWeiboCallback;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class OnsiteEventInfo extends Activity {
	
	Context context;
	EventBean event;
	long eventId;
	/**
	 * 1 when the event is not in the local EventDao store and 2 when it is; it is set together
	 * with the attend button's label.
	 */
	int attendState;
	Activity activity;
	/**
	 * Built in two steps by loadEventData: first the time label and range, then the title is
	 * prefixed and the address and link are appended.
	 */
	String infoText = "";
	Dialog shareDialog;

	SharedPreferences preferences;

	/**
	 * View ids resolved by initResourceIds; loadEventData and applyTitleStyle rely on them being
	 * set first.
	 */
	private int titleViewId;
	private int infoViewId;
	private int favoriteViewId;

	/**
	 * Drawable ids written as the src of <img> tags. Html.fromHtml hands each src string to the
	 * getter returned by createImageGetter.
	 */
	private int favUnselectedId;
	private int favSelectedId;
	private int timeIconId;
	private int mapIconId;
	private int infoIconId;

	private long categoryId;

	private int backCode;
	String shareText = "";

	String titleText = "";
	
	EventDao attendanceDao = null;
	
	BindWeiboCallback weiboCallback = new WeiboShareCallback2(this);		
	
	ResourceTool resourceLookup;

	Button attendButton;

	/* 初始化资源ID */
	private void initResourceIds() {
		// Sets the layout, so it must run before any findViewById call in this class.
		int eventLayoutResId = resourceLookup.getLayoutId("event_infor_view");
		setContentView(eventLayoutResId);

		titleViewId = resourceLookup.getViewId("top_title_Text");
		infoViewId = resourceLookup.getViewId("eventInfoTxt");
		favoriteViewId = resourceLookup.getViewId("img_favorite");

		int titleTextResId = resourceLookup.getStringId("eventInfoStr");

		// A -1 id means the string resource is absent, so a built-in title is used.
		if (titleTextResId == -1) {
			titleText = "活动详情";
		} else {
			titleText = getResources().getString(titleTextResId);
		}

		favUnselectedId = resourceLookup.getDrawableId("btn_huodfav_unselect");
		favSelectedId = resourceLookup.getDrawableId("btn_huodfav_select");
		timeIconId = resourceLookup.getDrawableId("icon_ycxq_time");
		mapIconId = resourceLookup.getDrawableId("icon_ycxq_map");
		infoIconId = resourceLookup.getDrawableId("icon_hdxq_info");

	}

	private void initBackButton() {
		int backBtnId = resourceLookup.getViewId("backBtn");
		Button backButton = (Button) findViewById(backBtnId);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnsiteEventCloseListener(this));
	}

	/**
	 * 加载活动详细数据
	 */
	private void loadEventData() {
		Intent intent = getIntent();
		Bundle data = intent.getExtras();

		if (data == null) {
			ToastUtils.showBottomMessage(context, StringResourceHelper
					.getStringByKey(context, "onsiteEventInfo_param_error"));
			// finish() only schedules closing; onCreate still goes on to initBackButton and
			// applyTitleStyle.
			finish();
		} else {
			event = (EventBean) data.getSerializable("EventBean");
			eventId = data.getLong("cid");
			backCode = data.getInt("backCode");
			// the event reminder (MainService) hands only the event's id, under "eid"
			if (event == null && data.containsKey("eid")) {
				event = new EventDao(context).getEvent(data.getLong("eid"));
				// eventId is taken from the stored event's cid, or 0 when no event was found.
				eventId = event == null ? 0 : event.cid;
			}
			if (event == null) { // 没有提供活动信息
				ToastUtils.showBottomToast(context, StringResourceHelper
						.getStringByKey(context, "onsiteEventInfo_not_infor"));
				finish();
			} else {
				TextView titleText = (TextView) findViewById(titleViewId);
				titleText.setText(this.titleText);

				// Title line: for title "Expo" and type "Talk" it reads "Expo(<type label>Talk)".
				// The type is shown only when a title is present.
				StringBuffer sbuilder = new StringBuffer("");

				if (!TextUtils.isEmpty(event.title)) {
					sbuilder.append(event.title);
					if (!TextUtils.isEmpty(event.type)) {
						sbuilder.append('(');
						sbuilder
								.append(StringResourceHelper.getStringByKey(
										context, "onsiteEventInfo_type"));
						sbuilder.append(event.type);
						sbuilder.append(')');
					}
				}
				TextView titleView = (TextView) findViewById(resourceLookup
						.getViewId("titleTxt"));
				titleView.setText(sbuilder);
				TextView timeView = (TextView) findViewById(resourceLookup
						.getViewId("timeTxt"));
				// An empty range, which means a time failed to parse, hides the time row below.
				String timeText = formatTimeRange(event.startTime,
						event.endTime, "yyyy-MM-dd HH:mm:ss");
				infoText = StringResourceHelper.getStringByKey(context,
						"onsiteEventInfo_time") + timeText;
				// The icon tag is always present in this builder, so the emptiness check uses
				// timeText instead.
				StringBuffer tbuilder = new StringBuffer("");
				tbuilder.append("<img style=\"padding-right:8px\" src='");
				tbuilder.append(timeIconId);
				tbuilder.append("' />  ");
				tbuilder.append(timeText);
				if (!TextUtils.isEmpty(timeText)) {
					timeView.setText(Html.fromHtml(tbuilder.toString(),
							createImageGetter(), null));
					timeView.setVisibility(View.VISIBLE);
				} else {
					timeView.setVisibility(View.GONE);
				}

				// The address row and its separator line are shown only when there is an address.
				sbuilder = new StringBuffer("");
				if (!TextUtils.isEmpty(event.addres)) {
					sbuilder.append("<img style=\"padding-right:8px\" src='");
					sbuilder.append(mapIconId);
					sbuilder.append("' />  ");
					sbuilder.append(event.addres);
				}

				TextView addressView2 = (TextView) findViewById(resourceLookup
						.getViewId("addressTxt"));
				View line = findViewById(resourceLookup.getViewId("line"));
				if (!TextUtils.isEmpty(sbuilder)) {
					/* 显示地址信息 */
					addressView2.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					addressView2.setText(Html.fromHtml(sbuilder.toString(),
							createImageGetter(), null));
				} else {
					addressView2.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}

				// Note and link are joined by a newline; with no note, the text starts with that
				// newline.
				sbuilder = new StringBuffer("");
				if (!TextUtils.isEmpty(event.note)) {
					sbuilder.append(event.note);
				}
				if (!TextUtils.isEmpty(event.url)) {
					sbuilder.append('\n');
					sbuilder.append(event.url);
				}

				TextView infoView = (TextView) findViewById(infoViewId);
				if (!TextUtils.isEmpty(sbuilder)) {
					infoView.setVisibility(View.VISIBLE);
					infoView.setText(sbuilder);
				} else {
					infoView.setVisibility(View.GONE);
				}

				attendButton = (Button) findViewById(favoriteViewId);
				attendButton.setBackgroundResource(resourceLookup.getDrawableId("btn_index"));
				attendButton.setTextColor(getResources().getColor(resourceLookup.getColorId("white")));

				if (attendanceDao == null) {
					attendanceDao = new EventDao(context);
				}
				
				// If no row is stored for event.id, the label comes from btn_attending_name and
				// attendState is 1; otherwise the label comes from btn_attend_name and attendState
				// is 2. setText receives a string resource id, which TextView resolves to its
				// text.
				if (attendanceDao.getEvent(event.id) == null) {  
					attendButton.setText(resourceLookup.getStringId("btn_attending_name"));
					attendState = 1; 
				} else {
					attendButton.setText(resourceLookup.getStringId("btn_attend_name"));
					attendState = 2;
				}
					
				attendButton.setOnClickListener(new OnsiteEventBindCheckListener(this));
				
				// Prefixes the title to the time text built above and appends the address and
				// link, each after its label.
				infoText = event.title
						+ infoText
						+ StringResourceHelper.getStringByKey(context,
								"onsiteEventInfo_address") + event.addres
						+ StringResourceHelper.getStringByKey(context,
						"onsiteEventInfo_event_infor") + event.url;

				int shareButtonId = resourceLookup.getViewId("eventInfoShareBtn");
				
				findViewById(shareButtonId).setOnClickListener(
						new OnsiteEventWeiboListener(this));
			}
		}
	}

	final void prepareShare() {
		new AttendTask(this).execute(new Integer[0]);
	}

	// 设置头部样式
	private void applyTitleStyle() {
		// The background goes on the title TextView itself. A -1 id leaves the layout's default.
		int bgTopDrawableId = resourceLookup.getDrawableId("bg_top");
		int fontColorId = resourceLookup.getColorId("top_font_color");

		TextView titleText = (TextView) findViewById(titleViewId);
		if (bgTopDrawableId != -1) {
			titleText.setBackgroundResource(bgTopDrawableId);
		}

		if (fontColorId != -1) {
			titleText.setTextColor(getResources().getColor(fontColorId));
		}
	}

	/**
	 * 格式化时间范围
	 */
	String formatTimeRange(String startTime, String endTime,
			String startTimeFormate) {
		// Parses both times with startTimeFormate, which defaults to "yyyy-MM-dd HH:mm:ss" when
		// null or empty; if either fails to parse, the result is empty. If both fall on the same
		// day, the start uses the onsiteEventInfo_time_formate pattern, followed by "-" and the
		// end as HH:mm, so an end at 17:30 gives "...-17:30". Within the same year otherwise, both
		// ends use that pattern, and across different years both use
		// onsiteEventInfo_time_formate2.
		StringBuffer timeStr = new StringBuffer("");
		if (startTimeFormate == null || startTimeFormate.length() == 0) {
			startTimeFormate = "yyyy-MM-dd HH:mm:ss";
		}
		Date eventStartDate = DateUtil.parseDate(startTime, startTimeFormate);
		Date eventEndDate = DateUtil.parseDate(endTime, startTimeFormate);
		if (eventStartDate != null && eventEndDate != null) {
			// Date.getYear, getMonth and getDate read calendar fields in the device's default time
			// zone.
			if (eventStartDate.getYear() == eventEndDate.getYear()) {
				if (eventStartDate.getMonth() == eventEndDate.getMonth()) {
					if (eventStartDate.getDate() == eventEndDate.getDate()) {
						timeStr
								.append(DateUtil
										.formatDate(
												startTime,
												startTimeFormate,
												(StringResourceHelper
														.getStringByKey(
																context,
																"onsiteEventInfo_time_formate"))));
						timeStr.append("-");
						timeStr.append(DateUtil.formatDate(endTime,
								startTimeFormate, "HH:mm"));
					} else {
						timeStr
								.append(DateUtil
										.formatDate(
												startTime,
												startTimeFormate,
												(StringResourceHelper
														.getStringByKey(
																context,
																"onsiteEventInfo_time_formate"))));
						timeStr.append("-");
						timeStr
								.append(DateUtil
										.formatDate(
												endTime,
												startTimeFormate,
												(StringResourceHelper
														.getStringByKey(
																context,
																"onsiteEventInfo_time_formate"))));

					}
				} else {
					timeStr
							.append(DateUtil
									.formatDate(
											startTime,
											startTimeFormate,
											(StringResourceHelper
													.getStringByKey(
															context,
															"onsiteEventInfo_time_formate"))));
					timeStr.append("-");
					timeStr
							.append(DateUtil
									.formatDate(
											endTime,
											startTimeFormate,
											(StringResourceHelper
													.getStringByKey(
															context,
															"onsiteEventInfo_time_formate"))));
				}

			} else {
				timeStr
						.append(DateUtil
								.formatDate(
										startTime,
										startTimeFormate,
										(StringResourceHelper
												.getStringByKey(
														context,
														"onsiteEventInfo_time_formate2"))));
				timeStr.append("-");
				timeStr
						.append(DateUtil
								.formatDate(
										endTime,
										startTimeFormate,
										(StringResourceHelper
												.getStringByKey(
														context,
														"onsiteEventInfo_time_formate2"))));
			}

		}

		return new String(timeStr);
	}
	
	/**
	 * Builds a map from account name to type for the weibo accounts linked to eventId, in query
	 * order. A name seen twice keeps its first position but takes the later type. The map is set
	 * on DialogUtils before showDialog builds the dialog with shareText and a WeiboBindTask.
	 */
	void showShareDialog() {
		WeiboOfficDao dao = new WeiboOfficDao(context);
		List<WeiboOfficBean> list = dao.queryWeibosByCid(eventId);
		LinkedHashMap<String,Integer> checkItemMap = new LinkedHashMap<String, Integer>();
		// A null query result leaves the map empty, and the dialog is still shown.
		if(list != null)
		{
			for (WeiboOfficBean weiboOfficBean : list) {
				int type = weiboOfficBean.type;
				String name = WeiboOfficBean.getWeiboName(type);
				LogUtil.debug("weiboName="+name);
				checkItemMap.put(name, type);
			}
		}
		DialogUtils.setWeiboTypes(checkItemMap);
		shareDialog = DialogUtils.showDialog(activity, 11, shareText, new WeiboBindTask(this));
		shareDialog.show();
	}
		

	Html.ImageGetter createImageGetter() {
		return new OnsiteImageGetter(this);
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		resourceLookup = ResourceManager.getInstance(context);
		preferences = context
				.getSharedPreferences("hyt",
						MODE_PRIVATE);
		activity = this;

		// Order matters: the layout and ids come first, then the event data, whose view lookups
		// use those ids.
		initResourceIds();
		loadEventData();
		initBackButton();
		applyTitleStyle();

		// The log entry uses the session's conference id, not the cid from the intent.
		long cid = UserSession.getInstance(context).getConfId();
		
		//写日志
		LogManager.getInstance(context).addLog(cid, "活动详情", 16, categoryId, "");
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On back, if the main screen is not visible, its activity class is started first; super
		// then handles back as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(!MainService.isMainVisible()){
				Intent intent = new Intent(context,MainService.getActivity().getClass());
				startActivity(intent);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
