/*
 * Sends Tencent Weibo open API requests: follow a user, post a message with or without a picture,
 * repost, comment and read the authorised user's profile; it also builds the implicit-grant
 * authorize URL. Each write call first requires a non-null access token in the QOAuthConstant
 * singleton. It then adds format=json and its own fields to the parameter list from the shared
 * OAuth object, posts the request and reads the JSON ret field, where 0 means success. Posting,
 * reposting and commenting report failures through an HttpResult's statusCode and extra fields and
 * by throwing com.tencent.weibo.d.a.
 */
package com.dalroro.api.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.api.weibo.bean.QUserBean;
import com.dalroro.api.weibo.bean.QWeiboBean;
import com.tencent.weibo.a.c;
import com.tencent.weibo.f.a;
import com.tencent.weibo.g.b;
import com.tencent.weibo.g.e;
import com.weibo.net.z;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 腾讯微博同步API适配接口
 * 
 *
 */
public class QWeiboSyncApi {
	static final String tag = "QWeiboSyncApi";
	
	/**
	 * 调用参数
	 */
	private Context context;
	private a oAuth;

	/**
	 * 返回值
	 */
	public static final int REPEATERROR = 13;// 重复提交
	public static final int SUCCESS = 0;// 正确执行返回0
	
	/**
	 * 参数错误
	 */
	public static final int PARAMERROR = 1;
	
	/**
	 * 频率受限
	 */
	public static final int RATEERROR = 2;
	
	/**
	 * 授权错误
	 */
	public static final int AUTHOERROR = 3;
	
	/**
	 * 服务器内部错误
	 */
	public static final int SERVERERROR = 4;
	
	/**
	 * 源消息已删除
	 */
	public static final int SOURCE_DELETED = 11;
	/**
	 * Assigned locally when a response is not JSON or lacks its data object.
	 */
	public static final int DATAERROR = -500;
	
	
	/**
	 * The OAuth object is used as given; authorisation is checked separately through the
	 * QOAuthConstant singleton for this context.
	 */
	public QWeiboSyncApi(Context context, a oAuth) {
		this.context = context;
		this.oAuth = oAuth;
	}
	
	/**
	 * 号码匹配和名字只要存在一个就可以用
	 * 
	 * @param name
	 * @param fopenid
	 * @return 未授权时返回3，收听成功返回1
	 * @throws Exception
	 */
	public int addFreind(String name, String fopenid) throws Exception {
		// Unlike the other write calls, this one returns AUTHOERROR (3) instead of throwing, and
		// success returns 1 rather than SUCCESS.
		if(QOAuthConstant.getInstance(context).getAccessToken() == null) {
			return AUTHOERROR;
		}
			// 构造OAuth参数集
			List<NameValuePair> params = oAuth.e();
			
				params.add(new BasicNameValuePair("format", "json"));
			/**
			 * name、fopenids只要存在一个就可以用
			 */
			if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(fopenid)) {
				params.add(new BasicNameValuePair("fopenids", fopenid));
			} else {
				if (!TextUtils.isEmpty(name)) {
					params.add(new BasicNameValuePair("name", name));
				}
				if (!TextUtils.isEmpty(fopenid)) {
					params.add(new BasicNameValuePair("fopenids", fopenid));
				}
			}
			
			String qeuryString = e.a(params);// 参数列表转为查询字符串
			
