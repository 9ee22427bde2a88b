/*
 * Binds CommentBean entries to rows built from the comments_listitem layout. It builds on
 * BaseListAdapter, which supplies the inflater, getItem, loadImage and itemPartClickListener. Each
 * bind attaches fresh reply and delete listeners that pass the clicked view and the comment to
 * itemPartClickListener. The delete control is shown only for comments whose publisher id matches
 * the current session id.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.CommentBean;
import cn.ixlerix.android.hyt.core.UserSession;

import com.dalroro.android.common.BaseListAdapter;

import java.util.List;

public class CommentAdapter extends BaseListAdapter {
    /**
     * Field initializers run after the superclass constructor returns, so getInflater is called
     * only after the base adapter has been built.
     */
    LayoutInflater inflater = getInflater();
    private Context context;

    public CommentAdapter(Context context, List<CommentBean> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comments_listitem, null);
            holder = new CommentViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.itemAvatar);
            holder.contentText = (TextView) convertView.findViewById(R.id.itemContent);
            holder.timeText = (TextView) convertView.findViewById(R.id.itemTime);
            holder.nameText = (TextView) convertView.findViewById(R.id.itemName);
            holder.replyText = (TextView) convertView.findViewById(R.id.itemReply);
            holder.deleteText = (TextView) convertView.findViewById(R.id.itemDelete);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        final CommentBean comment = (CommentBean) getItem(position);
        if (comment != null) {
            // Loads the portrait URL into the avatar view and passes R.drawable.icon as the
            // fallback resource.
            loadImage(comment.portrait, holder.avatar, null, R.drawable.icon);
            holder.contentText.setText("回复:" + comment.content);
            holder.timeText.setText(comment.getSendDate());
            holder.nameText.setText(comment.name);

            // A new listener is made on every bind, so a recycled row always acts on the comment
            // it now shows.
            holder.replyText.setOnClickListener(new CommentReplyClickListener(this, comment));

            // The session id string is compared with publUid turned into text; for example,
            // publUid 42 matches the sid "42". In any other case the delete view is hidden, and a
            // listener left from an earlier bind cannot be clicked.
            if (UserSession.getInstance(context).getSid().equals(String.valueOf(comment.publUid))) {
                holder.deleteText.setVisibility(View.VISIBLE);
                holder.deleteText.setOnClickListener(new CommentDeleteClickListener(this, comment));
            } else {
                holder.deleteText.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

}
