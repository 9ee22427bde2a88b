/*
 * Shows the conference Q&A screen, which for now only displays an empty-content tip and answers
 * clicks with placeholder toasts. onCreate sets the layout and resolves view ids by name into
 * fields. onClick then compares the clicked view's id against those fields. Finally onCreate logs
 * the visit against the session's conference id.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

public class QuestionAnswersView extends ListActivity implements
		View.OnClickListener
{
	private Activity activity;

	private ResourceTool resIds;
	
	/**
	 * Filled by loadResourceIds, and onClick compares against them, so they must be loaded before
	 * any click is handled.
	 */
	private int sendBtnId;
	private int refreshBtnId;
	private int itemTextId;
	private int loadingLayoutId;
	
	

	
	/* 基础控件 */
	private LinearLayout tipsLayout;
	private ProgressBar progressBar;
	private TextView progressTip;
	private LinearLayout moreLayout;
	
	

	/* 其他 */
	private LayoutInflater inflater;
	private boolean loading = false;

	
	private int moreDataItemRes;
	
	/*加载资源id */
	void loadResourceIds()
	{
		sendBtnId = resIds.getViewId("btn_send");
		refreshBtnId = resIds.getViewId("btn_refresh");
		itemTextId = resIds.getViewId("item_text");
		loadingLayoutId = resIds.getViewId("loadingLayout");
		
		moreDataItemRes = resIds.getLayoutId("more_data_item");
		
	}

	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		// The ids are only known at runtime, so a chain of ifs stands in for a switch, which needs
		// compile-time constants.
		if (id == sendBtnId) //发言
		{
			ToastUtils.showBottomToast(activity, "发言");
		}
		else if (id == refreshBtnId) //刷新
		{
			ToastUtils.showBottomToast(activity, "刷新");
		}
		else if(id == itemTextId) //显示当前布局是焦点布局
		{
			// A click during a load returns at once and leaves the more area as it is.
			if (loading)
			{
				return;
			}
			moreLayout.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //不显示标题栏

		activity = ActivityUtils.getActivity((Activity) this); //对象
		resIds = ResourceManager.getInstance(activity); //资源id

		// setContentView has to come before the findViewById calls below, and after
		// requestWindowFeature.
		setContentView(resIds.getLayoutId("questions_answers_view")); //布局
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); //初始化布局
		loadResourceIds(); //获取资源id

		/* 底部加载进度重设 */
		tipsLayout = (LinearLayout) findViewById(resIds.getViewId("tipsLayout"));
		progressBar = (ProgressBar) findViewById(resIds.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resIds.getViewId("progressBarTip"));

		
		// The bottom tip area serves as the empty-list message: the spinner is hidden and only the
		// text remains.
		tipsLayout.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		progressTip.setText("暂时没有问答内容");
		
		
		
		// The conference id comes from the user session here, not from the launching intent.
		long conferenceId = UserSession.getInstance(activity).getConfId(); //会议ID
		LogManager logManager = LogManager.getInstance(activity); //日志管理器
		logManager.addLog(conferenceId, "会议问答", 1,
				conferenceId, "");
	}
}