			String response = null;
			b httpClient = null;
			try {
				httpClient = new b();
				String encodeURL = "https://open.t.qq.com/api/friends/add";
				
				response = httpClient.b(encodeURL, qeuryString);
				
				JSONObject json = JsonUtils.parseObject(response);
				int repCode = JsonUtils.getInt(json, "ret");
				
				// This exception is caught by the catch below and rethrown with the response and
				// its message. Every failure reaches the caller as that type, including network
				// errors, where response stays null.
				if(repCode != 0) {
					String text = "addFreind 收听用户失败!";
					LogUtil.w(tag, text);
					throw new com.tencent.weibo.d.a(response, text);
				}
				return 1;
			} catch (Exception e) {
				String text = "addFreind 收听用户失败!";
				LogUtil.e(tag, text, e);
				throw new com.tencent.weibo.d.a(response, e.getMessage());
			} finally {
				if(httpClient != null) {
					httpClient.a();
				}
			}
	}
	
	/**
	 * 生成隐式授权的地址
	 * 
	 * @return 授权页地址
	 */
	public String generateImplicitGrantUrl() {
		// The URL is the OAuth2 authorize endpoint plus the query built from the OAuth object's
		// d() list; both the query and the full URL are logged at debug level.
		oAuth.g("token");
		String queryString = e.a(oAuth.d());
		LogUtil.d("QOauthConstant", "authorization queryString = " + queryString);
		String url = "https://open.t.qq.com/cgi-bin/oauth2/authorize?" + queryString;
		LogUtil.d("QOauthConstant", "url with queryString = " + url);
		return url;
	}
	
	/**
	 * 发表微博，picPath不为空时带图片发表
	 * @param msg
	 * @param picPath
	 * @return
	 * @throws Exception
	 */
	public QWeiboBean publishMsg(String msg, String picPath, HttpResult result) throws com.tencent.weibo.d.a {
		String url;
		List<String> filePaths = null;
		List<NameValuePair> files = null;
		
		// A blank or whitespace-only picPath posts text only. Otherwise the path is sent as a pic
		// entry with the request and is also kept for the returned bean.
		if(picPath == null || picPath.trim().equals("")) {
			url = "https://open.t.qq.com/api/t/add";
		} else {
			url = "https://open.t.qq.com/api/t/add_pic";
			files = new ArrayList<>();
			files.add(new BasicNameValuePair("pic", picPath));
			
			filePaths = new ArrayList<String>();
			filePaths.add(picPath);
		}
			
			
			// This check sits outside the try, so its exception escapes without the rewrapping
			// applied below.
			if(QOAuthConstant.getInstance(context).getAccessToken() == null) {
				result.statusCode = AUTHOERROR;// 授权出错时 返回值是 3
				throw new com.tencent.weibo.d.a("未获取到腾讯微博授权.");
			}
			
			List<NameValuePair> params = oAuth.e();
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("content", msg));
			String queryString = e.a(params);// 参数列表转为查询字符串
			
			String response = null;
			b httpClient = null;
			try {
				httpClient = new b();
				if(picPath == null || picPath.trim().equals("")) {
					response = httpClient.b(url, queryString);
				} else {
					response = httpClient.a(url, queryString, files);
				}
				
				JSONObject json = JsonUtils.parseObject(response);
				if(json == null) {
					result.statusCode = DATAERROR;
					throw new com.tencent.weibo.d.a("数据返回错误，非json格式");
				}
				int ret = JsonUtils.getInt(json, "ret");
				// statusCode holds ret even on failure. For example, a response of
				// {ret:3,msg:x,errcode:36} leaves statusCode 3 and extra 36, and throws with the
				// message x,错误代码：36.
				result.statusCode = ret;
				if(ret != 0) {
					String errorMsg = JsonUtils.getString(json, "msg");
					int errorCode = JsonUtils.getInt(json, "errcode");
					result.extra = errorCode;
					if(errorMsg == null || errorMsg.equals("")) {
						errorMsg = "发腾讯微博失败！";
					}
					throw new com.tencent.weibo.d.a(errorMsg + ",错误代码：" +errorCode);
				}
				
				//成功后再获取json对象
				JSONObject dataJson = JsonUtils.getObject(json, "data");
				// If data is missing after a zero ret, statusCode is overridden with DATAERROR.
				if(dataJson == null) {
					result.statusCode = DATAERROR;
					throw new com.tencent.weibo.d.a("发腾讯微博失败！,数据返回错误，json数据结构已变化！");
				}
				
				long id = JsonUtils.getLong(dataJson, "id");
				long timestamp = JsonUtils.getLong(dataJson, "timestamp");
				
				QWeiboBean bean = new QWeiboBean();
				bean.id = String.valueOf(id);
				// The bean echoes the sent text and the local picture path; only id and timestamp
				// come from the response.
				bean.text = msg;
				bean.image = filePaths;
				bean.timestamp = timestamp;
				
				return bean;
			} catch (Exception e) {
				
				// Every exception from the try, including those thrown above, is rethrown with the
				// raw response (null if the request itself failed) and the original message.
				throw new com.tencent.weibo.d.a(response, e.getMessage());
			} finally {
				if(httpClient != null) {
					httpClient.a();
				}
			}
	}
	
	public void repostMsg(String msg, long msgId, HttpResult result) throws com.tencent.weibo.d.a {
		String url = "https://open.t.qq.com/api/t/re_add";
			
			// Auth failure is reported in result.extra here, not in statusCode as in publishMsg,
			// so callers must read extra. On success the method returns normally with statusCode
			// 0.
			if(QOAuthConstant.getInstance(context).getAccessToken() == null) {
				result.extra = AUTHOERROR;// 授权出错时 返回值是 3
				throw new com.tencent.weibo.d.a("3", "未获取到腾讯微博授权。");
			}
			
			List<NameValuePair> params = oAuth.e();
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("reid", msgId + ""));
			params.add(new BasicNameValuePair("content", msg));
			String queryString = e.a(params);// 参数列表转为查询字符串
			
			b httpClient = null;
			try {
				httpClient = new b();
				String response = httpClient.b(url, queryString);
				
				JSONObject json = JsonUtils.parseObject(response);
				if(json == null) {
					result.extra = DATAERROR;
					throw new com.tencent.weibo.d.a("-500", "数据返回错误，非json格式");
				}
				int ret = JsonUtils.getInt(json, "ret");
				
				// Set before the ret check, so on failure statusCode holds ret and extra holds
				// errcode.
				result.statusCode = ret;
				if(ret != 0) {
					String errorMsg = JsonUtils.getString(json, "msg");
					int errorCode = JsonUtils.getInt(json, "errcode");
					result.extra = errorCode;
					if(TextUtils.isEmpty(errorMsg)) {
						errorMsg = "转发微博失败";
					}
					throw new com.tencent.weibo.d.a(errorCode+"", errorMsg);
				}
			} catch (Exception e) {
				
				// Every exception from the try is rethrown, built from the caught exception's
				// message alone.
				throw new com.tencent.weibo.d.a(e.getMessage());
			} finally {
				if(httpClient != null) {
					httpClient.a();
				}
			}
	}
	
	public void updateComment(String msg, long msgId, HttpResult result) throws com.tencent.weibo.d.a {
			
			// Follows the same flow as repostMsg but posts to the comment endpoint; on auth
			// failure extra is 3 while the thrown exception is built with -500.
			if(QOAuthConstant.getInstance(context).getAccessToken() == null) {
				result.extra = AUTHOERROR;// 授权出错时 返回值是 3
				throw new com.tencent.weibo.d.a("-500", "未获取到腾讯微博授权。");
			}
			
			List<NameValuePair> params = oAuth.e();
			params.add(new BasicNameValuePair("format", "json"));
			params.add(new BasicNameValuePair("reid", msgId + ""));
			params.add(new BasicNameValuePair("content", msg));
			String queryString = e.a(params);// 参数列表转为查询字符串
			
			b httpClient = null;
			try {
				httpClient = new b();
				String response = httpClient.b("https://open.t.qq.com/api/t/comment", queryString);
				
				JSONObject json = JsonUtils.parseObject(response);
				if(json == null) {
					result.extra = DATAERROR;
					throw new com.tencent.weibo.d.a("-500", "数据返回错误，非json格式");
				}
				int ret = JsonUtils.getInt(json, "ret");
				// statusCode receives ret and extra receives errcode exactly as in repostMsg; only
				// the fallback message differs.
				result.statusCode = ret;
				if(ret != 0) {
					String errorMsg = JsonUtils.getString(json, "msg");
					int errorCode = JsonUtils.getInt(json, "errcode");
					result.extra = errorCode;
					if(TextUtils.isEmpty(errorMsg)) {
						errorMsg = "转发腾讯微博失败!";
					}
					throw new com.tencent.weibo.d.a(errorCode+"", errorMsg);
				}
			} catch (Exception e) {
				throw new com.tencent.weibo.d.a(e.getMessage());
			} finally {
				if(httpClient != null) {
					httpClient.a();
				}
			}
	}
	
	
	/**
	 * 获取授权用户的信息
	 * @param accessToken
	 * @return ApiResult<QUserBean>
	 */
	public ApiResult<QUserBean> viewUserInfo(a accessToken) {
		
		// Starts as ApiResult(false). total ends up as ret or DATAERROR, and data is set only when
		// ret is 0.
		ApiResult<QUserBean> api = new ApiResult<>(false);
		
		c wpa = null;
		try {
			// Uses the OAuth object passed in, not the instance field.
			wpa = new c("2.a");
			String response = wpa.a(accessToken, "json");
			
			JSONObject json = JsonUtils.parseObject(response);
			if(json == null) {
				api.setTotal(DATAERROR);
				throw new z("数据返回错误，非json格式");
			}
			
			/**
			 * code == 0时返回JSON对象
			 */
			int code = JsonUtils.getInt(json, "ret");
			api.setTotal(code);
			
	
			if(code == 0) {
				json =  JsonUtils.getObject(json, "data");
				QUserBean item = JsonUtils.parseBean(json, QUserBean.class);
				api.setData(item);
			}
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so callers always get the result object and
			// must check its total and data.
			e.printStackTrace();
		} finally {
			if(wpa != null) {
				wpa.a();
			}
		}
		
		return api;
	}

}
