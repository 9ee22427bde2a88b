/*
 * Background task that fetches one page of software entries for the owner's category and hands it
 * to the owner's handler. A call with no request code is answered with what 4. Codes 10001 to
 * 10003 load the page, and any other code sends nothing.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.SoftBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.Paginator;

class AppShareTask extends AsyncTask<Object, Integer, Object>{
	final AppShareAct owner;
	
	AppShareTask( AppShareAct aOwner ) {
		owner = aOwner;
	}
	
    protected Object doInBackground(Object... params) {
    	Message msg = Message.obtain();
    	if ( params == null || params.length < 1 ) {
    		msg.what = 4;
       	owner.handler.sendMessage(msg);
       	return null;
    	}
    	
    	// The code is echoed back as msg.what, so the handler can tell which of the three requests
    	// this page answers.
    	int messageWhat = (Integer) params[0];
    	
			UserSession session = UserSession.getInstance( owner.activity );
			if ( messageWhat == 10001 ||
					 messageWhat == 10002	||
					 messageWhat == 10003 ) {
				
				// Page size is fixed at 20. owner.page and owner.categoryId are read when the task
				// runs, so callers set them before execute.
				Paginator<SoftBean> paginator = owner.api.getSofts( session.getAppId(),
						owner.categoryId, owner.page , 20 );
										
				msg.what = messageWhat;
				msg.obj = paginator;
				
	    	owner.handler.sendMessage(msg);
			}

      return null;
    }
}
