/*
 * Cancel-button handler that calls quit on the stored ActivityController rather than finish.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 确认 取消对话框中取消的点击事件
 */
final class CancelQuitListener implements DialogInterface.OnClickListener {

    final ActivityController resultCallback;

    CancelQuitListener(final ActivityController callback) {
        resultCallback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Skipped when constructed with a null controller.
        if (resultCallback != null) {
            resultCallback.quit();
        }
    }

}
