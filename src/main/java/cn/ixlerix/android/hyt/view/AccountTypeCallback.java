/*
 * Relabels an account entry after a weibo bind succeeds, by matching the view's current bind type
 * against typed-array resources that pair TextView IDs with type codes.
 */
package cn.ixlerix.android.hyt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.TextView;

import com.dalroro.api.weibo.BindWeiboCallback;

class AccountTypeCallback implements BindWeiboCallback {
    final AccountView accountView;

    AccountTypeCallback(AccountView accountView){
        this.accountView = accountView;
    }

    @Override
    public void callback(Context context, String accountName,
			String password, String userid, int weiboType) {
		View accountLayout = accountView.findViewById(accountView.resources.getViewId("accountLayout"));

		TypedArray nameArray = accountView.getResources().obtainTypedArray(
				accountView.resources.getArrayId("accountName"));
		TypedArray typeArray = accountView.getResources().obtainTypedArray(
				accountView.resources.getArrayId("accountType"));

		// accountName and accountType are read as parallel arrays: entry i of accountType is a
		// type code and entry i of accountName is the ID of its TextView. With types {1, 2} and
		// bindType 2, only the view at nameArray index 1 gets the type-2 label. The weiboType
		// argument is not consulted; both arrays are recycled after the loop.
		for (int i = 0; i < typeArray.length(); i++) {
			if (accountView.bindType == typeArray.getInt(i, 0)) {
				TextView nameView = (TextView) accountLayout
                        .findViewById(nameArray.getResourceId(i,
								0));
				if (accountView.bindType == 1) {
					nameView.setText("切换新浪微博绑定");

				} else if (accountView.bindType == 2) {
					nameView.setText("切换腾讯微博绑定");
				}
			}
		}
		nameArray.recycle();
		typeArray.recycle();
	}

	@Override
	public void errorback(Context context, int errorCode) {
	}
}
