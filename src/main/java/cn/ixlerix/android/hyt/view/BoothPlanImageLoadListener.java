/*
 * Receives a downloaded booth plan bitmap, prefers the copy that loadCachedBitmap returns for the
 * same url, shows it scaled in the target ImageView, and ends the loading state. When neither a
 * download nor a cached copy exists, the loading state ends with the resource failure message.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dalroro.android.common.imageloader.ImageLoadedListener;
import com.dalroro.android.common.utils.ApiResult;

class BoothPlanImageLoadListener implements ImageLoadedListener {

    final BoothPlanView planView;
    final ImageView imageView;

    BoothPlanImageLoadListener(BoothPlanView boothPlanView, ImageView imageView) {
        this.planView = boothPlanView;
        this.imageView = imageView;
    }

    public void showBitmap(Bitmap bitmap, String url) {
        ImageView target = imageView;
        if(bitmap != null) {
            Bitmap temp = bitmap;
            // When the cached copy loads, the downloaded bitmap is recycled and the cached one is
            // shown; otherwise the downloaded one is shown.
            ApiResult<Bitmap> bResult = planView.loadCachedBitmap(url, true);
            if(bResult.isSuccess()) {
                temp = bResult.getData();
                if(!bitmap.isRecycled())
                    bitmap.recycle();
            }
            planView.showScaledBitmap(temp, target);
            planView.finishLoading(true, null);
        }else{
            Bitmap temp = null;
            // A null download falls back to the cache alone.
            ApiResult<Bitmap> bResult = planView.loadCachedBitmap(url, true);
            if(bResult.isSuccess()) {
                temp = bResult.getData();
            }
            if (temp != null) {
                planView.showScaledBitmap(temp, target);
                planView.finishLoading(true, null);
            } else
                planView.finishLoading(false, planView.getString(planView.resources
                        .getStringId("boothPlanView_loadDistributionMapFail")));
        }
    }

    @Override
    public void imageLoaded(Object object, String url) {
        // The loader's object is cast to Bitmap; a null object takes the cache fallback.
        showBitmap((Bitmap)object, url);
    }
}
