/*
 * Confirm-button handler that calls finish on its ActivityController; the dialog and button index
 * go unused.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

final class ConfirmFinishListener implements DialogInterface.OnClickListener {

    final ActivityController resultCallback;

    ConfirmFinishListener(final ActivityController callback) {
        resultCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Guarded so a null controller is ignored.
        if (resultCallback != null) {
            resultCallback.finish();
        }
    }

}
