/*
 * Carries one request's outcome: HTTP or internal status code and body charset.
 */
package com.dalroro.android.common.http;

public class HttpResult{
    public String charset = "UTF-8";
    public int statusCode = 0 ;
    public int extra;
}
