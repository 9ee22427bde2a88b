/*
 * Stores user events in TB_EVENT and reads them per conference. addEvent upserts by id and
 * deleteEvent removes by id and conference. The getters fetch one event, all of a conference's
 * events, or those whose start falls within a given window. Each method catches and logs its own
 * exceptions and then returns null or false rather than throwing.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;

import cn.ixlerix.android.hyt.bean.EventBean;

import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class EventDao extends BaseDao {
	/**
	 * date_time is aliased to dateTime for the bean; the other columns already use field names.
	 */
	private static String[]columns = new String[]{
			"id","cid","title"
			,"startTime","endTime"
			,"addres","note","type"
			,"url","date_time as dateTime"};

	public EventDao(Context context) {
		// Uses the one-argument base constructor and sets the inherited table name field directly.
		super(context);
		tableName2="TB_EVENT";
	}
	public EventBean getEvent(long id){
		EventBean bean = null;
		String where="id="+id;
		try {
			bean = queryDefaultObject(EventBean.class, where, null, columns, null);
		} catch (Exception e) {
			LogUtil.exception("EventDao", "EventDao getEvent error", e);
		}
		return bean;
	}
	@Override
	public String getTableName() {
		return "TB_EVENT";
	}
	
	/**
	 *<pre>
	 * 查询需要提醒的事件
	 * </pre>
	 */
	public List<EventBean> getNotifyEvents(long cid, String start, String end){
		// Returns null when either bound is null. Both bounds are inclusive, are compared with
		// startTime after sqlEscapeString quoting, and results come earliest first.
		List<EventBean> list = null;
		if(start != null && end != null){
			String where = " cid="+cid+" and startTime>="+DatabaseUtils.sqlEscapeString(start)+" "
					+"and startTime<="+DatabaseUtils.sqlEscapeString(end)+" ";
			try {
				list = queryDefaultList(EventBean.class, where, null, columns, null, "startTime asc");
			} catch (Exception e) {
				LogUtil.exception("EventDao", "EventDao getNotifyEvents error", e);
			}
		}
		return list;
	}
	
	public boolean deleteEvent(long id,long cid){
		boolean bool = false;
		// Both id and cid must match, so an id from another conference deletes nothing.
		String where = "id="+id+" and cid="+cid;
		try {
			bool = super.delete(where, null);
		} catch (Exception e) {
			LogUtil.exception("EventDao", "EventDao delete error", e);
		}
		return bool;
	}
	/**
	 * Insert-or-update keyed on id alone. The result is that of update or insert, or false if
	 * either step throws.
	 */
	public boolean addEvent(EventBean bean){
		boolean bool = false;
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("title", bean.title);
		values.put("startTime", bean.startTime);
		values.put("endTime", bean.endTime);
		values.put("addres", bean.addres);
		values.put("note", bean.note);
		values.put("type", bean.type);
		values.put("url", bean.url);
		values.put("date_time", bean.dateTime);
		try {
			String where = "id="+bean.id;
			EventBean local = queryDefaultObject(EventBean.class, where, null, columns, null);
			if(local != null){
				bool = update(values, where, null);
			} else {
				bool = insert(values);
			}
		} catch (Exception e) {
			LogUtil.exception("EventDao", "EventDao addEvent error", e);
		}
		return bool;
	}
	/**
	 * Returns a conference's events with the newest date_time first, or null if the query throws.
	 */
	public List<EventBean> getEvents(long cid){
		List<EventBean> list = null;
		try {
			String where = "cid="+cid;
			list = queryDefaultList(EventBean.class, where, null, columns, null, "date_time desc");
		} catch (Exception e) {
			LogUtil.exception("EventDao", "EventDao getEvents error", e);
		}
		return list;
	}

}
