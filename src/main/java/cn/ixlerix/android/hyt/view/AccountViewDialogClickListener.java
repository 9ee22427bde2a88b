/*
 * Closes whichever dialog delivered the click by calling cancel and then dismiss. It does the same
 * whichever button was pressed.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class AccountViewDialogClickListener implements DialogInterface.OnClickListener {

    
    final AccountView accountView;
    
    AccountViewDialogClickListener(AccountView accountView){
        this.accountView = accountView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
