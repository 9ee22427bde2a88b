/*
 * Moves the booth plan one zoom level down, the mirror of the zoom-in listener. It ensures
 * currentBitmap exists, lowers zoomIndex and shows currentBitmap scaled by the new factor in
 * mapView. It recycles the previous scaled bitmap, and steps below level 0 or to an empty size are
 * undone.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.dalroro.android.common.utils.ApiResult;

class BoothPlanZoomOutListener implements View.OnClickListener {

    final BoothPlanView planView;

    BoothPlanZoomOutListener(BoothPlanView boothPlanView) {
        this.planView = boothPlanView;
    }

    @Override
    public void onClick(View v) {
        // With no usable bitmap it tries the cache or starts loadImage, and returns if there is
        // still none.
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
                return;
            }
        }
        int w = planView.currentBitmap.getWidth();
        int h = planView.currentBitmap.getHeight();
        planView.zoomIndex -= 1;
        // Going below index 0 undoes the decrement and disables zoom-out.
        if (planView.zoomIndex < 0) {
            planView.zoomIndex += 1;
            planView.zoomControls.setIsZoomOutEnabled(false);
        } else {
            float zoom = planView.zoomLevels[planView.zoomIndex];
            int scaleWidth = (int) (w * zoom);
            int scaleHeight = (int) (h * zoom);
            Log.v("--BoothPlanView--", "scaleWidth:" + scaleWidth + " scaleHeight= " + scaleHeight);
            // At level 0 zoom-out is disabled, while this step is still applied.
            if (planView.zoomIndex <= 0) planView.zoomControls.setIsZoomOutEnabled(false);
            int size = scaleWidth * scaleHeight;
            // The int casts can truncate to zero; a 3x3 bitmap at factor 0.25 gives 0x0, size 0,
            // and the step is undone.
            boolean canLoad = (size > 0);
            if (!canLoad) {
                planView.zoomIndex += 1;
                planView.zoomControls.setIsZoomOutEnabled(false);
                planView.zoomControls.setIsZoomInEnabled(true);
            }else{
                // The same order as zoom-in: the new bitmap is shown first, then the old one is
                // recycled.
                Bitmap temp = planView.scaledBitmap;
                planView.zoomControls.setIsZoomInEnabled(true);
                planView.scaledBitmap = Bitmap.createScaledBitmap(planView.currentBitmap, scaleWidth, scaleHeight, false);
                planView.mapView.setImageBitmap(planView.scaledBitmap);
                if(temp != null && !temp.isRecycled()) {
                    temp.recycle();
                }
            }
        }
    }

}
