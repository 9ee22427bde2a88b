/*
 * Caches the message and time views of one announcement row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.TextView;

class AnnounceViewHolder
{
    TextView messageView;
    
    TextView timeView;
}
