package com.dalroro.android.common.utils;

/**
 * 网络连接状态变化的监听 (由 ConnectionChangeReceiver 回调).
 */
public interface ConnectionListener {

	/** 网络连接状态变化时调用 */
	void onConnectionChanged();
}
