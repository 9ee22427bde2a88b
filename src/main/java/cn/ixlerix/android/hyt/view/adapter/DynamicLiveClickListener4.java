/*
 * Same behaviour as DynamicLiveClickListener: each click goes to the adapter's
 * itemPartClickListener along with the view, the row's DynamicLiveBean and the value 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.DynamicLiveBean;

/**
 * 直播条目内部点击事件.
 */
class DynamicLiveClickListener4 implements View.OnClickListener {

    /** 直播 */
    final DynamicLiveBean dynamicLiveBean;
    final DynamicLiveAdapter adapter;

    /**
     * 直播条目内部点击事件
     * @param dynamicLiveBean
     */
    DynamicLiveClickListener4(DynamicLiveAdapter adapter,DynamicLiveBean dynamicLiveBean) {
        this.adapter = adapter;
        this.dynamicLiveBean = dynamicLiveBean;
    }

    @Override
    public void onClick(View view) {
        // Read when the click happens, so later changes to the adapter's listener apply; a null
        // listener means the click is ignored.
        if (adapter.itemPartClickListener != null) {
            adapter.itemPartClickListener.onListItemPartClick(view, dynamicLiveBean, 0);
        }
    }

}
