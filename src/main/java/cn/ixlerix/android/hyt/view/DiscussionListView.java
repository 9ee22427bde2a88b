/*
 * Shows one dynamic post as a header, its comment list below, and a comment box fixed at the
 * bottom. onCreate creates the API and handler, then initData reads a DynamicLiveBean from the
 * intent extras under "serial_data", binds the header, attaches the adapter and starts a
 * DiscussionLoadTask through createTask. Pull-to-refresh, onResume, retry and refreshComments each
 * start a fresh task with the same integer argument. Row clicks arrive in onListItemPartClick,
 * which stores the clicked CommentBean and sets action or replyMode before opening the delete
 * dialog or preparing a reply, so that state outlives the click.
 */
package cn.ixlerix.android.hyt.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.CommentBean;
import cn.ixlerix.android.hyt.bean.DynamicLiveBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.view.adapter.CommentAdapter;
import cn.ixlerix.android.hyt.widget.PopWindowBigImage;

import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;
import com.dalroro.android.common.view.PullToRefreshListView;

public class DiscussionListView extends BaseActivity implements
		OnListItemPartClickListener {
	/**
	 * Kept as a field, unlike the praise count view; bindDynamicHeader sets it to the post's
	 * comment count in parentheses.
	 */
	TextView tv_comment_count;
	/**
	 * Id of the displayed post, copied from the intent bean in initData; it stays null when
	 * initData finishes early because the extras are missing.
	 */
	String dynamicId;
	DiscussionHandler mHandler;
	Context _context;
	/**
	 * Becomes 1 when the reply part of a comment row is clicked; it starts at 0 and nothing shown
	 * here sets it back.
	 */
	int replyMode = 0;
	/**
	 * Last comment whose row part was clicked; every onListItemPartClick overwrites it, so a
	 * delete or reply concerns the most recent click.
	 */
	private CommentBean commentBean;
	EditText etContent;
	PullToRefreshListView listView;
	CommentAdapter adapter;
	/**
	 * Praise and comment counts copied from the post bean when the header binds; both are 0 until
	 * then.
	 */
	int praisenumber = 0;
	int commentnumber = 0;
	/**
	 * Set to 2 just before the delete dialog is shown; it starts at 0.
	 */
	int action = 0;

	PopWindowBigImage mPopImg;
	String TAG = "DiscussionListView";
	HytApi localApi;

	/**
	 * Builds and shows a two-button dialog on _context. The positive button gets a
	 * DiscussionDeleteConfirmListener carrying the comment id; the negative one gets a dismiss
	 * listener. This method only shows the dialog and leaves any deletion to the confirm listener.
	 */
	final void showDeleteDialog(String id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(getString(R.string.notice_alert));
		builder.setMessage(getString(R.string.notice_delete_cof));
		builder.setPositiveButton(getString(R.string.sure),
				new DiscussionDeleteConfirmListener(this, id));
		builder.setNegativeButton(getString(R.string.cancel),
				new DiscussionDialogDismissListener(this));
		builder.show();
	}

	/**
	 * Called from onCreate after _context is set. If the extras or the "serial_data" bean are
	 * missing, a toast is shown and finish() is called, and the method returns before the list,
	 * the adapter or the task are set up.
	 */
	private void initData() {
		showTitle(getString(R.string.discuss_channel));
		setBackButtonText();

		showLoading();
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			ToastUtils.showBottomToast(_context,
					getString(R.string.notice_parameter_err));
			finish();
			return;
		}

		DynamicLiveBean dynamicLiveBean = (DynamicLiveBean) extras
				.getSerializable("serial_data");

		if (dynamicLiveBean == null) {
			ToastUtils.showBottomToast(_context,
					getString(R.string.notice_parameter_err));
			finish();
			return;
		}
		dynamicId = dynamicLiveBean.id;

		// Runs before any row can be clicked, so etContent is assigned by the time
		// onListItemPartClick writes into it.
		initLoadingView();

		bindDynamicHeader(dynamicLiveBean);

		listView = (PullToRefreshListView) findViewById(android.R.id.list);
		listView.setHeaderDividersEnabled(false);
		adapter = new CommentAdapter(this, null);
		adapter.setOnItemPartClickListener(this);
		listView.setAdapter(adapter);
		// Load-more is switched off here, whereas the broadcast feed passes true; this list is
		// reloaded whole by refresh, resume or retry.
		listView.onLoadMore(false);
		listView.setOnRefreshListener(new DiscussionRefreshListener(this));
		// First load. Because onResume follows onCreate in the activity lifecycle, onResume starts
		// the same task again right after this call.
		createTask().execute(Integer.valueOf(111001));

	}

	/**
	 * Each call returns a new DiscussionLoadTask. An AsyncTask instance can execute only once, so
	 * every reload goes through this method instead of reusing a task.
	 */
	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new DiscussionLoadTask(this);
	}

	/**
	 * 绑定数据到头部
	 * 
	 * @param dynamicLiveBean
	 */
	private void bindDynamicHeader(DynamicLiveBean dynamicLiveBean) {
		ImageView ivportar = (ImageView) findViewById(R.id.iv_portrait);
		loadImage(dynamicLiveBean.portrait, ivportar, null,
				R.drawable.person_default);

		ImageView sour = (ImageView) findViewById(R.id.iv_weisgn);
		// A sour value of 0 shows the iv_weisgn badge; any other value hides it.
		if (dynamicLiveBean.sour == 0) {
			sour.setVisibility(View.VISIBLE);
		} else {
			sour.setVisibility(View.GONE);
		}

		TextView name = (TextView) findViewById(R.id.tv_name);
		name.setText(dynamicLiveBean.name);
		TextView tvSenddate = (TextView) findViewById(R.id.tv_SendDate);
		tvSenddate.setText(dynamicLiveBean.getSendDate());
		TextView content = (TextView) findViewById(R.id.tv_content);
		content.setText(dynamicLiveBean.text);

		final ImageView ivcontent = (ImageView) findViewById(R.id.iv_content);
		// Whether pic is null decides if the image appears. The thumbnail is what gets loaded into
		// the view, and the full pic value is handed to the click listener.
		if (dynamicLiveBean.pic == null) {
			ivcontent.setVisibility(View.GONE);
		} else {
			loadImage(dynamicLiveBean.thumbnail, ivcontent, null,
					R.drawable.itembg_n_selected);
			ivcontent.setVisibility(View.VISIBLE);
			final String pic = dynamicLiveBean.pic;
			ivcontent
					.setOnClickListener(new DiscussionImageClickListener(this,
							ivcontent, pic));

		}

		TextView tv_from = (TextView) findViewById(R.id.tv_from);
		tv_from.setText(dynamicLiveBean.getFrom());
		// praise
		TextView tv_praise_count = (TextView) findViewById(R.id.tv_praise);
		// Counts are shown in parentheses; for example, a praise count of 5 is shown as "(5)".
		tv_praise_count.setText("(" + dynamicLiveBean.praise + ")");
		tv_praise_count
				.setOnClickListener(new DiscussionPraiseClickListener(this));
		praisenumber = dynamicLiveBean.praise;
		// comment
		tv_comment_count = (TextView) findViewById(R.id.tv_comment);
		tv_comment_count.setText("(" + dynamicLiveBean.commentNum + ")");
		commentnumber = dynamicLiveBean.commentNum;
		tv_comment_count
				.setOnClickListener(new DiscussionInputToggleListener(this));
		String sId = UserSession.getInstance(_context).getSid();
		// The release button is shown only when the post's publisher uid equals the session sid.
		// equals is called on publUid, so that field must not be null.
		if (dynamicLiveBean.publUid.equals(sId)) {
			TextView tv_release = (TextView) findViewById(R.id.tv_release);
			tv_release.setVisibility(View.VISIBLE);
			tv_release
					.setOnClickListener(new DiscussionReplyListener(this));
		}
	}

	/**
	 * 隐藏评论输入框：点击输入框时调用。评论输入框一直显示在底部，没有要收起的面板
	 */
	void hideCommentInput() {
	}

	/**
	 * Prepares the bottom input bar: its background, the hint, a touch listener on the text box,
	 * and the send button's label and click listener.
	 */
	void initLoadingView() {
		RelativeLayout inputLayout = (RelativeLayout) findViewById(R.id.rl_inputlayout);
		inputLayout.setBackgroundResource(R.drawable.new_comment_bottom);
		etContent = (EditText) findViewById(R.id.et_comment);
		etContent.setHint("请输入评论!");
		etContent.setOnTouchListener(new DiscussionTouchListener(this));
		Button btnSend = (Button) findViewById(R.id.btn_comment);
		btnSend.setText("评论");
		btnSend
				.setOnClickListener(new DiscussionSendClickListener(this));
	}
	
	/**
	 * _context, localApi and mHandler are assigned before initData, because the header binding and
	 * the session lookup use _context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		_context = this;
		localApi = new HytApi(_context);
		mHandler = new DiscussionHandler(this);
		initData();
	}

	/**
	 * Dispatches on the id of the clicked child view. For delete, the comment id is passed as a
	 * string (for example, id 42 becomes "42"). For reply, the box is prefilled with "@" plus the
	 * commenter's name, and the soft keyboard is toggled and then requested for etContent. Any
	 * other id only updates commentBean.
	 */
	@Override
	public void onListItemPartClick(View v, Object t, int position) {
		int vId = v.getId();
		commentBean = (CommentBean) t;
		if (vId == R.id.itemDelete) {
			action = 2;
			showDeleteDialog(String.valueOf(commentBean.id));
		} else if (vId == R.id.itemReply) {
			replyMode = 1;
			etContent.setText("@" + commentBean.name);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			imm.showSoftInput(etContent, 0);
		}
	}

	/**
	 * 重新获取评论数据
	 */
	final void refreshComments() {
		// A progress dialog is shown before the reload, unlike the silent reloads from onResume
		// and retry.
		showProgressDialog(_context, "请稍等...");
		createTask().execute(Integer.valueOf(111001));
	}

	@Override
	protected void onResume() {
		// Reloads the comments on every resume, including the first one after onCreate.
		super.onResume();
		createTask().execute(Integer.valueOf(111001));
	}

	@Override
	public void onRetryClick(View v) {
		super.onRetryClick(v);
		createTask().execute(Integer.valueOf(111001));
	}

}
