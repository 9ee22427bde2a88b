/*
 * Activity that lists account-binding entries built from three parallel resource arrays (names,
 * icons, types) and handles taps on them. onCreate resolves resources and the parent activity,
 * then builds the title bar and the list. Each entry's view id is the resource id of its name
 * string, and onClick compares it with known string ids to start a Sina or Tencent Weibo bind,
 * open a default-Weibo chooser, or show a not-yet-available toast. Binding state and saved screen
 * names come from WeiboUtils and WeiboConfig, and the chosen bind type is kept in bindType.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.DialogUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.api.weibo.BindWeiboCallback;
import com.dalroro.api.weibo.WeiboConfig;
import com.dalroro.api.weibo.WeiboUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountView extends Activity implements View.OnClickListener {
	Context context;
	ResourceTool resources;
	Activity activity;
	/**
	 * Set only when the default-Weibo chooser is shown.
	 */
	Dialog dialog;
	/**
	 * Bound account types as a string of digits, one per character, read from UserSession when the
	 * default-account entry is tapped.
	 */
	String weiboStr;
	/**
	 * 1 for Sina, 2 for Tencent; set on each tap of a Weibo entry before binding starts or the
	 * switch dialog appears.
	 */
	int bindType;
	/**
	 * One callback instance shared by both Weibo bind calls.
	 */
	BindWeiboCallback bindCallback = new AccountTypeCallback(this);

	/**
	 * Shows the shared title bar with this screen's title and hides its refresh button; a -1 id
	 * from the resource tool means the theme resource is absent, so the layout's own background or
	 * colour is kept.
	 */
	void initTitleBar() {
		int backgroundId = this.resources.getDrawableId("bg_top");
		int textcolorId = this.resources.getColorId("top_font_color");
		RelativeLayout layout = (RelativeLayout) findViewById(resources
				.getViewId("titleLayout"));
		// 0 is View.VISIBLE.
		layout.setVisibility(0);
		TextView titleText = (TextView) findViewById(resources
				.getViewId("top_title_Text"));
		titleText.setText(resources.getStringId("accountBindingStr"));
		findViewById(resources.getViewId("btn_refresh")).setVisibility(
				View.GONE);

		if (backgroundId != -1) {
			layout.setBackgroundResource(backgroundId);
		}

		if (textcolorId != -1) {
			titleText.setTextColor(getResources().getColor(textcolorId));
		}

	}

	/**
	 * Builds one tappable row per index of the accountName, accountIcon and accountType arrays;
	 * the arrays must be non-empty and of equal length, otherwise a data-error toast is shown and
	 * the activity finishes.
	 */
	void initAccountList() {
		LinearLayout layout = (LinearLayout) findViewById(resources
				.getViewId("accountLayout"));
		LayoutInflater inflater = LayoutInflater.from(this.context);

		TypedArray array1 = getResources().obtainTypedArray(
				resources.getArrayId("accountName"));
		TypedArray array2 = getResources().obtainTypedArray(
				resources.getArrayId("accountIcon"));
		TypedArray array3 = getResources().obtainTypedArray(
				resources.getArrayId("accountType"));
		int length2 = array2.length();
		int length = array1.length();
		if ((length2 == 0) || (length == 0) || (length2 != length)
				|| (array3.length() != length)) {
			ToastUtils.showBottomToast(this.context, "数据错误!");
			finish();
		} else {
			Drawable rightIconDrawable = getResources().getDrawable(
					resources.getDrawableId("icon_ycxq_arrow"));
			// setCompoundDrawables draws with the drawable's current bounds, so bounds are set to
			// the minimum size first; this one arrow drawable is shared by every row.
			rightIconDrawable.setBounds(0, 0,
					rightIconDrawable.getMinimumWidth(),
					rightIconDrawable.getMinimumHeight());

			for (int i = 0; i < length; ++i) {
				TextView textview = (TextView) inflater.inflate(
						resources.getLayoutId("account_item_view"), null);
				// The id is the name's string resource id, e.g. the entry whose name is
				// weiboSinaStr gets that string's id, which onClick later matches.
				textview.setId(array1.getResourceId(i, 0));
				textview.setTag(array1.getString(i));
				// account type 1 is Sina Weibo, 2 is Tencent Weibo
				if (array3.getInt(i, 0) == 1) {
					if (WeiboUtils.hasBindWeibo(activity, 1)) {
						textview.setText("切换新浪微博绑定");
					} else {
						textview.setText(array1.getString(i));
					}
				} else if (array3.getInt(i, 0) == 2) {
					if (WeiboUtils.hasBindWeibo(activity, 2)) {
						textview.setText("切换腾讯微博绑定");
					} else {
						textview.setText(array1.getString(i));
					}
				} else {
					textview.setText(array1.getString(i));
				}

				// -1 width and -2 height are MATCH_PARENT and WRAP_CONTENT.
				LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(-1, -2);
				avatarLayoutParams.setMargins(10, 5, 10, 5);

				textview.setLayoutParams(avatarLayoutParams);
				Drawable icon = array2.getDrawable(i);
				icon.setBounds(0, 0, icon.getMinimumWidth(),
						icon.getMinimumHeight());
				textview.setCompoundDrawables(icon, null, rightIconDrawable,
						null);

				textview.setOnClickListener(this);
				layout.addView(textview);
			}
		}
		// Recycled on both paths, including after finish on bad data.
		array1.recycle();
		array2.recycle();
		array3.recycle();
	}

	@Override
	public void onClick(View v) {
		int i = 0;
		int id = v.getId();

		// Row ids equal name string ids, so string ids are compared here.
		if (id == resources.getStringId("weiboSinaStr")) {
			this.bindType = 1;
			// Unbound: binding starts directly; bound: a confirm dialog first shows the screen
			// name saved for type 1.
			if (!WeiboUtils.hasBindWeibo(activity, this.bindType)) {
				WeiboUtils.bindWeibo(activity, bindType, bindCallback);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.context);
				builder.setTitle("提示");
				SharedPreferences prefs = this.context.getSharedPreferences(
						"hyt", 0);
				String screenName = WeiboConfig.getInstance(context).getUserName(1);
				builder.setMessage("你之前已经绑定了新浪微博账号 \"" + screenName
						+ "\",是否要切换微博?");
				builder.setPositiveButton("切换", new WeiboBindClickListener(this));
				builder.setNegativeButton("取消", new AccountDialogCancelListener(this));
				builder.show();
			}
		} else if (id == resources.getStringId("weiboTencentStr")) {
			this.bindType = 2;
			if (!WeiboUtils.hasBindWeibo(activity, this.bindType)) {
				WeiboUtils.bindWeibo(activity, bindType, bindCallback);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						this.context);
				builder.setTitle("提示");
				SharedPreferences prefs = this.context.getSharedPreferences(
						"hyt", 0);
				String screenName = WeiboConfig.getInstance(context).getUserName(2);
				builder.setMessage("你之前已经绑定了腾讯微博账号 \"" + screenName
						+ "\",是否要切换微博?");
				builder.setPositiveButton("切换", new WeiboBindClickListener2(this));
				builder.setNegativeButton("取消", new AccountViewDialogClickListener(this));
				builder.show();
			}
		} else if (id == resources.getStringId("default_account")) {
			SharedPreferences prefs = this.context.getSharedPreferences("hyt", 0);
			// A non-empty value lists the bound types, one digit each; empty means nothing is
			// bound yet.
			this.weiboStr = UserSession.getInstance(context).getDefaultWeibo();
			if (!TextUtils.isEmpty(this.weiboStr)) {
				LogUtil.debug("AccountView", "weiboStr=" + this.weiboStr);
				int length = this.weiboStr.length();
				List<String> list = new ArrayList<String>();
				// 绑定时保存的微博昵称
				String sinaScreennameStr = WeiboConfig.getInstance(context).getUserName(1);
				String tencentScreennameStr = WeiboConfig.getInstance(context).getUserName(2);
				// each character is a bound account type: '1' Sina, '2' Tencent
				for (; i < length; i++) {
					// Only types whose saved screen name is non-empty are offered; e.g. "12" with
					// both names set yields [Sina name, Tencent name], "21" yields them in reverse
					// order, and other digits are skipped.
					String type = this.weiboStr.substring(i, i + 1);
					if (type.equals("1")) {
						if (!TextUtils.isEmpty(sinaScreennameStr)) {
							list.add(sinaScreennameStr);
						}
					} else if (type.equals("2")
							&& !TextUtils.isEmpty(tencentScreennameStr)) {
						list.add(tencentScreennameStr);
					}
				}
				this.dialog = DialogUtils.showListDialog(this.activity,
						"设置默认微博", "", list, "", "", new WeiboSelectCallback(
								this, list, sinaScreennameStr,
								tencentScreennameStr));
				this.dialog.show();
			} else {
				ToastUtils.showBottomToast(this.context,
						"尚未绑定账号，请绑定账号后再设置!");
			}
		} else {
			// Rows whose id matches none of the three strings only get a toast.
			ToastUtils.showBottomToast(this.context, "此功能后续开放!");
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		this.context = this;
		// Resources are resolved before setContentView because the layout id comes from them; the
		// title bar and list then look up views inside that layout.
		this.resources = ResourceManager.getResourceTool(this.context);
		// Weibo binding calls and the chooser dialog use this parent activity rather than this
		// one.
		this.activity = ActivityUtils.getParentActivity(this);
		this.setContentView(this.resources.getLayoutId("account_view"));
		this.initTitleBar();
		this.initAccountList();
	}

}
