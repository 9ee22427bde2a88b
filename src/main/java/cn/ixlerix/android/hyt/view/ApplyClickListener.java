/*
 * Button listener that sets the certificate view's loadState to 1 and then opens ApplyWebView,
 * passing the conference id as "confid" and flag 2.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;

class	ApplyClickListener	implements View.OnClickListener	{
	final	RegistrationCertificateView certificateView;
	ApplyClickListener(RegistrationCertificateView certificateView){
		this.certificateView = certificateView;
	}
	@Override
	public void onClick(View v) {
		certificateView.loadState = 1;
		Intent intent = new  Intent();
		intent.putExtra("confid",certificateView.confId);
		intent.putExtra("flag",2);
		// setClass and startActivity use the certificate view as the Context, so that view must be
		// a Context.
		intent.setClass(certificateView,ApplyWebView.class);
		certificateView.startActivity(intent);	
	}
}
