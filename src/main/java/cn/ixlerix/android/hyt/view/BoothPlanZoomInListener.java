/*
 * Moves the booth plan one zoom level up. It first makes sure currentBitmap exists, then advances
 * zoomIndex through zoomLevels and scales currentBitmap by that factor into scaledBitmap, which
 * mapView shows. The previous scaled bitmap is recycled. A step past the last level, or one above
 * the pixel limit, is undone and disables zoom-in.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.dalroro.android.common.utils.ApiResult;

class BoothPlanZoomInListener implements View.OnClickListener {

    final BoothPlanView planView;

    BoothPlanZoomInListener(BoothPlanView boothPlanView) {
        this.planView = boothPlanView;
    }

    @Override
    public void onClick(View v) {
        // With no usable bitmap it tries the cache, calling showScaledBitmap with a null target,
        // or starts loadImage; it returns if there is still no bitmap.
        if (planView.currentBitmap == null || planView.currentBitmap.isRecycled()) {
            if (planView.currentUrl != null) {
                ApiResult<Bitmap> result = planView.loadCachedBitmap(planView.currentUrl, true);
                if (result.isSuccess()) {
                    Bitmap bitmap = result.getData();
                    planView.showScaledBitmap(bitmap, null);
                } else
                    planView.loadImage(planView.currentUrl, planView.mapView);
            }
            if (planView.currentBitmap == null || planView.currentBitmap.isRecycled()) {
                return ;
            }
        }
        int w = planView.currentBitmap.getWidth();
        int h = planView.currentBitmap.getHeight();
        planView.zoomIndex += 1;
        int length = planView.zoomLevels.length;
        // Stepping past the last level undoes the increment and disables zoom-in.
        if (planView.zoomIndex >= length) {
            planView.zoomIndex = planView.zoomIndex - 1;
            planView.zoomControls.setIsZoomInEnabled(false);
        }else{
            float zoom = planView.zoomLevels[planView.zoomIndex];
            int scaleWidth = (int) (w * zoom);
            int scaleHeight = (int) (h * zoom);
            Log.v("--BoothPlanView--", "scaleWidth:" + scaleWidth + " scaleHeight= " + scaleHeight);
            int size = scaleWidth * scaleHeight;
            // The limit is 3 * 1024 * 1024 = 3,145,728 pixels. A 1000x800 bitmap at factor 2.5
            // gives 2500x2000 = 5,000,000 pixels, so the step is undone, zoom-in is disabled and
            // zoom-out is enabled.
            boolean canLoad = (size <= 3 * 1024 * 1024);
            if (planView.zoomIndex >= length)
                planView.zoomControls.setIsZoomInEnabled(false);
            if(!canLoad) {
                planView.zoomIndex = planView.zoomIndex - 1;
                planView.zoomControls.setIsZoomInEnabled(false);
                planView.zoomControls.setIsZoomOutEnabled(true);
            }else{
                // The old scaled bitmap is recycled only after mapView shows the new one, so the
                // view never holds a recycled bitmap.
                Bitmap temp = planView.scaledBitmap;
                planView.zoomControls.setIsZoomOutEnabled(true);
                // Scales from currentBitmap each time rather than from the previous scaled copy,
                // with filtering off.
                planView.scaledBitmap = Bitmap.createScaledBitmap(planView.currentBitmap, scaleWidth, scaleHeight, false);
                planView.mapView.setImageBitmap(planView.scaledBitmap);
                if(temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
        }
    }

}
