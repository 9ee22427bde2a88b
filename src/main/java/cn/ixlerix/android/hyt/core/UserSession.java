/*
 * Process-wide holder of the signed-in user's session, backed by the "hyt" SharedPreferences file.
 * Setters update a field and commit it to the file at once. Getters return the cached field and,
 * when it is empty, reload from the file through loadPrefs, which refreshes many fields together.
 * setSid and clearUser also mirror the sid into the "global_sp" file and the x-sid system
 * property. clearUser removes the per-user entries but keeps app-level ones such as appid and
 * appSn.
 */
package cn.ixlerix.android.hyt.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.ixlerix.android.hyt.dao.UserDao;

import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.api.weibo.WeiboConfig;

import java.util.Arrays;
import java.util.LinkedHashSet;

public class UserSession {
	
	
	private static volatile UserSession instance;
	private String sid;
	private String username;
	private String userPwd;
	/**
	 * Static, and replaced on every getInstance call, so the newest context is the one used to
	 * open any prefs file that is not yet open.
	 */
	private static Context appContext;
	public int userType;
	private long confId;
	private String appId;
	private String appSn;
	private String lastTime;
	private String confAssistant;
	
	private String screenName;
	private String tencentScreenName;
	private String userAvatar;
	private static Object lock = new Object();
	/**
	 * Opened lazily from appContext by whichever helper runs first; while appContext is null,
	 * those helpers return early without reading or writing.
	 */
	private SharedPreferences prefs;
	
	private UserSession(Context context){
		this.appContext = context;
		loadPrefs();
	}
	
	public static UserSession getInstance(Context context)
	{
		if(instance == null)
		{
			synchronized(lock)
			{
				if(instance == null)
				{
					instance = new UserSession(context);
				}
			}
		}
		
		UserSession.appContext = context;
		return instance;		
	}
	
	private void putString(String key, String value){
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit writes synchronously, so the value is stored by the time the setter returns.
		editor.commit();
	}
	
	/** type: 1 int, 2 long, 3 float, 4 boolean, 其他为字符串 */
	private void putPref(String key, String value, int type){
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return;
		}
		
		SharedPreferences.Editor editor = prefs.edit();
		// For example, putPref("userType", "3", 1) stores the int 3 after StringUtils.toInt.
		switch(type){
			case 1:
			editor.putInt(key, 
					StringUtils.toInt(value));
			break;
			
			case 2:
			editor.putLong(key, StringUtils.
					toLong(value));
			break;
			
			case 3:
			editor.putFloat(key, StringUtils.toFloat(value));
			break;
			
			case 4:
			editor.putBoolean(key, StringUtils.toBoolean(value));
			break;
			
			default:
			editor.putString(key, String.valueOf(value));	
		}
		
