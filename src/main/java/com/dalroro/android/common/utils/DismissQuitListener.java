/*
 * Cancel handler for a quit-confirm dialog that calls quit on its ActivityController.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 确认退出，滑动对话框点击取消事件
 */
final class DismissQuitListener implements DialogInterface.OnClickListener {

    final ActivityController resultCallback;

    DismissQuitListener(final ActivityController callback) {
        resultCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Guarded so a null controller turns the click into a no-op.
        if (resultCallback != null) {
            resultCallback.quit();
        }
    }

}
