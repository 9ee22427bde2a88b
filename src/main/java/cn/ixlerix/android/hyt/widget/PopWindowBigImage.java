/*
 * Full-screen popup that shows one image loaded by URL, scaled to a width derived from the screen.
 * show acts only when the popup is not already showing: it loads the image into the popup's
 * ImageView and shows it centred. loadImage uses a lazily obtained AsyncImageLoader and shows a
 * returned bitmap at once, or else a placeholder until the listener delivers one. dismiss clears
 * the loader cache and recycles the bitmap that was returned directly, so a later show must load
 * the image again.
 */
package cn.ixlerix.android.hyt.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.ixlerix.android.hyt.R;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.BitmapUtils;

public class PopWindowBigImage extends PopupWindow {
	Context context;
	int screenW;
	int screenH;
	ImageView iamge;
	ProgressBar bar;
	int imagepxW;
	int imagepxH;
	DisplayMetrics metrics;
	Bitmap cachedImage;
	AsyncImageLoader asynLoaderImage;
	
	/**
	 * The context must be an Activity, because its window manager is reached through a cast.
	 */
	public PopWindowBigImage(Context context)
	{
		super(context);
		this.context=context;
		screenW = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		screenH = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Screen pixels are multiplied by density; for example, 480 wide at density 1.5 gives 720.
		// These values bound the ImageView and set the scaling width.
		imagepxH=(int) (screenH*metrics.density);
		imagepxW=(int) (screenW*metrics.density);
		
		View contentView = LayoutInflater.from(context).inflate(R.layout.pop_big_image,null);
		iamge=(ImageView) contentView.findViewById(R.id.image);
		iamge.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iamge.setMaxHeight(imagepxH);
		iamge.setMaxWidth(imagepxW);
		iamge.setAdjustViewBounds(true);//img显示原比例
		bar=(ProgressBar) contentView.findViewById(R.id.progressbar);
		contentView.findViewById(R.id.close).setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						 PopWindowBigImage.this.dismiss();
					}
				}
		);
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景才能点击外面关闭
		this.setFocusable(true);
		this.update();
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// The cachedImage field is not cleared after recycling, so the isRecycled check stops a
		// second dismiss from recycling the same bitmap twice.
		if (asynLoaderImage != null) {
			asynLoaderImage.clearCache();
		}
		// 当大图片被回收时需要释放图片资源否则引起OutOfMemory.
		if (cachedImage != null && !cachedImage.isRecycled()) {
			cachedImage.recycle();
		} 
	}

	public void loadImage(String imgUrl, final ImageView imageView, final View loadingView, int placeImageResId){
		if(!TextUtils.isEmpty(imgUrl))
		{
			imageView.setTag(imgUrl);
            if(asynLoaderImage == null){
            	asynLoaderImage = AsyncImageLoader.getInstance(context);
            }
        	// When this call returns a bitmap it is scaled and shown at once; when it returns null
        	// the placeholder is shown, and only the listener callback can replace it.
        	cachedImage = asynLoaderImage.loadBitmap(
        			context,
        			imgUrl, 
        			1,
        			new ImageLoadedListener<Bitmap>() {
						@Override
						public void imageLoaded(Bitmap imageLoadedObj, String imgUrl) {
							if(imageView != null && imageLoadedObj != null)
							{
								imageView.setImageBitmap(
										BitmapUtils.scaleToWidth(imageLoadedObj, imagepxW)
								);
							}
							if(loadingView != null){
								loadingView.setVisibility(View.GONE);
							}
						}
				});
        	if(cachedImage != null)
        	{
        		if(loadingView != null)
        		{
        			loadingView.setVisibility(View.GONE);
        		}
        		imageView.setImageBitmap(
        				//图片缩放到指定宽度.
        				BitmapUtils.scaleToWidth(cachedImage, imagepxW)
        		);
        	}
        	else
        	{
        		imageView.setImageResource(placeImageResId);
        	}
		
		}else{
			// With an empty URL nothing is loaded, the ImageView keeps whatever it showed, and
			// only this popup's own progress bar is hidden.
			if(bar != null){
				bar.setVisibility(View.GONE);
			}
		}
	}
	
	public void show(View parent,String image){
		// Calling show while the popup is already visible does nothing, so the current image
		// stays.
		if(!this.isShowing()){
			loadImage(image, iamge, bar, R.drawable.img_loading_default);
			this.showAtLocation(parent,Gravity.CENTER, 0, 0);	
		}
	}
}
