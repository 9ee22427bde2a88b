/*
 * Confirm handler for the share-type dialog: it reads the checked row's label from the list
 * adapter, maps it to an int through DialogUtils.weiboTypes, returns that int to the
 * ActivityController, finishes, and then discards the shared map.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;
import android.widget.ListView;

/**
 * 选择分享微博后的点击事件
 * 
 */
final class SelectWeiboTypeListener implements DialogInterface.OnClickListener {

	final ListView listView;
	final ActivityController resultCallback;

	SelectWeiboTypeListener(final ListView listView,
			final ActivityController callback) {
		this.listView = listView;
		this.resultCallback = callback;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final int itemPosition = listView.getCheckedItemPosition();
		String item = (String) listView.getAdapter().getItem(itemPosition);
		// Unboxing to int requires the label to be a key in the map.
		int weiboType = DialogUtils.weiboTypes.get(item);
		LogUtil.debug("select weibo type=" + weiboType);

		if (resultCallback != null) {
			resultCallback.setResult(weiboType);
            resultCallback.finish();
        }
		DialogUtils.weiboTypes.clear();
		DialogUtils.weiboTypes = null;
	}

}
