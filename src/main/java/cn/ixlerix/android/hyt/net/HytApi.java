/*
 * Client for the conference app's HTTP API. Each public method builds a URL under one base
 * address, sends it through the shared HttpRequester, and turns the reply into an ApiResult, a
 * Paginator or a plain int. All transport goes through five helpers: getJson, postJson, postForm,
 * executeRequest and postFormWithFiles. They store the reply's JSON "code" field as the result's
 * total, so the methods treat 1 as success, 0 as nothing returned, -2 as missing input and -500 as
 * an unreadable reply or a thrown error. List methods copy that total into the paginator's
 * selected index, then lower it to 0 or -500 after parsing. The two data-package methods stream a
 * zip into a folder through unzipStream, and the login methods store the returned uid in
 * UserSession.
 */
package cn.ixlerix.android.hyt.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import cn.ixlerix.android.hyt.bean.AdvertBean;
import cn.ixlerix.android.hyt.bean.AnnounceBean;
import cn.ixlerix.android.hyt.bean.AppInfoBean;
import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.bean.ApplyResponseBean;
import cn.ixlerix.android.hyt.bean.AppointmentBean;
import cn.ixlerix.android.hyt.bean.AppointmentChatBean;
import cn.ixlerix.android.hyt.bean.CommentBean;
import cn.ixlerix.android.hyt.bean.ConfeNewsBean;
import cn.ixlerix.android.hyt.bean.ConferenceFileBean;
import cn.ixlerix.android.hyt.bean.DynamicLiveBean;
import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;
import cn.ixlerix.android.hyt.bean.ExpiredMeetInfoBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.bean.IDBean;
import cn.ixlerix.android.hyt.bean.LogBean;
import cn.ixlerix.android.hyt.bean.MediaPlayBean;
import cn.ixlerix.android.hyt.bean.MineBean;
import cn.ixlerix.android.hyt.bean.ParticipantBean;
import cn.ixlerix.android.hyt.bean.RegistrationCertificate;
import cn.ixlerix.android.hyt.bean.SoftBean;
import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponBean;
import cn.ixlerix.android.hyt.bean.wenjuan.ResponOptionsBean;
import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanCertificate;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.service.MainService;

