/*
 * Holds the avatar, name, profile text and delete button of one row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class MyGuestViewHolder {

	ImageView avatarView;

	TextView nameView;
	TextView profileView;
	public Button deleteButton;
}
