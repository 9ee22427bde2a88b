package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ConfeNewsBean;
import cn.ixlerix.android.hyt.core.UserSession;
import com.dalroro.android.common.utils.Paginator;

/**
 * Background task that requests one page of 20 news items for the view's category and current
 * page. It posts the resulting paginator to the view's load handler under the same code it was
 * given.
 */
class ConfeNewsLoadTask extends AsyncTask<Object, Integer, Object> {
	
	final ConfeNewsView newsView;
	
	ConfeNewsLoadTask(ConfeNewsView newsView) {
		super();
		this.newsView = newsView;
	}
	
	@Override
	protected Object doInBackground(Object... params) {		
		
		Message msg = Message.obtain();
		// With no code given it posts code 4, which the handler shows as a no-news error. Codes
		// other than 1, 2 and 3 post nothing.
		if (params == null || params.length < 1) {
			msg.what = 4;
			newsView.loadHandler.sendMessage(msg);
			return null;
		}
		Integer what = (Integer) params[0];
		
		UserSession session = UserSession.getInstance(newsView.activity);
		if (what == 1 || what == 2 || what == 3 ) {
			Paginator<ConfeNewsBean> result = newsView.api.getConfeNews(session.getAppId(), newsView.categoryId, newsView.page, 20);
			msg.what = what;
			msg.obj = result;
			newsView.loadHandler.sendMessage(msg);
		}
		return null;
	}
	
}
