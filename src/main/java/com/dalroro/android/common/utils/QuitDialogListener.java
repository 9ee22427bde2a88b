/*
 * Cancel handler that quits through the ActivityController, then empties and drops the shared
 * DialogUtils.weiboTypes map.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 退出程序点击取消的点击事件
 */
final class QuitDialogListener implements DialogInterface.OnClickListener {

    final ActivityController resultCallback;

    QuitDialogListener(final ActivityController callback) {
        resultCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (resultCallback != null) {
            resultCallback.quit();
        }
        // Runs even when the controller is null; later readers of weiboTypes will find null.
        DialogUtils.weiboTypes.clear();
        DialogUtils.weiboTypes = null;
    }

}
