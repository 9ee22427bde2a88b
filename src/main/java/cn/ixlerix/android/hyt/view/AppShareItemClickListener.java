/*
 * Opens the web address behind a tapped list row. The item is fetched from the row's adapter, and
 * only a SoftBean with a non-empty url is passed to IntentUtils.openUrl with the owning activity.
 */
package cn.ixlerix.android.hyt.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.SoftBean;

import com.dalroro.android.common.utils.IntentUtils;

class AppShareItemClickListener implements AdapterView.OnItemClickListener {
	final AppShareAct activity;
	
	AppShareItemClickListener(AppShareAct activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Object object = parent.getAdapter().getItem(position);
		// Null items, other item types and empty urls are ignored silently, with no message shown.
		if (object != null && object instanceof SoftBean) {
			SoftBean softBean = (SoftBean) object;
			if (TextUtils.isEmpty(softBean.url)) {
				return;
			}
			IntentUtils.openUrl(activity, softBean.url);
		}
	}
}
