package com.dalroro.api.weibo;

import android.content.Context;

/**
 * 绑定新浪微博回调接口
 *
 */
public interface BindWeiboCallback {

	/**
	 * 绑定成功后的回调
	 * 
	 * @param mContext
	 * @param user
	 * @param aldAccessToken
	 * @param acessToken
	 * @param callCode
	 */
	public abstract void callback(Context mContext, String user,
			String aldAccessToken, String acessToken, int callCode);

	/**
	 * 绑定失败后的回调
	 * 
	 * @param mContext
	 * @param callCode
	 */
	public abstract void errorback(Context mContext, int callCode);
}
