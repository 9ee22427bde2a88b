/*
 * Handles the choice of a floor in the popup. It recycles the bitmap currently shown, shows the
 * booth name and records its url. It then shows a cached image at once or starts loading one into
 * mapView, and closes the popup.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.BoothBean;

import com.dalroro.android.common.utils.ApiResult;

class BoothPlanItemClickListener implements AdapterView.OnItemClickListener {

    final BoothPlanView planView;

    BoothPlanItemClickListener(BoothPlanView boothPlanView) {
        this.planView = boothPlanView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Log.v("--BoothPlanView--", "initPopComponent ----- onItemClick");
        // Loading begins before either finishLoading or the image load ends it.
        planView.startLoading();
        // The old bitmap is recycled and cleared, so the zoom listeners treat the map as needing a
        // reload until a new one is set.
        if (planView.currentBitmap != null && !planView.currentBitmap.isRecycled())
            planView.currentBitmap.recycle();
        planView.currentBitmap = null;
        BoothBean booth = planView.booths.get(position);
        planView.floorText.setText(booth.name);
        String photoUrl = booth.url;
        // currentUrl is kept so the zoom listeners can reload the image later.
        planView.currentUrl = photoUrl;
        if (!TextUtils.isEmpty(photoUrl)) {
            // A cache hit is shown immediately; a miss hands the url to loadImage.
            ApiResult<Bitmap> result = planView.loadCachedBitmap(photoUrl, true);
            if (result.isSuccess()) {
                Bitmap bitmap = result.getData();
                planView.showScaledBitmap(bitmap, planView.mapView);
                planView.finishLoading(true, null);
            } else
                planView.loadImage(photoUrl, planView.mapView);
        } else {
            // An empty url ends loading with the failure text from resources.
            planView.finishLoading(false, planView.getString(planView.resources
                    .getStringId("boothPlanView_loadDistributionMapFail")));
        }

        // The popup is closed in every case.
        if (planView.floorPopup != null && planView.floorPopup.isShowing())
            planView.floorPopup.dismiss();
    }

}
