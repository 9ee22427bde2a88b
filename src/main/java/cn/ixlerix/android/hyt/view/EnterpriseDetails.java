/*
 * Exhibitor detail screen. onCreate takes an ExhibitorsBean from the extras under "ser_data", or
 * shows a toast and finishes when it is missing. initLoadingView then hides the scroll content and
 * starts an EnterpriseDetailsLoadTask. bindExhibitor fills the logo, name, booth code, contact
 * rows and note from the exhibitor field, then reveals the content. addContactRows inflates one
 * clickable row for each non-empty contact, email or website value.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.BaseActivity;
import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;

import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 展商详情
 * 
 */
public class EnterpriseDetails extends BaseActivity {
	/**
	 * Copied from the intent bean's id in onCreate.
	 */
	long exhibitorId;
	/**
	 * Starts as the bean from the intent. bindExhibitor reads whatever this holds when it is
	 * called, and treats null as having no data.
	 */
	ExhibitorsBean exhibitor;
	ScrollView contentScroll;
	ImageView logoView;
	TextView nameView;

	TextView boothView;
	TextView noteView;
	LinearLayout noteLayout;
	Context context;
	Handler uiHandler = new EnterpriseDetailsHandler(this);

	@Override
	protected AsyncTask<Object, Integer, Object> createTask() {
		return new EnterpriseDetailsLoadTask(this);
	}
	

	/**
	 * 初始化数据
	 */
	private void initLoadingView() {
		showTitle(getString(R.string.exhibitor_cof));
		setBackButtonText();
		showLoading();
		
		contentScroll = (ScrollView) findViewById(R.id.content_scroll);
		contentScroll.setVisibility(View.GONE);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		nameView = (TextView) findViewById(R.id.tv_name);
		boothView = (TextView) findViewById(R.id.tv_booth_code);
		noteView = (TextView) findViewById(R.id.tv_announce_content);
		noteLayout = (LinearLayout) findViewById(R.id.ll_note);
		createTask().execute(Integer.valueOf(111001));
		
	}

	/**
	 * 绑定展商数据
	 */
	final void bindExhibitor( ) {
		if (exhibitor == null) {
			setLoadingVisible(false, getString(R.string.notice_noresopnse));
			return;
		}
		loadImage(exhibitor.logo, logoView,null, R.drawable.bg_show_avatar);
		nameView.setText(exhibitor.name);

		// An empty booth code hides its view. Otherwise the code is shown after a fixed label; for
		// example, "A12" is shown as "展位号:A12".
		if (TextUtils.isEmpty(exhibitor.boothSN)) {
			boothView.setVisibility(View.GONE);
		} else {
			boothView.setText("展位号:" + exhibitor.boothSN);
		}
		// Rows are collected in a fixed order (contact, email, website), and empty values are
		// skipped, so the list holds between zero and three items.
		List<EnterpriseDetailsContactItem> contactList = new ArrayList<EnterpriseDetailsContactItem>();
		if (!TextUtils.isEmpty(exhibitor.contact)) {
			contactList.add(new EnterpriseDetailsContactItem(this,
					R.string.exhibitor_contact, R.drawable.contact_icon,
					exhibitor.contact));
		}
		if (!TextUtils.isEmpty(exhibitor.email)) {
			contactList.add(new EnterpriseDetailsContactItem(this,
					R.string.exhibitor_email, R.drawable.meiji_icon,
					exhibitor.email));
		}
		if (!TextUtils.isEmpty(exhibitor.website)) {
			contactList.add(new EnterpriseDetailsContactItem(this,
					R.string.exhibitor_website, R.drawable.wangzhi_icon,
					exhibitor.website));
		}
		addContactRows(contactList);
		// The note block is shown only when the note text is non-empty.
		if (!TextUtils.isEmpty(exhibitor.note)) {
			noteView.setText(exhibitor.note);
			noteLayout.setVisibility(View.VISIBLE);
		} else {
			noteLayout.setVisibility(View.GONE);
		}
		setLoadingVisible(true, null);
		contentScroll.setVisibility(View.VISIBLE);
	}

	/**
	 * An empty or null list hides the container and adds nothing. Otherwise each row takes its
	 * icon from kind, its label text and view id from id, and its value text from value, and gets
	 * a click listener carrying the item.
	 */
	private void addContactRows(List<EnterpriseDetailsContactItem> contactList) {
		LinearLayout contactLayout = (LinearLayout) findViewById(R.id.ll_contact_container);
		if (null == contactList || contactList.size() == 0) {
			contactLayout.setVisibility(View.GONE);
			return;
		}
		EnterpriseDetailsContactItem contactItem;
		View rowView;
		TextView contactItmTitle;
		TextView contactItemValue;
		LayoutInflater inflater = LayoutInflater.from(context);
		for (int i = 0; i < contactList.size(); i++) {
			contactItem = contactList.get(i);
			rowView = inflater.inflate(R.layout.item_enterprise_details_contact, null);
			contactItmTitle = (TextView) rowView.findViewById(R.id.tv_labal);
			Drawable tmp = getResources().getDrawable(contactItem.kind);
			tmp.setBounds(0, 0, tmp.getIntrinsicWidth(), tmp.getIntrinsicHeight());
			contactItmTitle.setCompoundDrawables(tmp, null, null, null);
			contactItmTitle.setText(contactItem.id);
			contactItemValue = (TextView) rowView.findViewById(R.id.tv_value);
			contactItemValue.setText(contactItem.value);
			// 第一条设置为head，最后一条设置为tail
			if (i == 0) {
				rowView.setBackgroundResource(R.drawable.item_head_n_selected);
			} else if (i >= contactList.size() - 1) {
				rowView.setBackgroundResource(R.drawable.item_tail_n_selected);
			} else {
				rowView.setBackgroundResource(R.drawable.item_middle_n_selected);
			}
			rowView.setId(contactItem.id);
			rowView.setOnClickListener(new EnterpriseDetailsContactClickListener(this,contactItem));
			// Each row is inserted at index i, so rows keep list order ahead of any children the
			// container already has.
			contactLayout.addView(rowView, i);
		}
	}

	@Override
	public void onRetryClick(View v) {
		super.onRetryClick(v);
		createTask().execute(Integer.valueOf(111001));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conf_exhibitor_profile);
		// context is set here because addContactRows builds its inflater from it.
		context = this;
		
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			ToastUtils.showBottomToast(this, getString(R.string.notice_parameter_err));
			finish();
			return;
		}
		exhibitor = (ExhibitorsBean) extras.getSerializable("ser_data");
		if(exhibitor==null){
			ToastUtils.showBottomToast(this, getString(R.string.notice_parameter_err));
			finish();
			return;
		}
		exhibitorId=exhibitor.id;
		initLoadingView();
	}

}
