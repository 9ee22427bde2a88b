/*
 * Click handler for a dialog's cancel button that finishes through the stored ActivityController,
 * whatever button index arrives.
 */
package com.dalroro.android.common.utils;

import android.content.DialogInterface;

/**
 * 确认，取消对话框中取消的点击事件
 */
final class CancelFinishListener implements DialogInterface.OnClickListener {

    /**
     * May be null; onClick then does nothing.
     */
    final ActivityController resultCallback;

    CancelFinishListener(final ActivityController callback) {
        resultCallback = callback;
    }

    /**
     * 点击取消，finish当前activity
     */
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (resultCallback != null) {
            resultCallback.finish();
        }
    }

}
