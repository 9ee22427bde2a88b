package cn.ixlerix.android.hyt.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.ixlerix.android.hyt.bean.IndexModeBean;
import cn.ixlerix.android.hyt.core.StringResourceHelper;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.ToastUtils;

class IndexItemClickListener implements AdapterView.OnItemClickListener {


	final MainView mainView;

	IndexItemClickListener(final MainView mainView) {

		this.mainView = mainView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {

		if (mainView.conference == null) {
			Message message = Message.obtain();
			if (mainView.tipsLayout.getVisibility() == View.VISIBLE) {
				message.what = 4;
				message.obj = StringResourceHelper.getStringByKey(mainView.context,
						"mainview_confere_loading");
				mainView.eventListener.sendMessage(message);
			} else {
				message.what = 10109;
				message.obj = StringResourceHelper.getStringByKey(mainView.context,
						"mainview_confereinit_refresh");
				mainView.eventListener.sendMessage(message);
			}

		} else {
			Object obj = parent.getAdapter().getItem(position);
			// Null items and items that are not IndexModeBean reach the "in development" toast.
			if (obj != null && obj instanceof IndexModeBean) {
				IndexModeBean modeBean = (IndexModeBean) obj;
				String data = modeBean.className;
				// 拦截
				if (data.toLowerCase().startsWith("dalroro://".toLowerCase())) {
					// 分享
					if (data.toLowerCase().equals("dalroro://app_share".toLowerCase())) {
						LogUtil.info("MainView", "分享");
						mainView.shareConference();
						// 更新
					} else if (data.toLowerCase().equals(
							"dalroro://app_update".toLowerCase())) {
						LogUtil.info("MainView", "更新");
						mainView.refreshData();
					}
				} else {
					// ApplyWebView entries go through MainView's registration start. Other activities
					// get title, id, days, weibo topics and begin time, in that order.
					if (!data.equals("cn.ixlerix.android.hyt.view.ApplyWebView")) {// 其他正常的
						mainView.openActivity(modeBean.className, new Object[] {
							mainView.conference.title, mainView.conference.id,
									mainView.conference.days, mainView.conference.weiboTopics,
									mainView.conference.beginTime });
					} else {
						mainView.startRegistration(modeBean.titleName);
					}
				}
			} else {
				ToastUtils.showBottomToast(mainView.activity,
						StringResourceHelper.getStringByKey(mainView.context, "mainview_deve_ing"));
			}
		}

	}

}
