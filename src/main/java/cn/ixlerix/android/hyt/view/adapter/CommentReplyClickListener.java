/*
 * Passes a click on a comment's reply control to the adapter's itemPartClickListener, together
 * with the comment and the part code 0.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.CommentBean;

class CommentReplyClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentBean comment;

    CommentReplyClickListener(CommentAdapter adapter, CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(final View v) {
        // The delete listener sends the same code 0, so the receiver has to tell the two actions
        // apart by the clicked view.
        if (adapter.itemPartClickListener != null) {
            adapter.itemPartClickListener.onListItemPartClick(v, comment, 0);
        }
    }

}
