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
		if(discussionList.bigImagePopup==null){
			discussionList.bigImagePopup = new PopWindowBigImage(discussionList.activityContext);
		}
		// A tap while the popup is showing closes it instead of reopening it.
		if(discussionList.bigImagePopup.isShowing()){
			discussionList.bigImagePopup.dismiss();
		}
		else{
			discussionList.bigImagePopup.show(image, imageUrl);
		}	
	}
	

}
