/*
 * Confirm handler for an exit dialog: it dismisses the dialog first and then finishes the
 * MainStartView activity.
 */
package cn.ixlerix.android.hyt.view;

import android.content.DialogInterface;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {

    final MainStartView mainStartView;

     ExitDialogConfirmListener(MainStartView mainStartView){
        this.mainStartView = mainStartView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        mainStartView.finish();
    }
}
