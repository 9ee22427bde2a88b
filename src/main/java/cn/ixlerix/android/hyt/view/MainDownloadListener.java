/*
 * Forwards download progress to MainView by posting messages to its eventListener handler: the
 * start as what 2001 with a text, and status as 2002 with a size.
 */
package cn.ixlerix.android.hyt.view;

import android.os.Message;

import cn.ixlerix.android.hyt.core.StringResourceHelper;
import com.dalroro.android.common.http.ProgressListener;

class MainDownloadListener implements ProgressListener {

    final MainView mainView;

    MainDownloadListener(MainView mainView){
        this.mainView = mainView;
    }

    @Override
    public void onStart() {
        Message message = new Message();
        message.what = 2000 + 1;
        message.obj = StringResourceHelper.getStringByKey(mainView.context, "mainview_download_finish_pares");
        mainView.eventListener.sendMessage(message);
    }

    @Override
    public void onStatus(int size) {
        Message message = new Message();
        message.what = 2002;
        // The size travels in the message's Bundle under "size", not in arg1.
        message.getData().putInt("size", size);
        mainView.eventListener.sendMessage(message);
    }

    @Override
    public void onProgress(int progress, long total) {
        // Only the bar's maximum is set from total, narrowed to int; the progress argument is not
        // read here.
        mainView.downloadBar.setMax((int) total);
    }
}
