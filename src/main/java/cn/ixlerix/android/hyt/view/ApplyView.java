/*
 * Builds a sign-up form from a downloaded question list and submits the answers. onCreate resolves
 * layout and view ids by name through ResourceManager and themes the title bar. It then starts an
 * ApplyLoadTask with ACTION_LOAD while a progress panel covers the hidden form. buildForm turns
 * each question into a text input or a radio group whose view id is the question id, pre-filled
 * from the shared responses list. The submit click checks requiredFields, saves responses to a
 * per-form file and starts the same task class with ACTION_SUBMIT.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ApplyBean;
import cn.ixlerix.android.hyt.bean.ApplyOptionBean;
import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.bean.ApplyResponseBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ApplyOptionDao;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplyView extends Activity implements View.OnClickListener {

	/**
	 * ACTION_LOAD and ACTION_SUBMIT are the parameters handed to ApplyLoadTask; TYPE_TEXT,
	 * REGEX_EMAIL and REGEX_NUMBER are the codes this class matches against a question's type or
	 * regex.
	 */
	static int ACTION_LOAD = 10;
	static int ACTION_SUBMIT = 11;
	static int TYPE_CHOICE_GROUP = 2;
	static int REGEX_NONE = 1;
	static int REGEX_EMAIL = 2;
	static int TYPE_TEXT = 3;
	static int TYPE_OPTION = 4;
	static int TYPE_SELECT = 5;
	static int REGEX_NUMBER = 6;
	Context context;
	HytApi api = null;

	/**
	 * Maps question id to entered value for each required question; entries start as empty strings
	 * in initResponses, and onClick blocks submission while any value is empty, focusing the view
	 * whose id equals that key.
	 */
	Hashtable<Integer, String> requiredFields = new Hashtable<Integer, String>();
	Handler handler = new ApplyHandler(this);

	private TextView progressTip;
	private ProgressBar progressBar;
	private LinearLayout progressLayout;

	/**
	 * textInputLayoutId, radioLayoutId and radioButtonLayoutId name layouts inflated once per
	 * question or option; the other ids name views inside the inflated content.
	 */
	private ResourceTool resourceIds;
	int mainLayoutId;
	int mainLinearLayoutId;
	int applyLayoutId;
	int titleTextId;
	int textInputLayoutId;
	int questionTagId;
	int questionInputId;
	int radioGroupLayoutId; // 必须是LinearLayout
	int radioLayoutId;
	int radioTagId;
	int radioGroupId; // 必须是RadioGroup
	int radioButtonLayoutId; // 必须是RadioButton
	int submitButtonId;
	int tipsLayoutId;
	int formLayoutId;

	ApplyBean apply;
	/**
	 * One response per question, matched to it by queId; rebuilt by initResponses and serialized
	 * by saveResponses.
	 */
	List<ApplyResponseBean> responses;
	SharedPreferences preferences;
	long confId;
	/**
	 * Set in buildForm from the form id; saveResponses writes here, so it must not run before
	 * buildForm.
	 */
	String serialPath;
	LinearLayout mainLayout;
	LinearLayout formLayout;
	LinearLayout tipsLayout;
	Button submitButton;
	ApplyOptionDao optionRepository;

	private LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which bindViewIds calls; requesting a window feature
		// after content is added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		resourceIds = ResourceManager.getInstance(context);
		inflater = LayoutInflater.from(context);
		api = new HytApi(context);

		// bindViewIds sets the content view, so it has to precede applyTheme and loadApplyData,
		// which look up views in it.
		bindViewIds();
		applyTheme();
		loadApplyData();
	}

	private void loadApplyData() {
		TextView titlePanel = (TextView) findViewById(titleTextId);
		titlePanel.setText("报名");

		bindProgressViews();

		// 绑定变量
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without extras, confId stays 0. The home grid passes no "confid": the session's
			// conference is used.
			confId = extras.getLong("confid", UserSession.getInstance(context).getConfId());
		}

		mainLayout = (LinearLayout) findViewById(mainLinearLayoutId);
		// Stays hidden until showTip(true, ...) reveals it.
		mainLayout.setVisibility(View.GONE);
		// Mode 0 is Context.MODE_PRIVATE.
		preferences = context.getSharedPreferences("hyt", 0);

		showLoading();
		AsyncTask<Integer, Object, Object> task = createLoadTask();
		// The task gets ACTION_LOAD (10) as its single parameter; onClick reuses the same task
		// class with ACTION_SUBMIT (11).
		Integer what = ACTION_LOAD;
		task.execute(what);
	}

	private AsyncTask<Integer, Object, Object> createLoadTask() {
		return new ApplyLoadTask(this);
	}

	private void bindProgressViews() {
		progressLayout = (LinearLayout) findViewById(resourceIds
				.getViewId("progressBarLayout"));
		progressBar = (ProgressBar) findViewById(resourceIds
				.getViewId("progressBar"));
		progressTip = (TextView) findViewById(resourceIds
				.getViewId("progressBarTip"));
		// Lets longer status messages wrap instead of being cut to one line.
		progressTip.setSingleLine(false);
	}

	private void bindViewIds() {
		setContentView(resourceIds.getLayoutId("apply"));
		applyLayoutId = resourceIds.getViewId("applyLayout");
		titleTextId = resourceIds.getViewId("top_title_Text");
		textInputLayoutId = resourceIds.getLayoutId("text_input");
		questionTagId = resourceIds.getViewId("questionTag");
		questionInputId = resourceIds.getViewId("questionInput");
		radioLayoutId = resourceIds.getLayoutId("appl_radiogroup");
		radioGroupLayoutId = resourceIds.getViewId("radiogroupLayout");
		radioTagId = resourceIds.getViewId("radionTag");
		radioGroupId = resourceIds.getViewId("radioGroup");
		radioButtonLayoutId = resourceIds.getLayoutId("radiobutton");
		mainLayoutId = resourceIds.getViewId("mainLayout");
		mainLinearLayoutId = resourceIds.getViewId("mainLinearLayout");
		formLayoutId = resourceIds.getViewId("formLayout");
		submitButtonId = resourceIds.getViewId("submitBtn");
		tipsLayoutId = resourceIds.getViewId("tipsLayout");
	}

	/**
	 * Wraps the answers in a SerialDataBean and writes them to serialPath; the ArrayList cast
	 * holds for lists built by initResponses.
	 */
	private void saveResponses() {
		SerialDataBean object = new SerialDataBean();
		object.data = (ArrayList) responses;
		ActivityUtils.saveObject(serialPath, object);
	}

	void buildForm() {
		List<ApplyQuestionBean> questionList = apply.questionList;
		// With no questions the main layout is still revealed, but the method returns before the
		// submit button gets its listener.
		if (questionList == null || questionList.size() < 1) {
			showTip(true, "暂时没有报名表单!");
			return;
		}
		showTip(true, "");
		// Runs before the loop because both add methods iterate responses.
		initResponses();

		// For example, apply.id 42 gives dataObjectDir + "/apply_42.ser", one file per form.
		serialPath = AppConstants.dataObjectDir + "/apply_" + apply.id + ".ser";
		formLayout = (LinearLayout) findViewById(formLayoutId);
		formLayout.clearFocus();

		tipsLayout = (LinearLayout) findViewById(tipsLayoutId);
		tipsLayout.setVisibility(View.GONE);
		submitButton = (Button) findViewById(submitButtonId);
		// The submit listener is attached only here, so onClick always runs after serialPath and
		// tipsLayout are set.
		submitButton.setOnClickListener(this);

		ApplyQuestionBean question = null;
		List<ApplyOptionBean> optionList = null;
		for (int i = 0; i < questionList.size(); i++) {
			question = questionList.get(i);
			if (question == null) {
				continue;
			}
			// Type 1 builds a radio group from options in the local ApplyOptionDao, TYPE_TEXT (3)
			// a text field; any other type gets no view.
			if (question.type == 1) {
				// The DAO is created only when the first choice question appears.
				if (optionRepository == null) {
					optionRepository = new ApplyOptionDao(context);
				}
				optionList = optionRepository.getOptionsByQid(question.id);
				addChoiceQuestion(formLayout, question, optionList, i);
			} else if (question.type == TYPE_TEXT) {
				addTextQuestion(formLayout, question, i);
			}
		}
	}

	void addTextQuestion(LinearLayout tempfl, ApplyQuestionBean question,
			int index) {
		// attachToRoot false lets the parent supply layout params; the row is appended explicitly
		// at the end.
		View textInputLayout = inflater.inflate(textInputLayoutId, tempfl,
				false);
		TextView questionTag = (TextView) textInputLayout
				.findViewById(questionTagId);
		EditText questionInput = (EditText) textInputLayout
				.findViewById(questionInputId);
		questionTag.setText(question.title);
		// The EditText takes the question id as its view id, which is how onClick finds it from a
		// requiredFields key.
		questionInput.setId((int) question.id);
		// REGEX_NUMBER (6) opens the phone keypad, REGEX_EMAIL (2) the email keyboard; other regex
		// values keep the layout's input type.
		if (question.regex == REGEX_NUMBER) {
			questionInput.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (question.regex == REGEX_EMAIL) {
			questionInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		}
		for (ApplyResponseBean response : responses) {
			if (response.queId == question.id) {
				questionInput.setText(response.value);
				break;
			}
		}

		// The watcher is added after setText, so the pre-filled value does not fire it.
		questionInput.addTextChangedListener(new ApplyTextWatcher(this,
				question));
		questionInput
				.setOnFocusChangeListener(new ApplyFocusListener(this,
						questionInput, question));
		tempfl.addView(textInputLayout);
	}

	void addChoiceQuestion(LinearLayout tmpfl, ApplyQuestionBean question,
			List<ApplyOptionBean> options, int index) {
		ApplyOptionBean option = null;
		View contentLayout = inflater.inflate(radioLayoutId, tmpfl, false);
		LinearLayout radioGroupLayout = (LinearLayout) contentLayout
				.findViewById(radioGroupLayoutId);
		TextView radioTag = (TextView) contentLayout.findViewById(radioTagId);
		radioTag.setText(question.title);
		RadioGroup radioGroup = (RadioGroup) contentLayout
				.findViewById(radioGroupId);
		radioGroup.setId((int) question.id);
		// Two options, such as yes and no, sit in one row; three or more are stacked in a column.
		int layoutIndex = options.size();
		if (layoutIndex <= 2) {
			radioGroupLayout.setOrientation(LinearLayout.HORIZONTAL);
			radioGroupLayout.setGravity(Gravity.CENTER_VERTICAL);
			radioGroup.setOrientation(RadioGroup.HORIZONTAL);
		} else {
			radioGroupLayout.setOrientation(LinearLayout.VERTICAL);
			radioGroup.setOrientation(RadioGroup.VERTICAL);
		}

		ApplyResponseBean response = null;
		for (ApplyResponseBean _response : responses) {
			if (_response.queId == question.id) {
				response = _response;
				break;
			}
		}
		// Without a saved response a fresh bean stands in, so the check in the loop can still read
		// it.
		if (response == null) {
			response = new ApplyResponseBean();
		}

		for (int i = 0; i < layoutIndex; i++) {
			option = options.get(i);
			// Inflated with no parent, so the button gets the RadioGroup's default layout params
			// when added.
			RadioButton radioButton = (RadioButton) inflater.inflate(
					radioButtonLayoutId, null);
			radioButton.setText(option.title);
			// RadioGroup tracks the checked button by child id, here the option id.
			radioButton.setId((int) option.id);
			radioGroup.addView(radioButton);

			// Pre-checks only when the response id is positive and equals the option id, so a
			// response with id 0 checks nothing; the listener is attached afterwards, so this does
			// not fire it.
			if (response.id > 0 && response.id == option.id) {
				radioButton.setChecked(true);
			}

			radioButton.setOnCheckedChangeListener(new ApplyCheckListener(
					this, question));
		}

		tmpfl.addView(contentLayout);
	}

	/**
	 * With status true, hides the progress panel and shows the form, ignoring tip; with false,
	 * stops only the spinner and keeps the panel up showing tip.
	 */
	synchronized void showTip(boolean status, String tip) {
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
		if (!status) {
			progressTip.setText(tip);
		} else {
			if (progressLayout != null) {
				progressLayout.setVisibility(View.GONE);
			}
			if (!mainLayout.isShown()) {
				mainLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	void initResponses() {
		List<ApplyQuestionBean> questionList = apply.questionList;
		// Rebuilds when the list is null, empty or shorter than the questions; for example five
		// questions and three saved answers discard all three. A list at least as long is kept,
		// and then requiredFields is not touched.
		if (responses == null || responses.size() < 1) {
			responses = new ArrayList<ApplyResponseBean>();
		} else if (responses.size() < questionList.size()) {
			responses = new ArrayList<ApplyResponseBean>();
		} else {
			return;
		}
		for (ApplyQuestionBean question : questionList) {
			ApplyResponseBean response = null;
			// A min of 1 or more marks the question required, with an empty value until an answer
			// is recorded.
			if (question.min >= 1) {
				requiredFields.put((int) question.id, "");
			}
			response = new ApplyResponseBean(question.id, 0, "");
			responses.add(response);
		}
	}

	/**
	 * Each view is null-checked, so this call does nothing to views the layout lacks.
	 */
	synchronized void showLoading() {
		if (progressTip != null) {
			progressTip.setText("报名表单加载中，请稍等.....");
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		if (progressLayout != null) {
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	void applyTheme() {
		int titlebarBackgroundResId = resourceIds.getDrawableId("bg_top");
		int titlebarTextColorId = resourceIds.getColorId("top_font_color");
		TextView titlePanel = (TextView) findViewById(titleTextId);

		// A lookup result of -1 skips that change and leaves the layout's own styling.
		if (titlebarBackgroundResId != -1) {
			titlePanel.setBackgroundResource(titlebarBackgroundResId);
		}
		if (titlebarTextColorId != -1) {
			titlePanel.setTextColor(getResources().getColor(
					titlebarTextColorId));
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == submitButtonId) {
			// The submit button is hidden and the tips layout shown while checking; both are
			// restored if the check fails.
			submitButton.setVisibility(View.GONE);
			tipsLayout.setVisibility(View.VISIBLE);
			int viewId2 = 0;
			boolean isPassed = true;
			Iterator<Map.Entry<Integer, String>> iterator = requiredFields
					.entrySet().iterator();
			// Stops at the first empty value in Hashtable order, not question order, so which
			// field gets focus is not fixed by the form's layout. An empty requiredFields always
			// passes.
			while (iterator.hasNext()) {
				Map.Entry<Integer, String> entry = iterator.next();
				viewId2 = entry.getKey();
				String value = entry.getValue();
				if (TextUtils.isEmpty(value)) {
					isPassed = false;
					break;
				}
			}
			if (isPassed) {
				// Answers are written to disk before the submit task starts.
				saveResponses();
				Integer action = ACTION_SUBMIT;
				AsyncTask<Integer, ?, ?> task = createLoadTask();
				task.execute(action);
			} else {
				ToastUtils.showBottomMessage(context, "请先填写完报名信息后再提交!谢谢!");
				submitButton.setVisibility(View.VISIBLE);
				tipsLayout.setVisibility(View.GONE);
				// viewId2 is a question id, which the add methods set as view ids.
				View view2 = findViewById(viewId2);
				if (view2 != null) {
					view2.requestFocus();
				}
			}

		}
	}

}
