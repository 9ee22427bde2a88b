/*
 * Toggles an event between the local event store and an in-memory cache when a list item part is
 * clicked.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.dao.EventDao;

import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.HashMap;

class EventFavoriteClickListener implements OnListItemPartClickListener{
	final MyEventView eventView ;
	EventFavoriteClickListener(MyEventView parent){
		eventView = parent;
	}
	
	@Override
	public void onListItemPartClick(View view, Object item, int pos) {
		// Clicks on anything other than an event item are ignored.
		if(item==null || !(item instanceof EventBean))
			return;
		
		Button btn=null;
		if(view instanceof Button){
			btn=(Button)view;
		}
		
		EventBean bean=(EventBean)item;
		if(eventView.eventStore==null)
			eventView.eventStore=new EventDao(eventView.context);
		
		// An empty cache is replaced with a fresh map, so nothing carries over once it has been
		// emptied.
		if(eventView.eventCache==null || eventView.eventCache.size()<1)
			eventView.eventCache=new HashMap<>();
		
		// A stored event is copied into the cache and then deleted, so a later click can add it
		// back from the cache.
		EventBean dbBean= eventView.eventStore.getEvent(bean.id);
		if(dbBean!=null){
			eventView.eventCache.put(dbBean.id, dbBean);
			eventView.eventStore.deleteEvent(dbBean.id, dbBean.cid);
		}
		else{
			// The event is looked up in the cache by the clicked item's id.
			EventBean cache=eventView.eventCache.get(bean.id);
			eventView.eventStore.addEvent(cache);
		}
	}

}
