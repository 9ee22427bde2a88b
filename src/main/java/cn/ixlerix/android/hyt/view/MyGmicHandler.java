/*
 * Applies the user-info results on the handler's thread.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Handler;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.MineBean;

import com.dalroro.android.common.utils.LogUtil;

class MyGmicHandler extends Handler{
	final MyGMIC gmic;

	MyGmicHandler(MyGMIC parent) {
		gmic = parent;
	}

	@Override
	public void handleMessage(Message msg) {

		int type = msg.what;
		int rst = msg.arg1;
		// Code 111001 updates the event, guest and friend counts only when arg1, the API status,
		// is 1.
		if (type == 111001) {
			if (rst == 1) {
				MineBean bean = (MineBean) msg.obj;

				gmic.hideCounts(bean.eventNum, bean.guestNum, bean.friendNum);
			}
		}
		else if(type==122003){
			LogUtil.warn(gmic.logTag, "用户信息,联系我们");
		}
	}

}
