/*
 * Binder that keeps the owning MainService and passes every transaction unchanged to the default
 * Binder handling, adding no codes of its own.
 */
package cn.ixlerix.android.hyt.service;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

class ServiceBinder extends Binder {
	final MainService service;
	
	ServiceBinder(MainService svc) {
		this.service = svc;
	}
	
	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		return super.onTransact(code, data, reply, flags);
	}
}
