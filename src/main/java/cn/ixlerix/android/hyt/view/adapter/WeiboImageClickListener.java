/*
 * Passes a click on a status thumbnail to the adapter's itemClickListener, together with the
 * status and code 0. The listener is read when the click happens.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

class WeiboImageClickListener implements View.OnClickListener {
    final WeiboAdapter adapter;
    final Object item;

    WeiboImageClickListener(WeiboAdapter adapter, Object item) {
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
