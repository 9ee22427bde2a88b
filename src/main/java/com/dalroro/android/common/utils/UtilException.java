/*
 * Checked exception for utility failures that carries only a message.
 */
package com.dalroro.android.common.utils;

/**
 * 
 * UtilException class 应用程序工具异常.  <br/>
 * 
 *
 */
public class UtilException extends Exception {

	public UtilException(String detailMessage) {
		super(detailMessage);
	}
}
