/*
 * Implements ActionCallback for the certificate view: switches a TextView between two texts by its
 * line count and opens a mail app for an address.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dalroro.android.common.utils.ToastUtils;

//这个类为点击展开全部需要用的
class	ContentActionHandler	implements	ActionCallback	{
	final  RegistrationCertificateView  certificateView;
	
	ContentActionHandler(RegistrationCertificateView  certificateView){
		this.certificateView = certificateView;
	}
	

	@Override
	public void toggleText(View v1, View v2, String shortText,
			String fullText, int shortLines, int fullLines, int textColor) {
		if(v1 != null && v1 instanceof TextView){
			TextView txt1 = (TextView)v1;
			TextView btn1 = (TextView)v2;
			int  lines = txt1.getLineCount();

			// The rendered line count picks the branch; e.g. fullLines 3 and 8 lines gives
			// shortText with shortLines + 100 max lines, while 9 lines gives fullText capped at
			// fullLines.
			if(lines <= fullLines + 5)	{
				txt1.setMaxLines(shortLines + 100);
				txt1.setText(shortText);
			}else	{
				txt1.setMaxLines(fullLines);
				txt1.setText(fullText);
			}
		}
	}


	@Override
	public void composeMail(String email) {
		// Any exception while starting the mailto intent, such as no app handling ACTION_SENDTO,
		// becomes a toast.
		try {
			Uri uri = Uri.parse("mailto:" + email);
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, uri);
			certificateView.startActivity(mailIntent);
		} catch (Exception e) {
			ToastUtils.showBottomToast(certificateView.context, "该设备没有支持此操作应用");
		}

	}
}
