/*
 * Turns a list of AgendaBean records into list rows, each showing a time range, a title, speakers
 * split into a host group and a guest group, and a favorite mark. The constructor looks up every
 * layout, view and drawable id by name once through ResourceTool and keeps them in int fields.
 * getView reuses rows through an AgendaViewHolder2 kept in the row's tag. On each bind it reads
 * speakers and favorite state from SpeakerDao and FavoritesDao; each DAO is created on the first
 * bound row and then kept. clear and addItems change the backing list and then notify the list
 * view.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.dao.SpeakerDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

public class AgendaAdapter extends BaseAdapter {
    private Context context;
    private int itemLayoutId;
    private int timeTextId;
    private int titleTextId;
    private int hostLayoutId;
    private int hostSubLayoutId;
    private int meetingPlaceTextId;
    private int guestLayoutId;
    private int guestSubLayoutId;
    /** 收藏标识 */
    private int collectMarkId;
    private int speakerItemLayoutId;
    private int itemBackgroundId;
    private int collectMarkIconId;
    private LayoutInflater inflater;
    private List<AgendaBean> agendaList;
    /**
     * Checked before notifying in clear and addItems; the notifyDataSetChanged override sets it
     * back to true after each notification.
     */
    private boolean notifyEnabled = true;
    /**
     * Created on the first call to getView rather than in the constructor, then reused for every
     * later row.
     */
    private SpeakerDao speakerDao;
    private FavoritesDao collectDao;

    /**
     * Resolves all resource ids by name here, so getView works only with cached ints and does no
     * name lookups while scrolling.
     */
    public AgendaAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
        ResourceTool resources = ResourceManager.getResourceTool(context);
        itemLayoutId = resources.getLayoutId("schedule_list_item_style2");
        timeTextId = resources.getViewId("timeTxt");
        titleTextId = resources.getViewId("titleTxt");
        hostLayoutId = resources.getViewId("hostLayout");
        hostSubLayoutId = resources.getViewId("hostSubLayout");
        meetingPlaceTextId = resources.getViewId("meetingPlaceTxt");
        guestLayoutId = resources.getViewId("guestLayout");
        guestSubLayoutId = resources.getViewId("guestSubLayout");
        collectMarkId = resources.getViewId("collectMarkImg");
        speakerItemLayoutId = resources.getLayoutId("schedule_list_item_guester_sub");
        itemBackgroundId = resources.getDrawableId("list_bg_middle_selector");
        collectMarkIconId = resources.getDrawableId("ic_collect_mark");

        // Starts empty, so getCount returns 0 and addItems can append before any data arrives.
        agendaList = new ArrayList<AgendaBean>();
    }

    public void clear() {
        if (agendaList != null) {
            agendaList.clear();
        }
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in the given order and keeps duplicates; a null argument is ignored and sends no
     * notification.
     */
    public void addItems(List<AgendaBean> result) {
        if (result != null) {
            agendaList.addAll(result);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return agendaList == null ? 0 : agendaList.size();
    }

    /**
     * A position at or past the end gives null instead of throwing, and getView then leaves the
     * row's views as they were; a negative position still reaches List.get and throws
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return position >= agendaList.size() ? null : agendaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so an item's id changes when earlier items are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgendaViewHolder2 holder;
        // Child views are found only when a row is first inflated; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutId, null);
            holder = new AgendaViewHolder2();
            holder.timeText = (TextView) convertView.findViewById(timeTextId);
            holder.titleText = (TextView) convertView.findViewById(titleTextId);
            holder.hostLayout = (LinearLayout) convertView.findViewById(hostLayoutId);
            holder.hostSubLayout = (LinearLayout) convertView.findViewById(hostSubLayoutId);
            holder.meetingPlaceText = (TextView) convertView.findViewById(meetingPlaceTextId);
            holder.guestLayout = (LinearLayout) convertView.findViewById(guestLayoutId);
            holder.guestSubLayout = (LinearLayout) convertView.findViewById(guestSubLayoutId);
            holder.collectMark = (ImageView) convertView.findViewById(collectMarkId);
            // The icon and the background are the same for every row, so they are set once here,
            // and each bind only changes the mark's visibility.
            holder.collectMark.setImageResource(collectMarkIconId);

            convertView.setBackgroundResource(itemBackgroundId);
            convertView.setTag(holder);
        } else {
            holder = (AgendaViewHolder2) convertView.getTag();
        }

        final Object item = getItem(position);
        if (item != null) {
            AgendaBean current = (AgendaBean) item;
            holder.timeText.setText(current.beginTime + "-" + current.endTime);
            holder.titleText.setText(current.name);

            // The meeting-place text is hidden on every bind, whatever the item holds.
            holder.meetingPlaceText.setVisibility(View.GONE);
            
            // Both flags start false, so a row whose agenda has no speakers hides both sections.
            boolean hasHost = false;
            boolean hasGuest = false;

            if (speakerDao == null) {
                speakerDao = new SpeakerDao(context);
            }

            // Queried again each time a row is bound, with no caching of the result.
            List<SpeakerBean> speakers = speakerDao.getSpeakersByAgenda(current.id);

            // Old speaker views are removed only when the new list is non-empty; with an empty or
            // null list the stale children stay, but both sections are hidden because the flags
            // stay false.
            if (speakers != null && speakers.size() != 0) {
                holder.hostSubLayout.removeAllViews();
                holder.guestSubLayout.removeAllViews();

                for (SpeakerBean speakerItem : speakers) {
                    if (speakerItem != null) {
                        TextView tmp = (TextView) inflater.inflate(speakerItemLayoutId, null);
                        tmp.setText(speakerItem.name + " " + speakerItem.note);
                        // Only role 1 goes to the host group; any other role, for example 0 or 2,
                        // is put in the guest group.
                        if (speakerItem.role == 1) {
                            holder.hostSubLayout.addView(tmp);
                            hasHost = true;
                        } else {
                            hasGuest = true;
                            holder.guestSubLayout.addView(tmp);
                        }
                    }
                }
            }

            if (hasHost) {
                holder.hostLayout.setVisibility(View.VISIBLE);
            } else {
                holder.hostLayout.setVisibility(View.GONE);
            }

            if (hasGuest) {
                holder.guestLayout.setVisibility(View.VISIBLE);
            } else {
                holder.guestLayout.setVisibility(View.GONE);
            }
            if (collectDao == null) {
                collectDao = new FavoritesDao(context);
            }
            // The favorite lookup uses the agenda's cid and id with type 1; a null result means
            // the agenda is not a favorite, so the mark is hidden.
            if (collectDao.getFavorite(current.cid, current.id, 1) == null) {
                holder.collectMark.setVisibility(View.GONE);
            } else {
                holder.collectMark.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
    
    /**
     * Every notification, including those from outside callers, resets notifyEnabled to true.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }    
}
