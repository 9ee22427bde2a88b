/*
 * Fetches broadcast feed pages, or likes a post, off the main thread and posts the result to the
 * screen's handler, using the action code as what.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.StringUtils;

class DynamicBroadcastLoadTask extends AsyncTask<Object, Integer, Object>{
	final DynamicBroadcast broadcast;
	
	DynamicBroadcastLoadTask(DynamicBroadcast v){
		this.broadcast = v;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		Message msg = Message.obtain();
		if(StringUtils.isEmpty(params)){
			msg.what = -500;
			broadcast.mHandler.sendMessage(msg);
		}
		else{
			int actionCode = (Integer)params[0];
			msg.what = actionCode;
			// A first load (111001) or refresh (111003) restarts at page 1, while 111004 moves to
			// the next page. Every fetch asks for 20 items of the current title.
			if(actionCode == 111001 || actionCode == 111003
				|| actionCode == 111004){
				Paginator broadcasts = new Paginator(false);
				if(111004==actionCode){
					//加载更多
					broadcast.currentPage ++;
					// Loading stops after 5 pages: beyond that the task returns without sending a
					// message, and currentPage still grows with each further attempt.
					if(broadcast.currentPage > 5){
						return null;
					}
				}
				else{
					broadcast.currentPage=1;
				}							
				broadcasts = broadcast.premApi.getDynamicLives(null, null, broadcast.currentTitleId, broadcast.currentPage ,20);
				msg.obj = broadcasts;				
				broadcast.mHandler.sendMessage(msg);
			}
			else if(actionCode == 112){
				//点赞
				String commentId = (String)params[1];
				ApiResult<Integer> result = broadcast.premApi.praiseLive(commentId);
				msg.arg1 = result.getTotal();
				msg.obj = result.getData();
				broadcast.mHandler.sendMessage(msg);
			}			
		}
		
		return null;
	}
}
