/*
 * Caches the background, name, company and status views of one participant row.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.view.View;
import android.widget.TextView;

class ParticipantViewHolder
{
    View backgroundView;
    
    TextView nameView;
    
    TextView companyView;
    
    TextView statusView;
}
