/*
 * One shared receiver, made by getInstance, holds the application context and a single listener.
 * register stores the listener, replacing any earlier one, but registers for CONNECTIVITY_ACTION
 * only the first time, as the registered flag records. unregister clears the listener and undoes
 * the registration. Each broadcast logs the wifi and mobile state and calls the current listener.
 * The wifi and mobile checks look only at the active network.
 */
package com.dalroro.android.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态: 查询 WIFI / 移动网络是否连接, 并在连接变化时通知 ConnectionListener.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private static final String TAG = "ConnectionChangeReceiver";

	/**
	 * Created on the first getInstance call; the context passed on any later call is ignored.
	 */
	private static ConnectionChangeReceiver instance;

	private final Context context;
	private ConnectionListener listener;
	private boolean registered = false;

	private ConnectionChangeReceiver(Context context) {
		// The application context keeps the long-lived singleton from holding an Activity. The
		// given context is used only when getApplicationContext returns null.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized ConnectionChangeReceiver getInstance(Context context) {
		if (instance == null) {
			instance = new ConnectionChangeReceiver(context);
		}
		return instance;
	}

	/** 注册网络变化广播, 每次变化时调用 listener.onConnectionChanged() */
	public static synchronized void register(Context context, ConnectionListener listener) {
		ConnectionChangeReceiver receiver = getInstance(context);
		receiver.listener = listener;
		// A second register only swaps the listener; the receiver is not registered twice.
		if (!receiver.registered) {
			receiver.context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receiver.registered = true;
		}
	}

	/** 注销网络变化广播 */
	public static synchronized void unregister(Context context) {
		if (instance == null)
			return;
		instance.listener = null;
		if (instance.registered) {
			try {
				// unregisterReceiver throws IllegalArgumentException when the receiver is not
				// registered, and that case is logged.
				instance.context.unregisterReceiver(instance);
			} catch (IllegalArgumentException e) {
				LogUtil.w(TAG, "unregister: " + e.getMessage());
			}
			instance.registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.debug(TAG, "connection changed: wifi=" + isWifiConnected() + " mobile=" + isMobileConnected());
		// The listener is read once into a local, so an unregister that clears the field between
		// the check and the call cannot cause a NullPointerException.
		ConnectionListener l = listener;
		if (l != null) {
			l.onConnectionChanged();
		}
	}

	public boolean isWifiConnected() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	public boolean isMobileConnected() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	private boolean isConnected(int type) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only the active network counts: while wifi is active, isMobileConnected is false even if
		// mobile data is also up.
		return info != null && info.isConnected() && info.getType() == type;
	}
}
