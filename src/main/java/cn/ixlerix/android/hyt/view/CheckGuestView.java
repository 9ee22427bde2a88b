/*
 * Lists the guests of the conference given by the "conid" intent extra, lets the user check some
 * of them, and returns the checked guests to the caller. onCreate looks up each resource id by
 * name and routes the ok, no and search buttons to onClick. It then sets the title and loads the
 * list together with a grid menu. Ok and the back key both go through onKeyDown, which puts the
 * checked guests under "guests" with RESULT_OK and finishes; no finishes without a result. The
 * search popup moves the list to the first guest whose pinyin or name begins with the query.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.dao.GuestDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.adapter.GuestAdapter;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckGuestView extends ListActivity implements OnClickListener {

	/**
	 * Created in loadGuests; it provides the checked guests for the result and the full guest list
	 * for searching.
	 */
	GuestAdapter adapter;
	private long conId;
	private Activity activity;
	private GuestDao dataService;
	private LayoutInflater inflater;
	private Toast toast;
	private TextView toastView;
	private ResourceTool resHelper;
	private PopupWindow searchPopup;
	private EditText queryEdit;
	private ViewGroup parentView;
	/**
	 * Resolved from resource names by initResourceIds, so they are only meaningful after it has
	 * run.
	 */
	private int okButtonId;
	private int noButtonId;
	private int toastLayoutId;
	private int searchButtonId;
	private int gridViewId;
	private int parentLayoutId;
	private int searchPopButtonId;
	private int searchPopLayoutId;
	private int queryKeyId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resHelper = ResourceManager.getInstance(this);
		// The layout id comes from resHelper, and the content view must exist before the
		// findViewById calls that follow.
		setContentView(resHelper.getLayoutId("check_guest_view"));
		initResourceIds();
		((LinearLayout)findViewById(okButtonId)).setOnClickListener(this);
		((LinearLayout)findViewById(noButtonId)).setOnClickListener(this);
		inflater = LayoutInflater.from(this);
		toastView = (TextView) inflater.inflate(toastLayoutId, null);
		activity= this;
		findViewById(searchButtonId).setOnClickListener(this);
		parentView = (ViewGroup) findViewById(parentLayoutId);
		dataService = new GuestDao(this);
		this.initTitle();
		// loadGuests depends on dataService and activity being assigned above; a missing
		// conference id makes it throw and stops creation.
		this.loadGuests();
	}
	
	private void createSearchPopup() {
		ViewFlipper viewFlipper  = new ViewFlipper(this);
		View view = inflater.inflate(searchPopLayoutId, parentView, false);
		queryEdit = (EditText) view.findViewById(queryKeyId);
		((Button) view.findViewById(searchPopButtonId)).setOnClickListener(this);
		viewFlipper.addView(view);
		searchPopup = new PopupWindow(viewFlipper, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);		
		// A zero alpha makes the background transparent, and having a background lets the
		// focusable popup close on outside touches and back.
		ColorDrawable cd = new ColorDrawable(0x000000);
		searchPopup.setBackgroundDrawable(cd);
		searchPopup.setFocusable(true);
		searchPopup.update();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	public void loadGuests() {
		Intent intent = getIntent();
		// The -1 default marks a missing extra; only negative ids fail the check, so zero is
		// accepted.
		conId = intent.getLongExtra("conid", -1);		

		if (conId < 0) {
			LogUtil.error("GuestListView", "参数传入错误，会议id需为大于0的整数。");
			throw new RuntimeException("参数传入错误，会议id需为大于0的整数。");
		}
		LogManager.getInstance(activity).addLog(conId, "@嘉宾", 1, conId, "");		
		List<GuestBean> models = dataService.getGuestsByCid(conId);		
		adapter = new GuestAdapter(models, this);		
		setListAdapter(adapter);
		//gridView
		final GridView gridView = (GridView) this.findViewById(gridViewId);
		final GridMenuAdapter gridAdapter = new GridMenuAdapter(activity);
		gridView.setAdapter(gridAdapter);
		// The grid keeps whatever visibility the layout gives it.
		gridView.setOnItemClickListener(new CheckGuestItemClickListener(this,gridAdapter));
	}
	
	
	
	void initResourceIds(){
		okButtonId = resHelper.getViewId("okBtn");
		noButtonId = resHelper.getViewId("noBtn");
		toastLayoutId = resHelper.getLayoutId("toast_view");
		searchButtonId = resHelper.getViewId("searchBtn");
		gridViewId = resHelper.getViewId("gridView");
		parentLayoutId = resHelper.getViewId("prentLayout");
		searchPopButtonId = resHelper.getViewId("searchpopBtn");
		searchPopLayoutId = resHelper.getLayoutId("search_pop_view");		
		queryKeyId = resHelper.getViewId("queryKey");
	}
	
	
	/**
	 * Keeps a single centered Toast with the custom toastView; the first call builds it, and later
	 * calls change only duration and text.
	 */
	void showToast(String html, int duration) {
		if (toast == null) {
			toast = Toast.makeText(this, html, duration);
			toastView.setText(html);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setView(toastView);
		} else {
			toast.setDuration(duration);
			toastView.setText(html);
		}
		toast.show();
	}
	
	void initTitle() {		
		// A -1 id means the named resource does not exist, and that style step is then skipped;
		// the title string is always set.
		int hSearchBg = resHelper.getDrawableId("bg_top");
		int hFontColorId = resHelper.getColorId("top_title_color");
		RelativeLayout  headView = (RelativeLayout)findViewById(resHelper.getViewId("topInclude"));
		TextView titleView = (TextView) this.findViewById(resHelper.getViewId("top_title_Text"));
		titleView.setText(resHelper.getStringId("speak_guestTitle"));
		if(hSearchBg!=-1){
			headView.setBackgroundResource(hSearchBg);
		}
		if (hFontColorId!=-1) {
			titleView.setTextColor(getResources().getColor(hFontColorId));
		}
		int hFontSizeId = resHelper.getDimenId("top_title_size");
		if (hFontSizeId!=-1) {
			// The dimension is already in pixels, so COMPLEX_UNIT_PX stops setTextSize from
			// scaling it again.
			int fontSize = (int)getResources().getDimensionPixelOffset(hFontSizeId);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// bRet holds the result so both branches reach a single return.
		boolean bRet = false;
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			// The checked guests are sent back as a Serializable list with RESULT_OK; onClick
			// passes a null event here, and the back branch never touches it.
			ArrayList<GuestBean> guests = adapter.getCheckedGuests();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();							
			bundle.putSerializable("guests", guests);			
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			finish();
			bRet = true;
		}
		else {
			bRet = super.onKeyDown(keyCode, event);
		}

		return bRet;
	}
	
	
	/**
	 * Gives the visible frame's top edge less one pixel when positive; a top of 60 places the
	 * popup at y 59.
	 */
	private int getVisibleTop(){
		Rect rect = new Rect();
		parentView.getWindowVisibleDisplayFrame(rect);
		int top = rect.top;
		if(top>0){
			top = (top -1);
		}
		return top;
	}


	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if(vid == okButtonId ){
			this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}else if(vid == noButtonId ){
			finish();
		}else if(vid == searchButtonId){
			// Built lazily on the first search tap and reused afterwards, so the last query stays
			// in the field.
			if(searchPopup==null){
				createSearchPopup();
				searchPopup.dismiss();
			}
			searchPopup.showAtLocation(parentView, Gravity.TOP, 0, getVisibleTop());
		}else if(vid == searchPopButtonId){
			// Reachable only from the popup's own button, so the popup and queryEdit exist by now.
			if(searchPopup.isShowing()){
				searchPopup.dismiss();
			}
			String search = queryEdit.getText().toString();
			// An empty query shows a toast, and an empty or null guest list returns silently.
			if(search==null ||search.equals("")){
				ToastUtils.showBottomToast(activity, "内容不能空!");
				return;
			}
			List<GuestBean> guests = adapter.getGuests();
			if(guests==null||guests.size()<1){
				return ;
			}
			Pattern p = Pattern.compile("[a-zA-Z]+"); 
			Matcher m = p.matcher(search); 
			// An all-letter query is lowercased and compared with each guest's pinyin prefix; e.g.
			// "ZH" becomes "zh" and matches a pinyin such as "zhang". Other queries are compared
			// with the name as typed.
			if(m.matches()){
				String key = search.toLowerCase();
				int i = 0;
				for(GuestBean guest : guests){
					// i counts null entries as well, so i-1 is the row index of the first match;
					// if nothing matches, the selection does not move.
					i++;
					if(guest!=null){
						if(guest.pinyin.startsWith(key)){
							this.getListView().setSelection(i-1);
							break;
						}
					}
				}
			}else{
				int i = 0;
				for(GuestBean guest : guests){
					i++;
					if(guest!=null){
						if(guest.name.startsWith(search)){
							this.getListView().setSelection(i-1);
							break;
						}
					}
				}
			}
		}
	}
}
