/*
 * Stores and reads agenda rows of TB_SCHEDULE as AgendaBean objects. toContentValues maps a bean
 * to the table's own column names for writing, while the shared columns array aliases those names
 * back to bean field names for reading. Each query method builds a where clause, sometimes with
 * bound arguments, and passes it with columns and a sort order to the inherited list or object
 * query. On any exception it logs and returns whatever its result variable held before the call.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ScheduleDao
 * @Description: 日程表
 */
public class ScheduleDao extends BaseDao {

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ScheduleDao(Context context) {
		super(context, "TB_SCHEDULE");
	}

	@Override
	public String getTableName() {
		return "TB_SCHEDULE";
	}

	/**
	 * Snake-case columns are aliased to the bean's field names, for example begin_time as
	 * beginTime and booth_descr_id as profileAreaId.
	 */
	private static String[] columns = { "id", "cid", "subjectId", "name", "date", "begin_time as beginTime",
		"end_time as endTime", "note", "venue", "venueId", "booth_descr_id as profileAreaId" };

	/**
	 * 构建对象
	 * 
	 * @param bean
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(AgendaBean bean) {
		// Keys here are the raw column names, the reverse of the aliases in columns, so the two
		// lists have to be kept in step.
		final ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("subjectId", bean.subjectId);
		values.put("name", bean.name);
		values.put("date", bean.date);
		values.put("begin_time", bean.beginTime);
		values.put("end_time", bean.endTime);
		values.put("note", bean.note);
		values.put("venue", bean.venue);
		values.put("venueId", bean.venueId);
		values.put("booth_descr_id", bean.profileAreaId);
		return values;
	}

	/**
	 * 根据议程id查询议程详情
	 * 
	 * @param agendaId
	 * @return AgendaBean
	 */
	public AgendaBean getAgenda(long agendaId) {
		String sql = "id" + "=" + agendaId;
		AgendaBean bean = null;
		try {
			bean = super.queryDefaultObject(AgendaBean.class, sql, null, columns, null);
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao getAgenda error", e);
		}
		return bean;
	}

	/**
	 * 根据收藏类型查询已收藏的议程
	 * 
	 * @param cid
	 * @param type
	 * @return List<AgendaBeans>
	 */
	public List<AgendaBean> getScheduleByFavorite(long cid, int type) {
		// The subquery picks sourceid values from TB_FAVORITES of the same conference and the
		// given favorite type, and the outer cid check keeps only agendas of that conference.
		String sql = "cid=" + cid + " and id in (  select  sourceid  from  TB_FAVORITES  where cid=" + cid + " and type=" + type + ")";
		List<AgendaBean> beans = null;
		try {
			// Rows come back ordered by date, then begin time, then end time, the order every list
			// query in this class uses.
			beans = super.queryDefaultList(AgendaBean.class, sql, null, columns, null,
					"date asc,begin_time asc,end_time");
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao getScheduleByGId error", e);
		}
		return beans;
	}

	/**
	 * 根据专题id查询其内所有议程
	 *
	 * @param cid
	 * @param subjectId
	 * @return List<AgendaBeans>
	 */
	public List<AgendaBean> getScheduleBySubject(long cid, long subjectId) {
		final String sql = "cid=" + cid + " and subjectId" + "=" + subjectId;
		List<AgendaBean> beans = null;
		try {
			beans = super.queryDefaultList(AgendaBean.class, sql, null, columns, null,
					"date asc,begin_time asc,end_time");
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao queryBySubId error", e);
		}
		return beans;
	}

	/**
	 * 根据特色日程id查询详情
	 * 
	 * @param cid
	 * @param fid
	 * @param date
	 * @return
	 */
	public List<AgendaBean> getAgendasByFeature(long cid, long fid, String date) {
		// Starts as an empty list, so if the query throws the caller gets an empty list rather
		// than null, unlike the other list methods here.
		List<AgendaBean> beans = new ArrayList<AgendaBean>();
		String sql = "cid=" + cid + " and subjectId" + "=" + fid + " and date like ? ";
		// The date is wrapped in % wildcards and bound, so any row whose date text contains it as
		// a substring matches.
		String[] whereArgs = new String[] { "%" + date + "%" };
		try {
			beans = super.queryDefaultList(AgendaBean.class, sql, whereArgs, columns, null,
					"date asc,begin_time asc,end_time");
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao getAgendasByFeaId error", e);
		}
		return beans;
	}

	/**
	 * 获取指定时间段内的所有已收藏的议程
	 * 
	 * @param cid
	 * @param begin
	 * @param end
	 * @return List<AgendaBean>
	 */
	public List<AgendaBean> getNotifySchedules(long cid, String begin, String end) {
		// Null input yields null, the same value a failed query returns.
		if (begin == null || end == null) {
			return null;
		}
		// 参数格式为 "日期 时间"
		String[] beginParts = begin.split(" ");
		// Splits on a single space: a value with two spaces between date and time splits into
		// three parts and the method returns null.
		if (beginParts.length != 2) {
			return null;
		}
		String date1 = beginParts[0];
		String time1 = beginParts[1];
		String[] endParts = end.split(" ");
		if (endParts.length != 2) {
			return null;
		}
		String date2 = endParts[0];
		String time2 = endParts[1];
		// Only favorites of type 1 count, and cid filters only the favorites subquery. Date and
		// begin_time are compared together, so the window runs from the begin date and time to
		// the end date and time. All comparisons are on text.
		String sql = "id in(select sourceid from TB_FAVORITES" +
			" where cid=" + cid + " and type=1) and (date>? or (date=? and begin_time>=?))" +
			" and (date<? or (date=? and begin_time<=?))";
		// Argument order follows the six placeholders: begin date twice and begin time, then end
		// date twice and end time.
		String[] whereArgs = new String[] { date1, date1, time1, date2, date2, time2 };
		List<AgendaBean> beans = null;
		try {
			beans = super.queryDefaultList(AgendaBean.class, sql, whereArgs, columns, null,
					"date asc,begin_time asc,end_time");
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao getNotifySchedules error", e);
		}
		return beans;
	}

	/**
	 * 根据嘉宾id查询相对应的议程
	 * 
	 * @param cid
	 * @param gid
	 * @return List<AgendaBean>
	 */
	public List<AgendaBean> getScheduleBySpeaker(long cid, long gid) {
		// Matches agendas of this conference whose id appears as agendaId in TB_SPEAKERS rows with
		// the given gid.
		String sql = "cid=" + cid + " and id in (  select  agendaId  from  TB_SPEAKERS  where gid =" + gid + " )";
		List<AgendaBean> beans = null;
		try {
			beans = super.queryDefaultList(AgendaBean.class, sql, null, columns, null,
					"date asc,begin_time asc,end_time");
		} catch (Exception e) {
			LogUtil.error("ScheduleDao", "ScheduleDao getScheduleByGId error", e);
		}
		return beans;
	}
}
