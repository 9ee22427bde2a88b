/*
 * Prepares the app and keeps its local conference data in step with the server. initApp registers
 * for an appid when none is stored, after handling first runs and version changes. syncData then
 * fetches a full or incremental package and either swaps in a whole database file or decodes a
 * JSON file into a ConferenceBean saved through ConferenceDao. checkUpdate, syncResources,
 * syncQuestionnaires and syncApplies each run one more server check. The methods share state
 * through the "hyt" SharedPreferences file, where appid, appSn, confid and a separate timestamp
 * per feature are read and written. A -1 code in syncData or checkUpdate clears the appid and
 * reruns initApp.
 */
package cn.ixlerix.android.hyt.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import cn.ixlerix.android.hyt.bean.AddressBean;
import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.AppInfoBean;
import cn.ixlerix.android.hyt.bean.ApplyBean;
import cn.ixlerix.android.hyt.bean.ApplyOptionBean;
import cn.ixlerix.android.hyt.bean.ApplyQuestionBean;
import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.ContactInforBean;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.HtmlBean;
import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;
import cn.ixlerix.android.hyt.bean.wenjuan.AnswerOptionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.QuestionBean;
import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.core.LogManager;
import cn.ixlerix.android.hyt.core.StringResourceHelper;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.data.DatabaseHelper;
import cn.ixlerix.android.hyt.dao.ApplyDao;
import cn.ixlerix.android.hyt.dao.ApplyOptionDao;
import cn.ixlerix.android.hyt.dao.ApplyQuestionDao;
import cn.ixlerix.android.hyt.dao.ConferenceDao;
import cn.ixlerix.android.hyt.dao.QuestionDao;
import cn.ixlerix.android.hyt.dao.WenJuanDao;
import cn.ixlerix.android.hyt.net.HytApi;

