/*
 * Feeds a ListView with conference or activity rows that show a title, an optional time range and
 * an optional place. The list given to the constructor is the backing data: addEvents appends to
 * it, clear empties it, and both refresh the view. getView inflates listview_event_item only when
 * no recycled view is offered, keeps its children in an EventViewHolder stored in the view's tag,
 * and binds the EventBean at that position. The time text comes from formatTimeRange, which
 * shortens the range by how much the start and end have in common.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会议/活动列表适配器.
 */
public class EventListAdapter extends BaseAdapter {

    /**是否通知刷新*/
    private boolean notifyEnabled = true;
    /**会议或活动的list列表**/
    private List<EventBean> eventList;

    /**会议或活动的list副本**/
    private ArrayList<EventBean> events;

    /**资源管理类**/
    private ResourceTool resourceHelper;
    /** The layout inflater. */
    private LayoutInflater inflater;

    private OnListItemPartClickListener clickListener;
    Context context;

    /**
     * 会议或活动列表适配器
     * 
     * @param eventList
     *        会议列表
     * @param context
     *        上下文环境
     * @param now
     */
    public EventListAdapter(List<EventBean> eventList, Context context, long now) {
        // Kept by reference, not copied, so clear and addEvents change the caller's own list; it
        // must not be null because getCount calls size on it.
        this.eventList = eventList;
        this.context = context;
        // Layout and view ids are resolved by name through this tool each time getView inflates a
        // row.
        resourceHelper = ResourceManager.getResourceTool(context);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /** 格式化展示时间 */
    String formatTimeRange(String start, String end, String currentFormat) {
        // The result is built up in sb; formatStr holds the output pattern for the piece being
        // appended.
        String formatStr = "";
        StringBuffer sb = new StringBuffer("");

        // 若日期格式未定义，使用默认格式
        if (currentFormat == null || currentFormat.length() == 0) {
            // An absent pattern falls back to year-month-day with seconds; getView always passes
            // this same pattern.
            currentFormat = "yyyy-MM-dd HH:mm:ss";
        }

        // Both strings are parsed with the same input pattern, so start and end must share one
        // format.
        Date startDate = DateUtil.parse(start, currentFormat);
        Date endDate = DateUtil.parse(end, currentFormat);

        // 若开始时间或结束时间无法解析成日期，不显示时间
        if (startDate != null && endDate != null) {
            // The output pattern depends on what the two instants share. Example: 09:00 to 11:30
            // on one day gives the start as MM月dd日 HH:mm, a dash, then 11:30; different days in
            // the same year print month and day on both ends; a change of year adds yyyy年 to both.
            if (startDate.getYear() == endDate.getYear()) {
                if (startDate.getMonth() == endDate.getMonth()) {
                    if (startDate.getDate() == endDate.getDate()) {
                        formatStr = "MM月dd日 HH:mm";
                        sb.append(DateUtil.reformat(start, currentFormat, formatStr));
                        sb.append("-");
                        // Same day, so the end only needs its clock time.
                        formatStr = "HH:mm";
                        sb.append(DateUtil.reformat(end, currentFormat, formatStr));
                    } else {
                        // Different day within one month still needs the month and day on the end.
                        formatStr = "MM月dd日 HH:mm";
                        sb.append(DateUtil.reformat(start, currentFormat, formatStr));
                        sb.append("-");
                        formatStr = "MM月dd日 HH:mm";
                        sb.append(DateUtil.reformat(end, currentFormat, formatStr));
                    }
                } else {
                    // Different month gives the same shape as the different-day case above.
                    formatStr = "MM月dd日 HH:mm";
                    sb.append(DateUtil.reformat(start, currentFormat, formatStr));
                    sb.append("-");
                    formatStr = "MM月dd日 HH:mm";
                    sb.append(DateUtil.reformat(end, currentFormat, formatStr));
                }
            } else {
                // The only branch that prints the year, because start and end fall in different
                // years.
                formatStr = "yyyy年MM月dd日 HH:mm";
                sb.append(DateUtil.reformat(start, currentFormat, formatStr));
                sb.append("-");
                formatStr = "yyyy年MM月dd日 HH:mm";
                sb.append(DateUtil.reformat(end, currentFormat, formatStr));
            }
        }

        // Empty when either time failed to parse; getView then hides the time view.
        return new String(sb);
    }

    /**
     * Clear.
     */
    public void clear() {
        // Empties the caller's list too, since it is the same object; the null checks cover a null
        // list and the copy field.
        if (eventList != null) {
            eventList.clear();
        }
        if (events != null) {
            events.clear();
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * @param clickListener
     *        the clickListener to set
     */
    public void setClickListener(OnListItemPartClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null argument is ignored; new events go after the existing ones and the view is refreshed
     * once.
     */
    public void addEvents(List<EventBean> addEventList) {
        if (addEventList != null) {
            eventList.addAll(addEventList);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return eventList.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, and getView then returns the row without binding
        // anything.
        return position >= this.eventList.size() ? null : eventList.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clear or addEvents.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gview = null;
        EventViewHolder viewHolder = null;
        if (convertView == null) {
            // Inflated without a parent, then its children are looked up once and kept in the
            // holder.
            gview = this.inflater.inflate(resourceHelper.getLayoutId("listview_event_item"), null);
            viewHolder = new EventViewHolder();
            // 获得各视图的句柄
            viewHolder.titleView = (TextView) gview.findViewById(resourceHelper
                    .getViewId("nameTxt"));
            viewHolder.timeView = (TextView) gview
                    .findViewById(resourceHelper.getViewId("timeTxt"));
            viewHolder.placeView = (TextView) gview
                    .findViewById(resourceHelper.getViewId("planTxt"));
            viewHolder.favoriteButton = (Button) gview.findViewById(resourceHelper
                    .getViewId("favoriteBtn"));
            viewHolder.favoriteLayout = (LinearLayout) gview.findViewById(resourceHelper
                    .getViewId("favoritLayout"));
            // The holder travels in the tag so a recycled view skips the findViewById calls.
            gview.setTag(viewHolder);
            convertView = gview;
        } else {
            // Every row uses one layout, so any recycled view carries an EventViewHolder in its
            // tag.
            viewHolder = (EventViewHolder) convertView.getTag();
        }

        EventBean bean = (EventBean) getItem(position);
        if (bean != null) {
            viewHolder.titleView.setText(bean.title);

            // No start time hides the time line instead of showing an empty label.
            if (TextUtils.isEmpty(bean.startTime)) {
                viewHolder.timeView.setVisibility(View.GONE);
            } else {
                // The end time is only formatted here; an end that does not parse also makes the
                // range empty.
                String timeRange = formatTimeRange(bean.startTime, bean.endTime, "yyyy-MM-dd HH:mm:ss");
                // An empty range means one of the times failed to parse, so the line is hidden.
                if (TextUtils.isEmpty(timeRange)) {
                    viewHolder.timeView.setVisibility(View.GONE);
                } else {
                    viewHolder.timeView.setText("时间：" + timeRange);
                    // Visibility is set again on every bind because a recycled row may have been
                    // hidden earlier.
                    viewHolder.timeView.setVisibility(View.VISIBLE);
                }
            }

            // Place works like time: hidden when empty, shown again with the 地点： prefix when
            // present.
            if (TextUtils.isEmpty(bean.addres)) {
                viewHolder.placeView.setVisibility(View.GONE);
            } else {
                viewHolder.placeView.setText("地点：" + bean.addres);
                viewHolder.placeView.setVisibility(View.VISIBLE);
            }

        }
        return convertView;
    }

    /**
     * Every refresh, including those from clear and addEvents, leaves notifyEnabled set to true.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }

}
