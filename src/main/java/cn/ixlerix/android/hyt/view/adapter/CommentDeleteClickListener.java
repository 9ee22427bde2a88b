/*
 * Passes a click on a comment's delete control to the adapter's itemPartClickListener, together
 * with the comment and the part code 0. Nothing happens while no listener is set.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;

import cn.ixlerix.android.hyt.bean.CommentBean;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final CommentBean comment;

    CommentDeleteClickListener(CommentAdapter adapter, CommentBean comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(final View v) {
        // The listener is read when the click happens, so one set after the row was bound still
        // receives the click.
        if (adapter.itemPartClickListener != null) {
            adapter.itemPartClickListener.onListItemPartClick(v, comment, 0);
        }
    }

}
