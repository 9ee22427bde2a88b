/*
 * Passes a click on the reposted status's image to the adapter's itemClickListener, together with
 * the outer status and code 0. Nothing happens while no listener is set.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

class WeiboSourceClickListener implements View.OnClickListener {
    final WeiboAdapter adapter;
    final Object item;

    WeiboSourceClickListener(WeiboAdapter adapter, Object item) {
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
