/*
 * Shows the user's scheduled events as rows with date, time, title and venue, plus a delete
 * button. Rows are reused through a ScheduleViewHolder stored as the view tag, and the start time
 * string is reformatted on each bind. Delete taps go through ScheduleDeleteClick to the
 * OnListItemPartClickListener set on the adapter, read at tap time.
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

import cn.ixlerix.android.hyt.bean.EventBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.view.OnListItemPartClickListener;

import java.util.List;

/**
 * 我的日程适配器
 */
public class ScheduleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private boolean dirty = true;
	private List<EventBean> events;

	Context context;

	/**
	 * Package-private so ScheduleDeleteClick can reach it; null means delete taps are ignored.
	 */
	OnListItemPartClickListener itemClickListener;

	private ResourceTool resourceHelper;
	private int itemLayoutId;
	
	private int dateId;     // 日期
	private int timeId;     // 时间
	private int titleId;    // 活动标题
	private int speakerId;  // 演讲者
	private int placeId;    // 活动地点
	private int deleteButtonId;//删除活动
	

	public ScheduleAdapter(List<EventBean> someEvents, Context theContext) {
		events = someEvents;
		this.context = theContext;
		resourceHelper = ResourceManager.getResourceTool(theContext);
		loadResourceIds();

		inflater = (LayoutInflater) theContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	private void loadResourceIds() {
		itemLayoutId = resourceHelper.getLayoutId("listview_my_schedule_item");
		dateId       = resourceHelper.getViewId("date");
		titleId      = resourceHelper.getViewId("actTitle");
		speakerId    = resourceHelper.getViewId("speakerTxt");
		timeId       = resourceHelper.getViewId("time");
		placeId      = resourceHelper.getViewId("placeTxt");
		deleteButtonId = resourceHelper.getViewId("delBtn");
	}

	public void setItemClickListener(OnListItemPartClickListener theItemClickListener) {
		itemClickListener = theItemClickListener;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return (position >= events.size()) ? null : events.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScheduleViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(itemLayoutId, null);

			holder = new ScheduleViewHolder();
			holder.dateView    = (TextView) convertView.findViewById(dateId);
			holder.timeView    = (TextView) convertView.findViewById(timeId);
			holder.speakerView = (TextView) convertView.findViewById(speakerId);
			// The speaker line is hidden once at inflate and no bind step shows it again.
			holder.speakerView.setVisibility(View.GONE);
			holder.titleView   = (TextView) convertView.findViewById(titleId);
			holder.placeView   = (TextView) convertView.findViewById(placeId);
			
			holder.deleteButton = (Button) convertView.findViewById(deleteButtonId);
			
			convertView.setTag(holder);
		}
		else {
			holder = (ScheduleViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		// Positions past the end leave the row as it was.
		if (obj != null) {
			final EventBean event = (EventBean) obj;
			holder.titleView.setText(event.title);

			//日期
			String dateStr = DateUtil.formatDate(event.startTime, "yyyy-MM-dd HH:mm:ss", "M/d");
			if(TextUtils.isEmpty(dateStr)){
				holder.dateView.setVisibility(View.GONE);
			}else{
				holder.dateView.setVisibility(View.VISIBLE);
				holder.dateView.setText(dateStr);
			}
			//时间
			String timeStr = DateUtil.formatDate(event.startTime, "yyyy-MM-dd HH:mm:ss", "H:mm");
			if(TextUtils.isEmpty(timeStr)){
				holder.timeView.setVisibility(View.GONE);
			}else{
				holder.timeView.setVisibility(View.VISIBLE);
				holder.timeView.setText(timeStr);
			}
			//地址
			if(TextUtils.isEmpty(event.addres)){
				holder.placeView.setVisibility(View.GONE);				
			}else{
				holder.placeView.setVisibility(View.VISIBLE);				
				holder.placeView.setText("会场："+ event.addres);
			}
			
			// A new listener per bind ties the button to this row's current event, replacing the
			// one set for any earlier event.
			holder.deleteButton.setOnClickListener(new ScheduleDeleteClick(this, event));
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dirty = true;
	}

}
