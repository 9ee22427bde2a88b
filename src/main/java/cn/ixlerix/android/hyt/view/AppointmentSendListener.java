/*
 * Handles the send button. It scrolls the chat to its end and gives the chat a new HytApi. If
 * isEmptyString accepts the input, it clears the field and starts a task with action 111002 and
 * the typed text. Empty input instead puts an error on the field.
 */
package cn.ixlerix.android.hyt.view;

import android.os.AsyncTask;
import android.view.View;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.net.HytApi;

/**
 * 发送的事件的监听类。
 */
class AppointmentSendListener implements View.OnClickListener {

    final AppointmentChat chat;

    AppointmentSendListener(AppointmentChat chat) {
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        int count = chat.adapter.getCount();
        chat.listView.setSelection(count);

        chat.api = new HytApi(chat.context);

        String content = chat.inputEdit.getText().toString();
        if (chat.isEmptyString(content)) {
            chat.inputEdit.setError(chat.getString(R.string.chat_content_is_empty));
        } else {
            // The text was read before the field is cleared, so the task still receives what was
            // typed.
            chat.inputEdit.setText(null);
            AsyncTask<Object, Integer, Object> task = chat.createTask();
            task.execute(Integer.valueOf(111002), content);
        }
    }

}
