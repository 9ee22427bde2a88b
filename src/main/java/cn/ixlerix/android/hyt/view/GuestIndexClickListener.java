/*
 * Handles taps on a letter index beside the guest list. The tapped entry is shown in a custom
 * toast, and then the handler either restores the full list or scrolls to the first matching
 * guest.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.view.adapter.GridMenuAdapter;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

class GuestIndexClickListener implements AdapterView.OnItemClickListener {

    final GuestListView guestListView;
    final GridMenuAdapter adapter;

    GuestIndexClickListener(GuestListView guestListView, GridMenuAdapter adapter) {
        this.guestListView = guestListView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String index = adapter.getItem(position);
        // 显示字母
        ToastUtils.showCustomToast(guestListView.context, index, Toast.LENGTH_SHORT, guestListView.toastView);
        // 查位置
        if (index.equals("#")) {
            if (guestListView.guests == null || guestListView.guests.size() < 1) {
                guestListView.showProgress();
                guestListView.createLoadTask().execute(683);
            } else {
                guestListView.adapter.clear();
                guestListView.adapter.addItems(guestListView.guests);
            }

        } else {
            // Pinyin is matched in lower case against the adapter's current items, which may be a
            // narrowed search result. Tapping "B" when pinyin values start "a", "a", "b" selects
            // row 2; only the first match is used.
            String spell = index.toLowerCase();
            List<GuestBean> list = guestListView.adapter.getItems();
            if (list != null && list.size() >= 1) {
                for (int i = 0; i < list.size(); i++) {
                    GuestBean guest = list.get(i);
                    if (guest.pinyin.startsWith(spell)) {
                        guestListView.getListView().setSelection(i);
                        break;
                    }
                }
            }
        }
    }
}
