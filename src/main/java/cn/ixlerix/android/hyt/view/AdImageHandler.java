/*
 * Shows one advert image on the handler's thread, recording the posted index on the view.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class AdImageHandler extends Handler{

	final MyAdview adView;
	
	AdImageHandler(MyAdview parent){
		adView=parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		adView.currentIndex=msg.arg1;
		Drawable dra=(Drawable)msg.obj;
		
		// A missing drawable (no picture URL, or loading returned null) falls back to the view's
		// default image; if that is also null, the current image stays.
		if(null==dra){
			dra=adView.defDrawable;
		}
		
		if(null!=dra)
			adView.setImageDrawable(dra);
	}

}
