/*
 * Lists participants in a pull-to-refresh list with a search popup, a filter button and a letter
 * grid. If a cached file exists, initLoadingView fills the list from it and triggers a pull
 * refresh; otherwise it starts ParticipantLoadTask through createTask. onResume uses the session
 * id to switch the screen between a logged-out state and a logged-in one. The logged-out state
 * shows the empty panel, disables adding and deletes the cache. onResume also runs a refresh that
 * was marked as pending.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;
import cn.ixlerix.android.hyt.view.adapter.ParticipantListAdapter;
import cn.ixlerix.android.hyt.widget.PopSearchView;

import com.dalroro.android.common.entity.SerialData;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.view.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;

public class ParticipantList extends BaseActivity {
	
	static String tag = "ParticipantList";
	Context context;

	Button addButton;
	GridView gridView;
	LinearLayout emptyLayout;

	Button submitButton;
	
	long userId;
	long eventId;
	
	String searchText;
	String lastQuery;

	String participantFilePath;
	
	TextView emptyView;
	
	HytApi api;
	PopSearchView searchView;
	
	PullToRefreshListView listView;
	ParticipantListAdapter participantAdapter;

	boolean loggedIn = false;
	/**
	 * Checked in onResume, which clears it before refreshing so that one request leads to one
	 * refresh.
	 */
	boolean pendingRefresh = false;
	boolean busy = false; // 已显示缓存列表
	
	PopSearchView.SearchClickListener searchClickListener = new ParticipantSearchListener(this);
	Handler handler = new ParticipantHandler(this);
	
	/**
	 * Overrides BaseActivity's task factory; the no-cache path and onRetryClick also start loads
	 * through it.
	 */
	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new ParticipantLoadTask(this);
	}
	
	/**
	 * 标题栏样式：BaseActivity 的标题栏已按皮肤 bg_top 设置背景，这里没有另外的样式
	 */
	public void initTitle() {
	}
	
	void initLoadingView() {
		initTitle();
		showTitle(getString(R.string.exhibInfoStr));
		addButton = createTitleButton(R.string.exhibInfo_new_tag,R.drawable.add_normal,2);
		addButton.setText(R.string.exhibInfo_new_tag);
		addButton.setOnClickListener(new ShowSearchPopClick(this));
		emptyLayout = (LinearLayout) findViewById(R.id.myRespondEmptyLayout);
		submitButton = (Button) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(new ParticipantFilterClick(this));
		listView = (PullToRefreshListView) findViewById(android.R.id.list);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		participantAdapter = new ParticipantListAdapter(context);
		listView.setAdapter(participantAdapter);
		
		listView.setOnRefreshListener(new ParticipantRefreshListener(this));
		
		listView.setOnLoadMoreListener(new ParticipantLoadMoreListener(this));
		listView.setOnItemClickListener(new ParticipantItemClickListener(this));
		// Inflated without a parent and not attached to the list here.
		emptyView = (TextView) LayoutInflater.from(context).inflate(R.layout.nolist_view, null);
		
		gridView = (GridView) findViewById(R.id.gridView);
		
		GridMenuAdapter gridAdapter = new GridMenuAdapter(activity);
		gridView.setAdapter(gridAdapter);
		
		gridView.setOnItemClickListener(new ParticipantLetterClickListener(this));
		
		api = new HytApi(context);
		// Cache of the last participant list. Without a session id it is deleted, so no cached
		// participants are shown.
		participantFilePath = AppConstants.dataObjectDir + "participant.sre";
		String account = UserSession.getInstance(context).getSid();
		if(TextUtils.isEmpty(account)){
			ActivityUtils.deleteFile(participantFilePath);
		}
		
		SerialData respData = (SerialData)ActivityUtils.readSerial(participantFilePath,false);
		// Cached items are shown at once, busy records that, and clickRefresh starts a pull
		// refresh to update them. Without a cache, the task loads the list from scratch.
		if(respData != null && !isEmptyList(respData.dataList)){
			ArrayList<Serializable> items = respData.dataList;
			busy = true;
			participantAdapter.clear();
			participantAdapter.addItems(items);
			setLoadingVisible(true,null);
			listView.clickRefresh();
		}else{
			createTask().execute(Integer.valueOf(111001));
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibition);
		context = this;
		initLoadingView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		String sid = UserSession.getInstance(context).getSid();
		// Logged-out state: adding and the letter grid are hidden, load-more and clicks are
		// disabled, and the cache is dropped. loggedIn mirrors the branch taken.
		if(isEmptyString(sid)){
			emptyLayout.setVisibility(View.VISIBLE);
			addButton.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			participantAdapter.setShowStatus(false);
			listView.onLoadMore(false);
			loggedIn = false;
			listView.setClickable(false);
			ActivityUtils.deleteFile(participantFilePath);
		}else{
			emptyLayout.setVisibility(View.GONE);
			addButton.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			participantAdapter.setShowStatus(true);
			listView.onLoadMore(true);
			loggedIn = true;
			listView.setClickable(true);
		}
		// Cleared before refreshing so that the request runs only once.
		if(pendingRefresh){
			pendingRefresh = false;
			listView.clickRefresh();
		}
	}

	@Override
	public void onRetryClick(View view) {
		super.onRetryClick(view);
		// Retries the same initial load as the no-cache path in initLoadingView.
		createTask().execute(Integer.valueOf(111001));
	}
}
