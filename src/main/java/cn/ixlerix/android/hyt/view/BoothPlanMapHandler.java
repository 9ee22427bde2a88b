/*
 * Turns a booth-map load message into updates on the plan view. Under code 26, a non-empty booth
 * list is stored on the view, labels the floor with the first booth's name, and is drawn; anything
 * else ends loading with an error message.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.BoothBean;

import java.util.List;

class BoothPlanMapHandler extends Handler {
	
	final BoothPlanView planView;
	
	BoothPlanMapHandler(BoothPlanView planView) {
		super();
		this.planView = planView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 26) {
			if (msg.obj != null) {
				planView.booths = (List<BoothBean>) msg.obj;
				// An empty list gets the no-map message, while a null payload or any other code
				// gets the request-failed message.
				if (planView.booths != null && planView.booths.size() > 0) {
					BoothBean booth = planView.booths.get(0);
					planView.floorText.setText(booth.name);
					planView.showFloorMap(planView.booths); 
				} else {
					planView.finishLoading(false, planView.getString(planView.resources.getStringId("boothPlanView_noDistributionMap")));
				}
			} else {
				planView.finishLoading(false, planView.getString(planView.resources.getStringId("boothPlanView_requestDistributionMapFail")));
			}
		} else {
			planView.finishLoading(false, planView.getString(planView.resources.getStringId("boothPlanView_requestDistributionMapFail")));
		}
	}
	
}
