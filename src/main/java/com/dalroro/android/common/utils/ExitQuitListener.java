/*
 * Handler for the confirm button of an exit dialog; it calls quit on the ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 退出对话框确定的点击事件
 */
final class ExitQuitListener implements DialogInterface.OnClickListener {

    final ActivityController resultCallback;

    ExitQuitListener(final ActivityController callback) {
        resultCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Nothing happens when the controller passed in was null.
        if (resultCallback != null) {
            resultCallback.quit();
        }
    }

}
