/*
 * Holds the full and shortened feedback of one certificate row. When the toggle is tapped, it
 * passes them to the adapter's ActionCallback.toggleText along with the feedback view, the tapped
 * view, the estimated line count, the constant 3 and the row position. The callback is read at tap
 * time without a null check.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;
import android.widget.TextView;

class FeedbackExpandClickListener implements View.OnClickListener
{
    final CertificateListAdapter adapter;
    
    final TextView textView;
    
    final String fullText;
    
    final String shortText;
    
    final int totalLines;
    
    final int position;
    
    FeedbackExpandClickListener(CertificateListAdapter adapter, TextView textView,
        String fulltext, String shorttext, int totallines, int position)
    {
        this.adapter = adapter;
        this.textView = textView;
        this.fullText = fulltext;
        this.shortText = shorttext;
        this.totalLines = totallines;
        this.position = position;
    }
    
    @Override
    public void onClick(View v)
    {
        adapter.listener.toggleText(textView, v, fullText, shortText, totalLines, 3,
            position);
    }
    
}
