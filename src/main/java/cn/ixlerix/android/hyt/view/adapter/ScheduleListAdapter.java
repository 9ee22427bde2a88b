/*
 * Lists agenda items as schedule rows showing start and end time, title, venue, speakers and a
 * favourite mark. The item list is held by reference and changed through clear and addItems, which
 * notify observers, and getItems hands back that same list. Speakers and favourite state are not
 * taken from the entry but read from SpeakerDao and FavoritesDao on every bind; both DAOs are
 * created on first use and then kept. Layout, view and drawable ids are resolved by name once in
 * the constructor.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.dao.SpeakerDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

public class ScheduleListAdapter extends BaseAdapter
{
    /**
     * Never null after the constructor, which substitutes an empty list, so getCount and addItems
     * need no check.
     */
    private List<AgendaBean> agendas;
    
    private ArrayList<AgendaBean> cachedAgendas;
    
    /**
     * Both DAOs are created in getView when the first row is bound and reused for every later row.
     */
    private SpeakerDao speakerDao;
    
    private FavoritesDao collectDao;
    
    private boolean notifyEnabled = true;
    
    private LayoutInflater inflater;
    
    private Context context;
    
    private int itemLayoutId;
    
    private int scheduleLayoutId;
    
    private int dateTimeId;
    
    private int contentLayoutId;
    
    private int motifId;
    
    private int meetingPlaceId;
    
    private int guesterId;
    
    private int guesterCompId;
    
    private int collectMarkId;
    
    private int collectMarkIconId;
    
    private int backgroundSelectorId;
    
    public ScheduleListAdapter(List<AgendaBean> agendas,
        Context context)
    {
        this.agendas = agendas;
        this.context = context;
        if (null == agendas)
        {
            this.agendas = new ArrayList<AgendaBean>();
        }
        inflater = LayoutInflater.from(context);
        ResourceTool resources = ResourceManager.getResourceTool(context);
        itemLayoutId = resources.getLayoutId("schedule_list_item");
        scheduleLayoutId = resources.getViewId("scheduleLayout");
        dateTimeId = resources.getViewId("dateTimeTxt");
        contentLayoutId = resources.getViewId("contentLayout");
        motifId = resources.getViewId("motifTxt");
        meetingPlaceId = resources.getViewId("meetingplaceTxt");
        guesterId = resources.getViewId("guesterTxt");
        guesterCompId = resources.getViewId("guesterCompTxt");
        collectMarkId = resources.getViewId("collectMarkImg");
        backgroundSelectorId = resources.getDrawableId("list_bg_middle_selector");
        collectMarkIconId = resources.getDrawableId("ic_collect_mark");
    }
    
    public void clear()
    {
        if (null != agendas)
        {
            agendas.clear();
        }
        if (null != cachedAgendas)
        {
            cachedAgendas.clear();
        }
        // Both lists are emptied before notifying, so the view redraws with zero rows.
        if (notifyEnabled)
        {
            notifyDataSetChanged();
        }
    }
    
    public void addItems(List<AgendaBean> agendaList)
    {
        // A null list is ignored and sends no notification.
        if (null != agendaList)
        {
            agendas.addAll(agendaList);
            if (notifyEnabled)
            {
                notifyDataSetChanged();
            }
        }
    }
    
    public List<AgendaBean> getItems()
    {
        // Returns the live list, not a copy; changing it directly needs notifyDataSetChanged to
        // update the view.
        return agendas;
    }
    
    @Override
    public int getCount()
    {
        return agendas.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return position >= agendas.size() ? null : agendas.get(position);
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
        ScheduleViewHolder2 vh = null;
        if (null == convertView)
        {
            resultView = inflater.inflate(itemLayoutId, null);
            vh = new ScheduleViewHolder2();
            vh.scheduleLayout = (RelativeLayout)resultView
                .findViewById(scheduleLayoutId);
            // The background selector and the favourite icon are the same for every row, so they
            // are set only at inflation and kept by recycled rows.
            resultView.setBackgroundResource(backgroundSelectorId);
            vh.dateTimeView = (TextView)resultView
                .findViewById(dateTimeId);
            vh.motifView = (TextView)resultView.findViewById(motifId);
            vh.meetingPlaceView = (TextView)resultView
                .findViewById(meetingPlaceId);
            vh.guesterView = (TextView)resultView.findViewById(guesterId);
            vh.guesterCompView = (TextView)resultView
                .findViewById(guesterCompId);
            vh.collectMarkView = (ImageView)resultView
                .findViewById(collectMarkId);
            vh.collectMarkView.setImageResource(collectMarkIconId);
            resultView.setTag(vh);
        }
        else
        {
            resultView = convertView;
            vh = (ScheduleViewHolder2)resultView.getTag();
        }
        
        final Object obj = getItem(position);
        if (null != obj)
        {
            AgendaBean agenda = (AgendaBean)obj;
            String guesters = "";
            
            if (null == speakerDao)
            {
                speakerDao = new SpeakerDao(context);
            }
            // Queried on every bind by agenda id, so scrolling runs one lookup for each row shown.
            List<SpeakerBean> speakers = speakerDao
                .getSpeakersByAgenda(agenda.id);
            if (null != speakers)
            {
                SpeakerBean bean = null;
                int size = speakers.size();
                for (int i = 0; i < size; i++)
                {
                    bean = speakers.get(i);
                    // Null entries are skipped, and names are joined with commas, starting afresh
                    // while the text is still empty: speakers A and B give A,B.
                    if (bean != null)
                    {
                        guesters = TextUtils.isEmpty(guesters) ? bean.name : guesters
                            + "," + bean.name;
                    }
                }
                // The company line is hidden only when a speaker list came back; with a null list
                // it keeps whatever visibility it already had.
                vh.guesterCompView.setVisibility(View.GONE);
            }
            // Start and end time go on two lines of the same view.
            vh.dateTimeView.setText(agenda.beginTime
                + "\n" + agenda.endTime);
            vh.motifView.setText(agenda.name);
            if (TextUtils.isEmpty(agenda.venue))
            {
                vh.meetingPlaceView.setVisibility(View.GONE);
            }
            else
            {
                vh.meetingPlaceView.setText("会场：" + agenda.venue);
                vh.meetingPlaceView.setVisibility(View.VISIBLE);
            }
            
            // When there are no named speakers, including when the list is null, the speaker line
            // is hidden.
            if (TextUtils.isEmpty(guesters))
            {
                vh.guesterView.setVisibility(View.GONE);
            }
            else
            {
                vh.guesterView.setVisibility(View.VISIBLE);
                vh.guesterView.setText("嘉宾：" + guesters);
            }
            
            if (null == collectDao)
            {
                collectDao = new FavoritesDao(context);
            }
            // A null favourite record for agenda.cid and agenda.id hides the mark; any record
            // shows it.
            if (null == collectDao.getFavorite(agenda.cid, agenda.id, 1))
            {
                vh.collectMarkView.setVisibility(View.GONE);
            }
            else
            {
                vh.collectMarkView.setVisibility(View.VISIBLE);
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
