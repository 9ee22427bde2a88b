/*
 * Watches the post text box and shows a tip once the content reaches 140 characters, hiding it
 * again when the content drops below that.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalroro.android.common.utils.LogUtil;

class ContentWatcher implements TextWatcher {
	final SendWeiboView owner;
	
	ContentWatcher( SendWeiboView aOwner ) {
		owner = aOwner;
	}
	
  public void afterTextChanged(Editable s) {
  }
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }
  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  	// The whole box text is measured, not just the changed range. For example, 139 characters
  	// hides the tip and 140 shows it.
  	if ( owner.contentEdit.getText().toString().length() >= 140 ) {
    	owner.tipsText.setVisibility( View.VISIBLE );
    	LogUtil.debug("", "输入的字符长度不能大于140");
    } else if ( owner.tipsText.getVisibility() == View.VISIBLE ) {
    	owner.tipsText.setVisibility(View.INVISIBLE );
    }
  }
}
