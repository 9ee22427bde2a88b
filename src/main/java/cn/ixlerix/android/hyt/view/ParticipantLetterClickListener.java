/*
 * Handles a tap on the alphabet index. It stores the letter in lastQuery, shows it in a toast, and
 * scrolls to the first loaded participant whose pinyin starts with that letter, ignoring case. It
 * runs a server lookup with request 111007 instead when no loaded row matches, the adapter is
 * empty, or the letter is "#".
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.ixlerix.android.hyt.bean.ParticipantBean;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.ToastUtils;

import java.util.List;

/**
 * ListView事件监听器
 */
class ParticipantLetterClickListener implements AdapterView.OnItemClickListener {
    /**
     * 参会人员列表界面
     */
    ParticipantList call;

    /**
     * 构造函数
     */
    ParticipantLetterClickListener(ParticipantList call) {
        this.call = call;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
        // 1.获得选中的字母
        call.lastQuery = (String) arg0.getAdapter().getItem(pos);
        // An empty index entry stops here with no toast and no request.
        if (StringUtils.isEmpty(call.lastQuery)) {
            return;
        }
        // 2.提示已选择
        ToastUtils.showCustomToast(call.context, call.lastQuery, Toast.LENGTH_SHORT, call.emptyView);
        // 3.在已获得的数据中查找选中字母的参会人员，定位
        // 查找到目的位置,直接滚动定位到位置
        if (!StringUtils.isEmpty(call.participantAdapter.getItems()) && !call.lastQuery.equals("#")) {
            // The parameter pos is reused as a row counter. For example, if rows 0 and 1 start
            // with "a" and row 2 with "b", tapping "B" selects row 2.
            pos = 0;
            for (ParticipantBean bean : (List<ParticipantBean>) (List) call.participantAdapter.getItems()) {
                if (!StringUtils.isEmpty(bean.pinyin) && bean.pinyin.toLowerCase().startsWith(call.lastQuery.toLowerCase())) {
                    call.listView.setSelection(pos);
                    return;
                }
                pos++;
            }
        }
        // 4.未满足条件，去服务器查询
        call.createTask().execute(111007);
    }
}
