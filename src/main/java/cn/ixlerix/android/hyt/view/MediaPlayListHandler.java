/*
 * Handles the results of media list loads on the handler's thread. The message code picks the kind
 * of load: a first page, more pages, or a refresh. The payload is a Paginator whose selected index
 * works as a status: 0 means no data, -400 or -100 mean a network error, and 1 means success.
 * Successful first-page and refresh results replace the list and adapter and save the list plus
 * its has-next flag to the view's cache path; failures often delete that cache.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.view.adapter.MediaPlayAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

class MediaPlayListHandler extends Handler{
	final MediaPlayListView playListView;
	Context context;
	
	public MediaPlayListHandler(MediaPlayListView parent,Context context) {
		this.playListView = parent;
		this.context=context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		
		// Code 4 is an error; a non-null payload's text replaces the default failure message.
		if (msg.what == 4) {
			// 异常信息;
			String msgError = "加载媒体信息失败";
			if (msg.obj != null)
				msgError = msg.obj.toString();

			playListView.showLoadResult(false, msgError);
			
		} else if (msg.what == 10001) {
			
			String msgTip = null;

			// 绑定数据表适配器错误信息；
			if (msg.obj == null) {
				msgTip = "加载媒体信息失败";
				ActivityUtils.deleteCache(playListView.dataPath);
			} else {
				Paginator pager = (Paginator) msg.obj;
				int pageNum = pager.getSelectedIndex();
				if (pageNum == 0) {
					msgTip = "很抱歉，暂时没有媒体信息!";
					ActivityUtils.deleteCache(playListView.dataPath);
				}else if(pageNum == -400 || pageNum == -100){
					msgTip="加载媒体信息失败,网络异常";
					ToastUtils.showBottomToast(context, "加载媒体信息失败,网络异常");
				} else {
					// Only index 1 builds the list; any other positive value is shown as "no
					// media".
					if (pageNum == 1) {
						playListView.mediaList = pager.getItems();
						playListView.adapter = new MediaPlayAdapter(playListView.mediaList,playListView.activity);
						// isLoaded decides whether the footer for more pages stays visible, and
						// the same flag is saved as hasNext in the cache.
						boolean flag = pager.isLoaded();
						playListView.setFooterVisible(flag);
						playListView.listView.setAdapter(playListView.adapter);
						
						SerialDataBean serialBean = new SerialDataBean();
						serialBean.data = (ArrayList) playListView.mediaList;
						serialBean.hasNext = flag;
						ActivityUtils.saveCache(playListView.dataPath, serialBean);
					} else {
						msgTip = "很抱歉，暂时没有媒体信息!";
					}
				}
			}

			// If the view already has data, the tip is ignored and the list stays visible instead
			// of the empty page.
			if (playListView.hasData) {
				// 有数据,不显示空页面;
				playListView.showLoadResult(true, null);
			} else {
				if (msgTip == null) {
					playListView.showLoadResult(true, null);
				} else {
					// 显示空页面提示信息;
					playListView.showLoadResult(false, msgTip);
				}
			}
		} else if (msg.what == 10002) {
			String tip = null;

			// Each failure path below rolls pageNo back by one, so the next request asks for the
			// same page again.
			if (msg.obj == null) {
				playListView.pageNo--;
				tip = "加载更多媒体信息失败";
				ToastUtils.showBottomToast(context, tip);
			} else {
				Paginator pager = (Paginator) msg.obj;
				int code = pager.getSelectedIndex();
				playListView.showLoadResult(true, null);

				if (code == 0) {
					// 没有更多数据;
					playListView.pageNo--;
					tip = "Sorry，没有更多媒体信息";
					ToastUtils.showBottomToast(context, tip);
					playListView.setFooterVisible(false);
				}else if( code == -400 || code == -100){
					playListView.pageNo--;
					tip = "加载更多媒体信息失败，网络异常";
					ToastUtils.showBottomToast(context, tip);
				} else {
					if (code == 1) {
						boolean val = pager.isLoaded();
						playListView.setFooterVisible(val);
						ArrayList list = pager.getItems();

						// Appends to the existing adapter, so a first page must have been bound
						// before this path runs.
						playListView.adapter.addItems(list);

					} else {
						// 加载更多信息失败;
						playListView.pageNo--;
						tip = "加载更多媒体信息失败";
						ToastUtils.showBottomToast(context, tip);
					}
				}
			}
			// Runs for every outcome of this code, so the list view stays shown even after
			// failures.
			playListView.showLoadResult(true, null);
		}
		else if(msg.what == 10003){
			String tip=null;
			
			// For a refresh, the empty view is made visible and the loading indicator hidden
			// before the result is checked.
			if(playListView.emptyView!=null)
				playListView.emptyView.setVisibility(View.VISIBLE);
			if(playListView.loadingIndicator!=null)
				playListView.loadingIndicator.setVisibility(View.GONE);
			
			if(msg.obj==null){
				tip="抱歉，没有新的媒体信息!";
				ToastUtils.showBottomToast(context, tip);
				ActivityUtils.deleteCache(playListView.dataPath);
			}
			else{
				Paginator pager=(Paginator)msg.obj;
				int pageNum = pager.getSelectedIndex();
				if(pageNum==0){
					tip = "抱歉，没有新的媒体信息!";
					ToastUtils.showBottomToast(context, tip);
					
					ActivityUtils.deleteCache(playListView.dataPath);
				}
				else if(pageNum == -400 || pageNum == -100){
					tip="加载媒体信息失败,网络异常";
					ToastUtils.showBottomToast(context, tip);
				}
				else{
					if(pageNum==1){
						playListView.mediaList=pager.getItems();
						boolean val = pager.isLoaded();
						playListView.setFooterVisible(val);
						
						// Reuses the adapter when one exists, clearing it and adding the new
						// items, so the list keeps its adapter.
						if(playListView.adapter==null){
							playListView.adapter = new MediaPlayAdapter(playListView.mediaList,playListView.activity);
							playListView.listView.setAdapter(playListView.adapter);
						}
						else{
							playListView.adapter.clearItems();
							playListView.adapter.addItems(playListView.mediaList);
						}

						// The refreshed list and has-next flag overwrite the cache, as the
						// first-page path does.
						SerialDataBean serialBean = new SerialDataBean();
						serialBean.data =(ArrayList) playListView.mediaList;
						serialBean.hasNext = val;
						ActivityUtils.saveCache(playListView.dataPath, serialBean);
					}
					else{
						tip="抱歉，没有新的媒体信息";
						ToastUtils.showBottomToast(context, tip);
					}
				}
			}
		}
		else {
			// 未知的异常
			playListView.showLoadResult(false, "加载媒体信息失败");
		}
	}

}
