/*
 * Background task that fetches certificates and posts the result to the certificate view's handler
 * instead of returning it. With no parameters it posts code 4. Request types 10001, 10002 or 10003
 * fetch a Paginator and post it under the same code. Other types post nothing. It reads confId,
 * prefs and api from the view, so prefs must be set before execute.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

class	CertificateLoadTask	extends	AsyncTask<Object, Integer, Object>{

	final	RegistrationCertificateView certificateView;
	CertificateLoadTask(RegistrationCertificateView certificateView){
		this.certificateView = certificateView;
	}
	@Override
	protected Object doInBackground(Object... params)		{
		Message msg = Message.obtain();
		if(params == null || params.length < 1)	{
			msg.what = 4;
			this.certificateView.handler.sendMessage(msg);
			return null;
		}
		int requestType = (Integer)params[0];
		if(requestType == 10001
				 || requestType == 10002 || requestType == 10003){
			LogUtil.d("----RegistrationCertificateView----","   reqeustData   cid=" + this.certificateView.confId);
			UserSession userSession = UserSession.getInstance(certificateView.context);
			String t = this.certificateView.prefs.getString("apply_cert_time","");
			// Always requests page 1 with 20 items, filtered by the stored apply_cert_time string,
			// which is empty when unset.
			Paginator<RegistrationCertificate> certificatePaginator = this.certificateView.api.getCertificates(userSession.getAppId(), this.certificateView.confId, t, 1, 20);
			msg.what = requestType;
			msg.obj= certificatePaginator;
			this.certificateView.handler.sendMessage(msg);
		}
		return null;
	}

}
