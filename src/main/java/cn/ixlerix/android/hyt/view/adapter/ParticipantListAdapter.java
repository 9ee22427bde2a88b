/*
 * Shows participants as rows with name plus position, company and an optional status line, on
 * backgrounds that alternate from row to row. Item storage, getItem and the inflater come from
 * BaseListAdapter, while this class builds and binds rows. The status text is built from two
 * strings loaded once in the constructor. It is shown only when showStatus is true and the
 * participant has favourited events or followed guests.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixlerix.android.hyt.R;
import cn.ixlerix.android.hyt.bean.ParticipantBean;

import com.dalroro.android.common.BaseListAdapter;

public class ParticipantListAdapter extends BaseListAdapter
{
    private LayoutInflater inflater2;
    
    private String favoriteText;
    
    private String followText;
    
    /**
     * Read on every getView, so a change affects rows bound after it.
     */
    public boolean showStatus = false;
    
    public ParticipantListAdapter(Context context)
    {
        super(context, null);
        Resources rs = context.getResources();
        // Both strings are loaded once here, so each bind only concatenates them.
        favoriteText = rs.getString(R.string.add_favorite_text);
        followText = rs.getString(R.string.add_follow_text);
        inflater2 = getInflater();
    }
    
    public void setShowStatus(boolean showStatus)
    {
        this.showStatus = showStatus;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View resultView = null;
        ParticipantViewHolder vh = null;
        if (null == convertView)
        {
            resultView = inflater2.inflate(R.layout.participant_info_item, null);
            vh = new ParticipantViewHolder();
            vh.backgroundView = resultView.findViewById(R.id.backgroundLayout);
            vh.nameView = (TextView)resultView.findViewById(R.id.nameTxt);
            vh.companyView = (TextView)resultView.findViewById(R.id.cmpTxt);
            vh.statusView = (TextView)resultView.findViewById(R.id.statusTxt);
            resultView.setTag(vh);
        }
        else
        {
            resultView = convertView;
            vh = (ParticipantViewHolder)resultView.getTag();
        }
        
        final Object obj = getItem(position);
        if (null != obj)
        {
            ParticipantBean participant = (ParticipantBean)obj;
            // Even positions get list_bg_middle and odd ones the alternate; the background is set
            // on every bind because a recycled row may come from the other parity.
            if (position % 2 == 0)
            {
                vh.backgroundView.setBackgroundResource(R.drawable.list_bg_middle);
            }
            else
            {
                vh.backgroundView.setBackgroundResource(R.drawable.list_bg_middle_alternate);
            }
            String nameStr = participant.name;
            // The position is appended after a space only when present: name A with position P
            // shows A P.
            if (!TextUtils.isEmpty(participant.postion))
            {
                nameStr += " " + participant.postion;
            }
            vh.nameView.setText(nameStr);
            vh.companyView.setText(participant.company);
            if (showStatus)
            {
                // Favourite text comes first and follow text is appended, so a participant with
                // both shows the two strings joined directly.
                String statusStr = "";
                if (participant.favoriteEventNum > 0)
                {
                    statusStr = favoriteText;
                }
                if (participant.followGuestNum > 0)
                {
                    statusStr += followText;
                }
                if (TextUtils.isEmpty(statusStr))
                {
                    vh.statusView.setVisibility(View.GONE);
                }
                else
                {
                    vh.statusView.setVisibility(View.VISIBLE);
                    vh.statusView.setText(statusStr);
                }
            }
            else
            {
                // Hidden explicitly so a recycled row never keeps a status line from a bind made
                // while showStatus was on.
                vh.statusView.setVisibility(View.GONE);
            }
        }
        return resultView;
    }
    
}
