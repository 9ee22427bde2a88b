package cn.ixlerix.android.hyt.view;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.MediaPlayBean;

import com.dalroro.android.common.utils.LogUtil;

class MediaItemClickListener  implements AdapterView.OnItemClickListener{

	final MediaPlayListView listView;

	MediaItemClickListener( final MediaPlayListView listView) {

		this.listView = listView;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		Object object = adapterView.getAdapter().getItem(position);
		if (object instanceof MediaPlayBean) {
			MediaPlayBean media = (MediaPlayBean) object;
			// Items with a null or empty url are ignored, as are items that are not MediaPlayBean.
			if (media != null && !TextUtils.isEmpty(media.url)) {

				String url = media.url;
				if (!url.startsWith(HTTP) && !url.startsWith("https://")) {
					url = HTTP + media.url;
				}
				LogUtil.info("----MediaPlayListView----", url);
				// 服务介绍单独处理
				if (position == 0) {
					// Position 0 is treated as the service introduction, whatever its URL.
					Intent intent = new Intent();
					intent.setClass(listView, MediaPlayIntroView.class);
					intent.putExtra("url", url);
					intent.putExtra("title", media.name);
					listView.startActivity(intent);
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					listView.startActivity(intent);
				}
			}
		}
	}
	
	private static final String HTTP = "http://";

}
