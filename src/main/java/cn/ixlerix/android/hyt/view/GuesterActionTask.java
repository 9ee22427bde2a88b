/*
 * Runs a guest-detail action off the UI thread, chosen by the Integer command in params[0], and
 * reports back by sending guesterInfoView.loadHandler a Message whose what equals that command. It
 * reads and writes guesterInfoView fields (flowCount, localFlow, favoriteStatus, collectStatus,
 * favoriteId), which the handler then reads when the message arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.os.Message;

import cn.ixlerix.android.hyt.bean.ApplauseBean;
import cn.ixlerix.android.hyt.bean.FavoriteBean;
import cn.ixlerix.android.hyt.core.UserSession;
import cn.ixlerix.android.hyt.dao.ApplauseDao;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.net.HytApi;
import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.DateUtil;

class GuesterActionTask extends AsyncTask<Integer, Integer, Object> {

    final GuesterInfoView guesterInfoView;

    GuesterActionTask(GuesterInfoView guesterInfoView){
        this.guesterInfoView = guesterInfoView;
    }

    protected Object runAction(Integer... params) {

        // With no command the task returns at once and nothing is sent.
        if (params == null || params.length < 1) return null;

        Integer cmd = params[0];

        UserSession session = UserSession.getInstance(guesterInfoView.context);

        // The message is obtained up front for every command, but an unrecognized command never
        // sends it.
        Message msg = Message.obtain();
        msg.what = cmd.intValue();
        // 给嘉宾送花
        if (cmd.intValue() == 1000) {
            // The flower vote uses the guest's own cid, and the raw int result goes to the handler
            // as msg.obj.
            int result = new HytApi().vote(session.getAppId(), guesterInfoView.guest.cid, guesterInfoView.guest.id, 3, 0);
            msg.obj = result;
            guesterInfoView.loadHandler.sendMessage(msg);
        } else if (cmd.intValue() == 2000) {
            // The applause reply is passed through unparsed; the handler checks and caches it.
            ApiResult<ApplauseBean> result = new HytApi().getApplause(session.getAppId(), guesterInfoView.guest.id, guesterInfoView.guest.cid, 2);
            msg.obj = result;
            guesterInfoView.loadHandler.sendMessage(msg);
        } else if (cmd.intValue() == 4000) {
            // Reads the locally stored applause of type 2, the same type the handler stores on a
            // 2000 reply. When nothing is stored, the fields keep their values and the message
            // still goes out so the text refreshes.
            ApplauseBean appValue = new ApplauseDao(guesterInfoView.context).queryApplause(guesterInfoView.guest.cid, guesterInfoView.guest.id, 2);
            if (appValue != null) {
                guesterInfoView.flowCount = appValue.flow;
                guesterInfoView.localFlow = appValue.local_flow;
            }
            guesterInfoView.loadHandler.sendMessage(msg);
        } else if (cmd.intValue() == 41993) {
            FavoritesDao dao = new FavoritesDao(guesterInfoView.context);
            HytApi api = new HytApi();
            // Toggles the favorite: status 1 adds and status 2 removes. arg1 records the direction
            // (1 or -1) for the handler, and any other status sends no message.
            if (guesterInfoView.favoriteStatus == 1) {
                int result = api.vote( session.getAppId(), session.getConfId(), guesterInfoView.guest.id,
                        5, 1);
                msg.obj = result;
                msg.arg1 = 1;
                // The local record is saved only when the server returns 1. arg2 becomes 1 when
                // the save succeeded and 2 otherwise, and both status fields move to 2 even if the
                // local save failed.
                if (result == 1) {
                    FavoriteBean favorite = new FavoriteBean();
                    favorite.cid = guesterInfoView.conferenceId;
                    favorite.sourceid = guesterInfoView.guest.id;
                    favorite.type = 2;
                    favorite.dateTime = DateUtil.formatDateTime(System.currentTimeMillis());
                    boolean addresult = dao.saveFavorite(favorite);
                    msg.arg2 = ((addresult) ? 1 : 2);
                    guesterInfoView.collectStatus = 2;
                    // The saved row is read back to learn its id, which the remove branch later
                    // passes to deleteFavoriteById.
                    FavoriteBean tempBean = dao.getFavorite(favorite.cid, favorite.sourceid, favorite.type);
                    if (tempBean != null) {
                        guesterInfoView.favoriteId = tempBean.id;
                    }
                    guesterInfoView.favoriteStatus = 2;
                }
                guesterInfoView.loadHandler.sendMessage(msg);
            } else if (guesterInfoView.favoriteStatus == 2) {
                int result = api.vote(session.getAppId(), session.getConfId(),
                        guesterInfoView.guest.id, 5, -1);
                msg.obj = result;
                msg.arg1 = -1;
                // On server success, the local row named by favoriteId is deleted and both
                // statuses return to 1. On failure the state is left as it was, and only the
                // message reports the result.
                if (result == 1) {
                    boolean delresult = dao.deleteFavoriteById(guesterInfoView.favoriteId);
                    msg.arg2 = ((delresult) ? 1 : 2);
                    guesterInfoView.collectStatus = 1;
                    guesterInfoView.favoriteStatus = 1;
                }
                guesterInfoView.loadHandler.sendMessage(msg);
            }
        }
        return null;
    }

    @Override
    protected Object doInBackground(Integer... params) {
        // runAction always returns null, so onPostExecute receives null.
        return runAction(params);
    }
}
