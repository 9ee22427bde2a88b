/*
 * Forwards a click on part of a live row to the adapter's itemPartClickListener with the clicked
 * view, this row's DynamicLiveBean and the value 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.DynamicLiveBean;

/**
 * 直播条目内部点击事件.
 */
class DynamicLiveClickListener implements View.OnClickListener {

    /** 直播 */
    final DynamicLiveBean dynamicLiveBean;
    final DynamicLiveAdapter adapter;

    /**
     * 直播条目内部点击事件
     * @param dynamicLiveBean
     */
    DynamicLiveClickListener(DynamicLiveAdapter adapter,DynamicLiveBean dynamicLiveBean) {
        this.adapter = adapter;
        this.dynamicLiveBean = dynamicLiveBean;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the click; with
        // none set the click does nothing.
        if (adapter.itemPartClickListener != null) {
            adapter.itemPartClickListener.onListItemPartClick(view, dynamicLiveBean, 0);
        }
    }

}
