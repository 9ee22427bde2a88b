/*
 * Compose screen for publishing a post. It has a text box, a photo selector shown only to users
 * whose type is not 0, and guest and booth buttons whose selected results are appended to the
 * text. onCreate attaches helper listener classes to the views and creates a PhotoPicker that
 * reports through uploadHandler. submitRelease runs a DynamicLiveReleaseSendTask with the given
 * text. onActivityResult sends request code 163 to booth names, 162 to guest names and any other
 * code to the picker.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.utils.PhotoPicker;

import java.util.ArrayList;

/**
 * 发布消息
 *
 */
public class DynamicLiveRelease extends BaseActivity {
	EditText contentInput;
	TextView titleView;
	ImageView photoView2;
	ImageView photoView1;
	boolean isUploading = false;
	ProgressDialog progressDialog2;
	MediaBean selectedMedia;
	boolean mediaReady = false;
	HytApi api;
	Context context;
	/**
	 * Filled in onCreate from the session's getConfId.
	 */
	long userId;
	PhotoPicker mediaUploader;
	String fileKey;
	String pendingImagePath;
	boolean submitted = false;
	/**
	 * Created during field initialisation and handed to the PhotoPicker in onCreate.
	 */
	Handler uploadHandler = new DynamicLiveReleaseHandler(this);
	String pendingText;
	String imageUrl;
	/** 发布结果的提示文字，为空时用默认提示 */
	String releaseTag;

	/**
	 * Each call creates a new send task. The text travels through the constructor, so execute
	 * receives an empty Integer array.
	 */
	final void submitRelease(String discusssContent) {
		new DynamicLiveReleaseSendTask(this, discusssContent).execute(new Integer[0]);
	}

	/**
	 * 关闭软键盘（离开界面或打开选择界面前）
	 */
	final void closeInput() {
		hideSoftInput();
	}

	/**
	 * 点击输入框：输入框本身处理点击，这里没有别的输入面板要收起
	 */
	final void handleBlankTouch() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println("onActivityResult="+resultCode);
    	if (resultCode == Activity.RESULT_OK) {
    		if( 163 == requestCode){
    			ArrayList<BoothBean> ems = (ArrayList<BoothBean>) data.getSerializableExtra("booths");
    			// Booth names are appended with no separator; for example, "A1" and "B2" become
    			// "A1B2".
    			for(BoothBean bb : ems){
    				contentInput.append(bb.name);
    			}
    		}else if (162 == requestCode) {
    			ArrayList<GuestBean> ems = (ArrayList<GuestBean>) data.getSerializableExtra("guests");
    			for(GuestBean bb : ems){
    				// Each guest is appended as "@" plus the name, also with no separator between
    				// guests.
    				String cc = "@"+bb.name;
    				contentInput.append(cc);
    			}
    		} else {
    			// Any other OK result is forwarded to the picker, which was created in onCreate
    			// before any result can arrive.
    			mediaUploader.onPickResult(requestCode, resultCode, data);
    		}
    	}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_livestand_release);
		context = this;
		api = new HytApi(context);
		userId = UserSession.getInstance(context).getConfId();
		// The soft keyboard is requested as soon as the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		// 显示标题
		showTitle(getString(R.string.dynamic_release_title));
		setBackButtonText();

		Button sendButton = createTitleButton(R.string.publish, R.drawable.navlayout_button3_n_selected, 2);
		sendButton.setText(getString(R.string.publish));
		
		// Replaces the button's layout params so it wraps its text.
		sendButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		// 标题
		titleView = (TextView) findViewById(R.id.tv_dynamic_title);
		contentInput = (EditText) findViewById(R.id.et_dynamic_conter);
		contentInput.addTextChangedListener(new DynamicLiveReleaseTextWatcher(this));
		
		contentInput.setOnTouchListener(new DynamicLiveReleaseTouchListener(this));

		photoView1 = (ImageView) findViewById(R.id.iv_photo);
	
		findViewById(R.id.ibt_anndynamic_booth).setOnClickListener(new DynamicLiveReleaseCloseListener(this));

		findViewById(R.id.DynamicLiveRelease_btn_guest).setOnClickListener(new DynamicLiveReleaseGuestClickListener(this));

		findViewById(R.id.DynamicLiveRelease_bt_booth).setOnClickListener(new DynamicLiveReleaseBoothClickListener(this));

		photoView2 = (ImageView) findViewById(R.id.iv_select);
		UserSession userManager = UserSession.getInstance(context);
		// For user type 0, the photo selector and make_etv0 become INVISIBLE, so they still take
		// up layout space; other types also get the toggle listener on the selector.
		if (userManager.getUserType() == 0) {
			photoView2.setVisibility(View.INVISIBLE);
			findViewById(R.id.make_etv0).setVisibility(View.INVISIBLE);
		} else {
			photoView2.setVisibility(View.VISIBLE);
			findViewById(R.id.make_etv0).setVisibility(View.VISIBLE);
			photoView2
					.setOnClickListener(new DynamicLiveReleaseToggleListener(this));

		}
		sendButton.setOnClickListener(new DynamicLiveReleaseSendClickListener(this));
		// The picker is created with the "hyt/media" argument, and its handler is set right away
		// so upload callbacks reach uploadHandler.
		mediaUploader = new PhotoPicker(this, "hyt/media");
		mediaUploader.setHandler(uploadHandler);
	}
}
