/*
 * A horizontal row that shows how long remains until a conference starts: a prefix label, one
 * TextView per digit and a unit label. updateCountdown parses the begin and end strings with a
 * shared format and shows either an ended text, a starting-soon text, a started text, or a day
 * count (switching to hours when under a day remains). setDefault appends the digit views and unit
 * label, and showPlaceholder keeps the row's size while making the label transparent.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.util.Date;

public class CountdownView extends LinearLayout {

	// 计时器view

	private Context context;

	private int layoutResId;
	private int prefixResId;
	private int digitLayoutResId;
	private int dayUnitResId;
	private int endedResId, startingResId;

	private LayoutInflater inflater;

	/**
	 * The constructor overwrites this default with the localized "dayStr" string.
	 */
	private String dayUnit = "天";
	private ResourceTool resourceIds;
	private TextView textView;
	private ColorStateList textColors;

	/**
	 * Instantiating programmatically
	 */
	public CountdownView(Context context) {
		this(context, null);
	}

	/**
	 * Instantiating XML
	 */
	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		resourceIds = ResourceManager.getResourceTool(context);
		dayUnit = getResources().getString(
				resourceIds.getStringId("dayStr"));
		initResourceIds();
		initViews();
	}

	void initResourceIds() {
		layoutResId = resourceIds.getLayoutId("textview_cuntdown");
		prefixResId = resourceIds.getStringId("juliStr");
		digitLayoutResId = resourceIds.getLayoutId("main_countdown_textview");
		dayUnitResId = resourceIds.getStringId("dayStr");
		endedResId = resourceIds.getStringId("juliendStr");
		startingResId = resourceIds.getStringId("juliingStr");
	}

	/**
	 * Rebuilds the row from the conference begin and end times. It returns early only when both
	 * strings are empty.
	 */
	public void updateCountdown(String conferenceBegin, String conferenceEnd) {
		if (TextUtils.isEmpty(conferenceBegin)
				&& TextUtils.isEmpty(conferenceEnd)) {
			LogUtil.error("CountdownView", "time is null!");
			return;
		}

		removeAllViews();
		// The text colour is restored because showPlaceholder may have made the shared label
		// transparent.
		textView.setTextColor(textColors);

		String format = "yyyy-MM-dd HH:mm:ss";
		// A begin value shorter than 19 characters switches both parses to the date-only format,
		// so a bare date is read as midnight.
		if (conferenceBegin != null
				&& conferenceBegin.length() < format.length()) {
			format = "yyyy-MM-dd";
		}
		LogUtil.debug("CountdownView", "beginTime=" + conferenceBegin + " format="
				+ format + " endTIme=" + conferenceEnd);

		Date beginTime = DateUtil.parse(conferenceBegin, format);
		Date endTime = DateUtil.parse(conferenceEnd, format);

		LogUtil.debug("CountdownView", "currentDate="
				+ DateUtil.format(System.currentTimeMillis(), format));

		long cunDown = 0, hourCountdown = 0;
		long endTime1 = 0;

		if (beginTime != null) {
			// Integer division truncates toward zero, so a start 53 hours away gives 2 days and 53
			// hours, and a start 20 hours away gives 0 days and 20 hours.
			cunDown = (int) ((beginTime.getTime() - System.currentTimeMillis()) / (3600 * 1000 * 24));
			hourCountdown = (int) ((beginTime.getTime() - System
					.currentTimeMillis()) / (3600 * 1000));
		}

		if (endTime != null) {
			// Only a full day past the end time counts as ended, so an end date read as midnight
			// shows as ended from the following midnight on.
			endTime1 = (int) ((System.currentTimeMillis() - endTime.getTime()) / (3600 * 1000 * 24));

		}
		LogUtil.debug("CountDownView", "cuntDown day =" + cunDown
				+ " endtime day1=" + endTime1);
		if (endTime1 > 0) {
			// 已经结束了
			textView.setText(getResources().getString(endedResId));
			this.addView(textView);
			return;
		}
		// Under a day to go: more than 1 hour shows the hour count with the hours label (for
		// example "20"), 0 to 1 hour shows the starting-soon text, and a negative value shows the
		// started text.
		if (cunDown <= 0) {
			if (hourCountdown > 1) {
				dayUnit = StringResourceHelper.getStringByKey(context,
						"mainview_countdown_hours");
				cunDown = hourCountdown;
			} else if (hourCountdown >= 0 && hourCountdown <= 1) {
				textView.setText(StringResourceHelper.getStringByKey(context,
						"mainview_countdown_starting"));
				this.addView(textView);
				return;
			} else if (hourCountdown < 0) {
				textView.setText(getResources().getString(startingResId));
				this.addView(textView);
				return;
			}

		}

		textView.setText(getResources().getString(prefixResId));
		this.addView(textView);
		this.setDefault(String.valueOf(cunDown));
	}

	/**
	 * Inflates the shared label once and records its original colours so later updates can restore
	 * them. The layout id is reused as the label's view id.
	 */
	void initViews() {
		this.setOrientation(LinearLayout.HORIZONTAL);

		textView = (TextView) inflater.inflate(layoutResId, null);
		textColors = textView.getTextColors();
		textView.setTag("JISHUQIText");
		textView.setId(layoutResId);
		textView.setText(getResources().getString(prefixResId));
		this.setGravity(Gravity.BOTTOM);
		this.addView(textView);
	}

	public void alignRight() {
		this.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}

	/**
	 * The prefix stays in place but turns transparent, so the row keeps its height without showing
	 * any visible text.
	 */
	public void showPlaceholder() {
		removeAllViews();
		textView.setTextColor(getResources().getColor(
				android.R.color.transparent));
		textView.setText(getResources().getString(prefixResId));
		this.addView(textView);

	}

	/*
	 * 
	 * 设置表表盘内容
	 */
	public void setDefault(String time) {
		if (TextUtils.isEmpty(time)) {
			time = "0";
		}

		int timeLen = time.length();
		for (int i = 0; i < timeLen; i++) {
			String timeStr = time.substring(i, i + 1);
			TextView scText = (TextView) inflater.inflate(digitLayoutResId,
					null);
			scText.setId(i + 1001);
			scText.setText(timeStr);

			this.addView(scText);

		}

		TextView scText = (TextView) inflater.inflate(layoutResId, null);
		scText.setId(dayUnitResId);
		scText.setText(dayUnit);

		this.addView(scText);

	}

}
