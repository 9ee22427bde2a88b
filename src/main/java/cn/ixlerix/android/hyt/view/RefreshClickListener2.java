/*
 * Click listener that passes every click to the questionnaire web view's handleBack.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

class	RefreshClickListener2	implements View.OnClickListener	{

	final  QuestionnaireWebView webView;
	RefreshClickListener2(QuestionnaireWebView webView){
		this.webView = webView;
	}
	@Override
	public void onClick(View v) {
		webView.handleBack();
	}
}