import com.dalroro.android.common.entity.MediaBean;
import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.http.ProgressListener;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Md5Util;
import com.dalroro.android.common.utils.Paginator;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.android.common.utils.UtilException;
import com.dalroro.api.weibo.bean.Status;
import com.dalroro.api.weibo.bean.WeiboBean;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class HytApi {
	
	/**
	 * Root that every endpoint path is appended to. It ends with a slash, so the paths added to it
	 * start without one.
	 */
	private static final String API_BASE_URL="http://api.example:8080/";
	
	/**
	 * Used for UserSession lookups and SharedPreferences access. It comes from MainService when no
	 * context is supplied.
	 */
	private Context context;
	/**
	 * Shared transport for every call in this class. It is created with the session id that
	 * UserSession holds when this instance is built, and initAppData, updateAppData and resetCache
	 * switch it to stopped.
	 */
	private HttpRequester requester;
	
	/**
	 * Takes the application-wide context from MainService, then gives a new requester the session
	 * id that is current at this moment.
	 */
	public HytApi() {
		context = MainService.getContext();
		UserSession sess = UserSession.getInstance(context);
		requester = new HttpRequester(context,sess.getSid());
	}
	
	/**
	 * A null ctx is replaced by MainService's context, so the session lookup below is not handed
	 * the null argument.
	 */
	public HytApi(Context ctx) {
		if (ctx != null) {
			context = ctx;
		}else{
			context = MainService.getContext();
		}
		UserSession sess = UserSession.getInstance(context);
		requester = new HttpRequester(context,sess.getSid());
	}

	/**
	 * Answers a friend request from sourceUid, passing flag to the server unchanged. A negative id
	 * returns -2 without a request. Otherwise the result is the total from getJson, that is, the
	 * reply's code or -500 when the body is not JSON.
	 */
	public int respondFriend(long sourceUid,int flag) {
		if (sourceUid < 0) {
			return -2;
		}
		String url=API_BASE_URL+"hyt/app/user/responseFriend.do?id="+sourceUid+"&flag="+flag;
		ApiResult<JSONObject> apir = getJson(url);
		return apir.getTotal();
	}
	
	/**
	 * Sends a friend request. The reason goes as "note" only when it is non-empty. URLEncodedUtils
	 * encodes the pairs as UTF-8, so a reason with spaces or non-ASCII text keeps its form in the
	 * query string.
	 */
	public int requestFriend(long targetUid,String applyReason) {
		if (targetUid < 0) {
			return -2;
		}
		NameValuePair idP=new BasicNameValuePair("id",""+targetUid);
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(idP);
		if (!StringUtils.isEmpty(applyReason)) {
			nvp.add(new BasicNameValuePair("note", applyReason));
		}
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/app/user/requestFriend.do?"+format;
		ApiResult<JSONObject> apir = getJson(url);
		return apir.getTotal();
	}

	/**
	 * Casts a vote and returns the reply code. The query is joined by plain concatenation, so
	 * appid is sent exactly as given, without URL encoding.
	 */
	public int vote(String appid, long meetId, long id, int type,int option) {
		String url="hyt/vote.do?appid="+appid+"&meetId="+meetId+"&id="+id+"&type="+type;
		// type 4 及以上带投票选项
		if (type >= 4) {
			url+="&opt="+option;
		}
		url=API_BASE_URL+url;
		ApiResult<JSONObject> apir = getJson(url);
		return apir.getTotal();
	}

	/**
	 * 提交反馈意见
	 * @param comments 必须提供意见内容
	 * @return
		-2:必填项目未填写
	 */
	public int submitFeedback(String appid, String appsn, long uid, String swName, String swVersion,
			long meetId, String comments) {
		if (appid == null || appid.equals("") || comments == null
				|| comments.equals("")) {
			return -2;
		}
		// The fields go to postJson as one JSON body, with uid and meetId as numbers. Only appid
		// and comments are checked above; appsn, swName and swVersion are sent as given.
		JSONObject jo = new JSONObject();
		JsonUtils.put(jo, "appid", appid);
		JsonUtils.put(jo, "uid", uid);
		JsonUtils.put(jo, "appSn", appsn);
		JsonUtils.put(jo, "softName", swName);
		JsonUtils.put(jo, "softVersion", swVersion);
		JsonUtils.put(jo, "meetId", meetId);
		JsonUtils.put(jo, "comments", comments);
		String uri = API_BASE_URL + "hyt/" + "feedBack.do";
		ApiResult<JSONObject> apir = postJson(uri, jo.toString());
		int rett = apir.getTotal();
		return rett;
	}
	
	/**
	 * Uploads queued log records in one JSON body under "data". A null or empty list, or an empty
	 * appid, returns -2 without a request.
	 */
	public int uploadAppLogs(String appid, String appsn, List<LogBean> logs) {
		String uri = "hyt/uploadAppLog.do";
		if (appid == null || appid.equals("") || logs == null
				|| logs.size() < 1) {
			return -2;
		}
		JSONObject pd = new JSONObject();
		JsonUtils.put(pd, "appid", appid);
		JsonUtils.put(pd, "appSn", appsn);
		JSONArray ary = new JSONArray();
		for (LogBean iLb:logs) {
			JSONObject jolog = new JSONObject();
			long sid=iLb.sid;
			// Records whose sid is below 1 are left out of the array. If every record is left out,
			// the request still goes out, with an empty "data" array.
			if (sid < 1) {
				continue;
			}
			JsonUtils.put(jolog, "sid", sid);
			JsonUtils.put(jolog, "action", iLb.action);
			JsonUtils.put(jolog, "dataType", iLb.dataType);
			JsonUtils.put(jolog, "dataId", iLb.dataId);
			JsonUtils.put(jolog, "notes", iLb.notes);
			JsonUtils.put(jolog, "optime", iLb.getOptime());
			JsonUtils.add(ary, jolog);
		}
		JsonUtils.put(pd, "data", ary);
		String url = API_BASE_URL + uri;
		ApiResult<JSONObject> apir = postJson(url, pd.toString());
		int rett = apir.getTotal();
		return rett;
	}

	/**
	 * Loads one page of messages for appointment apId. toTopId is sent as ltId and toEndId as
	 * gtId, and each bound is left out when it is 0 or less, so passing neither gives the default
	 * window.
	 */
	public Paginator<AppointmentChatBean> getChatMessages(long apId,long toTopId,long toEndId,
			int pageCount) {
		Paginator<AppointmentChatBean> pag=new Paginator<AppointmentChatBean>(false);
		// A negative apId is reported as -500 without a request.
		if (apId < 0) {
			pag.setSelectedIndex(-500);
			return pag;
		}
		// Only negative counts are replaced by 20, so a pageCount of 0 is sent as 0.
		if (pageCount < 0) {
			pageCount=20;
		}
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(new BasicNameValuePair("id", apId+""));
		if (toTopId>0) {
			nvp.add(new BasicNameValuePair("ltId", toTopId+""));
		}
		if (toEndId>0) {
			nvp.add(new BasicNameValuePair("gtId", toEndId+""));
		}
		nvp.add(new BasicNameValuePair("pageCount", pageCount+""));
		
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String operation="http://api.example:8080/hyt/app/chat/getList.do?"+format;
		ApiResult<JSONObject> apir = getJson(operation);
		int total=apir.getTotal();
		// The reply code becomes the selected index first. The parsing below can lower it to 0 for
		// an empty list or to -500 when conversion throws.
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			try {
				JSONArray ary = JsonUtils.getArray(data, "list");
				List<AppointmentChatBean> list =JsonUtils.toList(ary, AppointmentChatBean.class);
				if (list != null && list.size() > 0) {
					// The items are copied into a new ArrayList. Caching is turned on only when at
					// least one message came back.
					pag.setItems(new ArrayList<>(list));
					pag.setCacheEnabled(true);
				}else{
					pag.setSelectedIndex(0);
				}
			} catch (Exception e) {
				pag.setSelectedIndex(-500);
				LogUtil.error(TAG, "getAnnounces", e);
			}
		}
		
		return pag;
	}
	
	public Paginator<AdvertBean> getAdverts(String appid,long meetId) {
		Paginator<AdvertBean> paginator=new Paginator<AdvertBean>(false);
		paginator.setSelectedIndex(0);
		return paginator;
	}
	
	/**
	 * Reads the software list through getOther.do with method=2. hasNext sits in the outer reply
	 * object, while the items sit under data.softList.
	 */
	public Paginator<SoftBean> getSofts(String appid,long meetId,int page,int pageCount) {
		Paginator<SoftBean> paginator=new Paginator<SoftBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String uri="hyt/getOther.do";
		String params="appid="+appid+"&meetId="+meetId+"&page="+page+"&pagecount="+pageCount+"&method=2";
		String operate=API_BASE_URL+uri+"?"+params;
		ApiResult<JSONObject> apir = getJson(operate);
		// Caching is switched on before the reply code is checked. It therefore stays on for
		// failed and empty fetches, unlike most other list methods here.
		paginator.setCacheEnabled(true);
		int total=apir.getTotal();
		paginator.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONObject ddata=JsonUtils.getObject(data, "data");
				JSONArray ary = JsonUtils.getArray(ddata, "softList");
				try {
					List<SoftBean> list =JsonUtils.toList(ary, SoftBean.class);
					if (list != null && list.size() > 0) {
						paginator.setItems(new ArrayList<>(list));
						// setLoaded(true) is called only when the server reports hasNext as 1.
						// Otherwise the flag is left as the paginator's constructor set it.
						if (_has == 1) {
							paginator.setLoaded(true);
						}
						paginator.setCacheEnabled(true);
					}else{
						paginator.setSelectedIndex(0);
					}
				} catch (Exception e) {
					paginator.setSelectedIndex(-500);
					LogUtil.error(TAG, "getSofts", e);
				}
			}
			
		}
		
		return paginator;
	}
	
	
	/**
	 * Log tag shared by most methods in this class.
	 */
	private static final String TAG="HttpClient";

	/**
	 * from selects the source. 1 reads the general document list from app/doc.do, sending only
	 * paging values. 2 reads the documents of one agenda item from getMeetDoc.do, sending targetId
	 * as agendaId together with appid and meetId.
	 */
	public Paginator<ConferenceFileBean> getConferenceFiles(String appid,long meetId,long targetId,int from,int page,int pageCount) {
		Paginator<ConferenceFileBean> paginator=new Paginator<ConferenceFileBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String operate=API_BASE_URL;
		if (from == 1) {
			operate+="hyt/app/doc.do?"+"page="+page+"&pagecount="+pageCount;
		}else if(from == 2){
			operate+="hyt/getMeetDoc.do?appid="+appid+"&meetId="+meetId+"&agendaId="+targetId+"&page="+page+"&pagecount="+pageCount;
		}
		
		ApiResult<JSONObject> apir = getJson(operate);
		int total=apir.getTotal();
		paginator.setSelectedIndex(total);
		// As in the other list loaders, an index of 1 means items were set, 0 means the reply was
		// valid but empty, and -500 means conversion threw.
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONArray ary = JsonUtils.getArray(data, "list");
				try {
					List<ConferenceFileBean> list =JsonUtils.toList(ary, ConferenceFileBean.class);
					if (list != null && list.size() > 0) {
						paginator.setItems(new ArrayList<>(list));
						if (_has == 1) {
							paginator.setLoaded(true);
						}
						paginator.setCacheEnabled(true);
					}else{
						paginator.setSelectedIndex(0);
					}
				} catch (Exception e) {
					paginator.setSelectedIndex(-500);
					LogUtil.error(TAG, "getAnnounces", e);
				}
			}
			
			
		}
		
		return paginator;
	}
	
	
	/**
	 * Loads meeting microblog posts. pageInfo and lastTime are sent as empty strings when null, so
	 * both keys are always present in the query. dt is sent as "type".
	 */
	public Paginator<WeiboBean> getMeetWeibo(String appId,long meetId,String pageInfo,int pageCount,String lastTime,int dt) {
		Paginator<WeiboBean> paginator=new Paginator<WeiboBean>(false);
		NameValuePair p1=new BasicNameValuePair("appid", appId);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		if (pageInfo == null) {
			pageInfo = "";
		}
		NameValuePair p3=new BasicNameValuePair("pageInfo", pageInfo);
		NameValuePair p4=new BasicNameValuePair("pagecount", pageCount+"");
		if (lastTime == null) {
			lastTime="";
		}
		NameValuePair p5=new BasicNameValuePair("lastTime", lastTime);
		NameValuePair p6=new BasicNameValuePair("type", dt+"");
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		nvp.add(p4);
		nvp.add(p5);
		nvp.add(p6);

		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String operation="http://api.example:8080/hyt/viewMeetWeibo.do?"+format;
		ApiResult<JSONObject> apir = getJson(operation);
		int total=apir.getTotal();
		paginator.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			int _has=JsonUtils.getInt(data, "hasnext");
			// The server's next-page cursor is stored in the paginator's title only when hasnext
			// is 1. It uses the same name the request sends as pageInfo.
			if (_has==1) {
				paginator.setTitle(JsonUtils.getString(data, "pageInfo"));
				paginator.setLoaded(true);
			}
			// The reply's lastTime goes into the subtitle on every reply with code 1, whether or
			// not any posts follow.
			String lastTimeStr=JsonUtils.getString(data, "lastTime");
			paginator.setSubtitle(lastTimeStr);
			JSONArray ary = JsonUtils.getArray(data, "data");
			// A missing "data" array counts as a bad reply and gives -500, while an array that
			// converts to an empty list gives 0.
			if (ary == null) {
				paginator.setSelectedIndex(-500);
			}else{
				try {
					List<WeiboBean> list=JsonUtils.toList(ary, WeiboBean.class);
					if (list != null && list.size() >= 1) {
						paginator.setItems(new ArrayList<>(list));
					}else{
						paginator.setSelectedIndex(0);
					}
				} catch (Exception e) {
					paginator.setSelectedIndex(-500);
				}
			}
			
		}
		
		return paginator;
	}

	/**
	 * Lists participants. sid is sent as the search "keyword" and theName, upper-cased, as the
	 * "character" filter. An ouId above 0 is sent as the "markId" anchor from which paging moves
	 * up or down.
	 */
	public Paginator<ParticipantBean> getParticipants(String sid,String theName,long ouId,int upDown,int pageCount) {
		Paginator<ParticipantBean> paginator=new Paginator<ParticipantBean>(false);
		if (pageCount < 1) {
			pageCount=20;
		}
		HashMap<String, String> pm=new HashMap<String, String>();
		if (!StringUtils.isEmpty(sid)) {
			pm.put("keyword", sid);
		}
		if (!StringUtils.isEmpty(theName)) {
			pm.put("character", theName.toUpperCase());
		}
		if (ouId > 0) {
			pm.put("markId", ouId+"");
		}
		// Values below 1 become 1, so 1 and anything lower map to "up" and every value above 1
		// maps to "down".
		if (upDown < 1) {
			upDown=1;
		}
		String ud=upDown==1?"up":"down";
		pm.put("upDown", ud);
		pm.put("pageCount", pageCount+"");
		
		String operate=API_BASE_URL+"hyt/app/user/list.do";
		// The parameters travel as a map through executeRequest, not as a hand-built query. A
		// non-200 HTTP status is therefore kept as the index.
		ApiResult<JSONObject> apir = executeRequest(operate, "GET", pm, null, new HttpResult());
		int total=apir.getTotal();
		paginator.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			JSONArray ary = JsonUtils.getArray(data, "list");
			try {
				paginator.setCacheEnabled(true);
				List<ParticipantBean> list = JsonUtils.toList(ary, ParticipantBean.class);
				if (!StringUtils.isEmpty(list)) {
					paginator.setItems(new ArrayList<>(list));
				} else {
					paginator.setSelectedIndex(0);
				}
			} catch (Exception e) {
				paginator.setSelectedIndex(-500);
				LogUtil.error("queryComments", e);
			}
		}
		
		return paginator;
	}
	
	/**
	 * Loads live posts, optionally near lat/lng. Empty coordinates and a null sour are left out of
	 * the query, page defaults to 1 and pageSize defaults to 20.
	 */
	public Paginator<DynamicLiveBean> getDynamicLives(String lat,String lng,Integer sour,int page,int pageSize) {
		Paginator<DynamicLiveBean> paginator=new Paginator<DynamicLiveBean>(false);
		HashMap<String, String> pm=new HashMap<String, String>();
		if (lat != null && lat.length() > 0) {
			pm.put("lat", lat);
		}
		if (lng != null && lng.length() > 0) {
			pm.put("lng", lng);
		}
		if (page < 1) {
			page=1;
		}
		pm.put("page", page+"");
		if (pageSize < 1) {
			pageSize=20;
		}
		pm.put("pageSize", pageSize+"");
		if (sour != null) {
			pm.put("sour", sour+"");
		}
		String operate=API_BASE_URL+"hyt/app/live.do";
		ApiResult<JSONObject> apir = executeRequest(operate, "GET", pm, null, new HttpResult());
		int total=apir.getTotal();
		paginator.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			int _has=JsonUtils.getInt(data, "hasNext");
			JSONArray ary = JsonUtils.getArray(data, "list");
			try {
				paginator.setCacheEnabled(true);
				List<DynamicLiveBean> list = JsonUtils.toList(ary, DynamicLiveBean.class);
				if (list != null && list.size() > 0) {
					paginator.setItems(new ArrayList<>(list));
					if (_has == 1) {
						paginator.setLoaded(true);
					}
				} else {
					paginator.setSelectedIndex(0);
				}
			} catch (Exception e) {
				paginator.setSelectedIndex(-500);
				LogUtil.error("queryComments", e);
			}
		}
		
		return paginator;
	}

	/**
	 * Loads one user's timeline. lastWid is sent as maxWid and dt as type. Unlike getMeetWeibo,
	 * only pageInfo is replaced when null; lastTime is passed as given.
	 */
	public Paginator<Status> getUserWeibo(String appid, String uid,
			String pageInfo, int pageCount, long lastWid, String lastTime,int dt) {
		Paginator<Status> pahi = new Paginator<Status>(true);
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("uid", uid);
		if (pageInfo == null) {
			pageInfo = "";
		}
		NameValuePair p3=new BasicNameValuePair("pageInfo", pageInfo);
		NameValuePair p4=new BasicNameValuePair("pagecount", pageCount+"");
		NameValuePair p5=new BasicNameValuePair("maxWid", lastWid+"");
		NameValuePair p6=new BasicNameValuePair("lastTime", lastTime);
		NameValuePair p7=new BasicNameValuePair("type", dt+"");
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		nvp.add(p4);
		nvp.add(p5);
		nvp.add(p6);
		nvp.add(p7);
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String operation=API_BASE_URL+"hyt/user_timeline.do?"+format;
		ApiResult<JSONObject> apirh = getJson(operation);
		int rett = apirh.getTotal();
		pahi.setSelectedIndex(rett);
		if (rett == 1) {
			JSONObject data = apirh.getData();
			int _hasNext = JsonUtils.getInt(data, "hasnext");
			if (_hasNext == 1) {
				// The loaded flag and the pageInfo cursor in the title are set only when hasnext
				// is 1.
				pahi.setLoaded(true);
				String pageInfoStr = JsonUtils.getString(data, "pageInfo");
				pahi.setTitle(pageInfoStr);
			}
			JSONArray ary = JsonUtils.getArray(data, "data");
			if (ary == null) {
				pahi.setSelectedIndex(-500);
			} else {
				try {
					List<Status> wbList = JsonUtils.toList(ary, Status.class);
					// No size check is made here, so an empty page keeps the reply code, 1, as its
					// index instead of dropping to 0.
					pahi.setItems(new ArrayList<>(wbList));
				} catch (Exception e) {
					pahi.setSelectedIndex(-500);
					LogUtil.error("WeiboUtils", "viewUserWeibo", e);
				}
			}

		}
		return pahi;
	}

	/**
	 * Fetches the current user's counters. No user id is put in the URL.
	 */
	public ApiResult<MineBean> getMineInfo() {
		ApiResult<MineBean> apirt=new ApiResult<MineBean>(false);
		String url = API_BASE_URL + "hyt/app/user/getNum.do";
		ApiResult<JSONObject> apirj = executeRequest(url, "GET", null, null, new HttpResult());
		int total=apirj.getTotal();
		if (total != 1) {
			apirt.setTotal(total);
			return apirt;
		}
		// success is set as soon as the code is 1, before the bean is parsed. A parse error
		// therefore leaves success true while total becomes -500.
		apirt.setSuccess(true);
		JSONObject jo = JsonUtils.getObject(apirj.getData(), "data");
		try {
			MineBean db = JsonUtils.toBean(jo, MineBean.class);
			apirt.setData(db);
			apirt.setTotal(total);
		} catch (Exception e) {
			LogUtil.error(TAG, "queryMine error", e);
			apirt.setTotal(-500);
		}
		
		
		return apirt;
	}
	
	/**
	 * 用户登录
	 * @param loginType 1:用户名密码登陆, 其他:授权登陆
	 * @return
	 * */
	public ApiResult<Long> login(int loginType,String userName,String pwd){
		ApiResult<Long> results=new ApiResult<Long>(false);
		
		String urlPath = API_BASE_URL + "hyt/app/user/login.do";
		
		HashMap<String, String> map=new HashMap<String, String>();
		
		if (loginType == 1) {
			map.put("userName", userName);
			// For password logins, only the MD5 hex digest of pwd is sent. Every other loginType
			// sends the two arguments unhashed as an auth token and secret.
			map.put("pwd", Md5Util.md5Hex(pwd));
		}else{
			map.put("authToken", userName);
			map.put("authTokenSecret", pwd);
		}
		
		ApiResult<JSONObject> rtj = postForm(urlPath, map);
		
		int total=rtj.getTotal();
		
		// total carries the reply's "code". The separate "succ" field becomes the result's code
		// and decides whether a uid is read.
		results.setTotal(total);
		if (total==1) {
			
			results.setSuccess(true);
			JSONObject jo=rtj.getData();

			int code = JsonUtils.getInt(jo, "succ");
			results.setCode(code);
			if (code==1) {
				JSONObject data=JsonUtils.getObject(jo,"data");
				long uid=JsonUtils.getLong(data, "uid");
				UserSession sess=UserSession.getInstance(context);
				// The returned uid becomes the session id in UserSession. loginType 1, 2 and 3 set
				// user types 0, 1 and 2; any other type leaves the stored user type unchanged.
				sess.setSid(uid+"");
				if (loginType == 1) {
					sess.setUserType(0);
				}else if (loginType == 2) {
					sess.setUserType(1);
				}else if (loginType == 3) {
					sess.setUserType(2);
				}

				results.setData(uid);
			}
		}
		return results;
	}
	
	
	/**
	 * 查看用户详情
	 * 
	 * @param uid
	 *            用户id
	 * @return
	 * **/
	public ApiResult<UserBean> getUserInfo(long uid) {

		// A negative uid gives -500 without a request.
		ApiResult<UserBean> apir = new ApiResult<UserBean>(false);
		if (uid < 0) {
			apir.setTotal(-500);
			return apir;
		}

		String urlPath = API_BASE_URL + "hyt/app/user/getSelf.do?uid=" + uid;
		ApiResult<JSONObject> apirt = getJson(urlPath);
		int total = apirt.getTotal();
		if (total != 1) {
			apir.setTotal(total);
			return apir;
		}
		apir.setTotal(total);
		apir.setSuccess(true);
		JSONObject subJo = apirt.getData();
		try {
			// The user fields sit under the reply's "data" object. A conversion error is logged
			// and turns the total into -500, but success stays true.
			JSONObject sub1 = JsonUtils.getObject(subJo, "data");
			UserBean db = JsonUtils.toBean(sub1, UserBean.class);
			apir.setData(db);
			apir.setTotal(total);
		} catch (Exception e) {
			LogUtil.error("viewUserInfo error", e);
			apir.setTotal(-500);
		}
		return apir;
	}
	
	/**
	 * 
	 * @param type 1：普通人脉查看 2：来自好友请求
	 * @return
	 */
	public ApiResult<ParticipantBean> getParticipantInfo(long id,long uid,int type) {
		ApiResult<ParticipantBean> apir=new ApiResult<ParticipantBean>(false);
		String uri=API_BASE_URL;
		// A negative type falls back to 1, the plain contact view. Type 2 reads a pending friend
		// request instead and also sends uid.
		if (type < 0) {
			type=1;
		}
		// The id check comes after the type default and returns -2 for negative ids.
		if (id < 0) {
			apir.setTotal(-2);
			return apir;
		}
		if (type ==1) {
			uri+="hyt/app/user/get.do?id="+id;
		}else if (type ==2) {
			uri+="hyt/app/user/getReqFriend.do?id="+id+"&uid="+uid;
		}
		
		ApiResult<JSONObject> apit = getJson(uri);
		int total = apit.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			JSONObject data= JsonUtils.getObject(apit.getData(), "data");
			try {
				ParticipantBean item=JsonUtils.toBean(data, ParticipantBean.class);
				// A null bean from the converter is treated the same as a thrown parse error.
				if (item == null) {
					apir.setTotal(-500);
				}else{
					apir.setSuccess(true);
					apir.setData(item);
				}
			} catch (Exception e) {
				apir.setTotal(-500);
				LogUtil.error("HttpClient", "queryParticipantInfor", e);
			}
		}
		
		return apir;
	}

	/**
	 * 只记录资源更新地址, 不发请求, total 固定为 0
	 * */
	public ApiResult<String> checkResourceUpdate(Context ctx,String appId,long meetId,String lastTime){
		NameValuePair p1=new BasicNameValuePair("appid", appId);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		if (lastTime==null) {
			lastTime = "";
		}
		NameValuePair p3=new BasicNameValuePair("lastTime", lastTime);
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/appResUpd.do?"+format;
		LogUtil.d(TAG, "updateSource url:"+url);
		
		ApiResult<String> apir=new ApiResult<String>();
 
		apir.setTotal(0);
		
		return apir;
	}
	/**
	 * 注册appid
	 * @param appInfo 注册appid所需参数
	 * @return
	 */
	public ApiResult<AppInfoBean> signAppInfo(AppInfoBean appInfo){
		// The app details are sent as one JSON body to appidSign.do.
		ApiResult<AppInfoBean> apirt = new ApiResult<AppInfoBean>(false);

		JSONObject rjo = new JSONObject();
		JsonUtils.put(rjo, "softwareName", appInfo.getSoftwareName());
		JsonUtils.put(rjo, "softwareVersion", appInfo.getSoftwareVersion());
		JsonUtils.put(rjo, "publishChannel", appInfo.getPublishChannel());
		JsonUtils.put(rjo, "mobileResolution", appInfo.getMobileResolution());
		JsonUtils.put(rjo, "isTouch", appInfo.getIsTouch());
		JsonUtils.put(rjo, "mobileBrandModel", appInfo.getMobileBrandModel());
		JsonUtils.put(rjo, "androidVersion", appInfo.getAndroidVersion());
		JsonUtils.put(rjo, "kernelVersion", appInfo.getKernelVersion());
		JsonUtils.put(rjo, "builderNumber", appInfo.getBuilderNumber());
		JsonUtils.put(rjo, "firmwareConfiguationVersion",appInfo.getFirmwareConfiguationVersion());
		JsonUtils.put(rjo, "supportNetwork", appInfo.getSupportNetwork());
		JsonUtils.put(rjo, "browserKernel", appInfo.getBrowserKernel());
		JsonUtils.put(rjo, "appSn", appInfo.getApp_sn());

		String url = API_BASE_URL + "hyt/appidSign.do";
		ApiResult<JSONObject> apir = postJson(url, rjo.toString());
		int rett = apir.getTotal();
		// A failure puts the reply code into code while total keeps its default. On this path
		// code, not total, carries the outcome.
		if (rett != 1) {
			apirt.setCode(rett);
			return apirt;
		}
		String rgt=JsonUtils.getString(apir.getData(), "appid");
		// On success the server-issued appid is written into the caller's own AppInfoBean, and
		// that same object is returned as the data.
		appInfo.setAppid(rgt);
		apirt.setCode(1);
		apirt.setSuccess(true);
		apirt.setData(appInfo);
		return apirt;
	}
	/**
	 * 用户注册
	 * @param badge 用户基本信息
	 * @return ApiResult<UserBean>
	 * */
	public ApiResult<UserBean> register(UserBean badge){
		
		ApiResult<UserBean> apir=new ApiResult<UserBean>(false);
		
		HashMap<String, String> map=new HashMap<String, String>();
		
		// Only non-null fields are added to the form. ouType is sent only when it is 1 or more.
		if (badge.tel != null) {
			map.put("tel", badge.tel);
		}
		if (badge.pwd != null) {
			map.put("pwd", badge.pwd);
		}
		if (badge.realName != null) {
			map.put("realName", badge.realName);
		}
		if (badge.company != null) {
			map.put("company", badge.company);
		}
		if (badge.postion != null) {
			map.put("postion", badge.postion);
		}
		if (badge.email != null) {
			map.put("email", badge.email);
		}
		if (badge.wxNo != null) {
			map.put("wxNo", badge.wxNo);
		}
		if (badge.qq != null) {
			map.put("qq", badge.qq);
		}
		if (badge.note != null) {
			map.put("note", badge.note);
		}
		if (badge.avator != null) {
			map.put("avator", badge.avator);
		}
		if (badge.ouId != null) {
			map.put("ouId", badge.ouId);
		}
		if (badge.ouType >= 1) {
			map.put("ouType", badge.ouType+"");
		}
		if (badge.city != null) {
			map.put("city", badge.city);
		}
		if (badge.type != null) {
			map.put("type", badge.type);
		}
		
		String info=badge.toString();
		LogUtil.d("UserBean:"+info);
		
		String urlPath = API_BASE_URL + "hyt/app/user/register.do";
		// The form goes as a POST map through executeRequest, so a non-200 HTTP status is returned
		// as the total.
		ApiResult<JSONObject> rt = executeRequest(urlPath, "POST", map, null, new HttpResult());
		int total=rt.getTotal();
		if (total != 1) {
			apir.setTotal(total);
		}else{
			apir.setTotal(total);
			JSONObject jo=rt.getData();
			try {

				JSONObject subJo=JsonUtils.getObject(jo, "data");
				UserBean db = JsonUtils.toBean(subJo, UserBean.class);
				// The nested "succ" field is the registration outcome. Data is set only when succ
				// is 1, but success becomes true whenever the reply parsed. Callers therefore need
				// getCode(), not isSuccess, to tell whether registration worked.
				int rett = JsonUtils.getInt(jo, "succ");
				apir.setCode(rett);
				if (rett == 1) {
					apir.setData(db);
				}
				apir.setSuccess(true);
			} catch (Exception e) {
				LogUtil.error(TAG, "login error", e);
				apir.setTotal(-500);
			}
		}
		return apir;
	}
	
	/**
	 * 上传媒体
	 * @param media
	 * @return
	 */
	public ApiResult<String> uploadMedia(MediaBean media) {
		// A null media returns -2 without a request.
		ApiResult<String> apir = new ApiResult<String>(false);
		if (media == null) {
			apir.setTotal(-2);
			return apir;
		}
		HashMap<String,MediaBean> files = null;
		if (media != null) {
			files=new HashMap<String, MediaBean>();
			if (media != null) {
				// The file is posted under the multipart field name "upload", with no other form
				// fields.
				files.put("upload", media);
			}
		}
		
		String urlPath = API_BASE_URL + "hyt/app/sigleUpload.do";
		ApiResult<JSONObject> rt = postFormWithFiles(urlPath, null, files, new HttpResult());
		int total=rt.getTotal();
		apir.setTotal(total);
		if (total == 1) {
		
			JSONObject jo=rt.getData();
			if (jo != null) {
				try {
					JSONObject subJo=JsonUtils.getObject(jo,"data");
					// The server-side path of the stored file becomes the data. A parse exception
					// is only logged, which leaves total at 1 with success false.
					String path=JsonUtils.getString(subJo,"path");
					apir.setData(path);
					apir.setSuccess(true);
				} catch (Exception e) {
					LogUtil.log(e.getMessage());
				}
			}
			
		}
		
		return apir;
	}
	

	/**
	 * Reads the favourite ids. m is placed unencoded in the query. types chooses which list of the
	 * FavoriteBean is filled from the reply's "list1" array: 1 schedules, 2 events, 3 guests.
	 */
	public ApiResult<FavoriteBean> getFavorites(String m,int types) {
		ApiResult<FavoriteBean> apir = new ApiResult<FavoriteBean>(false);

		String uri = "hyt/app/user/getFavorite.do?m="+m;
		String url = API_BASE_URL + uri;
		ApiResult<JSONObject> apijo = getJson(url);
		int ro = apijo.getTotal();
		apir.setTotal(ro);
		if (ro == 1) {
			JSONObject jo=apijo.getData();
			FavoriteBean it=new FavoriteBean();
			if (jo != null) {
				try {
					JSONArray ary=JsonUtils.getArray(jo, "list1");
					// An empty "list1", or a types value other than 1 to 3, still returns success
					// with a FavoriteBean whose lists were not touched here.
					if (!StringUtils.isEmpty(ary)) {
						if (types == 1) {
							List<IDBean> idList=JsonUtils.toList(ary, IDBean.class);
							it.schedulIdList=new ArrayList<IDBean>(idList);
						}else if(types == 2){
							List<IDBean> idList=JsonUtils.toList(ary, IDBean.class);
							it.eventIdList=new ArrayList<IDBean>(idList);
						}else if(types == 3){
							List<IDBean> idList=JsonUtils.toList(ary, IDBean.class);
							it.guestIdList=new ArrayList<IDBean>(idList);
						}
					}
				} catch (UtilException e) {
					// Only UtilException is caught. It returns early with -500, so success stays
					// false.
					apir.setTotal(-500);
					LogUtil.error(TAG, "getFavorites", e);
					return apir;
				}
				apir.setSuccess(true);
				apir.setData(it);
			}
		}
		
		return apir;
	}


	/**
	 * 获取参展商信息
	 * @param appid
	 * @param id
	 * @param meetId
	 * @return
	 */
	public ApiResult<ExhibitorsBean> getExhibitorInfo(String appid,long id,long meetId) {
		// Fetches one exhibitor. The query is concatenated without encoding.
		ApiResult<ExhibitorsBean> apir = new ApiResult<ExhibitorsBean>(false);
		String uri = "hyt/getExhibitor.do?"+"appid="+appid+"&id="+id+"&meetId="+meetId;
		String url = API_BASE_URL + uri;
		ApiResult<JSONObject> apij = getJson(url);
		int total=apij.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			JSONObject jo=JsonUtils.getObject(apij.getData(), "data");
			// A missing "data" object and a null converted bean both give -500.
			if (jo == null) {
				apir.setTotal(-500);
			}else{
				try {
					ExhibitorsBean item=JsonUtils.toBean(jo, ExhibitorsBean.class);
					if (item == null) {
						apir.setTotal(-500);
					}else{
						apir.setSuccess(true);
						apir.setData(item);
					}
				} catch (Exception e) {
					apir.setTotal(-500);
					LogUtil.error("HttpClient", "getExhibitorInfo", e);
				}
				
			}
		}
		
		return apir;
	}
	
	/**
	 * 根据父会议id获取子会议
	 */
	public ApiResult<List<ExpiredMeetInfoBean>> getChildMeets(String appid, long meetId,long pId,String lastTime) {
		// Fetches the child meetings of pId. m is fixed to 1, and lastTime is added to the query
		// only when it is non-empty.
		ApiResult<List<ExpiredMeetInfoBean>> apir=new ApiResult<List<ExpiredMeetInfoBean>>(false);
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		NameValuePair p4=new BasicNameValuePair("pId", pId+"");
		NameValuePair p7=new BasicNameValuePair("m", "1");
		NameValuePair p8=new BasicNameValuePair("lastTime", lastTime);
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p4);
		nvp.add(p7);
		if (lastTime != null && !lastTime.equals("")) {
			nvp.add(p8);
		}
		
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/getListByParent.do?"+format;
		
		ApiResult<JSONObject> apij = getJson(url);
		int total=apij.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			JSONObject data=apij.getData();
			// The reply's lastTime is copied into the title only when it is non-empty. An empty
			// value leaves the title at its default.
			String lastTimeStr=JsonUtils.getString(data, "lastTime");
			JSONArray ary=JsonUtils.getArray(data, "list");
			if (ary == null) {
				apir.setTotal(-500);
			}else{
				try {
					List<ExpiredMeetInfoBean> list=JsonUtils.toList(ary, ExpiredMeetInfoBean.class);
					if (list == null) {
						apir.setTotal(-500);
					}else{
						apir.setSuccess(true);
						if (lastTimeStr != null && !lastTimeStr.equals("")) {
							apir.setTitle(lastTimeStr);
						}
						apir.setData(list);
					}
				} catch (Exception e) {
					apir.setTotal(-500);
					LogUtil.error("HttpClient", "getPortfolios", e);
				}
			}
		}
		
		return apir;
	}
	
	/**
	 * 
	 * @param sid 问卷id
	 * @param data 各个问题的回复 value 和 opts
	 * @return
	 */
	public ApiResult<WenJuanCertificate> submitSurvey(String appid,long meetId,long sid,List<ResponBean> data) {
		// A null or empty answer list returns at once, with no request and no total set.
		ApiResult<WenJuanCertificate> apir=new ApiResult<WenJuanCertificate>(false);
		if (data == null || data.size() < 1) {
			return apir;
		}
		JSONObject rjo = new JSONObject();
		JsonUtils.put(rjo, "appid", appid);
		JsonUtils.put(rjo, "meetId", meetId);
		JsonUtils.put(rjo, "id", sid);
		
		JSONArray jary=new JSONArray();
		for (ResponBean iRb:data) {
			long qid=iRb.id;
			String qidValue=iRb.ivalue;
			// Each question adds a free-text entry with option id 0 when ivalue is non-empty, and
			// one entry for every chosen option, each with that option's id. For example, a
			// question with text "ok" and two options adds three entries, all with the same queId.
			if (qidValue != null && ! qidValue.equals("")) {
				JSONObject joi=new JSONObject();
				JsonUtils.put(joi, "queId", qid);
				JsonUtils.put(joi, "id", 0);
				JsonUtils.put(joi, "value", qidValue);
				JsonUtils.put(joi, "optDate", iRb.optDate);
				JsonUtils.add(jary, joi);
			}
			
			List<ResponOptionsBean> opts=iRb.opts;
			if (opts != null && opts.size() > 0) {
				for (ResponOptionsBean iRob:opts) {
					JSONObject joi=new JSONObject();
					JsonUtils.put(joi, "queId", qid);
					JsonUtils.put(joi, "id", iRob.id);
					JsonUtils.put(joi, "value", iRob.ivalue);
					JsonUtils.put(joi, "optDate", iRob.optDate);
					JsonUtils.add(jary, joi);
				}
			}
		}

		JsonUtils.put(rjo,"list",jary);
		String url = API_BASE_URL + "hyt/abogSubmit.do";
		ApiResult<JSONObject> apijo = postJson(url, rjo.toString());
		int total=apijo.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			JSONObject jo=apijo.getData();
			// The certificate is built from the reply's top-level fields, with the survey id sid
			// as its id. success is never set in this method, so only total shows the outcome.
			WenJuanCertificate wx=new WenJuanCertificate();
			wx.id=sid;
			wx.certificate=JsonUtils.getString(jo, "certificate");
			wx.backMsg=JsonUtils.getString(jo, "backMsg");
			wx.dateTime=wx.getDateTime();
			apir.setData(wx);
		}
		
		return apir;
	}

	/**
	 * Returns getJson's result as it stands, with code copied from total. The caller parses the
	 * questionnaire JSON.
	 */
	public ApiResult<JSONObject> getQuestionnaires(String appid,long meetId,String lastTime) {
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		NameValuePair p3=new BasicNameValuePair("lastTime", lastTime);
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		String url=API_BASE_URL+"hyt/getQnaire.do?"+URLEncodedUtils.format(nvp, "UTF-8");
		ApiResult<JSONObject> apir = getJson(url);
		apir.setCode(apir.getTotal());

		return apir;
	}
	
	/**
	 * Fetches one page of notifications from getNotifiV2.do. page defaults to 1 and pageCount to
	 * 20.
	 */
	public ApiResult<JSONArray> getNotifications(String appid, long meetId,
			String lastModifyTime, int page, int pageCount) {
		ApiResult<JSONArray> apr = new ApiResult<JSONArray>(false);
		NameValuePair nvp1=new BasicNameValuePair("appid",appid);
		NameValuePair nvp2=new BasicNameValuePair("meetId",meetId+"");
		
		NameValuePair nvp4=new BasicNameValuePair("lastTime",lastModifyTime);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		NameValuePair nvp5=new BasicNameValuePair("page",page+"");
		NameValuePair nvp6=new BasicNameValuePair("pagecount",pageCount+"");
		
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(nvp1);
		nvp.add(nvp2);

		nvp.add(nvp4);
		nvp.add(nvp5);
		nvp.add(nvp6);
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/getNotifiV2.do?"+format;
		ApiResult<JSONObject> apir = getJson(url);
		
		// success is always true here, and code carries the reply code or -500.
		apr.setSuccess(true);
		int total=apir.getTotal();
		apr.setCode(total);
		JSONObject jo=apir.getData();
		// lastTime is read whenever the body parsed, even when the code is not 1. The data array
		// is read only when the code is 1.
		if (jo != null) {
			String lt=JsonUtils.getString(jo, "lastTime");
			apr.setTitle(lt);
		}
		if (total == 1 && jo != null) {
			JSONArray ja=JsonUtils.getArray(jo, "data");
			apr.setData(ja);
		}
		
		return apr;
	}
	
	/**
	 * 此接口用于 电话获取验证码及 短信验证两种场景
	 * @param telPhoneNum
	 * @param verify
	 * @return
	 * */
	public ApiResult<Integer> requestVerifyCode(String telPhoneNum,String verify){
		ApiResult<Integer> results=new ApiResult<Integer>(false);
		HashMap<String, String> paramMap=new HashMap<String, String>();
		// Each value is added only when it is non-empty, so the server receives tel, verify, or
		// both.
		if(telPhoneNum != null && telPhoneNum.length() >0) {			
			paramMap.put("tel", telPhoneNum);
		}
		if(verify != null && verify.length() >0) {
			paramMap.put("verify", verify);
		}
		
		
		LogUtil.e(TAG, "telPhoneNum:"+telPhoneNum);
		String urlPath = API_BASE_URL + "hyt/app/verify.do";
		ApiResult<JSONObject> apir = executeRequest(urlPath, "POST", paramMap, null, new HttpResult());
		

		int total = apir.getTotal();
		results.setTotal(total);
		// Any code other than 1, including a non-200 HTTP status from executeRequest, is returned
		// with success false.
		if (total!=1) {

			results.setTotal(total);
			return results;
		}
		results.setSuccess(true);
		Object rt = apir.getData();
		// getData() is typed as JSONObject, so this test fails only when no data was stored. That
		// case is reported as total 0.
		if (rt instanceof JSONObject) {
			JSONObject jb = (JSONObject)rt;
			try {
				// The reply's "data" field is read as an int and becomes the result.
				int verifyC=JsonUtils.getInt(jb, "data");
				results.setData(verifyC);
				results.setTotal(total);
			} catch (Exception e) {
				LogUtil.error(TAG, "login error", e);
				results.setTotal(-500);
			}
		}else{
			results.setTotal(0);
		}
		return results;
	}
	
	/**
	 * Downloads the initial data package for this app and unpacks it into filePath. On success the
	 * data is that folder path.
	 */
	public ApiResult<String> initAppData(String appid,String appsn,int netType,String filePath,ProgressListener onStatus) {
		ApiResult<String> apir=new ApiResult<String>(false);

		// A trailing slash is added because unzipStream joins the folder and the entry names by
		// plain concatenation.
		if (!filePath.endsWith("/")) {
			filePath+="/";
		}
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("appSn", appsn);
		NameValuePair p3=new BasicNameValuePair("netType", netType+"");
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/initAppData.do?"+format;
		LogUtil.d(TAG, "url:"+url);
		InputStream is=null;
		HttpResult ht=new HttpResult();
		try {
			// ht receives the HTTP status and charset. onStatus is handed both to the download and
			// to the unzip.
			is=requester.openStream(url,ht,onStatus);
			int total=ht.statusCode;
			apir.setTotal(total);
			// Here total is the HTTP status, not a JSON code. Only 200 leads to unpacking, and any
			// other status is returned as the total.
			if (total == 200) {
				boolean canUnzip=unzipStream(is, filePath, onStatus);
				if (!canUnzip) {
					apir.setTotal(-500);
				}else{
					// A complete unpack is turned into total 1, matching the success code of the
					// JSON calls.
					apir.setTotal(1);
					apir.setData(filePath);
					apir.setSuccess(true);
					apir.setContentEncoding(ht.charset);
				}
			}
		} catch (Exception e) {
			apir.setTotal(-500);
			LogUtil.error(TAG, "downData", e);
		}finally{
			// The requester is stopped on every path, success, failure or exception.
			requester.setStopped(true);
		}
		// code mirrors the final total, so callers can read either.
		apir.setCode(apir.getTotal());
		return apir;
	}
	
	/**
	 * Builds the URL of a server HTML page and, unless autoLoad is 1, downloads it.
	 */
	public ApiResult<String> getHtmlPage(String appid,String stidOrIId,long meetId,int m,int autoLoad,int inner) {
		
		ApiResult<String> apir=new ApiResult<String>(false);
		
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		nvp.add(p1);
		nvp.add(p2);
		String url;
		// inner 1 targets the questionnaire page and sends stidOrIId as "x-sid" when present. Any
		// other value targets getHtml.do, with stidOrIId as the page id (defaulting to "1") and m.
		if (inner == 1) {
			if (stidOrIId != null && stidOrIId.length() > 0) {
				nvp.add(new BasicNameValuePair("x-sid", stidOrIId));
			}
			String format=URLEncodedUtils.format(nvp, "UTF-8");
			url=API_BASE_URL+"hyt/qnaireHtml/index.do?"+format;
		}else{
			if (stidOrIId == null || stidOrIId.length() == 0) {
				stidOrIId="1";
			}
			NameValuePair p3=new BasicNameValuePair("id", stidOrIId);
			NameValuePair p4=new BasicNameValuePair("m", m+"");
			nvp.add(p3);
			nvp.add(p4);
			String format=URLEncodedUtils.format(nvp, "UTF-8");
			url=API_BASE_URL+"hyt/getHtml.do?"+format;
		}
		
		// autoLoad 为 1 时只返回地址, 不请求页面
		if (autoLoad == 1) {
			LogUtil.d("request url", url);
			apir.setTotal(1);
			apir.setData(url);
			apir.setSuccess(true);
		}else{
			HttpResult ht=new HttpResult();
			LogUtil.d("request url", url);
			String jo=requester.httpGetString(url,ht);
			int total = ht.statusCode;
			// For the fetch, only the HTTP status is checked. Anything but 200 gives total 0. On
			// 200 the body is the data and the response charset goes into the message field.
			if (total != 200) {
				apir.setTotal(0);
				LogUtil.warn("getHTML", "request error:response code=" + total);
			}else{
				apir.setTotal(1);
				apir.setData(jo);
				apir.setMessage(ht.charset);
				apir.setSuccess(true);
			}
		}
		
		return apir;
	}
	
	/**
	 * 发送直播
	 * @param text 文本内容
	 * @param uriPic 要上传的图片
	 * @param lat
	 * @param lng
	 * @param postType 1:发直播 2:发评论
	 * @return
	 * */
	public ApiResult<String> postLive(String id,String text, MediaBean uriPic,String lat,String lng,int postType) {
		
		// A null text returns -2 before the post type is looked at, so comments also need text.
		ApiResult<String> apir=new ApiResult<String>(false);
		if(text==null){
			apir.setTotal(-2);
			return apir;
		}
		
		String urlPath = API_BASE_URL;
		HashMap<String, String> paramMap=new HashMap<String, String>();
		HashMap<String, MediaBean> files = null;
		// postType 1 publishes a live post with optional coordinates and an optional picture under
		// the field "pic". postType 2 posts a comment and needs a non-empty id; without one it
		// returns -500 and sends no request.
		if(postType == 1){
			
			if (text != null) {
				paramMap.put("text", text);
			}
			if (lat != null) {
				paramMap.put("lat", lat);
			}
			if (lng != null) {
				paramMap.put("lng", lng);
			}
			if (uriPic != null) {
				files=new HashMap<String, MediaBean>();
				if (uriPic != null) {
					files.put("pic", uriPic);
				}
			}
			
			urlPath += "hyt/app/live.do";
		}else if(postType == 2){
			if (StringUtils.isEmpty(id)) {
				apir.setSuccess(false);
				apir.setTotal(-500);
				return apir;
			}
			paramMap.put("liveId", id + "");
			if (text != null) {
				paramMap.put("content", text);
			}
			
			urlPath += "hyt/app/live/comment.do";
		}

		// files stays null for text-only posts and comments.
		ApiResult<JSONObject> apirj = postFormWithFiles(urlPath, paramMap, files, new HttpResult());
		int total=apirj.getTotal();
		apir.setTotal(total);
		JSONObject jo;
		try {
			jo = apirj.getData();
			// success means only that a JSON body came back. The outcome is in total, the reply's
			// "data" string becomes the data and "tip" becomes the detail.
			if (jo != null) {
				String data=JsonUtils.getString(jo, "data");
				String tip=JsonUtils.getString(jo, "tip");
				apir.setData(data);
				apir.setDetail(tip);
				apir.setSuccess(true);
			}
		} catch (Exception e) {
			apir.setTotal(-500);
		}
		
		
		return apir;
	}
	/**
	 * 
	 * @param filePath 保存路径
	 * @return
	 */
	public ApiResult<String> updateAppData(String appId,String appSn,
			String lastmodifytime, int netType,String filePath,ProgressListener onStatus) {
		
		// Follows the same steps as initAppData but also sends lastmodifytime, so the server can
		// return only the changes since then.
		ApiResult<String> apir=new ApiResult<String>(false);
		
		if (!filePath.endsWith("/")) {
			filePath+="/";
		}
		NameValuePair p1 = new BasicNameValuePair("appid", appId);
		NameValuePair p2 = new BasicNameValuePair("appSn", appSn);
		NameValuePair p3 = new BasicNameValuePair("lastTime", lastmodifytime);
		NameValuePair p4 = new BasicNameValuePair("netType", netType+"");
		List<NameValuePair> nvp = new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		nvp.add(p4);
		String format = URLEncodedUtils.format(nvp, "UTF-8");
		String url = API_BASE_URL + "hyt/updateAppData.do?" + format;
		LogUtil.d("updateData", "url:" + url);
		InputStream is = null;
		HttpResult rs=new HttpResult();
		try{
			is=requester.openStream(url,rs,onStatus);
			int total=rs.statusCode;
			apir.setTotal(total);
			// As in initAppData, total is the raw HTTP status here. It becomes 1 only after every
			// entry is unpacked.
			if (total == 200) {
				boolean canUnZip=unzipStream(is, filePath, onStatus);
				if (!canUnZip) {
					apir.setTotal(-500);
				}else{
					apir.setTotal(1);
					apir.setData(filePath);
					apir.setSuccess(true);
					apir.setContentEncoding(rs.charset);
				}
			}
		}catch(Exception ex){
			apir.setTotal(-500);
			LogUtil.error(TAG, "downData", ex);
		}finally{
			// The requester is stopped whatever the outcome.
			requester.setStopped(true);
		}
		apir.setCode(apir.getTotal());
		return apir;
	}
	
	/**
	 * Completes a third-party login. An empty openId gives -500 without a request; otherwise
	 * openId is sent as "token". nickName, headImgUrl and uniqueId go as "backContent", "scret"
	 * and "ouid" when non-empty.
	 */
	public ApiResult<Long> openBackLogin(String nickName,String openId,String headImgUrl,String uniqueId,
			int type,int way,int version) {
		ApiResult<Long> apir=new ApiResult<Long>(false);
		if (StringUtils.isEmpty(openId)) {
			apir.setTotal(-500);
			return apir;
		}
		String uri="hyt/app/user/openBack.do";
		String url=API_BASE_URL+uri;
		HashMap<String, String> pm=new HashMap<String, String>();
		pm.put("token", openId);
		
		if (!StringUtils.isEmpty(nickName)) {
			pm.put("backContent", nickName);
		}
		if (!StringUtils.isEmpty(headImgUrl)) {
			pm.put("scret", headImgUrl);
		}
		if (!StringUtils.isEmpty(uniqueId)) {
			pm.put("ouid", uniqueId);
		}
		// type and way default to 1 when 0 or less. version is sent as "v" unchanged.
		if (type <= 0) {
			type = 1;
		}
		pm.put("type", type+"");
		if (way <= 0) {
			way = 1;
		}
		pm.put("way", way+"");
		
		pm.put("v", version+"");
		ApiResult<JSONObject> apirj = postForm(url, pm);
		int total=apirj.getTotal();
		apir.setTotal(total);
		if (total==1) {
			
			apir.setSuccess(true);
			JSONObject jo=apirj.getData();
			long uid=JsonUtils.getLong(JsonUtils.getObject(jo, "data"), "uid");
			// As in login, the uid becomes the session id. Type 1 sets user type 1 and type 2 sets
			// 2. Unlike login, no nested "succ" check is made before the uid is read.
			UserSession sess=UserSession.getInstance(context);
			sess.setSid(uid+"");
			if (type == 1) {
				sess.setUserType(1);
			}else if (type == 2) {
				sess.setUserType(2);
			}

			apir.setData(uid);
		}
		return apir;
		
	}
	/**
	 * Asks the server whether a newer build exists and returns the raw JSON, with code copied from
	 * total.
	 */
	public ApiResult<JSONObject> checkAppUpdate(String appId,String appSn,String softName,String softVersion,long meetId) {
		NameValuePair p1=new BasicNameValuePair("appid", appId);
		NameValuePair p2=new BasicNameValuePair("appSn",appSn);
		NameValuePair p3=new BasicNameValuePair("softwareName", softName);
		NameValuePair p4=new BasicNameValuePair("softVersion", softVersion);
		NameValuePair p5=new BasicNameValuePair("meetId", meetId+"");
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		nvp.add(p4);
		nvp.add(p5);
		String uri="hyt/checkAppUpdate.do";
		String url=API_BASE_URL+uri+"?"+URLEncodedUtils.format(nvp, "UTF-8");
		LogUtil.info("HttpClient", "url="+url);
		ApiResult<JSONObject> history = getJson(url);
		history.setCode(history.getTotal());
		return history;
	}
	
	/**
	 * Generic request with a parameter map and an optional header JSON string; the requester fills
	 * ht with the HTTP status. A non-200 status stays as total, an empty body gives -500, and a
	 * parsed body gives its "code" field.
	 */
	public ApiResult<JSONObject> executeRequest(String url,String httpMethod,HashMap<String, String> paramMap,String headerJSONString,HttpResult ht) {
    	
		JSONObject recJO;
		
		ApiResult<JSONObject> apir=new ApiResult<JSONObject>(false);
		LogUtil.d("HttpClient", " >>>>>>>>execute url: " + url);
		try {
			String res=requester.sendRequest(url, httpMethod, paramMap, headerJSONString, ht);
			LogUtil.d("HttpClient", " >>>>>>>>execute  Res=" + res);
			int total=ht.statusCode;
			apir.setTotal(total);
			if (total != 200) {
				return apir;
			}
			
			// The body is trimmed, so a body of only whitespace counts as empty.
			if(res!=null)res=res.trim();
			if (res==null||res.equals("")) {
				apir.setTotal(-500);
				return apir;
			}
			
			recJO=JsonUtils.parse(res);
			if (recJO == null) {
				apir.setTotal(-500);
			}else{
				int code=JsonUtils.getInt(recJO, "code");
				apir.setTotal(code);
				apir.setData(recJO);
			}
			// success marks that a 200 response was handled, even when the body was not JSON and
			// total is -500.
			apir.setSuccess(true);
		} catch (Exception e) {
			apir.setTotal(-500);
			LogUtil.error("HttpClient"," execute request error",e);
		}
		
    	return apir;
    } 
	
	
	/**
	 * Posts form fields. The HTTP status is stored first but is always replaced, by the "code"
	 * field or by -500 when the body is not JSON. A 404 with an HTML error page therefore reads as
	 * -500. There is no try/catch here, so exceptions reach the caller.
	 */
	public ApiResult<JSONObject> postForm(String url,HashMap<String, String> paramMap) {
		ApiResult<JSONObject> apijo = new ApiResult<JSONObject>(false);
		HttpResult ht=new HttpResult();
		LogUtil.info(TAG, " >>>>>>>>>>> post url:"+url);
		String res=requester.httpPostFormString(url, paramMap, ht);
		LogUtil.d(TAG, " >>>>>>>>>>> post result:" + res);

		int total=ht.statusCode;
		apijo.setTotal(total);
		
		JSONObject jo = JsonUtils.parse(res);
		
		if (jo == null) {
			apijo.setTotal(-500);
		}else{
			int code = JsonUtils.getInt(jo, "code");
			apijo.setTotal(code);
			apijo.setSuccess(true);
			apijo.setData(jo);
		}

		return apijo;
	}
	
	/**
	 * Multipart post of fields and media files. A 401 keeps its status, every other non-200 status
	 * becomes -400, and a 200 body is parsed as in executeRequest.
	 */
	public ApiResult<JSONObject> postFormWithFiles(String url,HashMap<String, String> paramMap,HashMap<String,MediaBean> files,HttpResult ht) {

		ApiResult<JSONObject> apijo = new ApiResult<JSONObject>(false);
		LogUtil.d(TAG, " >>>>>>>>>>> executeWithFiles url: " + url);
		try {
			String res=requester.sendRequestWithMedia(url, "POST", paramMap,files, ht);
			LogUtil.d(TAG, " >>>>>>>>>>>  executeWithFiles Res=" + res);
			int total=ht.statusCode;
			apijo.setTotal(total);
			if (total != 200){
				if (total != 401) {
					apijo.setTotal(-400);
				}
			}else{
				if (res != null) {
					res=res.trim();
				}
				if (res == null || res.equals("")) {
					apijo.setTotal(-500);
					return apijo;
				}
				JSONObject jo = JsonUtils.parse(res);
				if (jo == null) {
					apijo.setTotal(-500);
				}else{
					int _code = JsonUtils.getInt(jo, "code");
					apijo.setTotal(_code);
					apijo.setSuccess(true);
					apijo.setData(jo);
				}
				
			}
			

		} catch (Exception e) {
			apijo.setTotal(-500);
			LogUtil.error(TAG," executeWithFiles request error",e);
		}
		return apijo;

	}
	
	/**
	 * Extracts every entry of a zip stream into dir. dir must end with a separator because entry
	 * names are appended to it directly. Returns true only when all entries were read without
	 * error.
	 */
	public static boolean unzipStream(InputStream zipInput,String dir, ProgressListener onStatus) {

		boolean success = false;
		if (zipInput == null) {
			return success;
		}

		File f = new File(dir);
		if (!f.exists()) {
			// The target folder is created if it is missing. If it cannot be created, the method
			// returns false and leaves zipInput unclosed.
			if (!f.mkdirs()) {
				return success;
			}
		}

		ZipInputStream zis = null;
		ZipEntry ze=null;

		try {

			BufferedInputStream bi = new BufferedInputStream(zipInput);
			zis = new ZipInputStream(bi);
			int iread = 0;
			while ((ze = zis.getNextEntry()) != null) {
				try {
					String fileName = ze.getName();
					fileName = dir + fileName;
					LogUtil.info("", "Entry fileName:" + fileName);

					// Backslash separators in entry names are turned into forward slashes before
					// the path is checked.
					fileName = fileName.replace("\\", "/");
					LogUtil.info("", "replace fileName:" + fileName);

					File entry = null;
					entry = new File(fileName);
					// 跳过落在解压目录之外的条目
					if (!entry.getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
						// For example, with dir "/sdcard/a/", an entry "../b.txt" resolves to
						// "/sdcard/b.txt", which lacks the "/sdcard/a/" prefix and is skipped.
						// Because the separator is part of the prefix, a path like "/sdcard/ab/x"
						// is also rejected.
						continue;
					}
					if (ze.isDirectory()) {
						if (!entry.exists()) {
							entry.mkdirs();
						}
					} else {
						// Parent folders are created for file entries because an archive need not
						// list their folders before them.
						File parent = entry.getParentFile();
						if (!parent.exists()) {
							parent.mkdirs();
						}

						byte[] buff = new byte[8 * 1024];
						int len = 0;

						LogUtil.d("HttpClient", "unzip: entry:" + ze.getName());
						FileOutputStream fos = new FileOutputStream(entry);
						BufferedOutputStream bos = new BufferedOutputStream(fos, 8 * 1024);
						try {
							while ((len = zis.read(buff, 0, 8 * 1024)) != -1) {
								bos.write(buff, 0, len);
								// iread counts bytes across all entries, so onStatus receives a
								// running total of uncompressed bytes written, not a count per
								// file. Two 8 KiB files report up to 16384.
								iread += len;
								if (onStatus != null) {
									onStatus.onStatus(iread);
								}
							}
							bos.flush();
						} finally {
							// Each output file is closed even when a write throws.
							bos.close();
						}
						
					}

				} catch (Exception e1) {
					// An error on any single entry stops the whole extraction with false. Files
					// written before it stay on disk.
					LogUtil.error("HttpClient", "Unzip", e1);
					return false;
				}
			}
			success = true;
		} catch (Exception ex) {
			LogUtil.error("HttpClient", "Unzip", ex);
		} finally {
			
			try {
				if (zis != null) {
					zis.close();
				}
				// The caller's input stream is closed here as well. Errors while closing are
				// ignored.
				zipInput.close();
			} catch (Exception e) {
			}
		}

		return success;
	}
	
	

	public String getHyjjHtmlUrl(Context ctx) {
		String routePath="";
		
		SharedPreferences sp=ctx.getSharedPreferences("hyt", Context.MODE_PRIVATE);
		routePath=sp.getString("htmlPath", null);
		if (routePath !=null && !routePath.equals("")) {
			File confFile=new File(routePath+"hyjj.html");
			if (!confFile.exists()) {
				routePath=Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
			}
		}else{
			routePath=Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
		}
		
		String baseurl="file://"+routePath;
		return baseurl+"hyjj.html";
	}
	
	/**
	 * Uses the same lookup as getHyjjHtmlUrl, for hzhb.html.
	 */
	public String getHzhbHtmlUrl(Context ctx) {
		String routePath="";
		
		SharedPreferences sp=ctx.getSharedPreferences("hyt", Context.MODE_PRIVATE);
		routePath=sp.getString("htmlPath", null);
		if (routePath !=null && !routePath.equals("")) {
			File confFile=new File(routePath+"hzhb.html");
			if (!confFile.exists()) {
				routePath=Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
			}
		}else{
			routePath=Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
		}
		
		String baseurl="file://"+routePath;
		return baseurl+"hzhb.html";
	}

	/**
	 * Only marks the requester as stopped.
	 */
	public void resetCache() {
		requester.setStopped(true);
	}

	
	/**
	 * Fetches a page's HTML without checking the HTTP status. The body is returned as the
	 * requester produced it.
	 */
	public String fetchHtml(String appid,long id,long meetId,int m) {
		HttpResult ht=new HttpResult();
		String uri="hyt/getHtml.do?"+"appid="+appid+"&meetId="+meetId+"&m="+m+"&id="+id;
		String url=API_BASE_URL+uri;
		LogUtil.info(TAG, url);
		String res=requester.httpGetString(url,ht);
		
		
		return res;
	}
	
	/**
	 * 修改用户信息
	 * @param badge
	 * @return
	 */
	public int saveUser(UserBean badge) {
		int rett=0;
		// A null badge returns -2 without a request.
		if (badge == null) {
			return -2;
		}
		String uri="hyt/app/user/save.do";
		HashMap<String, String> pm=new HashMap<String, String>();
		// Only a positive uid and non-empty fields are sent, so blank values are left out of the
		// form instead of being sent as empty strings.
		if (badge.uid > 0) {
			pm.put("uid", ""+badge.uid);
		}
		
		if (!StringUtils.isEmpty(badge.getName())) {
			pm.put("name", badge.getName());
		}
		if (!StringUtils.isEmpty(badge.company)) {
			pm.put("company", badge.company);
		}
		if (!StringUtils.isEmpty(badge.postion)) {
			pm.put("postion", badge.postion);
		}
		if (!StringUtils.isEmpty(badge.tel)) {
			pm.put("tel", badge.tel);
		}
		if (!StringUtils.isEmpty(badge.wxNo)) {
			pm.put("wxNo", badge.wxNo);
		}
		if (!StringUtils.isEmpty(badge.qq)) {
			pm.put("qq", badge.qq);
		}
		if (!StringUtils.isEmpty(badge.email)) {
			pm.put("email", badge.email);
		}
		if (!StringUtils.isEmpty(badge.note)) {
			pm.put("note", badge.note);
		}
		if (!StringUtils.isEmpty(badge.avator)) {
			pm.put("avator", badge.avator);
		}
		

		// The result is the reply code, or the HTTP status when it was not 200.
		ApiResult<JSONObject> apir = executeRequest(API_BASE_URL+uri, "POST", pm, null, new HttpResult());
		rett=apir.getTotal();
		return rett;
	}
	
	/**
	 * Deletes a live post (postType 1) or a comment (postType 2) by id. A null or empty id returns
	 * -500 without a request.
	 */
	public int deleteLiveItem(String livdId,int postType) {
		
		int total=0;
		if (livdId == null || StringUtils.isEmpty(livdId)) {
			total=-500;
			return total;
		}
		String urlPath = API_BASE_URL;
		if (postType == 1) {
			urlPath += "hyt/app/live/del.do?id="+livdId;
		}else if (postType == 2) {
			urlPath += "hyt/app/live/delComment.do?id="+livdId;
		}
		
		ApiResult<JSONObject> apijo = executeRequest(urlPath, "GET", null, null, new HttpResult());
		total=apijo.getTotal();
		return total;
	}
	
	
	/**
	 * Loads the chat session list, limited to changes after lastTime when one is given.
	 */
	public Paginator<AppointmentBean> getAppointmentSessions(String lastTime) {
		Paginator<AppointmentBean> pag = new Paginator<AppointmentBean>(false);
		String baseuri="http://api.example:8080/hyt/app/chat/getSessionList.do";
		String url=baseuri;
		if (lastTime != null && !lastTime.equals("")) {
			try {
				// lastTime is URL-encoded as UTF-8. If encoding throws, the request goes out
				// without the parameter.
				lastTime=URLEncoder.encode(lastTime,"UTF-8");
				url=baseuri+"?lastTime="+lastTime;
			} catch (UnsupportedEncodingException e1) {
				
			}
		}
		ApiResult<JSONObject> apir=getJson(url);
		int rett=apir.getTotal();
		
		pag.setSelectedIndex(rett);
		if (rett == 1) {
			JSONObject data=apir.getData();
			if (data != null) {
				String lt=JsonUtils.getString(data, "lastTime");
				pag.setSubtitle(lt);
				JSONArray list = JsonUtils.getArray(data, "list");
				try {
					List<AppointmentBean> items = JsonUtils.toList(list,AppointmentBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getAnnounces", e);
				}
			}

		}else if(rett == 0){
			// A code of 0 still carries a lastTime, and it goes into the subtitle just as on
			// success.
			JSONObject data=apir.getData();
			if (data != null) {
				String lt=JsonUtils.getString(data, "lastTime");
				pag.setSubtitle(lt);
			}
		}
		return pag;
	}
	
	
	/**
	 * Reads notices through getOther.do with method=3. hasNext is in the outer object, and the
	 * items are under data.noticeList.
	 */
	public Paginator<AnnounceBean> getAnnounces(String appId,long meetId,int page,int pageCount) {
		Paginator<AnnounceBean> pag=new Paginator<AnnounceBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String params="appid="+appId+"&meetId="+meetId+"&page="+page+"&pagecount="+pageCount+"&method=3";
		String url=API_BASE_URL+"hyt/getOther.do?"+params;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONObject data1=JsonUtils.getObject(data, "data");
				JSONArray list = JsonUtils.getArray(data1, "noticeList");
				try {
					List<AnnounceBean> items = JsonUtils.toList(list,AnnounceBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getAnnounces", e);
				}
			}
			
		}
		
		return pag;
	}
	
	

	/**
	 * Reads registration certificates from getApplyVbResult.do, paged and filtered by lastTime.
	 */
	public Paginator<RegistrationCertificate> getCertificates(String appid,long meetId,String lastTime,int page,int pageCount) {
		Paginator<RegistrationCertificate> pag=new Paginator<RegistrationCertificate>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		NameValuePair p3=new BasicNameValuePair("lastTime", lastTime);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		NameValuePair p4=new BasicNameValuePair("page", page+"");
		NameValuePair p5=new BasicNameValuePair("pagecount", pageCount+"");
		
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		nvp.add(p4);
		nvp.add(p5);
		String format=URLEncodedUtils.format(nvp, "UTF-8");
		String url=API_BASE_URL+"hyt/getApplyVbResult.do?"+format;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				String lt=JsonUtils.getString(data, "lastTime");
				// A non-empty lastTime is saved as "apply_cert_time" in the "hyt" preferences with
				// commit(), which writes synchronously. This happens before the list is parsed, so
				// a later parse failure does not undo it.
				if (!TextUtils.isEmpty(lt)) {
					SharedPreferences sp=context.getSharedPreferences("hyt", Context.MODE_PRIVATE);
					
					SharedPreferences.Editor ed=sp.edit();
					ed.putString("apply_cert_time", lt);
					ed.commit();
				}
				JSONArray ary = JsonUtils.getArray(data, "list");
				LogUtil.d("",String.valueOf(ary));
				try {
					List<RegistrationCertificate> items = JsonUtils.toList(ary,RegistrationCertificate.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getCertificate", e);
				}
			}
			
		}
		
		return pag;
	}
	
	/**
	 * 发送聊天消息
	 * @param uid 接收消息好友的uid
	 * @param content
	 * @return
	 */
	public ApiResult<Long> sendChatMessage(long uid,String content) {
		// Sends a chat message to uid and returns the new message id from data.id. success is
		// never set, so only total shows the outcome.
		ApiResult<Long> apir = new ApiResult<Long>();

		String url = API_BASE_URL + "hyt/app/chat/save.do";
		HashMap<String, String> pm=new HashMap<String, String>();
		pm.put("toUid", uid+"");
		pm.put("content", content);
		ApiResult<JSONObject> apij = postForm(url, pm);
		int total=apij.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			JSONObject jo=apij.getData();
			try {
				long id=JsonUtils.getLong(JsonUtils.getObject(jo, "data"), "id");
				apir.setData(id);
			} catch (Exception e) {
				apir.setTotal(-500);
				LogUtil.error(TAG, "getAnnounces", e);
			}
		}
		
		return apir;
	}
	
	/**
	 * Returns the "data" object of getObj.do with m=4 as a JSON string.
	 */
	public ApiResult<String> getObjectJson(String appid,long id,long meetId) {
		ApiResult<String> apir = new ApiResult<String>(false);

		String uri = "hyt/getObj.do?"+"appid="+appid+"&meetId="+meetId+"&id="+id+"&m=4";
		String url = API_BASE_URL + uri;
		ApiResult<JSONObject> apijo = getJson(url);
		int ro = apijo.getTotal();
		apir.setTotal(ro);
		if (ro == 1) {
			JSONObject jo=JsonUtils.getObject(apijo.getData(), "data");
			String js=jo.toString();
			apir.setData(js);
		}
		
		return apir;
	}
	
	
	/**
	 * Same endpoint as getObjectJson, with attType as m; the "data" object is converted to an
	 * ApplauseBean.
	 */
	public ApiResult<ApplauseBean> getApplause(String appid,long sid,long meetId,int attType) {
		ApiResult<ApplauseBean> apir = new ApiResult<ApplauseBean>(false);

		String uri = "hyt/getObj.do?"+"appid="+appid+"&meetId="+meetId+"&id="+sid+"&m="+attType;
		String url = API_BASE_URL + uri;
		ApiResult<JSONObject> apjo = getJson(url);
		int ro = apjo.getTotal();
		apir.setTotal(ro);
		if (ro == 1) {
			JSONObject jo=apjo.getData();
			if (jo != null) {
				JSONObject data = JsonUtils.getObject(jo, "data");
				try {
					ApplauseBean aa=JsonUtils.toBean(data, ApplauseBean.class);
					apir.setSuccess(true);
					apir.setData(aa);
				} catch (Exception e) {
					apir.setTotal(-500);
					LogUtil.error(TAG, "getExpiredMeets", e);
				}
			}
		}
		
		return apir;
	}
	
	/**
	 * Submits a registration form. Unlike submitSurvey, every answer is sent as given, including
	 * empty values, with its own id and queId. A null or empty list returns at once.
	 */
	public ApiResult<RegistrationCertificate> submitApply(String appid,long meetId,long sid,List<ApplyResponseBean> data) {
		ApiResult<RegistrationCertificate> apir=new ApiResult<RegistrationCertificate>(false);
		if (data == null || data.size() < 1) {
			return apir;
		}
		JSONObject rjo = new JSONObject();
		JsonUtils.put(rjo, "appid", appid);
		JsonUtils.put(rjo, "meetId", meetId);
		JsonUtils.put(rjo, "id", sid);
		
		JSONArray jary=new JSONArray();
		for (ApplyResponseBean iRb:data) {
			long postid=iRb.id;
			long qid=iRb.queId;
			String qiv=iRb.value;
			
			JSONObject joi=new JSONObject();
			JsonUtils.put(joi, "queId", qid);
			JsonUtils.put(joi, "id", postid);
			JsonUtils.put(joi, "value", qiv);
			JsonUtils.add(jary, joi);
			
		}

		JsonUtils.put(rjo,"list",jary);
		String url = API_BASE_URL + "hyt/applySubmit.do";
		ApiResult<JSONObject> apijo = postJson(url, rjo.toString());
		int total=apijo.getTotal();
		apir.setTotal(total);
		// success stays false here. The certificate and message come from the reply's top-level
		// fields.
		if (total == 1) {
			JSONObject jo=apijo.getData();
			RegistrationCertificate wx=new RegistrationCertificate();
			wx.certificate=JsonUtils.getString(jo, "certificate");
			wx.backMsg=JsonUtils.getString(jo, "backMsg");
			apir.setData(wx);
		}
		
		return apir;
	}

	/**
	 * Returns the raw application-form definition, with code mirroring total.
	 */
	public ApiResult<JSONObject> getApplies(String appid,long meetId,String lastTime) {
		NameValuePair p1=new BasicNameValuePair("appid", appid);
		NameValuePair p2=new BasicNameValuePair("meetId", meetId+"");
		NameValuePair p3=new BasicNameValuePair("lastTime", lastTime);
		List<NameValuePair> nvp=new ArrayList<NameValuePair>();
		nvp.add(p1);
		nvp.add(p2);
		nvp.add(p3);
		String url=API_BASE_URL+"hyt/getApply.do?"+URLEncodedUtils.format(nvp, "UTF-8");
		ApiResult<JSONObject> apir = getJson(url);
		apir.setCode(apir.getTotal());
		
		return apir;
	}
	
	/**
	 * Posts a JSON body string. As in postForm, the HTTP status is always replaced by the "code"
	 * field or by -500, and exceptions are not caught here.
	 */
	public ApiResult<JSONObject> postJson(String url,String pd) {
		ApiResult<JSONObject> apij = new ApiResult<JSONObject>(false);
		HttpResult ht=new HttpResult();
		
		LogUtil.info(TAG, "  >>>>>>>>>>> post url=" + url + "\ndata=" + pd);
		String res=requester.httpPostString(url, pd, ht);
		LogUtil.d(TAG, " >>>>>>>>>>> post result:" + res);
		
		int total=ht.statusCode;
		apij.setTotal(total);
		
		JSONObject jo = JsonUtils.parse(res);
		
		if (jo == null) {
			apij.setTotal(-500);
		}else{
			int code = JsonUtils.getInt(jo, "code");
			apij.setTotal(code);
			apij.setSuccess(true);
			apij.setData(jo);
		}
		
		
		return apij;
	}
	
	
	
	
	/**
	 * Hands the HTML root folder to the requester.
	 */
	public void saveHtmlRootPath(String resRootPath) {
		requester.setHtmlRootDir(resRootPath);
	}

	/**
	 * GET call to the same verify.do endpoint that requestVerifyCode posts to. tel is sent only
	 * when non-empty, and the result is the reply code or a non-200 status.
	 */
	public int checkVerifyCode(String tel) {
		HashMap<String, String> map=new HashMap<String, String>();
		if (tel != null && tel.length() >0) {
			map.put("tel", tel);
		}

		String url = API_BASE_URL + "hyt/app/verify.do";
		
		ApiResult<JSONObject> apir=executeRequest(url, "GET", map, null, new HttpResult());
	
		return apir.getTotal();
	}

	/**
	 * Reads news through getList.do with m=2. The list and hasNext both sit at the top level of
	 * the reply.
	 */
	public Paginator<ConfeNewsBean> getConfeNews(String appid,long meetId,int page,int pageCount) {
		Paginator<ConfeNewsBean> pag=new Paginator<ConfeNewsBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String params="appid="+appid+"&meetId="+meetId+"&m=2&page="+page+"&pagecount="+pageCount;
		String url=API_BASE_URL+"hyt/getList.do?"+params;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONArray list = JsonUtils.getArray(data, "list");
				try {
					List<ConfeNewsBean> items = JsonUtils.toList(list,ConfeNewsBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getAnnounces", e);
				}
			}
			
		}
		
		return pag;
	}

	/**
	 * 获取会议直播评论
	 * @param liveId 会议直播id
	 * @return
	 */
	public Paginator<CommentBean> getLiveComments(String liveId,long topId,long endId, int pageCount) {
		// Loads the comments of one live post. ltId/gtId paging works as in getChatMessages, and
		// the page size is sent as pageSize. An empty liveId gives -500 without a request.
		Paginator<CommentBean> psc = new Paginator<CommentBean>(false);
		if (StringUtils.isEmpty(liveId)) {
			psc.setCacheEnabled(false);
			psc.setSelectedIndex(-500);
			return psc;
		}
		if (pageCount < 1) {
			pageCount = 20;
		}


		String url = API_BASE_URL + "hyt/app/live/comment.do";
		LogUtil.d("url:", API_BASE_URL + "hyt/app/live/comment.do");
		HashMap<String, String> pm = new HashMap<String, String>();

		pm.put("liveId", liveId + "");
		pm.put("pageSize", pageCount + "");
		if (topId>0) {
			pm.put("ltId", topId+"");
		}
		if (endId>0) {
			pm.put("gtId", endId+"");
		}
		
		ApiResult<JSONObject> apijo = executeRequest(url, "GET", pm, null,new HttpResult());
		int total = apijo.getTotal();
		psc.setSelectedIndex(total);
		if (total == 1) {
			JSONObject jo = apijo.getData();
			int _hasNext = JsonUtils.getInt(jo, "hasNext");
			JSONArray csbary = JsonUtils.getArray(jo, "list");
			try {
				// Caching is enabled as soon as the code is 1, before the list is checked.
				psc.setCacheEnabled(true);
				List<CommentBean> list = JsonUtils.toList(csbary, CommentBean.class);
				if (list != null && list.size() > 0) {
					psc.setItems(new ArrayList<>(list));
					if (_hasNext == 1) {
						psc.setLoaded(true);
					}
				} else {
					psc.setSelectedIndex(0);
				}
			} catch (Exception e) {
				psc.setSelectedIndex(-500);
				LogUtil.error("queryComments", e);
			}
		}
		return psc;
	}

	/**
	 * Only builds the registration page URL, concatenating the values without encoding. No request
	 * is made.
	 */
	public String getApplyVbRegisterUrl(String appid,long meetId,String sid) {
		String url="http://api.example:8080/hyt/applyVb/index.do?"+"appid="+appid+"&meetId="+meetId+"&x-sid="+sid;
		LogUtil.info("httpClient", url);
		return url;
	}

	/**
	 * Reads events through getOther.do with method=4. The items are under data.eventList.
	 */
	public Paginator<EventBean> getEvents(String appId,long meetId,int page,int pageCount) {
		Paginator<EventBean> pag=new Paginator<EventBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String params="appid="+appId+"&meetId="+meetId+"&page="+page+"&pagecount="+pageCount+"&method=4";
		String url=API_BASE_URL+"hyt/getOther.do?"+params;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONObject data1=JsonUtils.getObject(data, "data");
				JSONArray list = JsonUtils.getArray(data1, "eventList");
				try {
					List<EventBean> items = JsonUtils.toList(list,EventBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getAnnounces", e);
				}
			}
			
		}
		
		return pag;
	}
	
	/**
	 * Base GET helper. The HTTP status is stored and then always replaced, by the reply's "code"
	 * or by -500 when the body is not JSON. The whole parsed object becomes the data.
	 */
	public ApiResult<JSONObject> getJson(String url) {
		ApiResult<JSONObject> apir=new ApiResult<JSONObject>(false);
		
		HttpResult ht=new HttpResult();
		String res=requester.httpGetString(url,ht);
		LogUtil.d(TAG, " >>>>>>>get url: " + url);
		LogUtil.d(TAG, " >>>>>>>get result:" + res);
		
		int total=ht.statusCode;
		apir.setTotal(total);
		JSONObject rjo = JsonUtils.parse(res);
		if (rjo == null) {
			apir.setTotal(-500);
		}else{
			int code = JsonUtils.getInt(rjo, "code");
			apir.setTotal(code);
			apir.setSuccess(true);
			apir.setData(rjo);
		}
		
		
		return apir;
	}

	/**
	 * Reads past meetings through getList.do with m=1, sending oId as meetId. The list sits at the
	 * top level of the reply.
	 */
	public Paginator<ExpiredMeetBean> getExpiredMeets(String appId,long oId,int page,int pageCount) {
		Paginator<ExpiredMeetBean> pag=new Paginator<ExpiredMeetBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String params="appid="+appId+"&meetId="+oId+"&m=1&page="+page+"&pagecount="+pageCount;
		String url=API_BASE_URL+"hyt/getList.do?"+params;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject jgetJsono = apir.getData();
			if (jgetJsono != null) {
				int _has=JsonUtils.getInt(jgetJsono, "hasNext");
				JSONArray list = JsonUtils.getArray(jgetJsono, "list");
				try {
					List<ExpiredMeetBean> items = JsonUtils.toList(list,ExpiredMeetBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getExpiredMeets", e);
				}
			}
		}
		
		return pag;
	}

	/**
	 * Likes a live post with a POST. An empty id gives -2. On code 1 the data is the reply's
	 * "succ" value.
	 */
	public ApiResult<Integer> praiseLive(String liveId) {
		ApiResult<Integer> apir = new ApiResult<Integer>();
		if (StringUtils.isEmpty(liveId)) {
			apir.setTotal(-2);
			return apir;
		}
		String url = API_BASE_URL + "hyt/app/live/praise.do";
		HashMap<String, String> pm = new HashMap<String, String>();

		pm.put("id", liveId );
		ApiResult<JSONObject> apijo = executeRequest(url, "POST", pm, null,new HttpResult());
		int total = apijo.getTotal();
		apir.setTotal(total);
		if (total == 1) {
			apir.setData(JsonUtils.getInt(apijo.getData(), "succ"));
		}
		return apir;
	}

	/**
	 * Reads media through getOti.do? no
	 */
	public Paginator<MediaPlayBean> getMediaPlays(String appId,long meetId,int page,int pageCount) {
		Paginator<MediaPlayBean> pag=new Paginator<MediaPlayBean>(pageCount, page);
		if (page < 1) {
			page=1;
		}
		if (pageCount < 1) {
			pageCount=20;
		}
		String params="appid="+appId+"&meetId="+meetId+"&page="+page+"&pagecount="+pageCount+"&method=7";
		String url=API_BASE_URL+"hyt/getOther.do?"+params;
		ApiResult<JSONObject> apir = getJson(url);
		
		int total=apir.getTotal();
		pag.setSelectedIndex(total);
		if (total == 1) {
			JSONObject data = apir.getData();
			if (data != null) {
				int _has=JsonUtils.getInt(data, "hasNext");
				JSONObject data2 = JsonUtils.getObject(data, "data");
				JSONArray list = JsonUtils.getArray(data2, "mediaList");
				try {
					List<MediaPlayBean> items = JsonUtils.toList(list,MediaPlayBean.class);
					if (items != null && items.size() > 0) {
						pag.setItems(new ArrayList<>(items));
						if (_has == 1) {
							pag.setLoaded(true);
						}
						pag.setCacheEnabled(true);
					}else{
						pag.setSelectedIndex(0);
					}
				} catch (Exception e) {
					pag.setSelectedIndex(-500);
					LogUtil.error(TAG, "getMedias", e);
				}
			}
			
		}
		
		return pag;
	}
}
