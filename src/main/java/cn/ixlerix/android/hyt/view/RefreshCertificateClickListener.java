/*
 * Retry button for the certificate view that shows the loading state and then runs a new load task
 * with request type 10002, whose result goes to CertificateHandler.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class	RefreshCertificateClickListener	implements View.OnClickListener	{
	final	RegistrationCertificateView certificateView;
	RefreshCertificateClickListener(RegistrationCertificateView certificateView){
		this.certificateView = certificateView;
	}
	@Override
	public void onClick(View v) {
		certificateView.showLoading();
		certificateView.createLoadTask().execute(Integer.valueOf(10002));
	}
}
