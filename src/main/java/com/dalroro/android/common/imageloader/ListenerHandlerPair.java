/*
 * Couples an ImageTaskCallback with a Handler, held as two package-visible fields set by the
 * constructor.
 */
package com.dalroro.android.common.imageloader;

import android.os.Handler;

/**
 * 图片任务回调及其对应的Handler。
 */
class ListenerHandlerPair {
    ImageTaskCallback listener;
    Handler handler;
    ListenerHandlerPair(ImageTaskCallback listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }
}
