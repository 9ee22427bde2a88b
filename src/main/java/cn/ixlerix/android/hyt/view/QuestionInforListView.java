/*
 * Shows a survey passed in the launching intent as a form of question blocks, restores any saved
 * answers into it, and lets the user save or submit them. onCreate runs in a fixed order: it looks
 * up resources and ids, then loadSurvey reads the survey and starts a QuestionLoadTask with code
 * 26 while the progress panel covers the hidden main layout. renderQuestions builds one block per
 * question according to its type. It reads the shared responses list by question position and
 * wires listeners that receive that same position. saveAnswers writes responses to a per-survey
 * file on back press and before submission, and submission runs the same task class with code 43.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.net.HytApi;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.UserSession;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.LogUtil;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponOptionsBean;
import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问卷加载页面 
 */
public class QuestionInforListView extends Activity implements View.OnClickListener{
	
	  /**
	   * Set to this activity in onCreate; bindResourceIds reads resources through it, so it must
	   * be assigned before that call.
	   */
	  Context context;
	  HytApi api=null;
	  /**
	   * Questions in display order; position i matches responses.get(i) and the index given to
	   * every listener built for that question.
	   */
	  List<QuestionBean> questions;
	  //问卷
	  WenJuanBean survey;
	  /**
	   * Filled by bindResourceIds from a string resource or a default text, then shown by
	   * loadSurvey, so bindResourceIds must run first or the title stays empty.
	   */
	  String title="";
	  Handler handler=new QuestionInforHandler(this);
	  private LayoutInflater inflater;
	  /**
	   * Id of the survey from the intent; it names the answer file and the preferences key, and
	   * stays 0 when no survey was passed.
	   */
	  long surveyId;
	  Button submitButton;
	  /**
	   * One answer record per question, kept index-aligned with questions by prepareAnswers.
	   */
	  List<ResponBean> responses;
	  /**
	   * When true, saveAnswers also stores a done mark for this survey in the preferences.
	   */
	  boolean answered=false;
	  /**
	   * Per-survey answer file, for example the data directory plus /wenjuans_12.ser when surveyId
	   * is 12.
	   */
	  String dataFilePath;
	  LinearLayout tipsLayout;
	  //加载框
	  private LinearLayout progressLayout;
	  private ProgressBar progressBar;
	  private TextView progressTip;
	  
	  /**
	   * These ids are resolved by name once in bindResourceIds and reused for every inflated
	   * question block.
	   */
	  private int titleTextId;
	  private int submitBtnId;
	  private int tipsLayoutId;
	  private LinearLayout mainLayout;
	  private LinearLayout questionLayout;
	  
	  private int questionItemLayoutId;
	  private int questionTextId;
	  private int optionsLayoutId;
	  
	  private int essayLayoutId;
	  private int essayEditId;
	  
	  private int completionLayoutId;
	  private int tagTextId;
	  private int completionEditId;
	  
	  private int singleLayoutId;
	  private int radioGroupId;
	  
	  private int checkboxItemLayoutId;
	  private int checkboxInputLayoutId;
	  private int inputTextId;
	  /**
	   * checkboxId finds the box in the plain checkbox layout; checkBoxId, which differs only by
	   * case, finds it in the layout that also has a text field.
	   */
	  private int checkboxId;
	  private int checkBoxId;
	  /**
	   * Text color applied to each generated radio button, read once in bindResourceIds.
	   */
	  private int optionTextColor;
	  
	  private ResourceTool appConfig;
  
