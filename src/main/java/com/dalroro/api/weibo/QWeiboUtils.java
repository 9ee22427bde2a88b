/*
 * Wraps the Tencent Weibo client: each static method takes the QWeiboSyncApi or OAuth object from
 * QOAuthConstant.getInstance(context), forwards one request to it, and turns failures into int
 * codes or null instead of exceptions. saveWeiboAccess runs after authorization. It stores the
 * token data in WeiboConfig under "access_tecent", marks weibo type 2 as bound, and starts a
 * background thread that fetches the user's nick through viewUserInfo and saves it.
 */
package com.dalroro.api.weibo;

import android.content.Context;

import com.dalroro.android.common.http.HttpResult;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;
import com.dalroro.api.weibo.bean.AccessInfo;
import com.dalroro.api.weibo.bean.QUserBean;
import com.dalroro.api.weibo.bean.QWeiboBean;
import com.tencent.weibo.d.a;

/**
 * 调用腾讯微博API工具类
 */
public class QWeiboUtils {


    /**
     * Returns the API's result. When the call throws a, it returns the text of e.a() converted by
     * StringUtils.toInt, and any other exception leaves the starting value -500. The API receives
     * nick first and name second, the reverse of this method's parameter order.
     */
    public static int addFreind(Context context, String name, String nick) {
        QWeiboSyncApi api = QOAuthConstant.getInstance(context).getWeibo();
        int result = -500;
        try {
            result = api.addFreind(nick, name);
        } catch (a e) {
            LogUtil.error("QWeiboUtils", "addFreind", e);

            result = StringUtils.toInt(e.a());
        } catch (Exception e) {

        }
        return result;
    }

    public static String getAuthenticationURL(Context context) {
        return QOAuthConstant.getInstance(context).getWeibo().generateImplicitGrantUrl();
    }


    public static com.tencent.weibo.f.a getOAuthV2(Context context) {
        return QOAuthConstant.getInstance(context).getOAuthV2();
    }

    /**
     * 完成用户对程序的授权 保存验证信息
     *
     * @param context
     * @param oauth
     */
    public static void saveWeiboAccess(final Context context, final com.tencent.weibo.f.a oauth) {
        final AccessInfo accessInfo = new AccessInfo();
        accessInfo.setAccessSecret(oauth.g());
        accessInfo.setAccessToken(oauth.h());
        accessInfo.setOpenID(oauth.a());
        accessInfo.setOpenSecret(oauth.b());
        accessInfo.setUserID(oauth.f());
        String msgexpires = oauth.i();
        long expiresTime;
        // msgexpires is read as seconds, so "3600" gives now + 3,600,000 ms. If it is null or not
        // a number, the fallback is one day, 86,400,000 ms.
        try {
            expiresTime = System.currentTimeMillis() + (Long.parseLong(msgexpires) * 1000);
        } catch (Exception ex) {
            expiresTime = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
        }
        accessInfo.setExpiresIn(expiresTime);
        final WeiboConfig config = WeiboConfig.getInstance(context);
        // Stores under "access_tecent" and records type 2 with its bind time. The Sina helper uses
        // "access_sina" and type 1, so keep the keys and type numbers paired.
        config.setAccessInfo("access_tecent", accessInfo);
        config.appendWeiboType(2);
        config.setBindWeiboTime(2, System.currentTimeMillis());
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {

                    ApiResult<QUserBean> result = viewUserInfo(context, oauth);

                    // For this API a total of 0 marks success, unlike the Sina helper where 1
                    // does. The nick is stored only then and only for a non-null user; failures
                    // are just logged and leave the saved name as it was.
                    if (result.getTotal() == 0) {
                        QUserBean user = result.getData();
                        if (user != null) {
                            String name = user.nick;
                            config.setUserName(2, name);
                        }
                    }
                } catch (Exception e) {
                    LogUtil.error("QWeiboUtils", " Get  weibo screen_name Failure", e);
                }

            }
        }).start();


    }

    /**
     * 分享微博
     *
     * @param context
     * @param content
     * @param picPath
     * @param result
     * @return
     */
    public static QWeiboBean sendWeibo(Context context, String content, String picPath, HttpResult result) {
        QWeiboSyncApi api = QOAuthConstant.getInstance(context).getWeibo();
        QWeiboBean weibo = null;
        try {
            // Returns null when publishMsg throws a, so callers must check for null. result is
            // passed straight through to publishMsg.
            weibo = api.publishMsg(content, picPath, result);

        } catch (a e) {
            LogUtil.error("QWeiboUtils", "sendWeibo", e);

        }
        return weibo;
    }


    public static ApiResult<QUserBean> viewUserInfo(Context context, com.tencent.weibo.f.a oauth) {
        QWeiboSyncApi api = QOAuthConstant.getInstance(context).getWeibo();
        return api.viewUserInfo(oauth);
    }

    /**
     * 发表评论
     *
     * @param context
     * @param comment 评论内容
     * @param id      评论对象 tid
     * @return
     */
    public static int updateComment(Context context, String comment, long id) {
        QWeiboSyncApi api = QOAuthConstant.getInstance(context).getWeibo();
        HttpResult result = new HttpResult();
        int total;
        try {
            // The return is result.statusCode after a normal call and result.extra when the call
            // throws a. Both are read from the same HttpResult handed to updateComment.
            api.updateComment(comment, id, result);
            total = result.statusCode;
        } catch (a e) {
            LogUtil.error("QWeiboUtils", "updateComment", e);
            total = result.extra;
        }
        return total;
    }

    public static int repostWeibo(Context context, String content, long id) {
        QWeiboSyncApi api = QOAuthConstant.getInstance(context).getWeibo();
        HttpResult result = new HttpResult();
        int total;
        try {
            // Same scheme as updateComment: statusCode after a normal return, extra when repostMsg
            // throws a.
            api.repostMsg(content, id, result);
            total = result.statusCode;
        } catch (a e) {
            LogUtil.error("QWeiboUtils", "repostWeibo", e);
            total = result.extra;
        }
        return total;
    }
}
