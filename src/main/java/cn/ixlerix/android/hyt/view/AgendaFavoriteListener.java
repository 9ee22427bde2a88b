/*
 * Toggles a schedule entry's favorite record when part of its list row is clicked. The clicked
 * AgendaBean is looked up in the FavoritesDao held by MyScheduleView, keyed by cid, id and type 1.
 * An existing record is deleted by its row id, and a missing one is saved with the current time.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

class AgendaFavoriteListener implements OnListItemPartClickListener {
	final MyScheduleView scheduleView;

	AgendaFavoriteListener(MyScheduleView scheduleView) {
		this.scheduleView = scheduleView;
	}

	@Override
	public void onListItemPartClick(View view, Object data, int position) {
		// Any data that is not an AgendaBean, null included, ends the click with no change.
		if (data == null || !(data instanceof AgendaBean)) {
			return;
		}
		if(view instanceof Button){
			Button btn = (Button)view;
		}
		final AgendaBean agenda = (AgendaBean) data;
		// The store is created on first use and kept on scheduleView.dataStore, so later clicks
		// and the view share one instance.
		if (scheduleView.dataStore == null) {
			scheduleView.dataStore = new FavoritesDao(scheduleView.context);
		}
		// toggle: remove an existing favorite, otherwise save a new one
		FavoriteBean favorite = scheduleView.dataStore.getFavorite(agenda.cid,
				agenda.id, 1);
		if (null != favorite) {
			scheduleView.dataStore.deleteFavoriteById(favorite.id);
		} else {
			favorite = new FavoriteBean();
			favorite.cid = agenda.cid;
			favorite.sourceid = agenda.id;
			favorite.type = 1;
			favorite.dateTime = DateUtil.format(System.currentTimeMillis(),
					"yyyy-MM-dd HH:mm:ss");
			scheduleView.dataStore.saveFavorite(favorite);
		}
	}
}
