package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dalroro.android.common.utils.LogUtil;

import java.io.InputStream;
import java.net.URL;

/** 获取内嵌于Html Text中的图片，assets:// 开头的从本地资源读取，其余按URL加载 */
class WeiboImageGetter2 implements Html.ImageGetter{
	final WeiboListAdapter adp;
	
	WeiboImageGetter2(WeiboListAdapter adapter){
		this.adp = adapter;
	}
	
	@Override
	public Drawable getDrawable(String source) {
		// A null or empty source yields null before any stream is opened.
		if(source == null || source.equals("")) return null;
		
		Drawable drawable = null;
		
		try {
			InputStream is;
			if(source.startsWith("assets://") && source.length() > WeiboListAdapter.assetsPrefixLength){
				String assetsName = source.substring(WeiboListAdapter.assetsPrefixLength);
				is = adp.context.getAssets().open(assetsName);
			}else {
				URL url = new URL(source);
				is = (InputStream) url.getContent();
			}
			
			try {
				drawable = Drawable.createFromStream(is, source.substring(source.lastIndexOf("/") + 1));
			} finally {
				// Closing in finally releases the asset or connection stream even when decoding
				// throws.
				is.close();
			}
			// Bounds equal to the intrinsic size make the image take its natural size inside the
			// text. A null result from createFromStream throws here and is caught below.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		} catch (Exception e) {
			LogUtil.error("imgGetter", source, e);
			drawable = null;
		} 
		
		return drawable;
	}
}
