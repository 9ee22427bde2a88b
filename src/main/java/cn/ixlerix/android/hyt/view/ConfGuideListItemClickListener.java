/*
 * Handles a tap on a guide list row. It logs the row's item and, when that item is a
 * MeetServiceBean, opens the guide-info screen with the bean attached as the "MeetServiceBean"
 * extra.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import com.dalroro.android.common.utils.LogUtil;

class ConfGuideListItemClickListener implements AdapterView.OnItemClickListener {
	
	final ConfGuideListView listView;
	
	ConfGuideListItemClickListener(ConfGuideListView listView) {
		super();
		this.listView = listView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = parent.getItemAtPosition(position);
		LogUtil.log("---ConfGuideListView---", String.valueOf(obj));
		// Rows holding any other type, or null, are logged and then ignored.
		if (obj instanceof MeetServiceBean) {
			Intent intent = new Intent();
			intent.putExtra("MeetServiceBean", (MeetServiceBean)obj);
			intent.setClass(listView, ConfGuideInfor.class);
			listView.startActivity(intent);
		}
	}
	
}
