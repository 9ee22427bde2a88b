/*
 * Passes a click on a status row's comment control to the adapter's itemClickListener, together
 * with the status and code 0. Nothing happens while no listener is set.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

class WeiboCommentClickListener implements View.OnClickListener {
    final WeiboAdapter adapter;
    final Object item;

    WeiboCommentClickListener(WeiboAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onListItemPartClick(v, item, 0);
        }
    }
}