		editor.commit();
	}
	
	/**
	 * Mirrors putPref: the same type codes choose the getter, and defValue is converted to that
	 * type for the default. With no context it returns "" whatever the type.
	 */
	private Object getPref(String key, String defValue, int type){
		if(this.prefs == null){
			if(appContext != null)
				this.prefs = appContext.getSharedPreferences("hyt", 0);
			else
				return "";
		}
		
		Object value;
		switch(type){
		case 1:
		int intDef = StringUtils.toInt(defValue);
		value = prefs.getInt(key, intDef);
		break;
		
		case 2:
		long longDef = StringUtils.toLong(defValue);
		value = prefs.getLong(key, longDef);
		break;
		
		case 3:
		float floatDef = StringUtils.toFloat(defValue);
		value = prefs.getFloat(key, floatDef);
		break;
		
		case 4:
		boolean boolDef = StringUtils.toBoolean(defValue);
		value = prefs.getBoolean(key, boolDef);
		break;
		
		default:
		value = prefs.getString(key, defValue);	
		}
		
		return value;
	}
	
	static boolean isEmpty(String value){
		return value == null 
				|| value.length() == 0;
	}

	private void loadPrefs(){
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return;
		}
		
		appId = prefs.getString("appid",null);
		appSn = prefs.getString("appSn", "");
		lastTime = prefs.getString("lastTime", null);
		sid = prefs.getString("sid","");
		// setConfId keeps its value only in memory, so any loadPrefs call replaces it with the
		// stored confid, or with 0 when none is stored.
		confId = prefs.getLong("confid", 0);
		screenName = prefs.getString("screen_name","");
		tencentScreenName = prefs.getString("tencent_screenname","");
		username = prefs.getString("username_key","");
		userPwd = prefs.getString("userpwd_key","");
	}
	
	public String getAppId() {
		// An empty appId triggers loadPrefs, which also overwrites sid, appSn, confId, the screen
		// names, username and userPwd from the file.
		if(appId==null || appId.equals(""))
			loadPrefs();
		return appId;
	}
	
	public void setUserType(int userType){
		this.userType = userType;
		String value = ""+userType;
		putPref("userType",value,1);
	}

	public void setConfId(long confId) {
		this.confId = confId;
	}
	
	public void setAppId(String appId) {
		this.appId = appId;
		putString("appid", appId);
	}
	
	public String getAppSn() {
		if(appSn == null || appSn.equals(""))
			loadPrefs();
		return appSn;
	}
	
	public void setUserAvatar(String userAvatar){
		this.userAvatar = userAvatar;
		putString("user_avator", userAvatar);
	}
	
	public String getUserAvatar(){
		if(userAvatar == null){
			if(prefs == null){
				if(appContext != null)
					prefs = appContext.getSharedPreferences("hyt", 0);
				else
					return "";
			}
			
			userAvatar = prefs.getString("user_avator", "");
		}
		
		return userAvatar;
	}
	
	public void setUsername(String name) {
		username = name;
		putString("username_key", name);
	}
	
	public String getSid(){
		if(sid == null || sid.length() == 0)
			loadPrefs();
		
		return sid;
	}

	public void setUserPwd(String pwd) {
		userPwd = pwd;
		putString("userpwd_key", pwd);
	}

	public long getConfId(){
		if(confId <= 0)
		{
			loadPrefs();
		}
		return confId;
	}
	
	public void setSid(String sid)
	{
		this.sid = sid;
		// The sid is written in three places: the x-sid system property, "global_xisd" in
		// "global_sp", and "sid" in "hyt". This line uses appContext directly, so getInstance must
		// have run with a non-null context.
		System.setProperty("x-sid", sid);
		SharedPreferences prefs = appContext.getSharedPreferences(
				"global_sp", 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("global_xisd", sid);
		editor.commit();
		
		putString("sid", sid);
	}
	
	public String getDefaultWeibo(){
		String defaultWeibo = null;
		
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return defaultWeibo;
		}
		
		defaultWeibo = prefs.getString("default_weibo", null);
		// 在账号绑定里选的默认微博在前，其后是其余已绑定的微博(WeiboConfig，按绑定先后，如 "$1$2$")
		String[] bound = WeiboConfig.getInstance(appContext).getDefaultWeibo();
		if (bound != null) {
			// Splits the stored string into single characters, appends the bound entries, and lets
			// LinkedHashSet drop repeats while keeping first positions; the empty token is then
			// removed. For example, stored "21" with bound {"1", "3"} gives "213".
			LinkedHashSet<String> types = new LinkedHashSet<String>(Arrays.asList((defaultWeibo == null ? "" : defaultWeibo).split("")));
			types.addAll(Arrays.asList(bound));
			types.remove("");
			defaultWeibo = TextUtils.join("", types);
		}
		// When WeiboConfig returns null, the stored value comes back unchanged, possibly null.
		return defaultWeibo;
	}
	
	public void setDefaultWeibo(String defaultWeibo){
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return;
		}		
		
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("default_weibo", defaultWeibo);
		editor.commit();
 	}
	
	public void clearUser()
	{
		if(prefs == null){
			if(appContext != null)
				prefs = appContext.getSharedPreferences(
						"hyt", 0);
			else
				return;
		}
		
		UserDao userDataSource = new UserDao(appContext);
		// The sid is parsed as the numeric user id, used for both the UserDao row and the
		// chat_lastTime_ key.
		long user_id = StringUtils.toLong(sid);
		userDataSource.deleteUser(user_id);
		
		SharedPreferences.Editor editor = prefs.edit();
		// appid, appSn, confid, lastTime, default_weibo and confAssistant are not removed, so they
		// outlive the logout.
		editor.remove("sid");
		editor.remove("user_avator");
		editor.remove("screen_name");
		editor.remove("tencent_screenname");
		editor.remove("username_key");
		editor.remove("userpwd_key");
		editor.remove("userType");
        editor.remove("chat_lastTime_" + user_id);
		editor.commit();
		
		this.sid = "";
		this.userAvatar = "";
		this.screenName = "";
		this.tencentScreenName = "";
		this.username = "";
		this.userPwd = "";
		this.userType = 0;
		
		// This local prefs points to "global_sp" and hides the "hyt" field for the rest of the
		// method.
		SharedPreferences prefs = appContext.getSharedPreferences(
				"global_sp", 0);
		prefs.edit().remove("global_xisd").commit();
		System.setProperty("x-sid", "");
	}
	
	public String getConfAssistant() {
		// Cached once it is non-empty; type 0 reads it as a string with "" as the default.
		if(isEmpty(confAssistant))
			confAssistant = String.valueOf(getPref("confAssistant","",0));
		
		return confAssistant;
	}

	public void setConfAssistant(String confAssistant) {
		this.confAssistant = confAssistant;
		putPref("confAssistant",confAssistant,0);
	}
	
	public int getUserType() {
		// Reads the stored int on every call and overwrites the public userType field, so a direct
		// write to that field lasts only until the next call.
		userType = (Integer) getPref("userType","0",1);
		return userType;
	}
}
