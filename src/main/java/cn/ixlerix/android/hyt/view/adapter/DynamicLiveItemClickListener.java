/*
 * Forwards a tap on a post's photo to the adapter's item-part listener, when one is set, passing
 * the post and part index 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.DynamicLiveBean;

class DynamicLiveItemClickListener implements View.OnClickListener {
	final DynamicLiveAdapter adapter;
	final DynamicLiveBean item;

	DynamicLiveItemClickListener(DynamicLiveAdapter adapter, DynamicLiveBean item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemPartClickListener != null) {
			adapter.itemPartClickListener.onListItemPartClick(v, item, 0);
		}
	}
}
