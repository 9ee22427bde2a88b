/*
 * Toggles one shared enlarged-image popup. The popup is created on first use and kept on the
 * screen. Each later click closes it if it is open, or shows it for this image and URL.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;
import android.widget.ImageView;

import cn.ixlerix.android.hyt.widget.PopWindowBigImage;

class DiscussionImageClickListener implements View.OnClickListener{
	final DiscussionListView discussionList;
	final ImageView image;
	final String imageUrl;
	
	DiscussionImageClickListener(DiscussionListView v, ImageView img, String path){
		this.discussionList = v;
		this.image = img;
		this.imageUrl = path;
	}

	@Override
	public void onClick(View view) {		
		//点击缩放图片
		if(discussionList.mPopImg==null){
			discussionList.mPopImg = new PopWindowBigImage(discussionList._context);
		}
		if(discussionList.mPopImg.isShowing()){
			discussionList.mPopImg.dismiss();
		}
		else{
			discussionList.mPopImg.show(image, imageUrl);
		}	
	}
	

}
