/*
 * Shows a questionnaire's feedback message and certificate for the record id passed in the "id"
 * extra, read from WenJuanCertificateDao. onCreate styles the top bar, using built-in defaults
 * where a resource id resolves to -1, and then fills both texts as HTML.
 */
package cn.ixlerix.android.hyt.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanCertificate;
import cn.ixlerix.android.hyt.dao.WenJuanCertificateDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.ToastUtils;

/**
 * 问卷的证书查看页面
 *
 */
public class WenJuanCertificateView extends Activity
{
	ResourceTool resources;
	private Activity activity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    activity = this;
	    resources = ResourceManager.getResourceTool(activity);
	    this.setContentView(resources.getLayoutId("wenjuan_certificate_view"));
	    this.initTopBar();
	    this.loadCertificate();
	}
	
	/**
	 * A string id of -1 means the title resource is missing, so a fixed default title is used
	 * instead.
	 */
	void initTopBar() {
		int titleBgId = resources.getDrawableId("bg_top");
		int textColorId = resources.getColorId("top_font_color");
		TextView titleText = (TextView) this.findViewById(resources.getViewId("top_title_Text"));
		
		int resourceId = resources.getStringId("wenjuan_certificateStr");
		String tempTitle = null;
		if (resourceId != -1) {
			tempTitle = getResources().getString(resourceId);
		} else {
			tempTitle = "反馈说明";
		}
		titleText.setText(tempTitle);
		if (titleBgId != -1) {
			titleText.setBackgroundResource(titleBgId);
		}
		if (textColorId != -1) {
			titleText.setTextColor(getResources().getColor(textColorId));
		}
	}
	
	/**
	 * 设置证书
	 */
	private void loadCertificate()
    {
    	// Without extras a toast is shown and the screen finishes. When the "id" key is absent,
    	// Bundle.getLong returns 0 and the DAO is queried with 0.
    	Bundle bundle = this.getIntent().getExtras();
    	if(bundle==null)
    	{
    		ToastUtils.showBottomToast(activity, "参数错误！");
    		finish();
    	} else {
	    	long id = bundle.getLong("id");
	    	TextView backMsgText = (TextView) findViewById(resources.getViewId("wenJuantip"));
	    	TextView certificateText = (TextView) findViewById(resources.getViewId("certificateText"));
	    	WenJuanCertificateDao certificateDao = new WenJuanCertificateDao(activity);
	    	WenJuanCertificate certBean = certificateDao.queryCertificateById(id);
	    	// No stored record leaves only an apology in the feedback text.
	    	if (certBean == null) {
	    		backMsgText.setText("抱歉，暂时还没有问卷的反馈信息!");
	    	} else {
	    		// An empty feedback message hides its view; the certificate text is always
	    		// rendered as HTML.
	    		if (!TextUtils.isEmpty(certBean.backMsg)) {
	    			backMsgText.setText(Html.fromHtml(certBean.backMsg));
	    			backMsgText.setVisibility(View.VISIBLE);
	    		} else {
	    			backMsgText.setVisibility(View.GONE);
	    		}
	    		certificateText.setText(Html.fromHtml(certBean.certificate));
	    	}
    	}
    }
	
	/**
	 * Key handling is left entirely to the default Activity behaviour.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
	
	
}
