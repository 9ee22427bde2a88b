/*
 * Holds a Weibo access token together with a user id. It is built either from a server result
 * string, whose uid parameter is read through the inherited getParameter, or from a JSON object
 * with access_token, uid and expires_in keys.
 */
package com.dalroro.api.weibo;

import com.dalroro.android.common.utils.JsonUtils;
import com.weibo.net.a;

import org.json.JSONObject;

/**
 * 授权参数入口，主要用来解析授权结果
 *
 */
public class ALDAccessToken extends a {
    private long uid;

    /**
     * @param code :服务器端返回的结果集
     */
    public ALDAccessToken(String code) {
        super(code);
        try {
            // If uid is missing or is not a valid long, the exception is swallowed and uid stays
            // 0.
            uid = Long.parseLong(getParameter("uid"));
        } catch (Exception e) {
        }
    }

    /**
     * 从JSON对象中解析access_token、uid和expires_in
     *
     * @param json
     */
    public ALDAccessToken(JSONObject json) {
        super("", "");
        setToken(JsonUtils.getString(json, "access_token"));
        setUid(JsonUtils.getLong(json, "uid"));
        setExpiresIn(JsonUtils.getString(json, "expires_in"));
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
