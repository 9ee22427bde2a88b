/*
 * Toggles a guest's favorite record in local storage when a list item part is clicked, and shows a
 * toast with the result.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.Button;

import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.ToastUtils;
import com.dalroro.android.common.view.OnListItemPartClickListener;

// 我的嘉宾,收藏按钮监听;
class GuestFavoriteClickListener implements OnListItemPartClickListener {

	final MyAttentionGuestView guestView;

	GuestFavoriteClickListener(MyAttentionGuestView parent) {
		this.guestView = parent;
	}

	@Override
	public void onListItemPartClick(View view, Object item, int pos) {
		// The favorites store is created on first use and kept on the view for later clicks.
		if (guestView.guestStore == null)
			guestView.guestStore = new FavoritesDao(guestView.context);

		if (item != null && item instanceof GuestBean) {
			Button btn = null;
			if (view instanceof Button) {
				btn = (Button) view;
			}

			GuestBean bean = (GuestBean) item;
			// Looks up a favorite for this guest by cid, guest id and type 2; a match means the
			// guest is already a favorite.
			FavoriteBean favoriteBean = guestView.guestStore.getFavorite(bean.cid, bean.id, 2);
			if (favoriteBean != null) {
				// Deletes by the favorite record's own id, not by the guest id.
				boolean result = guestView.guestStore.deleteFavoriteById(favoriteBean.id);
				if (result) {
					ToastUtils.showBottomMessage(guestView.context, "取消成功!");
				} else {
					ToastUtils.showBottomMessage(guestView.context, "取消失败!");
				}
			} else {
				// The new record uses the same cid, source id and type 2 as the lookup above, so
				// the next click finds it and removes it.
				FavoriteBean newBean = new FavoriteBean();
				newBean.cid = bean.cid;
				newBean.sourceid = bean.id;
				newBean.type = 2;
				// The timestamp is local time, formatted like 2020-01-31 09:05:00.
				newBean.dateTime = DateUtil.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");

				boolean result = guestView.guestStore.saveFavorite(newBean);
				if (result)
					ToastUtils.showBottomMessage(guestView.context, "收藏成功!");
				else
					ToastUtils.showBottomMessage(guestView.context, "收藏失败!");
			}
		}

	}

}
