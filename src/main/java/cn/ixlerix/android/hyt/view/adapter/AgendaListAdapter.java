/*
 * Shows agenda entries in an AdapterView, one row per entry, with date, start time, title,
 * speakers, venue and a delete button. The constructor resolves the layout and view ids by name
 * through the resource tool once. getView then inflates or reuses a row, keeps its child views in
 * an AgendaViewHolder and binds the entry at that position. Delete taps go through an
 * AgendaItemClickListener, which reads partClickListener from this adapter at tap time, so
 * setPartClickListener can be called before or after rows are bound.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.List;

public class AgendaListAdapter extends BaseAdapter
{
    Context context;
    
    /**
     * Held by reference, not copied; changes the caller makes show up after notifyDataSetChanged.
     */
    private List<AgendaBean> agendas;
    
    private boolean notifyEnabled = true;
    
    private LayoutInflater inflater;
    
    /**
     * Package-visible so AgendaItemClickListener can read it on each tap; null means delete taps
     * do nothing.
     */
    OnListItemPartClickListener partClickListener;
    
    private ResourceTool resources;
    
    /**
     * These ids are looked up once by resource name in initResourceIds, so getView skips the name
     * lookup on every row.
     */
    private int itemLayoutId;
    
    private int dateId;
    
    private int titleId;
    
    private int timeId;
    
    private int speakerId;
    
    private int placeId;
    
    private int deleteButtonId;
    
    public AgendaListAdapter(List<AgendaBean> agendas, Context context)
    {
        this.agendas = agendas;
        this.context = context;
        resources = ResourceManager.getResourceTool(context);
        // Must run after resources is assigned on the line above, because each id lookup goes
        // through it.
        initResourceIds();
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    private void initResourceIds()
    {
        itemLayoutId = resources.getLayoutId("listview_my_schedule_item");
        dateId = resources.getViewId("date");
        titleId = resources.getViewId("actTitle");
        speakerId = resources.getViewId("speakerTxt");
        timeId = resources.getViewId("time");
        placeId = resources.getViewId("placeTxt");
        deleteButtonId = resources.getViewId("delBtn");
    }
    
    public void setPartClickListener(OnListItemPartClickListener partClickListener)
    {
        this.partClickListener = partClickListener;
    }
    
    @Override
    public int getCount()
    {
        return agendas.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        // A position at or past the end gives null instead of throwing, and getView then returns
        // the row without binding it.
        return position >= agendas.size() ? null : agendas.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so an item's id changes when entries before it are
        // inserted or removed.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View resultView = null;
        AgendaViewHolder vh = null;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // child views are found once and stored as the tag; a recycled row gets its holder back
        // from the tag.
        if (null == convertView)
        {
            resultView = inflater.inflate(itemLayoutId, null);
            vh = new AgendaViewHolder();
            vh.dateView = (TextView)resultView.findViewById(dateId);
            vh.timeView = (TextView)resultView.findViewById(timeId);
            vh.speakerView = (TextView)resultView.findViewById(speakerId);
            vh.titleView = (TextView)resultView.findViewById(titleId);
            vh.placeView = (TextView)resultView.findViewById(placeId);
            vh.deleteButton = (Button)resultView.findViewById(deleteButtonId);
            resultView.setTag(vh);
        }
        else
        {
            resultView = convertView;
            vh = (AgendaViewHolder)resultView.getTag();
        }
        
        final Object obj = getItem(position);
        if (null != obj)
        {
            AgendaBean agenda = (AgendaBean)obj;
            vh.titleView.setText(agenda.name);
            
            // Rewrites the date from yyyy-MM-dd into M/d without leading zeros; an empty result
            // hides the date view rather than showing blank text.
            String fmtString = DateUtil.convertFormat(agenda.date, "yyyy-MM-dd", "M/d");
            if (TextUtils.isEmpty(fmtString))
            {
                vh.dateView.setVisibility(View.GONE);
            }
            else
            {
                vh.dateView.setVisibility(View.VISIBLE);
                vh.dateView.setText(fmtString);
            }
            
            // Same handling for the start time, so 09:05 becomes 9:05.
            fmtString = DateUtil.convertFormat(agenda.beginTime, "HH:mm", "H:mm");
            if (TextUtils.isEmpty(fmtString))
            {
                vh.timeView.setVisibility(View.GONE);
            }
            else
            {
                vh.timeView.setVisibility(View.VISIBLE);
                vh.timeView.setText(fmtString);
            }
            
            // Each field sets its visibility in both branches because a recycled row may still
            // carry the state of the entry it showed before.
            if (null != agenda.speakers && agenda.speakers.size() >= 1)
            {
                vh.speakerView.setVisibility(View.VISIBLE);
                String speakerString = "嘉宾：";
                // Records whether a name has been added, so commas go only between names: speakers
                // A and B give 嘉宾：A,B.
                boolean addBreaker = false;
                for (SpeakerBean speaker : agenda.speakers)
                {
                    if (!addBreaker)
                    {
                        speakerString += speaker.name;
                        addBreaker = true;
                    }
                    else
                    {
                        speakerString += "," + speaker.name;
                    }
                }
                vh.speakerView.setText(speakerString);
            }
            else
            {
                vh.speakerView.setVisibility(View.GONE);
            }
            
            if (TextUtils.isEmpty(agenda.venue))
            {
                vh.placeView.setVisibility(View.GONE);
            }
            else
            {
                vh.placeView.setVisibility(View.VISIBLE);
                vh.placeView.setText("会场：" + agenda.venue);
            }
            
            // 设置按钮监听事件
            vh.deleteButton.setOnClickListener(new AgendaItemClickListener(this, agenda));
        }
        return resultView;
    }
    
    @Override
    public void notifyDataSetChanged()
    {
        // Runs the base notification first, then sets notifyEnabled back to true.
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }
}
