/*
 * Passes a click on a status row's repost control to the adapter's itemClickListener, together
 * with the status and code 0. Nothing happens while no listener is set.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

class WeiboRepostClickListener implements android.view.View.OnClickListener {
    final WeiboAdapter adapter;
    final Object item;

    WeiboRepostClickListener(WeiboAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onListItemPartClick(view, item, 0);
        }
    }
}