	/**
	 * 
	 *<p>Title: buildTitle</p>
	 *<p>Description:构建题目标题显示 </p>
	 * @param header 题号
	 * @param title 题目标题
	 * @param mustAnswer 必须回答
	 * @return SpannableStringBuilder
	 */ 
	private SpannableStringBuilder buildTitle(String header,String title,String mustAnswer){
		// Example: header "1.", title "Age" and mark "*" give "1. Age  ( * )"; the span runs from
		// 6, the length of "1. Age", to 13, so only the appended mark suffix is drawn red.
		String titleText=header+" "+title;
		String tempTitle=titleText;
		// An empty mark leaves the title plain, with no suffix and no span.
		if(!TextUtils.isEmpty(mustAnswer)){
			tempTitle=tempTitle+"  ( "+mustAnswer+" )";
		}
		SpannableStringBuilder spannable=new SpannableStringBuilder(tempTitle);
		if(!TextUtils.isEmpty(mustAnswer)){
			ForegroundColorSpan ssp = new ForegroundColorSpan(Color.parseColor("#F50324"));
			spannable.setSpan(ssp, titleText.length(), tempTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
	
	/**
	 * 添加问卷多选项 
	 * <p>Title: addCheckboxOptions</p>
	 * <p>Description: </p>
	 * @param parentlayout 父layout
	 * @param qString 标题
	 * @param question 问卷
	 */ 
	private void addCheckboxOptions(ViewGroup parentlayout,TextView qString,
			QuestionBean question,int questionIndex){
		// A null or empty option list adds nothing; renderQuestions already skips such
		// multiple-choice questions.
		List<AnswerOptionBean> options = question.opts;
		if(options != null && options.size()>=1){
			View optionsItem = null;
			CheckBox cb;
			EditText optionText;
			// responses must hold an entry at questionIndex, which prepareAnswers ensures; a null
			// entry only means nothing is preselected.
			ResponBean answers = responses.get(questionIndex);
			List<ResponOptionsBean> optionlist=null;
			if(answers != null){
				optionlist = answers.opts;
			}
			for(AnswerOptionBean ao : options){
				boolean selected = false;
				String tempText = "";
				// A saved choice is restored by matching option ids: a match checks the box and,
				// if it carries text, fills that option's input field.
				if(optionlist != null){
					for(ResponOptionsBean opt:optionlist){
						if(opt.id ==ao.id){
							selected = true;
							if(!TextUtils.isEmpty(opt.ivalue)){
								tempText = opt.ivalue;
							}
							break;
						}
					}
				}
				// Options with editFlag 1 use the layout with a text field, and its listener and
				// watcher get that field; other options get a plain checkbox and a null field.
				if(ao.editFlag == 1){
					optionsItem = inflater.inflate(checkboxInputLayoutId, null);
					cb = (CheckBox)optionsItem.findViewById(checkBoxId);
					optionText = (EditText)optionsItem.findViewById(inputTextId);
					optionText.setFocusableInTouchMode(true);
					cb.setText(ao.title);
					//设置选择
					cb.setChecked(selected);
					if(!TextUtils.isEmpty(tempText)){
						optionText.setText(tempText);
					}
					parentlayout.addView(optionsItem);
					bindCheckBox(cb,optionText,ao,questionIndex,question.mustAnswer,qString);
				}else{
					optionsItem = inflater.inflate(checkboxItemLayoutId, null);
					cb = (CheckBox)optionsItem.findViewById(checkboxId);
					cb.setText(ao.title);
					//设置选择
					cb.setChecked(selected);
					parentlayout.addView(optionsItem);
					bindCheckBox(cb,null,ao,questionIndex,question.mustAnswer,qString);
				}
			}
		}
	}
	
	/**
	 * 添加问卷单选项  
	 * <p>Title: addRadioOptions</p>
	 * <p>Description: </p>
	 * @param parentlayout 父layout
	 * @param question 问卷
	 */ 
	private void addRadioOptions(ViewGroup parentlayout,QuestionBean question,int questionIndex){
		List<AnswerOptionBean> options = question.opts;
		if(options != null && options.size()>=1){
			//选项列表
			RadioGroup radioGroup = null;
			View optionsItem = null;
			RadioButton radioBtn;
			EditText optionText;
			// Stays -1 when no saved option matches; RadioGroup.check(-1) then clears the
			// selection.
			int checkedId=-1;
			ResponBean answers = responses.get(questionIndex);
			List<ResponOptionsBean> optionlist=null;
			if(answers != null){
				optionlist = answers.opts;
			}
			// One RadioGroup holds every option of the question, so choosing one unchecks the
			// others.
			optionsItem = inflater.inflate(singleLayoutId,parentlayout,false);
			radioGroup = (RadioGroup)optionsItem.findViewById(radioGroupId);
			for(AnswerOptionBean ao : options){
				boolean selected = false;
				String tempText = "";
				if(optionlist != null){
					for(ResponOptionsBean opt:optionlist){
						if(opt.id ==ao.id){
							selected = true;
							if(!TextUtils.isEmpty(opt.ivalue)){
								tempText = opt.ivalue;
							}
							break;
						}
					}
				}
				radioBtn = new RadioButton(context);
				ViewGroup.LayoutParams rparams = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				radioBtn.setLayoutParams(rparams);
				radioBtn.setTextColor(optionTextColor);
				radioBtn.setTextSize(14);
				radioBtn.layout(10, 0, 0, 0);
				radioBtn.setText(ao.title);
				// The option id, cast to int, becomes the button's view id so that
				// radioGroup.check can select it by that id.
				int _id=(int)ao.id;
				radioBtn.setId(_id);
				// If saved entries match several options, the last matching option in list order
				// ends up in checkedId.
				if(selected){
					radioBtn.setChecked(selected);
					checkedId = _id;
				}
				// An editable option's text field is added to the group right after its button, so
				// the field sits under that choice.
				if(ao.editFlag == 1){
					radioGroup.addView(radioBtn);
					optionText = new EditText(context);
					optionText.setFocusableInTouchMode(true);
					ViewGroup.LayoutParams rparams2 = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
					optionText.setLayoutParams(rparams2);
					optionText.setHint("请输入...");
					optionText.layout(10, 0, 0, 0);
					if(!TextUtils.isEmpty(tempText)){
						optionText.setText(tempText);
					}
	                radioGroup.addView(optionText);
					bindRadioButton(radioGroup,radioBtn,optionText,ao,questionIndex);
				}else{
					radioGroup.addView(radioBtn);
					bindRadioButton(radioGroup,radioBtn,null,ao,questionIndex);
				}
			}
		   	// Called after all buttons are added, so the saved id can be found among the group's
		   	// children.
		   	radioGroup.check(checkedId);
		   	parentlayout.addView(optionsItem);
		}
	}
	/**
	 * 多选绑定事件 
	 * @param cb
	 * @param editText
	 * @param ao
	 */
	private void bindCheckBox(CheckBox cb,EditText editText,AnswerOptionBean ao,int questionIndex,boolean mustAnswer,TextView qtTextView){
		cb.setOnCheckedChangeListener(new OptionCheckListener(this,questionIndex,ao,editText,mustAnswer));
		if(editText != null){
			this.watchOptionText(editText,cb, ao,questionIndex);
		}
	}
	
	/**
	 * 监听选项填空文本的变化 
	 * @param editText
	 * @param cb
	 * @param ao
	 * @param questionIndex
	 */
	void watchOptionText(EditText editText,CompoundButton cb,AnswerOptionBean ao,int questionIndex){
		OptionTextWatcher textWatcher=new OptionTextWatcher(this,editText,ao,questionIndex);
		editText.addTextChangedListener(textWatcher);
	}
	
	/**
	 * 监听题目文本的变化 
	 * @param editText
	 * @param question
	 * @param questionIndex
	 */
	private void watchQuestionText(EditText editText,QuestionBean question,int questionIndex){
		QuestionTextWatcher textWatcher=new QuestionTextWatcher(this,editText,question,questionIndex);
		editText.addTextChangedListener(textWatcher);
	}
	
	
	/**
	 * 单选框绑定事件 
	 * @param rbBtn
	 * @param editText
	 * @param ao
	 */
	private void bindRadioButton(RadioGroup radioGroup,RadioButton rbBtn,
			EditText editText,AnswerOptionBean ao,int questionIndex){
		rbBtn.setOnCheckedChangeListener(new OptionCheckedListener(this,questionIndex,ao,editText));
		if(editText != null){
			this.watchOptionText(editText,rbBtn, ao,questionIndex);
		}
	}
	/**
	 * 渲染填空题 
	 * <p>Title: addCompletionOptions</p>
	 * <p>Description: </p>
	 * @param parentlayout
	 * @param question
	 */ 
	private void addCompletionOptions(ViewGroup parentlayout,
			QuestionBean question,int questionIndex){
		// With options, each option gets its own labeled field tied to that option; with none, a
		// single unlabeled field holds the answer for the whole question.
		List<AnswerOptionBean> options = question.opts;
		ResponBean answers = responses.get(questionIndex);
		View optionsItem;
		EditText editText;
		TextView tag;
		if(options != null && options.size()>=1){
			List<ResponOptionsBean> optionlist=null;
			if(answers != null){
				optionlist = answers.opts;
			}
			for(AnswerOptionBean ao : options){
				String tempText = "";
				//填空回答
				if(optionlist != null){
					for(ResponOptionsBean ant:optionlist){
						if(ant.id ==ao.id){
							// The saved value may be null or empty; the isEmpty check below covers
							// both and leaves the field blank.
							tempText = ant.ivalue;
							break;
						}
					}
				}
				//子项布局
				optionsItem = inflater.inflate(completionLayoutId, null);
				tag = (TextView)optionsItem.findViewById(tagTextId);
				//选项标题
				tag.setText(ao.title);
				editText=(EditText)optionsItem.findViewById(completionEditId);
				if(!TextUtils.isEmpty(tempText)){
					editText.setText(tempText);
				}
				editText.setFocusableInTouchMode(true);
				parentlayout.addView(optionsItem);
				// Null is passed as the button because a fill-in field belongs to no check
				// control.
				watchOptionText(editText,null,ao, questionIndex);
			}
		}else{
			// No options: the label is hidden, the field is restored from the response's own
			// ivalue, and the question-level watcher is used.
			optionsItem = inflater.inflate(completionLayoutId, null);
			tag = (TextView)optionsItem.findViewById(tagTextId);
			tag.setVisibility(View.GONE);
			editText=(EditText)optionsItem.findViewById(completionEditId);
			if(answers != null && !TextUtils.isEmpty(answers.ivalue)){
				editText.setText(answers.ivalue);
			}
			editText.setFocusableInTouchMode(true);
			parentlayout.addView(optionsItem);
			watchQuestionText(editText,question, questionIndex);
		}
	}
	
	
	/**
	 * 渲染文本题目   
	 * <p>Title: addEssayQuestion</p>
	 * <p>Description: </p>
	 * @param parentlayout
	 */ 
	private void addEssayQuestion(ViewGroup parentlayout,QuestionBean question,int questionIndex){
		// Restores the text from the response's ivalue and uses the question-level watcher, the
		// same way the option-less fill-in case does.
		View optionsItem = inflater.inflate(essayLayoutId, null);
		EditText editText=(EditText)optionsItem.findViewById(essayEditId);
		//已有回答
		ResponBean answers = responses.get(questionIndex);
		if(answers != null && !TextUtils.isEmpty(answers.ivalue)){
		  editText.setText(answers.ivalue);
		}
		editText.setFocusableInTouchMode(true);
		parentlayout.addView(optionsItem);
		watchQuestionText(editText,question,questionIndex);
	}
	  
	 private void loadSurvey(){
		 // The main layout stays hidden behind the progress panel until showLoadResult reports
		 // success.
		 mainLayout=(LinearLayout)findViewById(appConfig.getViewId("mainLinearLayout"));
		 mainLayout.setVisibility(View.GONE);
		 // Progress views are found first because the error paths below call showLoadResult, which
		 // writes to progressTip.
		 this.findProgressViews();
		 this.showLoading();
		 Bundle bundle=this.getIntent().getExtras();
		 // Missing extras or a missing survey leave the panel showing the error, and no task is
		 // started.
		 if(bundle == null){
			 showLoadResult(false,"参数错误");
		 }else{
			 survey = (WenJuanBean)bundle.getSerializable("wenJuan");
			 if(survey==null){
				 showLoadResult(false,"参数错误");
			 }else{
				 surveyId=survey.id;
				 //设置标题
				 TextView titleView = (TextView)findViewById(titleTextId);
				 titleView.setText(title);
				 submitButton = (Button)findViewById(submitBtnId);
				 submitButton.setOnClickListener(this);
				 //获取提示内容栏
				 tipsLayout=(LinearLayout)findViewById(tipsLayoutId);
				 tipsLayout.setVisibility(View.GONE);
				 //问题列表
				 questionLayout=(LinearLayout)findViewById(appConfig.getViewId("questionLayout"));
				 dataFilePath=AppConstants.dataObjectDir+"/wenjuans_"+surveyId+".ser";
				 //26: 加载问卷问题
				 AsyncTask<Integer, Object, Object> loadTask=this.createLoadTask();
				 loadTask.execute(26);
			 }
		 }
	 }
	 private AsyncTask<Integer, Object, Object> createLoadTask(){
	    	return new QuestionLoadTask(this);
	 }
	    /**
		 * <p>Title: findProgressViews</p>
		 * <p>Description: 查找加载框</p>
		 */ 
		 private void findProgressViews(){
			progressLayout=(LinearLayout)findViewById(appConfig.getViewId("progressBarLayout"));
			progressBar=(ProgressBar)findViewById(appConfig.getViewId("progressBar"));
			progressTip=(TextView)findViewById(appConfig.getViewId("progressBarTip"));
			// Multi-line mode lets long load or error messages wrap in the tip.
			progressTip.setSingleLine(false);
		 }
		 
	 
	 /**
	   * 绘制问卷问题 
	   */
	   final void renderQuestions(){
		   // With no questions, nothing is drawn.
		   if(questions==null || questions.size()<1){
			   
		   }else{
			  // Runs before the loop so that every responses.get(i) in the builders has an entry.
			  prepareAnswers();
			  View tempView;
			  QuestionBean question;
			  TextView qtTextView;
			  LinearLayout qtOptionsLayout;
			  String optionTitle;
			  int questionType;
			  List<AnswerOptionBean> options;
			  for(int i=0;i<questions.size();i++){
				  // Inflated with the parent only for layout params and not attached; each type
				  // branch adds it itself, followed by a divider one pixel high.
				  tempView = inflater.inflate(questionItemLayoutId, questionLayout,false);
				  qtTextView=(TextView)tempView.findViewById(questionTextId);
				  qtOptionsLayout=(LinearLayout)tempView.findViewById(optionsLayoutId);
				  View splitview = new View(context);
				  ViewGroup.LayoutParams splitParams = new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 1);
				  splitview.setLayoutParams(splitParams);
				  splitview.setBackgroundResource(appConfig.getDrawableId("ques_line"));
				  //问题
				  question=questions.get(i);
				  optionTitle="";
				  // A positive minimum also marks the question as required, and the flag is
				  // written back to the question bean before its options are bound.
				  if(question.mustAnswer || question.min>0){
					  //必须回答
					  question.mustAnswer=true;
					  optionTitle="*";
				  }else{
					   optionTitle="";
				  }
				  // Numbers follow list position, so a skipped question still uses up its number:
				  // if question 2 has no options, the next one shown is labeled 3.
				  qtTextView.setText(buildTitle((i+1)+".",question.title,optionTitle));
				  //获得选项集合
				  options = question.opts;
				  //根据题目类型初始化选项
				  questionType=question.type;
				  // Types: 4 free text, 3 fill-in, 1 single choice, 2 multiple choice.
				  if(questionType == 4){
					  //文本题目
					  qtTextView.setVisibility(View.VISIBLE);
					  qtOptionsLayout.setVisibility(View.VISIBLE);
					  //添加文本题内容
					  this.addEssayQuestion(qtOptionsLayout,question,i);
					  questionLayout.addView(tempView);
					  questionLayout.addView(splitview);
				  }else if(questionType == 3){
					  //填空题
					  qtTextView.setVisibility(View.VISIBLE);
					  qtOptionsLayout.setVisibility(View.VISIBLE);
					  //添加填空题
					  this.addCompletionOptions(qtOptionsLayout,question,i);
					  questionLayout.addView(tempView);
					  questionLayout.addView(splitview);
				  }else if(questionType == 1){
					  //单选,选项列表
					  if(options != null && options.size()>=1){
						  qtTextView.setVisibility(View.VISIBLE);
						  qtOptionsLayout.setVisibility(View.VISIBLE);
						  //渲染选项
						  addRadioOptions(qtOptionsLayout,question,i);
						  questionLayout.addView(tempView);
						  questionLayout.addView(splitview);
					  }else{
						  qtOptionsLayout.setVisibility(View.GONE);
						  qtTextView.setVisibility(View.GONE);
					  }
				  }else if(questionType == 2){
					  //多选
					  //选项列表
					  if(options != null && options.size()>=1){
						  qtTextView.setVisibility(View.VISIBLE);
						  qtOptionsLayout.setVisibility(View.VISIBLE);
						  //添加选项
						  addCheckboxOptions(qtOptionsLayout,qtTextView,question,i);
						  questionLayout.addView(tempView);
						  questionLayout.addView(splitview);
					  }else{
						  qtOptionsLayout.setVisibility(View.GONE);
						  qtTextView.setVisibility(View.GONE);
					  }
					  
				  }else{
					  //没有选项
					  qtOptionsLayout.setVisibility(View.GONE);
				  }
			  }
		   }
	   }
	   
	   /**
	    * 保存做答问卷内容 
	    */
	   private void saveAnswers(){
		   // Nothing is written before responses exist, for example when back is pressed before
		   // loading ends.
		   if(responses==null){
			   return;
		   }
		   SerialDataBean dataBean=new SerialDataBean();
		   // The whole list is wrapped in a SerialDataBean and written to dataFilePath.
		   dataBean.data=(ArrayList)responses;
		   ActivityUtils.saveSerializable(dataFilePath,dataBean);
		   if(answered){
			   // The done mark is stored as wenjuan_<surveyId> = 1 in the private "hyt"
			   // preferences; commit writes synchronously.
			   SharedPreferences spf=context.getSharedPreferences("hyt", Context.MODE_PRIVATE);
			   SharedPreferences.Editor editor=spf.edit();
			   String key="wenjuan_"+surveyId;
			   editor.putInt(key, 1);
			   editor.commit();
			}
	   }
	   
	   /**
	    * 获得资源ID
	    */
	   void bindResourceIds(){
		   // Needs appConfig and context, so onCreate calls it after both are set and before
		   // applyTitleStyle and loadSurvey.
		   titleTextId=appConfig.getViewId("top_title_Text");
		   submitBtnId=appConfig.getViewId("submitBtn");
		   tipsLayoutId=appConfig.getViewId("tipsLayout");
		   //问题模板
		   questionItemLayoutId=appConfig.getLayoutId("question_info_item_view");
		   questionTextId=appConfig.getViewId("questionTxt");
		   optionsLayoutId=appConfig.getViewId("optionsLayout");
		   //文本题资源ID
		   essayLayoutId=appConfig.getLayoutId("essay_question_input");
		   essayEditId=appConfig.getViewId("essayQuestionEdit");
		   //填空题资源ID
		   completionLayoutId=appConfig.getLayoutId("completion_item");
		   tagTextId=appConfig.getViewId("tagTxt");
		   completionEditId=appConfig.getViewId("completionEdit");
		   //单选资源ID
		   singleLayoutId=appConfig.getLayoutId("singleselection_list");
		   radioGroupId=appConfig.getViewId("radioGroup");
		   //多选
		   checkboxItemLayoutId=appConfig.getLayoutId("checkbox_item");
		   checkboxInputLayoutId=appConfig.getLayoutId("checkbox_item_input");
		   checkBoxId=appConfig.getViewId("checkBoxBtn");
		   inputTextId=appConfig.getViewId("inputTxt");
		   checkboxId=appConfig.getViewId("checkbox");
		   this.optionTextColor=context.getResources().getColor(appConfig.getColorId("c_000000"));
		   // -1 marks a missing string resource; the title then falls back to the built-in text.
		   int id = -1;
		   id = appConfig.getStringId("wenjuanQuestionList");
		   title = (id == -1)?"调查问卷":this.getResources().getString(id);
	   }
	   /**
	    * 
	    *<p>Title: showLoadResult</p>
	    *<p>Description: 显示加载结果</p>
	    * @param isSuc
	    * @param msg
	    */
	   synchronized void showLoadResult(boolean isSuc,String msg){
			// On failure the progress panel stays up with the spinner hidden and msg in the tip;
			// on success the panel goes away and the main layout is shown.
			if(progressBar!=null){
				progressBar.setVisibility(View.GONE);
			}
			if(!isSuc){
				 progressTip.setText(msg);
		    }else{
				if(progressLayout!=null){
					progressLayout.setVisibility(View.GONE);
				}
				if(!mainLayout.isShown()){
					mainLayout.setVisibility(View.VISIBLE);
				}
			}
	   }
	//设置顶部标题样式
	   void applyTitleStyle(){
		  // Each style is applied only when its resource exists; -1 means not found and leaves the
		  // layout's default.
		  int titleBgId=appConfig.getDrawableId("bg_top");
		  int colorId=appConfig.getColorId("top_font_color");
		  TextView showText=(TextView)findViewById(titleTextId);
		  if(titleBgId!=-1){
			 showText.setBackgroundResource(titleBgId);
		  }
		  if(colorId!=-1){
			 int colorValue=getResources().getColor(colorId);
			 showText.setTextColor(colorValue);
		   }
	   }
	   /**
	    * 显示旋转器
	    *<p>Title: showLoading</p>
	    *<p>Description: </p>
	    */
	   synchronized void showLoading(){
			// The null checks let this run before the progress views are found, in which case it
			// does nothing.
			if(progressTip!=null){
				progressTip.setText("问卷加载中，请稍等.....");
			}
			if(progressBar!=null){
				progressBar.setVisibility(View.VISIBLE);
			}
			if(progressLayout!=null){
				progressLayout.setVisibility(View.VISIBLE);
			}
	   }
	   
	   /**
	    * 初始化答案 
	    */
	   void prepareAnswers(){
		   // A missing or empty list, or one shorter than questions, is rebuilt with one fresh
		   // answer per question in order. For example, 5 questions and 3 stored answers give 5
		   // new answers and drop the 3. A list at least as long as questions is kept as it is.
		   if(responses==null || responses.size()<1){
			   responses=new ArrayList<ResponBean>();
			   for(QuestionBean q:questions){
				   ResponBean ans=new ResponBean(q.id,q.mustAnswer);
				   responses.add(ans);
			   }
		   }else{
			   if(responses.size()<questions.size()){
				   responses=new ArrayList<ResponBean>();
				   for(QuestionBean q:questions){
					   ResponBean ans=new ResponBean(q.id,q.mustAnswer);
					   responses.add(ans);
				   }
			   }
		   }
	   }
	  @Override
	public void onClick(View view) {
			// The submit button is hidden and the tips shown during submission; with no responses
			// both are restored and nothing is sent.
			if(view.getId()==submitBtnId){
				//提交回答
				submitButton.setVisibility(View.GONE);
				tipsLayout.setVisibility(View.VISIBLE);
				if(responses==null || responses.size()<1){
					LogUtil.debug("--QuestionInforListView--", "没有做答");
					tipsLayout.setVisibility(View.GONE);
					submitButton.setVisibility(View.VISIBLE);
				}else{
					// The local copy is written before the submit task starts.
					this.saveAnswers();
					//提交问卷答案(43)
					AsyncTask<Integer, Object, Object> loadTast=this.createLoadTask();
					loadTast.execute(43);
				}
			}
		}
		 /**
		   * oncreate方法 
		   */
	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// This must come before setContentView, as Android requires for window features.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			context=this;
			appConfig=ResourceManager.getResourceTool(context);
			this.setContentView(appConfig.getLayoutId("question_info_view"));
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			api=new HytApi();
			// Resource ids and the title must be resolved before applyTitleStyle and loadSurvey
			// use them.
			bindResourceIds();
			//顶部自定义
			applyTitleStyle();
			//加载问卷
			loadSurvey();
			//记录应用统计
			long recordId=UserSession.getInstance(context).getConfId();
			LogManager.getInstance(context).addLog(
					recordId, "有奖调查", 17,
					surveyId, "");
		}

	  @Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
		{
			// Back saves the current answers, then the default handling runs.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				LogUtil.debug("--QuestionInforListView--", "----onKeyDown-----保存答案--------");
				this.saveAnswers();
			}
			return super.onKeyDown(keyCode, event);
		}
}
