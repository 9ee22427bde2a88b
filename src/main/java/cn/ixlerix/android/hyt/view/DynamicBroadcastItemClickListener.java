/*
 * Handles a pick in the broadcast's pull-down list. It turns the clicked row into the broadcast's
 * current title filter and shows the row's name as the title. It then closes the pop-up, shows
 * dialog 1 and starts a reload through createTask with request code 111001.
 */
package cn.ixlerix.android.hyt.view;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dalroro.android.common.utils.LogUtil;

class DynamicBroadcastItemClickListener implements AdapterView.OnItemClickListener {

    
    final DynamicBroadcast broadcast;
    
    DynamicBroadcastItemClickListener(DynamicBroadcast broadcast){
        this.broadcast = broadcast;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position,
            long id) {
        Log.v("DynamicBroadcast(会聊直播列表)",
                "initPopComponent ----- onItemClick");
        // The row's item is its display name, used both as the visible title and as
        // currentFeedsType.
        String name = (String) adapter.getAdapter().getItem(position);
        int pos = (int) adapter.getAdapter().getItemId(position);
        // Row id 0 means no title filter (null). Any other id n selects title index n - 1, e.g. id
        // 3 gives 2.
        if (pos == 0) {
            broadcast.currentTitleId = null;
        } else {
            broadcast.currentTitleId = pos - 1;
        }
        LogUtil.info("我点击的是第" + broadcast.currentTitleId);
        broadcast.tvFeedsTitleText.setText(name);
        broadcast.currentFeedsType = name;
        if (broadcast.popupPullDown != null && broadcast.popupPullDown.isShowing()) {
            broadcast.popupPullDown.dismiss();
        }
        broadcast.showDialog(1);
        broadcast.createTask().execute(111001);
        
    }

}
