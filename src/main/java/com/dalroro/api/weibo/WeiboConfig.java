/*
 * Keeps weibo login settings in one Java properties file named config, inside the app's private
 * directory of the same name, through a singleton made by getInstance. Every getter reloads the
 * whole file through get(), and every setter reloads it, changes entries and rewrites the whole
 * file through setProps, so nothing is cached between calls. Per-service entries are keyed by a
 * prefix plus a service name, and the int type codes 1, 2 and 3 pick the sina, tecent and 163
 * names. The default-service list is one dollar-delimited string such as $2$1$3$, with the default
 * first.
 */
package com.dalroro.api.weibo;

import android.content.Context;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.api.weibo.bean.AccessInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class WeiboConfig {

	private static final String APP_CONFIG = "config";

	public static final String CONF_OAUTHTOKEN_TECENT = "oauthtoken_tecent";

	public static final String CONF_OAUTHTOKEN_163 = "oauthtoken_163";

	public static final String CONF_ACCESS_TECENT = "access_tecent";

	public static final String CONF_ACCESS_SINA = "access_sina";

	public static final String CONF_ACCESS_163 = "access_163";

	public static final String CONF_OAUTHTOKEN_SINA = "oauthtoken_sina";

	private static final String PREFIX_USERID = "userid_";

	private static final String PREFIX_USERNAME = "username_";

	private static final String PREFIX_OPENID = "openid_";

	private static final String PREFIX_OPENSECRET = "opensecret_";

	private static final String PREFIX_EXPIRESIN = "expiresIn_";

	private static final String PREFIX_BIND_WEIBO_TIME = "bindweibo_time_";

	private static final String PREFIX_ACCESSTOKEN = "accessToken_";

	private static final String PREFIX_ACCESSSECRET = "accessSecret_";

	private static final String PREFIX_APP_KEY = "appkey_";

	private static final String PREFIX_APP_SECRT = "appsecrt_";

	private static final String PREFIX_APP_CALLBACK_URL = "callback_url_";

	/**
	 * Shared instance set by getInstance; it holds the Context used to find the file.
	 */
	private static WeiboConfig config;

	private Context mContext;

	/**
	 * Key of the dollar-delimited service list that isExistWeibo, getDefaultWeiboType,
	 * getDefaultWeibo, setDefaultWeibo and appendWeiboType read or change.
	 */
	public static final String DEFAUT_WEIBO_KEY = "default_weibo_type";

	public static final String OAUTHTOKENKEY = "oauth_token";

	public static final String OAUTHTOKENSECRETKEY = "oauth_token_secret";

	public static final String QOAUTHTOKENKEY = "qoauth_token";

	public static final String QOAUTHTOKENSECRETKEY = "qoauth_token_secret";

	public static final String WYOAUTHTOKENKEY = "wy_oauth_token";

	public static final String WYOAUTHTOKENSECRETKEY = "wy_oauth_token_secret";

	public static final String QSEXPIRESINKEY = "q_expiresIn";

	public static final String QOPENID = "qopenid";

	public static final String QOPENSECRET = "qopensecret";

	public static final String WYSEXPIRESINKEY = "wy_expiresIn";

	public static final int CONF_TYPE_TECENT = 2;

	public static final int CONF_TYPE_163 = 3;

	public static final int CONF_TYPE_SINA = 1;

	public static final int BIND_WEIBO = 13;
	
	public static final String TENCENT_AUTH2_FILENAME = "tencent_oauth2.oat"; 
	
	public static final int OK = 1; //正确返回

	public static final int PARAM_ERROR = -2; //参数错误
	
	public static final int DATA_ERROR = -500;     //返回的数据错误

	public static final int NO_RESULT = 0;

	/**
	 * Held only in memory and never written to the file.
	 */
	private BindWeiboCallback callBack;

	/**
	 * Loads the whole file on each call. If the directory, file or parse fails, the exception is
	 * swallowed and the returned Properties is empty or holds whatever loaded before the failure,
	 * so callers see defaults rather than errors.
	 */
	private Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try {
			// 读取app_config目录下的config
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);
			props.load(fis);
		} catch (Exception e) {
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	private String getAppSecrt(Properties props, String oauthKey) {
		return props.getProperty(PREFIX_APP_SECRT + oauthKey);
	}

	/**
	 * Maps type codes to the names under which app key, secret and callback URL are stored; any
	 * other code gives the literal text null as the name.
	 */
	private String getOauthKey(int type) {
		final String key;
		switch (type) {
		case 1:
			key = CONF_OAUTHTOKEN_SINA;
			break;
		case 2:
			key = CONF_OAUTHTOKEN_TECENT;
			break;
		case 3:
			key = CONF_OAUTHTOKEN_163;
			break;
		default:
			key = "null";
		}
		return key;
	}

	/**
	 * Maps type codes to the names under which per-user access data is stored; an unknown code
	 * yields the name null, so setUserName(9, x) writes username_null.
	 */
	private String getAccessKey(int type) {
		final String key;
		switch (type) {
		case 1:
			key = CONF_ACCESS_SINA;
			break;
		case 2:
			key = CONF_ACCESS_TECENT;
			break;
		case 3:
			key = CONF_ACCESS_163;
			break;
		default:
			key = "null";
		}
		return key;
	}

	/**
	 * Creates the instance on the first call and keeps that first Context; contexts passed on
	 * later calls are ignored.
	 */
	public static WeiboConfig getInstance(Context context) {
		if (config == null) {
			config = new WeiboConfig();
			config.mContext = context;
		}
		return config;
	}

	public String get(String key) {
		return get().getProperty(key);
	}

	/**
	 * Returns an empty string when no user id has been stored for the type.
	 */
	public String getUID(int type) {
		String key = getAccessKey(type);
		return get().getProperty(PREFIX_USERID + key, "");
	}

	public String getUserName(int type) {
		String key = getAccessKey(type);
		return get().getProperty(PREFIX_USERNAME + key, "");
	}

	public BindWeiboCallback getCallBack() {
		return callBack;
	}

	/**
	 * A null argument clears the callback, as the bind view does after using it, so a later bind
	 * without a callback does not run an earlier screen's.
	 */
	public void setCallBack(BindWeiboCallback callBack) {
		this.callBack = callBack;

	}

	public void setUserName(int type, String userName) {
		String key = getAccessKey(type);
		set(PREFIX_USERNAME + key, userName);
	}

	/**
	 * An absent entry is read as the empty string before StringUtils.toLong converts it.
	 */
	public long getExpiresIn(int type) {
		String key = getAccessKey(type);
		final String value = get().getProperty(PREFIX_EXPIRESIN + key, "");
		return StringUtils.toLong(value);
	}

	public void setExpiresIn(int type, long expiresIn) {
		String key = getAccessKey(type);
		set(PREFIX_EXPIRESIN + key, "" + expiresIn);
	}

	/**
	 * getOauthToken fills missing values with an empty string, so an unconfigured service and an
	 * unknown type both give an empty URL.
	 */
	public String getCallBackUrl(int type) {
		OauthToken twitter = null;
		if (type == CONF_TYPE_SINA) {
			twitter = getOauthToken(CONF_OAUTHTOKEN_SINA);
		} else if (type == CONF_TYPE_TECENT) {
			twitter = getOauthToken(CONF_OAUTHTOKEN_TECENT);
		} else if (type == CONF_TYPE_163) {
			twitter = getOauthToken(CONF_OAUTHTOKEN_163);
		}
		if (twitter == null)
			return "";
		return twitter.callBackUrl;
	}

	/**
	 * Takes the access name, such as access_sina, rather than an int code; every missing text
	 * field comes back as an empty string.
	 */
	public AccessInfo getAccessInfo(String type) {
		Properties props = get();
		final AccessInfo accessInfo = new AccessInfo();
		accessInfo.setAccessToken(props.getProperty(PREFIX_ACCESSTOKEN + type, ""));
		accessInfo.setAccessSecret(props.getProperty(PREFIX_ACCESSSECRET + type, ""));
		final String expiresIn = props.getProperty(PREFIX_EXPIRESIN + type, "");
		accessInfo.setExpiresIn(StringUtils.toLong(expiresIn));
		accessInfo.setUserID(props.getProperty(PREFIX_USERID + type, ""));
		accessInfo.setUserName(props.getProperty(PREFIX_USERNAME + type, ""));
		accessInfo.setOpenID(props.getProperty(PREFIX_OPENID + type, ""));
		accessInfo.setOpenSecret(props.getProperty(PREFIX_OPENSECRET + type, ""));
		return accessInfo;
	}

	/**
	 * Merges rather than replaces: fields left empty in accessInfo keep whatever was stored
	 * before, and all changes are written in one setProps call at the end.
	 */
	public void setAccessInfo(String type, AccessInfo accessInfo) {
		Properties props = get();
		if (!StringUtils.isEmpty(accessInfo.getAccessToken()))
			props.setProperty(PREFIX_ACCESSTOKEN + type, accessInfo.getAccessToken());
		String secret = accessInfo.getAccessSecret();

		// With no access secret given, the stored app secret of the matching service is used
		// instead, e.g. type access_sina reads appsecrt_oauthtoken_sina; if that is also absent,
		// nothing is written for the secret.
		if (StringUtils.isEmpty(secret))
			if (type.equals(CONF_ACCESS_SINA))
				secret = getAppSecrt(props, CONF_OAUTHTOKEN_SINA);
			else if (type.equals(CONF_ACCESS_163))
				secret = getAppSecrt(props, CONF_OAUTHTOKEN_163);
			else if (type.equals(CONF_ACCESS_TECENT))
				secret = getAppSecrt(props, CONF_OAUTHTOKEN_TECENT);

		if (!StringUtils.isEmpty(secret))
			props.setProperty(PREFIX_ACCESSSECRET + type, secret);

		final String expiresIn = String.valueOf(accessInfo.getExpiresIn());
		if (!StringUtils.isEmpty(expiresIn))
			props.setProperty(PREFIX_EXPIRESIN + type, expiresIn);
		if (!StringUtils.isEmpty(accessInfo.getUserID()))
			props.setProperty(PREFIX_USERID + type, accessInfo.getUserID());
		if (!StringUtils.isEmpty(accessInfo.getUserName()))
			props.setProperty(PREFIX_USERNAME + type, accessInfo.getUserName());
		if (!StringUtils.isEmpty(accessInfo.getOpenID()))
			props.setProperty(PREFIX_OPENID + type, accessInfo.getOpenID());
		if (!StringUtils.isEmpty(accessInfo.getOpenSecret()))
			props.setProperty(PREFIX_OPENSECRET + type, accessInfo.getOpenSecret());
		setProps(props);
	}

	public long getBindWeiboTime(int type) {
		final String key = getAccessKey(type);
		// Defaults to 0 when the type was never bound.
		return StringUtils.toLong(get().getProperty(PREFIX_BIND_WEIBO_TIME + key, "0"));
	}

	public void setBindWeiboTime(int type, long time) {
		final String key = getAccessKey(type);
		set(PREFIX_BIND_WEIBO_TIME + key, "" + time);
	}

	/**
	 * Entries in ps overwrite stored ones with the same key; all other stored entries stay.
	 */
	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		setProps(props);
	}

	/**
	 * Looks for the type wrapped in dollars, so type 1 matches $1$ in $2$1$ but not the 1 inside
	 * $12$.
	 */
	public boolean isExistWeibo(int type) {
		String key = get(DEFAUT_WEIBO_KEY);
		if (StringUtils.isEmpty(key))
			return false;
		return key.contains("$" + type + "$");
	}

	/**
	 * 获取默认微博类型
	 * 
	 * @return
	 */
	public int getDefaultWeiboType() {
		// The default is the text up to the second dollar with dollars stripped: $2$1$3$ gives
		// substring $2$ and so 2. An empty list gives -1.
		String key = get(DEFAUT_WEIBO_KEY);
		if (StringUtils.isEmpty(key))
			return -1;
		int firstDollar = key.indexOf('$');
		int secondDollar = key.indexOf('$', firstDollar + 1);
		String ret = key.substring(0, secondDollar + 1).replaceAll("\\$", "");
		return StringUtils.toInt(ret);
	}

	/**
	 * Drops one leading dollar and splits on the rest, so $2$1$3$ gives {2, 1, 3} because split
	 * discards trailing empty strings. An empty list gives null.
	 */
	public String[] getDefaultWeibo() {
		String key = get(DEFAUT_WEIBO_KEY);
		if (StringUtils.isEmpty(key))
			return null;
		int firstDollar = key.indexOf('$');
		if (firstDollar == 0)
			key = key.substring(1);
		if (key.indexOf('$') != -1)
			return key.split("\\$");
		else
			return new String[] { key };
	}

	/**
	 * 设置默认微博类型 $-1$-1$-1$-1$
	 * 
	 * @param type
	 */
	public void setDefaultWeibo(int type) {
		String key = get(DEFAUT_WEIBO_KEY);
		String weibo_type = "$" + type + "$";
		if (!StringUtils.isEmpty(key)) {
			// Position where $type$ starts; at 0 the type is already the default and nothing is
			// written.
			int firstDollar = key.indexOf(weibo_type);
			if (firstDollar == -1 || firstDollar != 0) {
				// Moves the type to the front. For key $1$2$3$ and type 2, index is 2, and value
				// becomes $2 plus $1 plus $3$, i.e. $2$1$3$. The first substring stops one short
				// of the closing dollar so neighbours share it.
				if (firstDollar != -1 && firstDollar != 0) {
					int wordLen = ("" + type).length();
					int index = key.indexOf(weibo_type);
					String value = key.substring(index, wordLen + index + 1);
					value += key.substring(0, index);
					value = value + key.substring(wordLen + index + 1);
					set(DEFAUT_WEIBO_KEY, value);
				} else {
					// An absent type goes in front. When the list starts with a dollar, only $
					// plus the type is added so the dollars are shared; $1$ with type 3 becomes
					// $3$1$.
					if (firstDollar == -1 && key.indexOf('$') == 0)
						set(DEFAUT_WEIBO_KEY, "$" + type + key);
					else
						set(DEFAUT_WEIBO_KEY, weibo_type + key);
				}
			}
		} else {
			set(DEFAUT_WEIBO_KEY, weibo_type);
		}
	}

	/**
	 * 添加微博类型
	 */
	public void appendWeiboType(int type) {
		// Adds the type at the end, e.g. $1$ with 3 becomes $1$3$. A stored list without any
		// dollar is written back unchanged.
		String key = get(DEFAUT_WEIBO_KEY);
		if (StringUtils.isEmpty(key)) {
			key = "$" + type + "$";
		} else if (key.lastIndexOf('$') != -1) {
			key += type + "$";
		}
		set(DEFAUT_WEIBO_KEY, key);
	}

	/**
	 * 是否存在授权信息
	 * 
	 * @return
	 */
	public boolean isExist(String key) {
		// Counts a service as configured once its app key entry exists, even if that entry is
		// empty.
		return get().containsKey(PREFIX_APP_KEY + key);
	}

	/**
	 * 设置授权token
	 * 
	 * @param key
	 * @param appKey
	 * @param appSecrt
	 * @param callBackUrl
	 */
	public void setOauthToken(String key, String appKey, String appSecrt, String callBackUrl) {
		// All three values go into one rewrite. Properties.setProperty throws NullPointerException
		// for a null value, so none of them may be null.
		Properties props = get();
		props.setProperty(PREFIX_APP_KEY + key, appKey);
		props.setProperty(PREFIX_APP_SECRT + key, appSecrt);
		props.setProperty(PREFIX_APP_CALLBACK_URL + key, callBackUrl);
		setProps(props);
	}

	public String getAppSecrt(String key) {
		Properties props = get();
		return props.getProperty(PREFIX_APP_SECRT + key);
	}

	/**
	 * 获取授权信息
	 * 
	 * @param oauthstr
	 * @return
	 */
	public OauthToken getOauthToken(String oauthstr) {
		// Never returns null; missing entries become empty strings.
		Properties props = get();
		final OauthToken oauthToken = new OauthToken();
		oauthToken.appKey = props.getProperty(PREFIX_APP_KEY + oauthstr, "");
		oauthToken.appSecrt = props.getProperty(PREFIX_APP_SECRT + oauthstr, "");
		oauthToken.callBackUrl = props.getProperty(PREFIX_APP_CALLBACK_URL + oauthstr, "");
		return oauthToken;
	}

	/**
	 * 删除配置信息
	 * 
	 * @param key
	 */
	public void remove(String... key) {
		// Keys are full stored names with the prefix included; absent keys are ignored, and the
		// file is rewritten once.
		Properties props = get();
		for (String k : key)
			props.remove(k);
		setProps(props);
	}

	/**
	 * 保存单个配置项
	 * 
	 * @param key
	 * @param value
	 */
	public void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	/**
	 * Replaces the file's whole contents with p, so callers pass the full loaded set plus their
	 * changes. Errors are printed, and the write is then lost.
	 */
	private void setProps(Properties p) {
		FileOutputStream fos = null;
		try {
			// 把config建在(自定义)app_config的目录下
			File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
			File conf = new File(dirConf, APP_CONFIG);
			fos = new FileOutputStream(conf);

			p.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 授权信息
	 */
	public class OauthToken {

		public String appKey;
		public String appSecrt;
		public String callBackUrl;

		@Override
		public String toString() {
			return "OauthToken [appKey=" + appKey + ", appSecrt=" + appSecrt + ", callBackUrl=" + callBackUrl + "]";
		}

	}
}
