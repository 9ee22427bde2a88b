/*
 * Dialog button listener that dismisses the questionnaire's dialog and then sets the web view's
 * confirmed flag to true.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class	DismissClickListener	implements DialogInterface.OnClickListener	{
	final QuestionnaireWebView webView;
	DismissClickListener(QuestionnaireWebView webView){
		this.webView = webView;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		webView.confirmed = true;
	}
}
