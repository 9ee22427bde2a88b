/*
 * Applies feed results for the broadcast screen on the main thread, choosing by message code.
 * 111001 is a first load, 111003 a pull refresh, 111004 a next page and 112 a like, while -500
 * means the task got no parameters. Paginator status 1 means data came back, and -400 and -100 are
 * treated as failures. On a first load, errors are kept out of the loading area when a cached list
 * is already showing. A successful first load or refresh replaces the adapter contents, but only a
 * first load rewrites the cache.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.core.Navigator;

import com.dalroro.android.common.entity.SerialData;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

class DynamicBroadcastHandler extends Handler{
	final DynamicBroadcast broadcast;
	
	DynamicBroadcastHandler(DynamicBroadcast v){
		this.broadcast = v;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int msgWhat = msg.what;
		// The error message appears only when no cached list is on screen.
		if(msgWhat == -500){
			if(!broadcast.hasCache){
				broadcast.setLoadingVisible(false, broadcast.getString(2131361892)); 
			}
		}
		else if(msgWhat == 111001){
			broadcast.dismissDialog();
			Paginator paginator = (Paginator)msg.obj;
			int rc = paginator.getSelectedIndex();
			// For a first load (request 1), the failure text goes to the loading area unless a
			// cache is showing. For other requests it appears as a tip banner instead.
			if(rc == -400 || rc == -100){
					if(broadcast.request==1){
						if(!broadcast.hasCache){
				       		broadcast.setLoadingVisible(false, broadcast.getString(2131361892));
				       	}
					}
					else{
						Navigator.showTipBanner(broadcast._activity, broadcast.getString(2131361892));
					}
			}
			else{
				// Any status other than 1 is reported as an empty feed for the current feed type,
				// in the same two ways depending on the request kind.
				if (rc != 1) {
					if(broadcast.request==1){
						if(!broadcast.hasCache){
				       		broadcast.setLoadingVisible(false, broadcast.format(broadcast.getString(R.string.tip_no_broadcast_string), new Object[]{broadcast.currentFeedsType}));
				       	}
					}
					else{
						Navigator.showTipBanner(broadcast._activity, broadcast.format(broadcast.getString(R.string.tip_no_broadcast_string), new Object[]{broadcast.currentFeedsType}));
					}	
				}
				else{
					ArrayList broadcasts = paginator.getItems();	
					if(StringUtils.isEmpty(broadcasts)){
						if(broadcast.request==1){
							if(!broadcast.hasCache){
					       		broadcast.setLoadingVisible(false, broadcast.format(broadcast.getString(R.string.tip_no_broadcast_string), new Object[]{broadcast.currentFeedsType}));
					       	}
						}
						else{
							Navigator.showTipBanner(broadcast._activity, broadcast.format(broadcast.getString(R.string.tip_no_broadcast_string), new Object[]{broadcast.currentFeedsType}));
						}	
					}
					else{
						broadcast.lvDiscussion.setVisibility(View.VISIBLE);
						// The paginator's isLoaded flag is passed straight to onLoadMore.
						if(paginator.isLoaded()){
							broadcast.lvDiscussion.onLoadMore(true);
						}
						else{
							broadcast.lvDiscussion.onLoadMore(false);
						}
						broadcast.dynamicLiveAdapter.clear();
						broadcast.dynamicLiveAdapter.addItems(broadcasts);
						broadcast.setLoadingVisible(true, null);
						broadcast.lvDiscussion.onRefreshDefaultComplete();// 自动设置刷新成功											
						
						// Only this first-load path writes the cache; refreshes and extra pages
						// leave it untouched.
						SerialData data = new SerialData();
						data.dataList = broadcasts;
						ActivityUtils.writeCache(broadcast.cacheFile, data);	
					}
				}
			}
		}
		else if(msgWhat==111003){
			Paginator paginator = (Paginator)msg.obj;
    		int rc = paginator.getSelectedIndex();
    		broadcast.lvDiscussion.onRefreshDefaultComplete();// 自动设置刷新成功
    		// A failed refresh shows a banner but keeps the current list and marks loading as
    		// done.
    		if(rc == -400 || rc == -100){
    			Navigator.showTipBanner(broadcast._activity, broadcast.getString(2131361888));
    			broadcast.setLoadingVisible(true, null);
			}
			else{
				ArrayList broadcasts = paginator.getItems();
				// An empty refresh leaves the current list in place and only shows a banner.
				if(StringUtils.isEmpty(broadcasts)){
					Navigator.showTipBanner(broadcast._activity, broadcast.getString(R.string.refresh_no_valid_data));
				}
				else{
					broadcast.lvDiscussion.setVisibility(View.VISIBLE);
					if(paginator.isLoaded()){
						broadcast.lvDiscussion.onLoadMore(true);
					}
					else{
						broadcast.lvDiscussion.onLoadMore(false);
					}
					broadcast.dynamicLiveAdapter.clear();
					broadcast.dynamicLiveAdapter.addItems(broadcasts);
				}
				broadcast.setLoadingVisible(true, null);
			}
		}
		else if(msgWhat==111004){
			Paginator paginator = (Paginator)msg.obj;
    		int rc = paginator.getSelectedIndex();
    		if(rc == -400 || rc == -100){
    			ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(2131361892));
    			broadcast.lvDiscussion.onMoreComplete(true, broadcast.getString(2131361892));
			}
			else{
				if(rc!=1){
					ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(R.string.more_no_valid_data));
					broadcast.lvDiscussion.onMoreComplete(true, broadcast.getString(R.string.more_no_valid_data));
				}
				else{
					ArrayList broadcasts = paginator.getItems();
					if(StringUtils.isEmpty(broadcasts)){
						ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(R.string.more_no_valid_data));
						broadcast.lvDiscussion.onMoreComplete(true, broadcast.getString(R.string.more_no_valid_data));
					}
					else{
						// The load task increments currentPage before fetching and sends nothing
						// past page 5. This check therefore drops a page only when currentPage has
						// already passed 5 by the time the page arrives.
						if(broadcast.currentPage>5){
			    			//最多加载5页数据,不再添加新数据
			    			ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(R.string.more_no_valid_data));
			    			broadcast.lvDiscussion.onMoreComplete(true, broadcast.getString(R.string.more_no_valid_data));
			    		}
						else{
							// Extra pages are appended to the list rather than replacing it.
							broadcast.dynamicLiveAdapter.addItems(broadcasts);
							broadcast.setLoadingVisible(true, null);
						}
					}				
				}				
			}
		}
		else if(msgWhat==112){
			broadcast.dismissProgressDialog();
			if(msg.arg1==1){
				Integer result = (Integer)msg.obj;
				// On a successful like, the visible count and feedsItemDetailData.praise both go
				// up by one, and then the list refreshes.
				if(result==1){
					TextView praiseV = (TextView)broadcast.findViewById(R.id.comment_praise_view);
					praiseV.setText("("+(++broadcast.feedsItemDetailData.praise)+")");
					//刷新
					broadcast.lvDiscussion.clickRefresh();
				}
				else{
					ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(R.string.tip_praise_fail_string));
				}
			}
			else{
				ToastUtils.showBottomToast(broadcast.mContext, broadcast.getString(R.string.tip_praise_error_string));
			}						
		}	
	}

}
