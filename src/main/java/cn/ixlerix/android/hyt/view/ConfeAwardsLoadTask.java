/*
 * Background task that fetches the awards HTML page for the session's app and conference. On
 * success it caches the page under the view's URL, then sends the outcome to the view's handler.
 * The message code is the result's total, and only 1 counts as a usable page.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.net.HytApi;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ApiResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

class ConfeAwardsLoadTask extends AsyncTask<Integer, Object, Object> {
	
	final ConfeAwards awardsView;
	
	ConfeAwardsLoadTask(ConfeAwards awardsView) {
		super();
		this.awardsView = awardsView;
	}
	
	protected Object requestAwards(Integer... serviceTypes) {
        HytApi tools = new HytApi();
        
        UserSession session = UserSession.getInstance(awardsView.context);
    	String appId = session.getAppId();
    	long confId = session.getConfId();
    	
    	ApiResult<String> result = tools.getHtmlPage(appId, "1", confId, 3, 0, 0);
    	String content = result.getData();
    	// Only a total of exactly 1 with non-null content is cached, stored as a one-item list
    	// plus the result's message under the "encoding" key.
    	if(result.getTotal() == 1 && content != null)
    		{
    		 SerialDataBean cacheBean = new SerialDataBean();
	    	 ArrayList<Serializable> cacheList = new ArrayList<Serializable>();
	    	 cacheList.add(content);
	    	 HashMap<String,Serializable> params = new HashMap<String, Serializable>();  
	    	 params.put("encoding", result.getMessage());
	    	 cacheBean.data = cacheList;
	    	 cacheBean.params = params;
	    	 
	         ActivityUtils.saveCache(awardsView.url, cacheBean);
    	    }
        Message message = Message.obtain();
        message.what = result.getTotal();
        message.obj = result.getData();        
        // Set before sendMessage so that the handler, which reads content when the code is 1, sees
        // the value from this request.
        awardsView.content = result.getMessage();
        
        awardsView.handler.sendMessage(message);
        return null;
    }
	
	@Override
	protected Object doInBackground(Integer[] params) {
		return requestAwards(params);
	}
	
}
