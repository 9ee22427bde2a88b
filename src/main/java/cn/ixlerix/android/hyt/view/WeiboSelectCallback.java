/*
 * Dialog callback for choosing the default weibo account. setResult records the chosen index, and
 * finish maps that entry to a marker digit moved to the front of accountView.weiboStr, saves the
 * string in the user session and dismisses the dialog. setResult has to run before finish, or
 * index 0 is used.
 */
package cn.ixlerix.android.hyt.view;

import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.utils.ActivityController;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

/**
 * 微博选择回调函数
 */
class WeiboSelectCallback implements ActivityController {
    final AccountView accountView;
    final List weiboNames;
    final String weiboName;
    final String defaultWeibo;
    int position = 0;

    WeiboSelectCallback(AccountView accountView, List weiboNames, String weiboName, String defaultWeibo) {
        this.accountView = accountView;
        this.weiboNames = weiboNames;
        this.weiboName = weiboName;
        this.defaultWeibo = defaultWeibo;
    }

    @Override
    public void finish() {
        LogUtil.debug("AccountView", "postion=" + position);
        String selectWeibo = (String) weiboNames.get(position);
        // For example, weiboStr "21" with the chosen entry equal to weiboName becomes "2" once "1"
        // is removed, then "12". An entry that matches neither name leaves the string unchanged,
        // but it is still saved and the dialog still closes.
        if (selectWeibo.equals(weiboName)) {
            accountView.weiboStr = accountView.weiboStr.replace("1", "");
            accountView.weiboStr = "1" + accountView.weiboStr;
        } else if (selectWeibo.equals(defaultWeibo)) {
            accountView.weiboStr = accountView.weiboStr.replace("2", "");
            accountView.weiboStr = "2" + accountView.weiboStr;
        }
        LogUtil.debug("AccountView", "defaultWeibo=" + accountView.weiboStr);
        UserSession.getInstance(accountView.context).setDefaultWeibo(accountView.weiboStr);
        accountView.dialog.dismiss();
        accountView.dialog = null;
    }

    @Override
    public void setResult(Object o) {
        // The result must be an Integer; any other object throws ClassCastException.
        position = (Integer) o;
    }

    @Override
    public void quit() {
    }

}
