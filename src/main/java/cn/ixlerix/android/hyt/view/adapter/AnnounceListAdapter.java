/*
 * Shows announcements as rows of message text and creation time, backed by a list the caller
 * passes in and this adapter changes in place. clearAnnounces empties the list and addAnnounces
 * appends a batch, and each then notifies observers so the list view redraws. getView inflates or
 * reuses a row, looking up the layout and view ids by name on each inflation, and hides either
 * text view when its field is empty.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AnnounceBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;
import cn.ixlerix.android.hyt.view.NoticeListMarker;

import com.dalroro.android.common.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AnnounceListAdapter extends BaseAdapter
{
    /**
     * Held by reference, so addAnnounces and clearAnnounces change the caller's list directly.
     */
    private List<AnnounceBean> announceList;
    
    private ArrayList<AnnounceBean> filteredAnnounces;
    
    private boolean notifyEnabled = true;
    
    private LayoutInflater inflater;
    
    private NoticeListMarker listener;
    
    Context context;
    
    int mode;
    
    private ResourceTool resources;
    
    private int unselectedIconId;
    
    private int timeColor;
    
    public AnnounceListAdapter(List<AnnounceBean> announces, Context context, int mode)
    {
        this.announceList = announces;
        resources = ResourceManager.getResourceTool(context);
        this.context = context;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        timeColor = context.getResources().getColor(resources.getColorId("c_gglb_time"));
        this.mode = mode;
        unselectedIconId = resources.getDrawableId("icon_yclb_js_unselected");
    }
    
    public void clearAnnounces()
    {
        if (null != announceList)
            announceList.clear();
        if (null != filteredAnnounces)
            filteredAnnounces.clear();
        if (notifyEnabled)
            notifyDataSetChanged();
    }
    
    public void setListener(NoticeListMarker listener)
    {
        this.listener = listener;
    }
    
    public void addAnnounces(List<AnnounceBean> list)
    {
        // A null batch is ignored and sends no notification; an empty batch still notifies.
        if (null != list)
        {
            announceList.addAll(list);
            if (notifyEnabled)
                notifyDataSetChanged();
        }
    }
    
    @Override
    public int getCount()
    {
        return announceList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // A position at or past the end gives null, and getView then returns the row unbound.
        return position >= announceList.size() ? null : announceList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View resultView = null;
        AnnounceViewHolder vh = null;
        if (null == convertView)
        {
            resultView = inflater.inflate(resources.getLayoutId("announce_item_view"), null);
            vh = new AnnounceViewHolder();
            vh.messageView = (TextView)resultView.findViewById(resources.getViewId("msgTxt"));
            vh.timeView = (TextView)resultView.findViewById(resources.getViewId("timeTxt"));
            // The time color is applied only at inflation; recycled rows keep it because every row
            // uses the same color.
            vh.timeView.setTextColor(timeColor);
            resultView.setTag(vh);
        }
        else
        {
            resultView = convertView;
            vh = (AnnounceViewHolder)resultView.getTag();
        }
        
        final Object obj = getItem(position);
        if (null != obj)
        {
            AnnounceBean announce = (AnnounceBean)obj;
            if (TextUtils.isEmpty(announce.message))
            {
                vh.messageView.setVisibility(View.GONE);
            }
            else
            {
                vh.messageView.setVisibility(View.VISIBLE);
                // Windows line endings are turned into single newlines so each line ending gives
                // exactly one break.
                vh.messageView.setText(announce.message.replace("\r\n", "\n"));
            }
            if (!TextUtils.isEmpty(announce.crdate))
            {
                // Formats crdate with the pattern MM月dd日 HH:mm, month and day followed by 24-hour
                // time.
                vh.timeView.setText(DateUtil.formatDate(announce.crdate, "MM月dd日 HH:mm"));
                vh.timeView.setVisibility(View.VISIBLE);
            }
            else
            {
                vh.timeView.setVisibility(View.GONE);
            }
        }
        return resultView;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }
}
