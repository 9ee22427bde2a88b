package com.dalroro.api.weibo.bean;

import java.io.Serializable;

/**
 * @ClassName WeiboErrorBean
 * @Description 新浪微博返回出错信息
 *              
 */
public class WeiboErrorBean implements Serializable {
	/**
	 * Fixed so earlier serialized instances still deserialize after fields change.
	 */
	private static final long serialVersionUID = -4121614147933899882L;
	
	private String request;
	/**
	 * The error code is kept as text, so comparisons must use String equals, not numeric equality.
	 */
	private String error_code;
	private String error;

	/**
	 * 获取error
	 * @return 返回
	 */
	public String getError() {
		return error;
	}

	/**
	 * 获取error_code
	 * @return 返回
	 */
	public String getError_code() {
		return error_code;
	}

	/**
	 * 获取request
	 * @return 返回
	 */
	public String getRequest() {
		return request;
	}

	/**
	 * 设置error
	 * @param error 参数error的描述
	 */
	public void setError(String error) {
		this.error = error;
	}

	/**
	 * 设置error_code的值
	 * @param error_code 参数error_code的描述
	 */
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	/**
	 * 设置request的值
	 * @param request 参数request的描述
	 */
	public void setRequest(String request) {
		this.request = request;
	}

	@Override
	public String toString() {
		// Prints all three fields; a field that was never set shows as "null".
		return "WeiboErrorBean [request=" + request + ", error_code="
				+ error_code + ", error=" + error + "]";
	}
	
}
