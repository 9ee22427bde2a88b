/*
 * Dialog button handler that only dismisses the dialog it was pressed on, whatever button index
 * arrives.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final MainStartView mainStartView;

    DialogDismissListener(MainStartView mainStartView){
        this.mainStartView = mainStartView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
