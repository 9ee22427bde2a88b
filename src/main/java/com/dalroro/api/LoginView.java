/*
 * Builds a vertical column of login buttons from an ordered map of key to label. The constructor
 * reads styled attributes for the button background name, text color, text size, package name and
 * right-hand image. Callers fill the map through putValue or setHashMap and then call
 * createView(), which inflates one button per entry in insertion order. A click listener and
 * package name only affect buttons created after they are set, and createView() never removes
 * earlier buttons, so each call appends another set.
 */
package com.dalroro.api;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalroro.android.common.utils.LogUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginView extends LinearLayout {

	static final String TAG = "LoginView";

	/**
	 * 新浪微博登录
	 */
	public static final String LOGIN_SINA = "sina";
	/**
	 * Default label; initialze replaces this one and the tencent weibo label with string
	 * resources, while the other labels keep these literals.
	 */
	public String lbSinaTxt = "新浪微博登录";
	/**
	 * 腾讯微博登录
	 */
	public static final String LOGIN_TENCENT_WEIBO = "tencent_weibo";
	public String lbTencentWeiboTxt = "腾讯微博登录";
	/**
	 * 腾讯网QQ登录
	 */
	public static final String LOGIN_TENCENT_QQ = "tencent_QQ";
	public String lbTencentQQTxt = "QQ号码登录";
	/**
	 * 淘宝登录
	 */
	public static final String LOGIN_TAOBAO = "taobao";
	public String lbTaoBaoTxt = "淘宝账户登录";
	/**
	 * 阿里支付宝登录
	 */
	public static final String LOGIN_ALIPAY = "alipay";
	public String lbAlipayTxt = "支付宝账户登录";
	/**
	 * 网易微博登录
	 */
	public static final String LOGIN_163 = "wy163";
	public String lb163Txt = "网易微博登录";
	/**
	 * 移动手机号码登录
	 */
	public static final String LOGIN_MOIBLE = "mobile_phone";
	public String lbMobileTxt = "手机号登录";
	/**
	 * 人人网登录
	 */
	public static final String LOGIN_RENREN = "renren";
	public String lbRenRenTxt = "人人网账户登录";
	/**
	 * 开心网登录
	 */
	public static final String LOGIN_KAIXIN = "kaixin";
	public String lbKaiXinTxt = "开心网账户登录";

	private LayoutInflater mInflater;
	private LinearLayout.LayoutParams param;
	/**
	 * Drawable resource name, resolved against packageName for every button.
	 */
	private String btnBg;

	private int textColor;
	private float textSize;
	private Context context;
	private String packageName;
	private Drawable rightImg;
	private View.OnClickListener onClick;
	/**
	 * 用于存放需要显示的按钮
	 */
	private LinkedHashMap<String, String> hashMap;

	public void setHashMap(LinkedHashMap<String, String> hashMap) {
		clearMap();
		this.hashMap = hashMap;
	}

	/**
	 * Returns the live map, so changes made through it show up in the next createView() call.
	 */
	public LinkedHashMap<String, String> getHashMap() {
		return hashMap;
	}

	public LoginView(Context context) {
		this(context, null);
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Runs after the field initializers, so the resource strings it loads overwrite the
		// literal defaults.
		initialze();
		hashMap = new LinkedHashMap<String, String>();
		setOrientation(VERTICAL);

		setClickable(false);
		setFocusable(false);
		mInflater = LayoutInflater.from(context);
		param = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(3, 5, 3, 5);

		TypedArray a = null;
		try {
			a = context.obtainStyledAttributes(attrs, R.styleable.LoginView);
			// attribute indices: button background, text color, text size,
			// package name, right image
			btnBg = a.getString(0);
			textColor = a.getColor(1, Color.BLACK);
			// Defaults to 15sp converted to pixels, so with a scaled density of 2 this yields 30;
			// createView applies it in pixels so it is not scaled a second time.
			textSize = a.getDimension(2, TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, 15f, getResources().getDisplayMetrics()));
			packageName = a.getString(3);
			rightImg = a.getDrawable(4);
		} catch (Exception e) {
			// If reading fails partway, later fields keep their Java defaults, so textColor can
			// stay 0 and textSize 0.
			LogUtil.error(TAG, e.getMessage(), e);
		} finally {
			if (a != null)
				a.recycle();
		}

	}

	private void createView(String tag, String name, Drawable leftImg,
			Drawable rightImg) {
		View view = mInflater.inflate(R.layout.button_view, null);
		view.setLayoutParams(param);
		// The map key becomes the tag, so a shared listener can tell buttons apart through
		// getTag().
		view.setTag(tag);
		view.setClickable(true);
		view.setFocusable(true);
		try {
			// getIdentifier returns 0 when no drawable of that name exists in packageName.
			int id = context.getResources().getIdentifier(btnBg, "drawable",
					packageName);
			view.setBackgroundResource(id);

		} catch (Exception e) {
			e.printStackTrace();
		}

		ImageView lImg = (ImageView) view.findViewById(R.id.leftImge);
		lImg.setImageDrawable(leftImg);
		ImageView rImg = (ImageView) view.findViewById(R.id.rightImge);
		rImg.setImageDrawable(rightImg);

		TextView btnName = (TextView) view.findViewById(R.id.btnName);
		btnName.setTextColor(textColor);
		btnName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		btnName.setGravity(Gravity.CENTER);
		btnName.setText(name);
		if (onClick != null)
			view.setOnClickListener(onClick);
		addView(view);

	}

	public void clearMap() {
		if (hashMap != null)
			hashMap.clear();
	}

	public void clearValue(String key) {
		// Only the map changes; a button already added for this key stays in the layout.
		hashMap.remove(key);
	}

	public void createView() {
		// LinkedHashMap iteration follows insertion order, so buttons appear in the order keys
		// were first put.
		Iterator<Map.Entry<String, String>> it = hashMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> en = it.next();
			String key = en.getKey();
			String name = en.getValue();
			Drawable leftImg = null;
			try {
				// For the key sina this looks up the drawable named icon_sina; getDrawable throws
				// on id 0.
				int id = context.getResources().getIdentifier("icon_" + key,
						"drawable", packageName);
				leftImg = context.getResources().getDrawable(id);
			} catch (Exception e) {
				// no icon for this key; the button is shown without one
			}

			createView(key, name, leftImg, rightImg);
		}
	}

	public int getBtnId() {
		return R.id.buttonLayoutId;
	}

	public void initialze() {
		Resources r = getResources();
		lbSinaTxt = r.getString(R.string.login_sina_weibo);
		lbTencentWeiboTxt = r.getString(R.string.login_tencent_weibo);
	}

	public void putValue(String key, String label) {
		// Putting an existing key replaces its label but keeps its original position in the order.
		hashMap.put(key, label);
	}

	public void setClickListener(View.OnClickListener onClick) {
		this.onClick = onClick;
	}

	public void setpackageName(String pkName) {
		// Only affects background and icon lookups made by later createView() calls.
		packageName = pkName;
	}

}
