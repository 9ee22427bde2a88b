/*
 * Forwards a click on a row's repost text to the adapter's part-click listener, along with the
 * bound item and 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

class RepostClickListener implements View.OnClickListener{
	final WeiboListAdapter adp;
	final Object item;
	
	RepostClickListener(WeiboListAdapter adapter, Object item){
		this.adp = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		// Nothing happens when the adapter has no listener; the receiver tells clicks apart by the
		// view passed in.
		if(adp.partClickListener != null){
			adp.partClickListener.onListItemPartClick(v, item, 0);
		}
	}
	
}
