/*
 * Switches a note TextView between a two-line and an expanded HTML rendering on each click, using
 * ScheduleList.hasLongNote as the shared flag for which form to show next.
 */
package cn.ixlerix.android.hyt.view;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

/**
 * Toggles a note text between its collapsed two-line form and its expanded
 * form.
 */
class DescriptionToggleListener implements View.OnClickListener {
	final ScheduleList list;
	final TextView textView;
	final int maxLines;
	final String expandedHtml;
	final String collapsedHtml;

	DescriptionToggleListener(ScheduleList list, TextView noteTextView, int maxLines, String noteHtml, String noteSubHtml) {
		this.list = list;
		this.textView = noteTextView;
		this.maxLines = maxLines;
		this.expandedHtml = noteHtml;
		this.collapsedHtml = noteSubHtml;
	}

	public void onClick(View view) {
		// True means the collapsed form is showing, so this click expands it and flips the flag.
		if (list.hasLongNote) {
			this.textView.setMaxLines(this.maxLines + 50);

			// The img source is the numeric icon id, which the image getter receives as its source
			// string.
			String noteHtml = this.expandedHtml + "  <img src='" + list.selectedIconId + "' /> ";
			this.textView.setText(Html.fromHtml(noteHtml, list.createImageGetter(), null));
			list.hasLongNote = false;
		} else {
			this.textView.setMaxLines(2);

			this.textView.setText(Html.fromHtml(this.collapsedHtml, list.createImageGetter(), null));
			list.hasLongNote = true;
		}
	}
}
