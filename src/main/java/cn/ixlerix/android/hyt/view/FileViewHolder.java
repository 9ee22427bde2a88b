/*
 * Caches a file row's name and size views so FileListAdapter.getView can refill recycled rows
 * without looking them up again.
 */
package cn.ixlerix.android.hyt.view;

import android.widget.TextView;

class FileViewHolder {
	final FileListAdapter adapter;

	TextView fileNameView;
	TextView fileSizeView;

	FileViewHolder(FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
