/*
 * Reacts to drag events from a DragGridView on the main screen; of its three callbacks only
 * exchange does anything.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.Adapter;

import com.dalroro.android.common.view.DragGridView;
import cn.ixlerix.android.hyt.view.adapter.IndexModeAdapter;

class GridDragListener implements DragGridView.OnDragListener {

    final MainView mainView;

    GridDragListener(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void change(int oldPage, int newPage, int positon) {
    }

    /**
     * 交换视图事件
     * @param adapter
     * @param oldIdx
     * @param newIdx
     */
    @Override
    public void exchange(Adapter adapter, int oldIdx, int newIdx) {
        // Swaps the two item positions in place when the grid is backed by an IndexModeAdapter;
        // any other adapter type is left unchanged.
        if (adapter instanceof IndexModeAdapter) {
            IndexModeAdapter adp = (IndexModeAdapter)adapter;
            adp.exchangeItems(oldIdx, newIdx);
        }
    }

    @Override
    public void page(int oldPage, int newPage) {
    }
}
