/*
 * Applies event-page results to OnsiteActivitie, switching on msg.what. Code 4 shows a no-data or
 * supplied error, 1000 builds the list, 10002 appends a page, and 10003 rebuilds the list after
 * showing loadingView and hiding refreshBar. Each load reads a Paginator from msg.obj and branches
 * on getSelectedIndex: -400 and -100 count as network errors, 0 as no data, and 1 as items.
 * Successful 1000 and 10003 loads cache the items and the isLoaded flag in a SerialDataBean at
 * eventsFilePath. A null page or a 0 code deletes that file. Loading state ends through
 * hideLoadingState.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.bean.SerialDataBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.view.adapter.EventListAdapter;

import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.ArrayList;

class OnsiteHandler extends Handler {
	
	final OnsiteActivitie activitie;
	Context context;
	
	public OnsiteHandler(OnsiteActivitie activitie, Context context){
		this.activitie = activitie;
		this.context = context;
	}
	
	@Override
    public void handleMessage(Message msg) {
    	String exceptionInfo = null;
    	if(msg.what == 4){
    		
    		// The default no-data text is replaced by the message object's string when one is
    		// sent.
    		exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_notdata");
    		if(msg.obj != null){
    			exceptionInfo = msg.obj.toString();
    		}
    		activitie.hideLoadingState(false, exceptionInfo);
    		
    	}else if(msg.what == 1000){
    		
    		int resultCode = 0;
    		
    		if(msg.obj == null){
    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_neterror");
    			ActivityUtils.deleteCache(activitie.eventsFilePath);
    			
    		}else{
    			Paginator<EventBean> paging = (Paginator<EventBean> )msg.obj;
    			resultCode = paging.getSelectedIndex();
	    		// A network error keeps the cache and shows a bottom message; its text becomes the
	    		// error below if the list has no data.
	    		if(resultCode == -400 || 
	    				resultCode == -100){
	    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_neterror");
	    			ToastUtils.showBottomMessage(context, exceptionInfo);
	    			
	    		}else if(resultCode == 0){
	    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_notdata");
	    			ActivityUtils.deleteCache(activitie.eventsFilePath);
	    			
	    		}else if(resultCode == 1){
	    			// Success ends the loading state at once, then installs a new adapter over the
	    			// page with the shared item-part click listener.
	    			activitie.hideLoadingState(true, null);
	    			
	    			activitie.events = paging.getItems();   			
	    			activitie.eventAdapter = new EventListAdapter(activitie.events, 
	    					activitie.rootActivity,activitie.eventId);
	    			activitie.eventAdapter.setClickListener(activitie.itemPartClickListener);
	    			
	    			boolean hasNext = paging.isLoaded();
	    			activitie.updateFooterView(hasNext);
	    			activitie.setListAdapter(activitie.eventAdapter);
	    			
	    			/**
	    			 * 本地缓存
	    			 */
					SerialDataBean tmp = new SerialDataBean();
					tmp.data = (ArrayList) activitie.events;
					tmp.hasNext = hasNext;
					ActivityUtils.saveCache(activitie.eventsFilePath, tmp);
	    			
	    		}else {
	    			// Any other code ends loading with the no-data text and also keeps that text
	    			// in exceptionInfo for the check below.
	    			activitie.hideLoadingState(false, 
	    					StringResourceHelper.getStringByKey(context, "onsite_act_notdata"));
	    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_notdata");
	    		}
    		}
    		
    		/**
    		 * 是否有数据
    		 */
    		if(activitie.hasData){
    			// Reached with hasData set: loading ends without error, whatever happened above.
    			activitie.hideLoadingState(true, null);
    			
    		}else{
    			// Without data, a set exceptionInfo is shown as the error. Code 1 leaves it null,
    			// so loading ends without one.
    			if(exceptionInfo != null){
    				activitie.hideLoadingState(false, exceptionInfo);
    				
    			}else{
    				activitie.hideLoadingState(true, null);
    			}
    		}
    		
    	}else if(msg.what == 10002){

    		if(msg.obj == null){
    			// page was raised by the load-more click before the task ran, so every failure in
    			// this branch lowers it back. From page 1 a click asks for 2, and a failure
    			// returns page to 1.
    			activitie.page --;
    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data");
    			ToastUtils.showBottomMessage(context, exceptionInfo);
    		}else{
    			Paginator<EventBean> paging = (Paginator<EventBean>)msg.obj;
    			
    			int resultCode = paging.getSelectedIndex();
    			if(resultCode == -400 || 
	    				resultCode == -100){
    				activitie.page --;
    				exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data2");
    				ToastUtils.showBottomMessage(context, exceptionInfo);    				
    				
    			}else if(resultCode == 0){
    				activitie.page --;
    				exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data");
    				ToastUtils.showBottomMessage(context, exceptionInfo);
    				    				
    			}else if(resultCode == 1){
    					
    				boolean b = paging.isLoaded();
    				
    				// isLoaded is what the other branches cache as hasNext. When it is false, the
    				// footer is removed from the list and the field is cleared before the items
    				// are appended.
    				if(!b){
    					activitie.listView.removeFooterView(activitie.footerView);
    					activitie.footerView = null;
    				}
    				
    				ArrayList<EventBean> nextPage = paging.getItems();
    				activitie.eventAdapter.addEvents(nextPage);
    				
    			}else{
    				activitie.page --;
    				exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data3");
    				ToastUtils.showBottomMessage(context, exceptionInfo);
    			}
    		}
    		// Loading ends without error after every 10002 result, failures included, since those
    		// are reported by bottom messages.
    		activitie.hideLoadingState(true, null);
    	}else if (msg.what == 10003) {
    		
    		// Before the result is read, loadingView is shown and refreshBar is hidden, each only
    		// when present.
    		if(activitie.loadingView != null){
    			activitie.loadingView.setVisibility(View.VISIBLE);
    		}
    		
    		if(activitie.refreshBar != null){
    			activitie.refreshBar.setVisibility(View.GONE);
    		}
			
			if(msg.obj == null){
				exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data4");
    			ToastUtils.showBottomToast(context, exceptionInfo);
    			ActivityUtils.deleteCache(activitie.eventsFilePath);
    			
			}else{
				Paginator<EventBean> paging = (Paginator<EventBean>) msg.obj;
				int resultCode = paging.getSelectedIndex();
				
				if(resultCode == -400 
						|| resultCode == -100){
					exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_neterror");
	    			ToastUtils.showBottomMessage(context, exceptionInfo);
	    			
	    		}else if(resultCode == 0){
	    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data4");
	    			ToastUtils.showBottomToast(context, exceptionInfo);
	    			ActivityUtils.deleteCache(activitie.eventsFilePath);
	    			
	    		}else if(resultCode == 1){
	    			
	    			activitie.events = paging.getItems();
	    			boolean b = paging.isLoaded();
	    			activitie.updateFooterView(b);
	    			
	    			// The adapter is created and set only if none exists. Otherwise it is cleared
	    			// and refilled, so the list keeps the same adapter.
	    			if(activitie.eventAdapter == null){
    					activitie.eventAdapter = new EventListAdapter(activitie.events,
    							activitie.rootActivity,activitie.eventId);
    					activitie.eventAdapter.setClickListener(activitie.itemPartClickListener);
    					activitie.setListAdapter(activitie.eventAdapter);
    				}else{
    					activitie.eventAdapter.clear();
    					activitie.eventAdapter.addEvents(activitie.events);
    				}
	    			
	    			/**
	    			 * 本地缓存
	    			 */
	    			SerialDataBean tmp = new SerialDataBean();
					tmp.data = (ArrayList)activitie.events;
					tmp.hasNext = b;
					ActivityUtils.saveCache(activitie.eventsFilePath, tmp);
	    			
	    		}else{
	    			exceptionInfo = StringResourceHelper.getStringByKey(context, "onsite_act_net_more_data4");
	    			ToastUtils.showBottomToast(context, exceptionInfo);
	    		}
			}
		}else{
			// An unknown code with a message object ends loading with that text as the error; with
			// a null object nothing happens.
			if(msg.obj != null){
				exceptionInfo = msg.obj.toString();
				activitie.hideLoadingState(false, exceptionInfo);
			}
		}
	}
}
