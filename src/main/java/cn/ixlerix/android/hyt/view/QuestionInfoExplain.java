/*
 * Shows the description page of one survey passed in the "wenJuan" extra and lets the user enter
 * it through a go button. onCreate sets the layout, resolves ids and the title text, themes the
 * top bar, and then calls showWenJuan. showWenJuan fills in the title, validity period, publisher
 * and note. The main area and the go button stay hidden until a survey has been read, and the
 * activity closes with a toast when none is supplied. Icons are embedded as img tags whose src is
 * a drawable id, and Html.fromHtml renders them with the getter from createImageGetter.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.Date;

public class QuestionInfoExplain extends Activity
{

	ScrollView mainLayout;
	Button goButton;

	private Context context;

	private ResourceTool resIds;

	
	/* 控件id */
	private int titleTextId;
	private int goBtnId;
	private int quesLineRes;
	private int infoIconRes;
	private int dateIconRes;
	private int userIconRes;

	/* 其它 */
	String explainText = "";

	private void showWenJuan()
	{
		((TextView) findViewById(titleTextId)).setText(explainText);

		// Content and button are hidden first, so nothing is shown if the method returns early for
		// missing data.
		mainLayout = (ScrollView) findViewById(resIds.getViewId("mainLayout"));
		mainLayout.setVisibility(View.GONE);
		goButton = (Button) findViewById(goBtnId);
		goButton.setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		if (bundle == null)
		{
			ToastUtils.showBottomToast(context, "该问卷暂时还没有,敬请期待...");
			finish();
			return;
		}
		WenJuanBean wenJuan = (WenJuanBean) bundle.getSerializable("wenJuan");
		if (wenJuan == null)
		{
			ToastUtils.showBottomToast(context, "该问卷暂时还没有,敬请期待...");
			finish();
			return;
		}

		TextView titleTxt = (TextView) findViewById(resIds.getViewId("titleTxt"));
		titleTxt.setText(wenJuan.name);
		// When a type is present it is appended in parentheses after the name; otherwise the name
		// stands alone.
		if (!TextUtils.isEmpty(wenJuan.type))
		{
			titleTxt.setText(wenJuan.name + "  (" + wenJuan.type + ")");
		}
		StringBuffer dateStr = new StringBuffer("");
		if (!TextUtils.isEmpty(wenJuan.effBegDate))
		{
			// The src attribute holds the numeric drawable id as text; Html.fromHtml passes that
			// string to the image getter to obtain the icon.
			dateStr.append("<img src='");
			dateStr.append(dateIconRes);
			dateStr.append("' />");
			dateStr.append("有效期:");
			dateStr.append(DateUtil.format(wenJuan.effBegDate, "yyyy-MM-dd HH:mm:ss", "M月d日 H:mm"));
		}
		if (!TextUtils.isEmpty(wenJuan.effEndDate))
		{
			Date beginDate = DateUtil.parse(wenJuan.effBegDate, "yyyy-MM-dd HH:mm:ss");
			Date endDate = DateUtil.parse(wenJuan.effEndDate, "yyyy-MM-dd HH:mm:ss");
			String endDateStr = "";
			// The end time leaves out the parts it shares with the start. A different year or
			// month keeps month and day, a different day keeps day and time, and the same day
			// keeps only H:mm. For example, a start at 9:00 and an end at 17:30 on the same day
			// read as 有效期:M月d日 9:00-17:30. If either parse yields null, the end part stays empty
			// and only the dash is added.
			if (beginDate != null && endDate != null)
			{
				if (beginDate.getYear() != endDate.getYear())
				{
					endDateStr = DateUtil.format(wenJuan.effEndDate, "yyyy-MM-dd HH:mm:ss", "M月d日 H:mm");
				}
				else
				{
					if (beginDate.getMonth() != endDate.getMonth())
					{
						endDateStr = DateUtil.format(wenJuan.effEndDate, "yyyy-MM-dd HH:mm:ss", "M月d日 H:mm");
					}
					else
					{
						if (beginDate.getDate() != endDate.getDate())
						{
							endDateStr = DateUtil.format(wenJuan.effEndDate, "yyyy-MM-dd HH:mm:ss", "d日 H:mm");
						}
						else
						{
							endDateStr = DateUtil.format(wenJuan.effEndDate, "yyyy-MM-dd HH:mm:ss", "H:mm");
						}
					}
				}
			}
			dateStr.append("-");
			dateStr.append(endDateStr);
		}

		TextView titleNameTxt = (TextView) findViewById(resIds.getViewId("titleNameTxt"));
		// TextUtils.isEmpty accepts the StringBuffer as a CharSequence; the date row is hidden
		// when neither date was given.
		if (!TextUtils.isEmpty(dateStr))
		{
			titleNameTxt.setText(Html.fromHtml(dateStr.toString(), createImageGetter(), null));
			titleNameTxt.setVisibility(View.VISIBLE);
		}
		else
		{
			titleNameTxt.setVisibility(View.GONE);
		}

		View line1 = findViewById(resIds.getViewId("line"));
		TextView publishTxt = (TextView) findViewById(resIds.getViewId("publisherTxt"));
		// The separator line and the publisher row are shown or hidden together, depending on
		// whether a publisher is set.
		if (!TextUtils.isEmpty(wenJuan.publisher))
		{

			line1.setVisibility(View.VISIBLE);
			publishTxt.setVisibility(View.VISIBLE);
			publishTxt.setText(Html.fromHtml( new StringBuffer("").append("<img src='").append(userIconRes).append("' />").append("发布者:").append(wenJuan.publisher).toString(), createImageGetter(), null));
		}
		else
		{
			line1.setVisibility(View.GONE);
			publishTxt.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(dateStr))
		{
			titleNameTxt.setText(Html.fromHtml(dateStr.toString(), createImageGetter(), null));
			titleNameTxt.setVisibility(View.VISIBLE);
		}
		else
		{
			titleNameTxt.setVisibility(View.GONE);
		}

		TextView shuomingTxt = (TextView) findViewById(resIds.getViewId("shuomingTxt"));
		LinearLayout questioninfoLayout = (LinearLayout)findViewById(resIds.getViewId("questioninfoLayout"));
		StringBuffer shuoming = new StringBuffer("");
		if (!TextUtils.isEmpty(wenJuan.note))
		{
			questioninfoLayout.setVisibility(View.VISIBLE);
			// Carriage returns are stripped so that Windows-style line ends display as single
			// newlines.
			shuoming.append(wenJuan.note.replaceAll("\r", ""));
			shuomingTxt.setText(shuoming);
		}
		else
		{
			questioninfoLayout.setVisibility(View.GONE);
		}
		// The listener receives this activity and the survey; content and button become visible
		// only after every field has been filled.
		goButton.setOnClickListener(new QuestionEnterClickListener(this, wenJuan));
		mainLayout.setVisibility(View.VISIBLE);
		goButton.setVisibility(View.VISIBLE);
	}

	/* 加载资源id */
	void loadResourceIds()
	{
		titleTextId = resIds.getViewId("top_title_Text");
		
		int titleId = resIds.getStringId("wenjuanInfo");
		// A lookup result of -1 means there is no such string, so the fixed text 调查说明 becomes the
		// title.
		explainText = titleId == -1?"调查说明":getResources().getString(titleId);
		goBtnId = resIds.getViewId("goBtn");
		quesLineRes = resIds.getDrawableId("ques_line");
		infoIconRes = resIds.getDrawableId("icon_hdxq_info");
		dateIconRes = resIds.getDrawableId("icon_ycxq_date");
		userIconRes = resIds.getDrawableId("icon_ycxq_user");
		
	}

	/* 应用主题 */
	void applyTheme()
	{
		/* 应用主题 *///比较 顶部栏设置
		int bodyBgResId = resIds.getDrawableId("bg_top");//顶部背景
		int bodyfontColorResId = resIds.getColorId("top_font_color");//顶部字体颜色
		TextView titleView = (TextView) findViewById(titleTextId);//顶部标题
		// Each theme resource is applied only when its lookup does not return -1; otherwise the
		// layout's defaults stay.
		if (bodyBgResId != -1)
		{
			titleView.setBackgroundResource(bodyBgResId);
		}
		if (bodyfontColorResId != -1)
		{
			titleView.setTextColor(getResources().getColor(bodyfontColorResId));
		}
	}

	/* 创建图片获取器 */
	Html.ImageGetter createImageGetter()
	{
		// A new getter is created for each fromHtml call.
		return new QuestionImageGetter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 处理标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;

		resIds = ResourceManager.getInstance(context);
		setContentView(resIds.getLayoutId("question_info_explain"));
		// Order matters here: the ids and explainText must be loaded before applyTheme and
		// showWenJuan read them.
		loadResourceIds();

		applyTheme();

		showWenJuan();
	}
}
