/*
 * Turns one status JSON object, a post with its reply, retweet and root-reply details, into a
 * mutable bean, and turns a JSON array of them into a list. The constructor hands the object to
 * init. init reads each flat field through JsonUtils, parses the three timestamp strings with
 * parseDate, and builds the nested user, geo and venue beans only when those keys hold a value.
 * parseDate shares a static cache of one SimpleDateFormat per pattern across all instances and
 * locks the formatter while it parses. Any failure during init comes out as z, and
 * constructStatuses passes that on through rethrow even though it declares no exceptions.
 */
package com.dalroro.api.weibo.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.weibo.net.z;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WyStatus {

    private String source;    // 微博来源
    private Date created_at;    // 微博发布时间
    private String text;        // 微博信息内容
    private long id;            // 每一条微博的唯一id
    private long in_reply_to_status_id;
    private long in_reply_to_user_id;
    private String in_reply_to_screen_name;
    private int retweet_count;
    private int comments_count;
    /**
     * Null when parseDate is given null, an empty string or the literal text "null"; created_at
     * and retweet_created_at follow the same rule.
     */
    private Date favorited_at;
    private String in_reply_to_status_text;
    private String in_reply_to_user_name;
    private boolean favorited;
    private String cursor_id;
    private long root_in_reply_to_status_id;
    private boolean is_retweet_by_user;
    private long retweet_user_id;
    private String retweet_user_name;
    private String retweet_user_screen_name;
    private Date retweet_created_at;
    private long root_in_reply_to_user_id;
    private String root_in_reply_to_screen_name;
    private String root_in_reply_to_user_name;
    private String root_in_reply_to_status_text;
    /**
     * These three nested beans stay null unless the matching key ("user", "geo", "venue") holds a
     * non-null JSON value.
     */
    private WyUser user;
    private WyGeoInfor geoInfor;
    private WyVenue venue;

    // 构造类
    public WyStatus(JSONObject json) throws z {
        // All parsing happens in init, so when it throws, the exception leaves the constructor and
        // no instance is produced.
        init(json);
    }

    /**
     * Builds one status per element, in array order, with the list sized up front. The first
     * element that fails aborts the whole call, so no partial list is returned. For example, in a
     * three-element array whose element at index 1 is not an object, getJSONObject throws and
     * elements 0 and 2 are lost too.
     */
    public static ArrayList<WyStatus> constructStatuses(JSONArray list) {
        try {
            int size = list.length();
            ArrayList<WyStatus> statuses =
                    new ArrayList<WyStatus>(size);
            for (int i = 0; i < size; i++) {
                statuses.add(new WyStatus(list.getJSONObject(i)));
            }
            return statuses;
        } catch (JSONException je) {
            // rethrow never returns. Putting throw in front of the call tells the compiler control
            // ends here, while rethrow lets the exception leave a method with no throws clause.
            throw rethrow(new z(je));
        } catch (z te) {
            throw rethrow(te);
        }
    }

    /**
     * Every field is read inside one try, so the first bad value stops the rest. The catch takes
     * any Exception, so a z already thrown by parseDate or by a nested bean's constructor is
     * wrapped a second time.
     */
    private void init(JSONObject json) throws z {
        try {
            id = JsonUtils.getLong(json, "id");
            source = JsonUtils.getString(json, "source");
            // 标准的时间格式是："EEE MMM dd HH:mm:ss z yyyy"
            created_at = parseDate(JsonUtils.getString(json, "created_at"),
                    "EEE MMM dd HH:mm:ss z yyyy");
            text = JsonUtils.getString(json, "text");
            in_reply_to_status_id =
                    JsonUtils.getLong(json, "in_reply_to_status_id");
            in_reply_to_user_id =
                    JsonUtils.getLong(json, "in_reply_to_user_id");
            in_reply_to_screen_name =
                    JsonUtils.getString(json, "in_reply_to_screen_name");
            retweet_count =
                    JsonUtils.getInt(json, "retweet_count");
            comments_count =
                    JsonUtils.getInt(json, "comments_count");
            favorited_at =
                    parseDate(JsonUtils.getString(json, "favorited_at"),
                            "EEE MMM dd HH:mm:ss z yyyy");
            in_reply_to_status_text =
                    JsonUtils.getString(json, "in_reply_to_status_text");
            in_reply_to_user_name =
                    JsonUtils.getString(json, "in_reply_to_user_name");
            favorited = JsonUtils.getBoolean(json, "favorited");
            cursor_id = JsonUtils.getString(json, "cursor_id");
            root_in_reply_to_status_id =
                    JsonUtils.getLong(json, "root_in_reply_to_status_id");
            is_retweet_by_user =
                    JsonUtils.getBoolean(json, "is_retweet_by_user");
            retweet_user_id =
                    JsonUtils.getLong(json, "retweet_user_id");
            retweet_user_name =
                    JsonUtils.getString(json, "retweet_user_name");
            retweet_user_screen_name =
                    JsonUtils.getString(json, "retweet_user_screen_name");
            retweet_created_at =
                    parseDate(JsonUtils.getString(json, "retweet_created_at"),
                            "EEE MMM dd HH:mm:ss z yyyy");
            root_in_reply_to_user_id =
                    JsonUtils.getLong(json, "root_in_reply_to_user_id");
            root_in_reply_to_screen_name =
                    JsonUtils.getString(json, "root_in_reply_to_screen_name");
            root_in_reply_to_user_name =
                    JsonUtils.getString(json, "root_in_reply_to_user_name");
            root_in_reply_to_status_text =
                    JsonUtils.getString(json, "root_in_reply_to_status_text");
            // In org.json, isNull is true both for a missing key and for an explicit JSON null, so
            // either case leaves user null instead of failing inside getObject.
            if (!json.isNull("user")) {
                user = new WyUser(JsonUtils.getObject(json, "user"));
            }
            if (!json.isNull("geo")) {
                geoInfor = new WyGeoInfor(JsonUtils.getObject(json, "geo"));
            }
            if (!json.isNull("venue")) {
                venue = new WyVenue(JsonUtils.getObject(json, "venue"));
            }
        } catch (Exception e) {
            // The message joins the cause's message with the full JSON text of the status, which
            // can make it long.
            throw new z(e.getMessage() + ":" + json.toString(), e);
        }
    }

    /**
     * Shared by every call and keyed by the pattern string, so each distinct pattern creates one
     * formatter, which is then reused. This class passes only one pattern, so the map holds a
     * single entry after the first parse.
     */
    private static Map<String, SimpleDateFormat> formatMap =
            new HashMap<String, SimpleDateFormat>();

    protected static Date parseDate(String str, String format)
            throws z {
        // These three inputs count as "no date" and give null rather than an exception.
        if (str == null || "".equals(str) || "null".equals(str)) {
            return null;
        }

        SimpleDateFormat sdf = formatMap.get(format);
        if (null == sdf) {
            // Locale.ENGLISH makes English weekday and month abbreviations parse whatever the
            // device locale is.
            sdf = new SimpleDateFormat(format, Locale.ENGLISH);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            formatMap.put(format, sdf);
        }

        Date parsed;
        try {
            // SimpleDateFormat keeps mutable state while parsing, so the shared instance is locked
            // for each call, and threads using the same pattern parse one at a time.
            synchronized (sdf) {
                parsed = sdf.parse(str);
            }
        } catch (ParseException pe) {
            // The ParseException itself is not attached; only the rejected string appears in the
            // message.
            throw new z(
                    "Unexpected format(" + str
                            + ") returned from t.163.com");
        }
        return parsed;
    }

    public int getCommentsCount() {
        return comments_count;
    }

    /**
     * Returns the stored Date object itself, so changing it through the returned reference also
     * changes this status; getFavoritedAt and getRetweetCreatedAt behave the same way.
     */
    public Date getCreatedAt() {
        return created_at;
    }

    public String getCursorId() {
        return cursor_id;
    }

    public Date getFavoritedAt() {
        return favorited_at;
    }

    public WyGeoInfor getGeoInfor() {
        return geoInfor;
    }

    public long getId() {
        return id;
    }

    public String getInReplyToScreenName() {
        return in_reply_to_screen_name;
    }

    public long getInReplyToStatusId() {
        return in_reply_to_status_id;
    }

    public String getInReplyToStatusText() {
        return in_reply_to_status_text;
    }

    public long getInReplyToUserId() {
        return in_reply_to_user_id;
    }

    public String getInReplyToUserName() {
        return in_reply_to_user_name;
    }

    public int getRetweetCount() {
        return retweet_count;
    }

    public Date getRetweetCreatedAt() {
        return retweet_created_at;
    }

    public long getRetweetUserId() {
        return retweet_user_id;
    }

    public String getRetweetUserName() {
        return retweet_user_name;
    }

    public String getRetweetUserScreenName() {
        return retweet_user_screen_name;
    }

    public String getRootInReplyToScreenName() {
        return root_in_reply_to_screen_name;
    }

    public long getRootInReplyToStatusId() {
        return root_in_reply_to_status_id;
    }

    public String getRootInReplyToStatusText() {
        return root_in_reply_to_status_text;
    }

    public long getRootInReplyToUserId() {
        return root_in_reply_to_user_id;
    }

    public String getRootInReplyToUserName() {
        return root_in_reply_to_user_name;
    }

    public String getSource() {
        return source;
    }

    public String getText() {
        return text;
    }

    /**
     * Null when the JSON had no usable "user" value or setUser was given null.
     */
    public WyUser getUser() {
        return user;
    }

    public WyVenue getVenue() {
        return venue;
    }

    public boolean isFavorited() {
        return favorited;
    }

    /**
     * Returns the value parsed from is_retweet_by_user, or the last value passed to
     * setIsRetweetByUser.
     */
    public boolean isIsRetweetByUser() {
        return is_retweet_by_user;
    }

    public void setCommentsCount(int comments_count) {
        this.comments_count = comments_count;
    }

    /**
     * Stores the caller's Date as given, without going through parseDate; null is accepted and
     * then read back by getCreatedAt.
     */
    public void setCreatedAt(Date created_at) {
        this.created_at = created_at;
    }

    public void setCursorId(String cursor_id) {
        this.cursor_id = cursor_id;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setFavoritedAt(Date favorited_at) {
        this.favorited_at = favorited_at;
    }

    public void setGeoInfor(WyGeoInfor geoInfor) {
        this.geoInfor = geoInfor;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets in_reply_to_screen_name, the same field getInReplyToScreenName returns, even though the
     * two method names differ.
     */
    public void setInReplyToScreeName(String in_reply_to_screen_name) {
        this.in_reply_to_screen_name = in_reply_to_screen_name;
    }

    public void setInReplyToStatusId(long in_reply_to_status_id) {
        this.in_reply_to_status_id = in_reply_to_status_id;
    }

    public void setInReplyToStatusText(String in_reply_to_status_text) {
        this.in_reply_to_status_text = in_reply_to_status_text;
    }

    public void setInReplyToUserId(long in_reply_to_user_id) {
        this.in_reply_to_user_id = in_reply_to_user_id;
    }

    public void setInReplyToUserName(String in_reply_to_user_name) {
        this.in_reply_to_user_name = in_reply_to_user_name;
    }

    public void setIsRetweetByUser(boolean is_retweet_by_user) {
        this.is_retweet_by_user = is_retweet_by_user;
    }

    public void setRetweetCount(int retweet_count) {
        this.retweet_count = retweet_count;
    }

    public void setRetweetCreatedAt(Date retweet_created_at) {
        this.retweet_created_at = retweet_created_at;
    }

    public void setRetweetUserId(long retweet_user_id) {
        this.retweet_user_id = retweet_user_id;
    }

    public void setRetweetUserName(String retweet_user_name) {
        this.retweet_user_name = retweet_user_name;
    }

    public void setRetweetUserScreenName(String retweet_user_screen_name) {
        this.retweet_user_screen_name = retweet_user_screen_name;
    }

    public void setRootInReplyToScreenName(String root_in_reply_to_screen_name) {
        this.root_in_reply_to_screen_name = root_in_reply_to_screen_name;
    }

    public void setRootInReplyToStatusId(long root_in_reply_to_status_id) {
        this.root_in_reply_to_status_id = root_in_reply_to_status_id;
    }

    public void setRootInReplyToStatusText(String root_in_reply_to_status_text) {
        this.root_in_reply_to_status_text = root_in_reply_to_status_text;
    }

    public void setRootInReplyToUserId(long root_in_reply_to_user_id) {
        this.root_in_reply_to_user_id = root_in_reply_to_user_id;
    }

    public void setRootInReplyToUserName(String root_in_reply_to_user_name) {
        this.root_in_reply_to_user_name = root_in_reply_to_user_name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Replaces the nested bean outright, and passing null clears it; setVenue and setGeoInfor work
     * the same way.
     */
    public void setUser(WyUser user) {
        this.user = user;
    }

    public void setVenue(WyVenue venue) {
        this.venue = venue;
    }

    // 在未声明 throws 的方法中抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the same exception object is thrown unchanged. At
        // each call site T is inferred as RuntimeException, so the compiler asks for no catch or
        // throws clause. The RuntimeException return type is never actually produced.
        throw (T) thrown;
    }

}