import com.dalroro.android.common.http.ProgressListener;
import com.dalroro.android.common.utils.ActivityUtils;
import com.dalroro.android.common.utils.ConnectionChangeReceiver;
import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.UtilException;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppInitService {
    /**
     * Set once in the constructor, which rejects null, so every later call can use it without a
     * null check.
     */
    private HytApi apiClient;
    private Context context;
    /**
     * Checked right after the blocking network calls in initApp and checkUpdate, which then return
     * -200 instead of the result. initApp resets it to false before its own request, so a cancel
     * from an earlier run does not carry over.
     */
    private boolean cancelled = false;
    /**
     * Bounds how many times syncData re-registers and calls itself after a -1 code. It is kept
     * across calls and reset to 0 only when a sync finishes with code 1. For example, after three
     * retries in a row the fourth -1 is returned to the caller without another retry.
     */
    private int retryCount = 0;

    /**
     * The context is used for preferences, the database, package info and string lookups. A null
     * apiClient fails at once with a NullPointerException whose message comes from the
     * "app_init_net_notnull" string key.
     */
    public AppInitService(Context context, HytApi apiClient){
        this.context = context;
        if(apiClient==null){
            throw new NullPointerException(StringResourceHelper.getStringByKey(context,"app_init_net_notnull"));
        }
        this.apiClient = apiClient;
    }

    /**
     * Builds a ConferenceBean from a JSON root shaped like {data:{baseinfo:{..., address:[...]},
     * agendaList:[...], ...}, lastTime}. It returns null when the root or "data" is missing, or
     * when any list conversion throws. It also writes the root's lastTime into the caller's editor
     * and commits it before the caller has saved anything, so the caller must write the old value
     * back on failure.
     */
    @SuppressWarnings("unchecked")
    private ConferenceBean decodeConference(long confid, String confJson
            , SharedPreferences.Editor editor) {
        ConferenceBean bean = null;
        // These two early returns leave the editor untouched, so the stored lastTime is not
        // changed.
        JSONObject jsonRoot = JsonUtils.parseObject(confJson);
        if (jsonRoot == null) {
            return bean;
        }

        JSONObject jsonData = JsonUtils.getObject(jsonRoot, "data");
        if (jsonData == null) {
            return bean;
        }

        //会议基本信息
        JSONObject jBean = JsonUtils.getObject(jsonData, "baseinfo");
        // A failure here is only logged. Base info is optional, unlike the lists below, because
        // the placeholder bean covers it.
        try {
            bean = JsonUtils.toBean(jBean, ConferenceBean.class);
            if (jBean != null && bean != null) {
                //会议地点信息
                JSONArray jAddresses = JsonUtils.getArray(jBean, "address");
                bean.addressList = JsonUtils.toList(jAddresses, AddressBean.class);
            }
        } catch (Exception ex) {
            LogUtil.error("AppInitService", "decodeConfe", ex);
        }
        // When base info is missing or fails to convert, a placeholder is used with the passed
        // confid and status 3. With no conference stored yet, confid is 0, so the placeholder has
        // id 0 and syncData rejects it with -500 through its id < 1 check.
        if (bean == null) {
            bean = new ConferenceBean();
            bean.id = confid;
            bean.status = 3;
        }

        // Any exception while converting the lists drops the whole result. The method returns
        // null, and the stored lastTime is not changed.
        try {
            //议程
            JSONArray jAgendas = JsonUtils.getArray(jsonData, "agendaList");
            bean.agendaList = JsonUtils.toList(jAgendas, AgendaBean.class);

            //议程主讲人
            JSONArray jAgendaSpeakers = JsonUtils.getArray(jsonData, "agendaSpeakerList");
            bean.agendaSpeakerList = JsonUtils.toList(jAgendaSpeakers, SpeakerBean.class);
            // 嘉宾信息
            JSONArray jGuests = JsonUtils.getArray(jsonData, "guestList");
            bean.guestList = JsonUtils.toList(jGuests, GuestBean.class);
            //议题
            JSONArray jSubjects = JsonUtils.getArray(jsonData, "subjectList");
            bean.subjectList = JsonUtils.toList(jSubjects, SubjectBean.class);
            //会场信息
            JSONArray jVenueList = JsonUtils.getArray(jsonData, "venueList");
            bean.venueList = JsonUtils.toList(jVenueList, BoothBean.class);

            // 服务And联系人
            JSONArray jServices = JsonUtils.getArray(jsonData, "service");
            bean.services = JsonUtils.toList(jServices, MeetServiceBean.class);

            JSONArray jContactors = JsonUtils.getArray(jsonData, "linkPhones");
            bean.contactinfors = JsonUtils.toList(jContactors, ContactInforBean.class);

            JSONArray jWeiboOffics = JsonUtils.getArray(jsonData, "officWeibo");
            bean.weiboOffics = JsonUtils.toList(jWeiboOffics, WeiboOfficBean.class);

            JSONArray jExhibitors = JsonUtils.getArray(jsonData, "exhibitorList");
            bean.exhibitors = JsonUtils.toList(jExhibitors, ExhibitorsBean.class);

            bean.linkMe =  JsonUtils.getString(jsonData, "linkMe");

            //自定义页面
            JSONArray jHtmlList = JsonUtils.getArray(jsonData, "htmlList");
            bean.htmlList = JsonUtils.toList(jHtmlList, HtmlBean.class);

            //注册用户身份类型
            JSONArray jTypes = JsonUtils.getArray(jsonData, "appUserTypeList");
            bean.typeList = JsonUtils.toList(jTypes, TypesBean.class);

            //参展商分类
            JSONArray jExhibitorTypes = JsonUtils.getArray(jsonData, "exhibitorTypeList");
            bean.exhibitorTypeList = JsonUtils.toList(jExhibitorTypes, TypesBean.class);
        } catch (Exception ex) {
            LogUtil.error("AppInitService", "decodeConfe", ex);
            return null;
        }

        // lastTime is read from the root, as a sibling of "data". When it is missing or empty, the
        // current time in "yyyy-MM-dd HH:mm:ss" is used instead, so the next incremental sync has
        // a starting point.
        String lastTime = JsonUtils.getString(jsonRoot, "lastTime");
        if(lastTime == null||lastTime.equals("")){
            lastTime = DateUtil.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
        }
        editor.putString("lastTime", lastTime);
        editor.commit();

        return bean;
    }

    /**
     * Deletes db_hyt.db and copies a new one from the given source path, read as an asset path
     * when fromAssets is true and as a file path otherwise. After a successful copy it clears the
     * LogManager cache and reads the newest conference by lastTime. That conference's lastTime and
     * id are stored in preferences and in UserSession. The method returns false if the copy fails
     * or if the new database holds no conference.
     */
    private boolean replaceDatabase(String conf_dec_zip, boolean fromAssets){
        boolean success = false;
        // The database's parent directory is created if needed, so the copy has a place to write.
        String db_path = context.getApplicationContext().getDatabasePath("db_hyt.db").getParent();
        File dir = new File(db_path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File db_file = new File(db_path, "db_hyt.db");
        //这一步新建数据库文件如果没有的话
        DatabaseHelper dbHelper = new DatabaseHelper(context);
        dbHelper.close();
        //删除数据库
        if(db_file.exists()){
            // The result of the delete is only logged, and the copy is tried either way.
            if (context.getApplicationContext().deleteDatabase("db_hyt.db")) {
                LogUtil.log("AppInitService", "删除老数据库文件成功");
            } else {
                LogUtil.log("AppInitService", "删除老数据库文件失败");
            }
        }

        //复制db文件到原db_file
        if(fromAssets){
            success = ActivityUtils.copyAssetToFile(context,db_file,conf_dec_zip);
        }else{
            success = ActivityUtils.copyFile(new File(conf_dec_zip),db_file);
        }

        // The cache is reset before the new database is queried, so lookups do not return rows
        // from the replaced file.
        if(success) {
            //清除查询缓存
            LogManager.getInstance(context).resetCache();
            //打开会议db,并获取最新会议id
            ConferenceDao dao = new ConferenceDao(context);
            ConferenceBean confbean = dao.getLatestConferenceByLastTime();
            //设置为默认
            SharedPreferences preferences = context.getSharedPreferences(
                    "hyt", 0);
            SharedPreferences.Editor editor = preferences.edit();
            // A copied database with no conference counts as a failure, so the caller's lastTime
            // stays as it was.
            if (confbean != null) {
                editor.putString("lastTime", confbean.lastTime);
                editor.putLong("confid", confbean.id);
                editor.commit();
                UserSession.getInstance(context).setConfId(confbean.id);
            } else {
                success = false;
            }
        }
        return success;
    }

    /**
     * Returns a Message with what=1 and obj set to the AppInfoBean on success. On a failed
     * registration it returns what=3 with a localized text, and when cancelled it returns
     * what=-200. First runs clear old files. Later runs whose stored software_versionCode is below
     * 3 wipe all preferences and delete the database. After that, registration with the server
     * happens only when no appid is stored.
     */
    public Message initApp(){
        SharedPreferences preferences = context.getSharedPreferences(
                "hyt", 0);
        // The defaults are APP_VERSION 0, is_next_run false and software_versionCode 1. A
        // preferences file without software_versionCode therefore counts as below 3.
        int appVersionCode = preferences.getInt("APP_VERSION", 0);
        boolean is_next_run = preferences.getBoolean("is_next_run", false);
        int version = preferences.getInt("software_versionCode", 1);

        // If the package lookup fails, the stored version is kept, so software_versionCode is
        // rewritten unchanged.
        int newVersionCode = version;
        try {
            PackageInfo packageinfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            newVersionCode = packageinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            System.out.println(e1.getMessage());
        }

        // is_next_run becomes true only after a successful registration. If registration fails,
        // the next launch takes this first-run branch again.
        if(!is_next_run){
            //第一次安装运行App
            clearOldFiles();
        }else{
            //第2,3+次安装运行
            System.out.println(">>>>>>>>>> version<<<<<<<"+version);
            // Clearing the preferences also removes appid. The read below then returns null, and
            // the app registers again. For example, a stored version of 2 leads to a full wipe, a
            // new registration and a full sync.
            if (version < 3) {
                SharedPreferences.Editor editor1 = preferences.edit();
                editor1.clear();
                editor1.commit();
                //更新到新版，删除老数据库
                String db_path = context.getApplicationContext().getDatabasePath("db_hyt.db").getParent();
                File dir = new File(db_path);
                if(!dir.exists()){
                    dir.mkdirs();
                }
                File db_file = new File(db_path, "db_hyt.db");
                //这一步新建数据库文件如果没有的话
                DatabaseHelper dbHelper = new DatabaseHelper(context);
                dbHelper.close();
                //删除数据库
                if(db_file.exists()){
                    if (context.getApplicationContext().deleteDatabase("db_hyt.db")) {
                        System.out.println("AppInitService"+"删除老数据库文件成功");
                    } else {
                        System.out.println("AppInitService"+"删除老数据库文件失败");
                    }
                }
            }
        }
        // Any stored APP_VERSION other than 32, including 0 on a new install, empties lastTime.
        // That makes the next syncData use initAppData instead of updateAppData.
        if(appVersionCode != 32){
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("APP_VERSION", 32);
            editor.putString("lastTime", "");
            editor.commit();
        }
        String appid = preferences.getString("appid", null);
        LogUtil.debug("initApp appid",appid+"");
        Message msg = Message.obtain();
        UserSession session = UserSession.getInstance(context);
        AppInfoBean info = null;
        // This one editor collects appid, is_next_run, software_versionCode and appSn. They are
        // committed only on the success path at the end, so the early returns below persist none
        // of them.
        SharedPreferences.Editor editor = preferences.edit();
        this.cancelled = false;
        if (appid == null || appid.equals("")) {
            info = new AppInfoBean(context);
            ApiResult<AppInfoBean> result = apiClient.signAppInfo(info);
            // Cancellation is checked before the result code, so a cancelled registration is
            // dropped even if it succeeded.
            if(cancelled){
                msg.what = -200;
                return msg;
            }
            int state = result.getCode();
            // -100 maps to the timeout text, -400 to the network error text, and any other code
            // except 1 to the error-code text. All of them return what=3.
            if(state== -100){
                msg.what = 3;
                msg.obj = StringResourceHelper.getStringByKey(context,"app_init_net_timeout");
                return msg;
            }else if(state== -400){
                msg.what = 3;
                msg.obj = StringResourceHelper.getStringByKey(context,"app_init_net_error");
                return msg;
            }else if (state != 1) {
                msg.what = 3;
                msg.obj = StringResourceHelper.getStringByKey(context,"app_init_net_error_code");
                return msg;
            } else {
                info = result.getData();
                appid = info.getAppid();
                //存放到配置中
                editor.putString("appid", appid);
                //存放是否运行 过
                editor.putBoolean("is_next_run",true);
                editor.putInt("software_versionCode", newVersionCode);
            }
        } else {
            // With an appid already stored, no request is made. The bean is filled from the stored
            // lastTime and lastCheckAppTime.
            info = new AppInfoBean(context);
            info.setAppid(appid);
            String lastTime = preferences.getString("lastTime", "");
            info.setLastTime(lastTime);

            String lastCheckAppTime = preferences.getString("lastCheckAppTime", "");
            info.setLastCheckTime(lastCheckAppTime);
        }

        session.setAppId(appid);
        LogUtil.debug("appid  ",info.getAppid());
        // appSn comes from the bean in either branch, so it is refreshed on every successful call.
        editor.putString("appSn", info.getApp_sn());

        editor.commit();
        msg.what = 1;
        msg.obj = info;
        return msg;
    }

    /**
     * This also resets the API client's cache, even when passing false.
     */
    public void setCancelled(boolean cancelled){
        this.cancelled = cancelled;
        this.apiClient.resetCache();
    }

    /**
     * Returns true without checking AUTOCHECKUPDATE when the stored software name or version is
     * empty or differs from the current one. Otherwise it returns true only if lastCheckAppTime
     * cannot be parsed or is at least one whole day old, and AUTOCHECKUPDATE (default 1) is 1.
     */
    public boolean shouldCheckUpdate(SharedPreferences sharedPreferences){
        String lastCheckAppTime = sharedPreferences.getString("lastCheckAppTime", "");
        String software_name = sharedPreferences.getString("software_name", "");
        String software_version = sharedPreferences.getString("software_version", "");
        AppInfoBean info = new AppInfoBean(context);
        boolean autoCheck = false;
        if(TextUtils.isEmpty(software_name)||!info.getSoftwareName().equals(software_name)
                ||TextUtils.isEmpty(software_version)||!info.getSoftwareVersion().equals(software_version)){
            autoCheck = true;
        }else{
                Date lastTimeDate = DateUtil.parse(lastCheckAppTime,"yyyy-MM-dd HH:mm:ss");
                if(lastTimeDate==null){
                    autoCheck = true;
                }else{
                    // Integer division drops partial days. A check 30 hours ago gives 1 and
                    // triggers a check, while one 23 hours ago gives 0 and does not.
                    Long intervalDays = (System.currentTimeMillis()-lastTimeDate.getTime())/(1000*60*60*24L);
                    if(intervalDays>=1){
                        autoCheck = true;
                    }
                }
                if(autoCheck){
                    int checked = sharedPreferences.getInt("AUTOCHECKUPDATE", 1);
                    if(checked==1){
                        autoCheck = true;
                    }else{
                        autoCheck = false;
                    }
                }
        }
        return autoCheck;
    }

    /**
     * Installs the database and files bundled under the "initData" assets. The returned value only
     * says whether initData/db_hyt.db exists as an asset. The listener's onStart is called only in
     * that case.
     */
    public boolean copyInitData(ProgressListener listener){
        boolean success = ActivityUtils.hasAsset(context,"initData","db_hyt.db");
        if(success){
            if(listener!=null){
                listener.onStart();
            }
            replaceDatabase("initData"+"/"+"db_hyt.db",true);
            //拷贝html

            String destDir = "";
            // Files go under AppConstants.confDataDir on external storage when it is mounted.
            // Otherwise they go to the app's internal files directory, which is created if
            // missing.
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                destDir = Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
            }else{
                destDir = context.getFilesDir().getAbsolutePath();
                File dir = new File(destDir);
                if(!dir.exists()){
                    dir.mkdirs();
                }
            }
            SharedPreferences.Editor editor = context.getSharedPreferences("hyt", 0).edit();
            try{
                // htmlPath is stored only when the copy does not throw. A failed copy leaves the
                // previous path.
                ActivityUtils.copyAssets(context, "initData", destDir);
                editor.putString("htmlPath", destDir);
                editor.commit();

            } catch (IOException e) {
                LogUtil.error("AppInitService", "FeaturesUtils.copyAssets error", e);
            } catch(Exception ex) {
                LogUtil.error("AppInitService", "FeaturesUtils.copyAssets error", ex);
            }

        }
        return success;
    }

    /**
     * Reads appid, appSn, lastTime and confid from preferences and passes confid to UserSession.
     * An empty lastTime requests a full package through initAppData, and any other value requests
     * changes since that time through updateAppData. Code 1 installs the package, and code -1
     * triggers re-registration and a retry. Any other code is returned unchanged.
     */
    public ApiResult<String> syncData(ProgressListener listener){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "hyt", 0);
        String app_id = sharedPreferences.getString("appid", null);
        String last_time = sharedPreferences.getString("lastTime", "");
        String appSn = sharedPreferences.getString("appSn","");
        long confid = sharedPreferences.getLong("confid", 0);
        UserSession session = UserSession.getInstance(context);
        session.setConfId(confid);
        ApiResult<String> result = null;
        boolean isUpdate = false;
        // netType is 1 when a mobile connection is up and 2 otherwise. It is forced to 2 below
        // when external storage is not mounted.
        int netType = 2;
        if (ConnectionChangeReceiver.getInstance(context).isMobileConnected()) {
            netType = 1;
        }
        String destDir = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            destDir = Environment.getExternalStorageDirectory().getPath()+"/"+AppConstants.confDataDir;
        }else{
            netType = 2;
            destDir = context.getFilesDir().getAbsolutePath();
            File dir = new File(destDir);
            if(!dir.exists()){
                dir.mkdirs();
            }
        }
        if ((last_time == null || last_time.equals(""))) {
            //初始获取会议信息
            result = apiClient.initAppData(app_id,appSn,netType,destDir,listener);
        } else {
            //定时更新会议信息
            isUpdate = true;
            result = apiClient.updateAppData(app_id,appSn,last_time,netType,destDir,listener);
        }

        int successCode = result.getCode();
        // The appid is emptied so that initApp registers a new one. If registration fails, -1 is
        // returned. If it succeeds, syncData calls itself, and retryCount stops it after three
        // retries.
        if(successCode == -1){
            //appid失效,重新注册,重新同步数据
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("appid", "");
            editor.commit();
            Message msg = this.initApp();
            if(msg.what!=1){
                result.setCode(-1);
            }else{
                if(retryCount<3){
                    retryCount++;
                    result = this.syncData(listener);
                }else{
                    result.setCode(-1);
                }
            }
            return result;
        }

        if (successCode == 1) {
            if(listener!=null){
                listener.onStart();
            }
            String dataDir = result.getData();
            File file = null;
            String conf_dec_zip = null;
            String file_path = null;
            // dataDir is joined to file names without a separator. For example, "/a/b/" gives
            // "/a/b/db_hyt.db" and "/a/b/1.json", so the path needs a trailing separator. A null
            // or empty dataDir returns code 0.
            if (dataDir != null && !dataDir.equals("")) {
                conf_dec_zip = dataDir+"db_hyt.db";
                file_path = dataDir +"1.json";
                file = new File(conf_dec_zip);
            }else{
                result.setCode(0);
                return result;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // A downloaded database file takes priority, and the JSON file is not read in that
            // case. The package file is deleted whether or not the replace worked.
            if(file.exists()){
                //数据库文件替换
                boolean repladed = this.replaceDatabase(conf_dec_zip, false);
                //删除数据库数据包
                file.delete();
                // On failure, the lastTime read at the start is written back and -500 is returned.
                if(!repladed){
                    editor.putString("lastTime", last_time);
                    editor.commit();
                    result.setCode(-500);
                    return result;
                }
            }else{
                String conf_dec_json = file_path;
                // "gzip" is a transfer encoding, not a character set, so it and a missing value
                // both fall back to UTF-8.
                String charset = result.getContentEncoding();
                if(charset==null||charset.equals("gzip")){
                    charset = "UTF-8";
                }
                String confJson = ActivityUtils.readFile(conf_dec_json,charset);

                if (confJson == null) {
                    result.setCode(0);
                    return result;
                }
                //更新会议
                ConferenceBean confbean = decodeConference(confid, confJson,
                        editor);

                // decodeConference has already committed a new lastTime, so each failure path
                // writes the old value back. Otherwise the next incremental sync would skip the
                // data that failed here.
                if (confbean == null || confbean.id < 1) {
                    editor.putString("lastTime", last_time);
                    editor.commit();
                    result.setCode(-500);
                    return result;
                } else {
                    //当前的会议信息
                    ConferenceDao dao = new ConferenceDao(context);
                    // firstTag is false for a full initial load and true for an incremental
                    // update.
                    confbean.firstTag = isUpdate;
                    boolean isSaved = dao.saveConference(confbean);
                    //会议信息保存失败，更新lastTime为原值
                    if (!isSaved) {
                        editor.putString("lastTime", last_time);
                        editor.commit();
                        result.setCode(-500);
                        return result;
                    } else {
                        confid = confbean.id;
                        session.setConfId(confid);
                        editor.putLong("confid", confid);
                        editor.commit();
                        //删除
                        File jsonFile = new File(conf_dec_json);
                        if(jsonFile.exists()){
                            jsonFile.delete();
                        }
                    }
                }
            }
            // Both the database path and the JSON path end here. htmlPath points at the package
            // directory, and the retry counter starts over.
            editor.putString("htmlPath",dataDir);
            editor.commit();
            this.retryCount = 0;
            result.setCode(1);
        }
        return result;
    }

    /**
     * Deletes the directory named "hyt/" plus AppConstants.appId. initApp calls this on a first
     * run.
     */
    public void clearOldFiles(){
        ActivityUtils.deleteDirectory("hyt/" + AppConstants.appId,false);
    }


    /**
     * Returns what=0 when shouldCheckUpdate says no check is due, and -200 when cancelled. A -100
     * is passed through. It returns 1 on success, with the "url" string added to the message data
     * when non-empty. A server code 0 returns 0 with the "not updated" text, and other codes
     * return with the error text.
     */
    public Message checkUpdate(){
        Message msg = Message.obtain();
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "hyt", 0);
        boolean autoCheck = shouldCheckUpdate(sharedPreferences);
        if(!autoCheck){
            msg.what = 0;
        }else{
            AppInfoBean info = new AppInfoBean(context);
            UserSession session = UserSession.getInstance(context);
            String software_name = info.getSoftwareName();
            String software_version = info.getSoftwareVersion();
            ApiResult<JSONObject> result = apiClient.checkAppUpdate(session.getAppId(),
                            info.getApp_sn(), software_name,software_version,session.getConfId());
            // The current name and version are saved even if the request failed or was cancelled.
            // The next shouldCheckUpdate therefore decides by the one-day interval instead of by a
            // version change.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("software_name", software_name);
            editor.putString("software_version", software_version);
            editor.commit();
            if(cancelled){
                msg.what = -200;
            }else{
                int state = result.getCode();
                if(state==-100){
                    msg.what = state;
                }else{
                    // The appid is cleared and initApp runs again. A failed registration returns
                    // initApp's message. Otherwise the response is handled as in the code 1
                    // branch, using the Message that initApp returned.
                    if(state==-1){
                        editor.putString("appid", "");
                        editor.commit();
                        msg = this.initApp();
                        if(msg.what!=1){
                            return msg;
                        }else{
                            editor.putString("lastCheckAppTime",DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
                            editor.commit();
                            JSONObject response = result.getData();
                            JsonUtils.getInt(response, "code");
                            String url = JsonUtils.getString(response, "url");
                            LogUtil.debug("check update","check update success,url["+url+"]");
                            msg.what = 1;
                            if(url!=null&&!url.equals("")){
                                msg.getData().putString("url", url);
                            }
                        }
                    }else if(state==0){
                        msg.what = state;
                        msg.obj = StringResourceHelper.getStringByKey(context,"app_init_updated_not_update");
                        // lastCheckAppTime is advanced only on codes 0 and 1 and after a
                        // successful re-registration. On errors, the next call checks again at
                        // once.
                        editor.putString("lastCheckAppTime",DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        editor.commit();
                    }else if(state==1){
                        editor.putString("lastCheckAppTime",DateUtil.formatDate(new Date(),"yyyy-MM-dd HH:mm:ss"));
                        editor.commit();
                        JSONObject response = result.getData();
                        JsonUtils.getInt(response, "code");
                        String url = JsonUtils.getString(response, "url");
                        LogUtil.debug("check update","check update success,url["+url+"]");
                        msg.what = 1;
                        if(url!=null&&!url.equals("")){
                            msg.getData().putString("url", url);
                        }
                    }else{
                        msg.what = state;
                        msg.obj = StringResourceHelper.getStringByKey(context,"app_init_update_error");
                    }

                }
            }
        }

        return msg;
    }

    /**
     * Runs only when a conference id of at least 1 is stored. Otherwise the ApiResult is returned
     * as constructed, and no request is made. On code 1 the returned data is stored as
     * lastResTime, which is sent with the next check.
     */
    public ApiResult<String> syncResources(){
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "hyt", 0);

        String app_id = sharedPreferences.getString("appid", null);
        String lasttime = sharedPreferences.getString("lastResTime", "");
        long confid = sharedPreferences.getLong("confid", 0);
        ApiResult<String> result = new ApiResult<String>(false);
        if (confid >= 1) {
            //定时更新会议的资源文件
            result = apiClient.checkResourceUpdate(context,app_id, confid, lasttime);
            int successCode = result.getCode();
            if (successCode == 1) {
                String lastResTime = result.getData();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("lastResTime", lastResTime);
                editor.commit();
            }
        }
        return result;
    }

    /**
     * Copies the server's code into the result. On code 1, the "qnairList" entries are saved
     * through WenJuanDao for the stored confid, and the "questList" entries are saved with their
     * options. Any save failure or conversion error returns -500 and leaves lastCheckWenjuanTime
     * unchanged. On code 0, only a non-empty server lastTime is stored.
     */
    public ApiResult<String> syncQuestionnaires(){
        //更新调查问卷
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "hyt", 0);
        String app_id = sharedPreferences.getString("appid", null);
        String lastCheckTime = sharedPreferences.getString("lastCheckWenjuanTime", "");
        long confid = sharedPreferences.getLong("confid", 0);
        ApiResult<String> result = new ApiResult<String>(false);
        if (confid >= 1) {
            ApiResult<JSONObject> responseResult = apiClient.getQuestionnaires(app_id, confid, lastCheckTime);
            JSONObject response = responseResult.getData();
            // lastTime is read from the top level of the response, not from "data".
            String lastTime = null;
            if(responseResult!=null){
                lastTime = JsonUtils.getString(response, "lastTime");
            }
            int resultCode = responseResult.getCode();
            result.setCode(resultCode);
            if(resultCode==1){
                JSONObject data = JsonUtils.getObject(response, "data");
                if(data==null){
                    result.setCode(-500);
                }else{
                    //更新问卷
                    JSONArray jquestionnaires = JsonUtils.getArray(data, "qnairList");
                    if(jquestionnaires!=null){
                        try{
                            List<WenJuanBean> wenjuanList = JsonUtils.toList(jquestionnaires, WenJuanBean.class);
                            // An empty or null list skips the save and is not treated as an error.
                            if(wenjuanList!=null&&wenjuanList.size()>0&&!new WenJuanDao(context).saveWenjuans(confid,wenjuanList)){
                                result.setCode(-500);
                                return result;
                            }
                        }catch(UtilException ex){
                            LogUtil.error("AppInitService", "asyncWenjuan", ex);
                            result.setCode(-500);
                            return result;
                        }
                    }

                    JSONArray jquestions = JsonUtils.getArray(data, "questList");
                    if(jquestions!=null){
                        try{
                            List<QuestionBean> questionList = JsonUtils.toList(jquestions, QuestionBean.class);
                            //更新问卷
                            if(questionList!=null&&questionList.size()>0){
                                // Options are matched by position. The i-th bean gets the "opts"
                                // of the i-th JSON object, so the converted list must keep the
                                // order and size of jquestions.
                                for(int i=0,l=questionList.size();i<l;i++){
                                    JSONObject question = JsonUtils.getObjectAt(jquestions,i);
                                    JSONArray answerOptions = JsonUtils.getArray(question,"opts");
                                    if(answerOptions!=null){
                                        questionList.get(i).opts = JsonUtils.toList(answerOptions, AnswerOptionBean.class);
                                    }
                                }
                                QuestionDao questionDao = new QuestionDao(context);
                                if(!questionDao.saveQuestions(questionList)){
                                    result.setCode(-500);
                                    return result;
                                }
                            }
                        }catch(UtilException ex){
                            LogUtil.error("AppInitService", "asyncWenjuan", ex);
                            result.setCode(-500);
                            return result;
                        }
                    }

                    // A missing server time is replaced by the current time, so the next request
                    // only asks for later changes.
                    if(lastTime==null||lastTime.equals("")){
                        lastTime = DateUtil.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                    }
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("lastCheckWenjuanTime", lastTime);
                    editor.commit();
                }
            }else if(resultCode==0){
                if(lastTime!=null&&!lastTime.equals("")){
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("lastCheckWenjuanTime", lastTime);
                    editor.commit();
                }
            }
        }
        return result;
    }

    /**
     * Copies the server's code into the result. On code 1 with a body, it saves the "apply" object
     * with cid set to the stored confid, then "queList" and "optList". Any failed save or
     * exception returns -500 and leaves lastApplyTime unchanged. Unlike syncQuestionnaires, code 0
     * does not touch the stored time.
     */
    public ApiResult<String> syncApplies(){
        //更新报名
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "hyt", 0);
        String app_id = sharedPreferences.getString("appid", null);
        String lastCheckTime = sharedPreferences.getString("lastApplyTime", "");
        long confid = sharedPreferences.getLong("confid", 0);
        ApiResult<String> result = new ApiResult<String>(false);
        if (confid >= 1) {
            ApiResult<JSONObject> responseResult = apiClient.getApplies(app_id, confid, lastCheckTime);
            int resultCode = responseResult.getCode();
            result.setCode(resultCode);
            if(resultCode==1){
                JSONObject response = responseResult.getData();
                if(response!=null){
                    try{
                        String lastTime = JsonUtils.getString(response, "lastTime");

                        //更新报名
                        JSONObject japply = JsonUtils.getObject(response, "apply");
                        ApplyBean apply = JsonUtils.toBean(japply, ApplyBean.class);
                        ApplyDao applyDao = new ApplyDao(context);
                        if(apply!=null){
                            apply.cid = confid;
                            boolean applySuccess = applyDao.saveApply(apply);
                            if(!applySuccess){
                                result.setCode(-500);
                                return result;
                            }
                        }

                        //更新报名问题
                        JSONArray jQuestions = JsonUtils.getArray(response, "queList");
                        List<ApplyQuestionBean> questions = JsonUtils.toList(jQuestions, ApplyQuestionBean.class);
                        if(questions!=null&&questions.size()>0){
                            ApplyQuestionDao questionDao = new ApplyQuestionDao(context);
                            // When the response has no apply object, the questions are linked to
                            // the apply already stored for this conference. If there is none, they
                            // are linked with id 0.
                            if(apply==null){
                                apply = applyDao.getApplyByCid(confid);
                            }
                            boolean questionSuccess = questionDao.saveQuestions(questions,apply==null?0:apply.id);
                            if(!questionSuccess){
                                result.setCode(-500);
                                return result;
                            }
                        }

                        JSONArray jOptions = JsonUtils.getArray(response, "optList");
                        List<ApplyOptionBean> options = JsonUtils.toList(jOptions, ApplyOptionBean.class);
                        if(options!=null&&options.size()>0){
                            ApplyOptionDao optionDao = new ApplyOptionDao(context);
                            boolean optionSuccess = optionDao.saveOptions(options);
                            if(!optionSuccess){
                                result.setCode(-500);
                                return result;
                            }
                        }

                        // The time is stored only after all three saves succeed, so a partial
                        // failure is fetched again next time.
                        if(lastTime==null||lastTime.equals("")){
                            lastTime = DateUtil.formatMillis(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss");
                        }
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("lastApplyTime", lastTime);
                        editor.commit();
                    }catch(UtilException ex){
                        LogUtil.error("AppInitService", "asyncApply", ex);
                        result.setCode(-500);
                    } catch (Exception ex){
                        LogUtil.error("AppInitService", "asyncApply", ex);
                        result.setCode(-500);
                    }
                }
            }
        }
        return result;
    }

}
