/*
 * Stores and reads subject rows of TB_SUBJECT as SubjectBean objects. toContentValues writes raw
 * column names, and the shared columns array aliases begin_time, end_time and booth_descr_id back
 * to bean field names for reads. The query methods fetch one subject by conference and id, all
 * subjects of a conference, those whose beginDate contains a given text, or the distinct beginDate
 * values of a conference, each logging errors from the inherited queries instead of rethrowing
 * them.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.db.DaoException;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SubjectDao
 * @Description: 特色专题
 */
public class SubjectDao extends BaseDao {

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SubjectDao(Context context) {
		super(context, "TB_SUBJECT");
	}

	@Override
	public String getTableName() {
		return "TB_SUBJECT";
	}

	private static String[] columns = { "id", "cid", "name", "begin_time as beginTime", "end_time as endTime", "note",
			"guestIds", "num", "venue", "beginDate", "booth_descr_id as profileAreaId" };

	/**
	 * 构建对象
	 * 
	 * @param bean
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(SubjectBean bean) {
		final ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("name", bean.name);
		values.put("begin_time", bean.beginTime);
		values.put("end_time", bean.endTime);
		values.put("note", bean.note);
		values.put("guestIds", bean.guestIds);
		values.put("venue", bean.venue);
		values.put("num", bean.num);
		values.put("beginDate", bean.beginDate);
		values.put("booth_descr_id", bean.profileAreaId);
		return values;
	}

	/**
	 * 根据日程id查找关联的专题
	 * 
	 * @param cid
	 * @param id
	 * @return SubjectBean
	 */
	public SubjectBean getSubject(long cid, long id) {
		String sql = "cid=" + cid + " and id=" + id;
		SubjectBean bean = null;
		try {
			bean = super.queryDefaultObject(SubjectBean.class, sql, null, columns, null);
		} catch (Exception e) {
			LogUtil.error("SubjectDao", "SubjectDao querySubByAgId error", e);
		}
		return bean;
	}

	/**
	 * 根据会议id查询专题
	 * 
	 * @param cid
	 * @return List<SubjectBean>
	 */
	public List<SubjectBean> getSubjectsByConference(long cid) {
		List<SubjectBean> beans = new ArrayList<SubjectBean>();
		try {
			// Ordered by beginDate, then by num within the same date.
			beans = super.queryDefaultList(SubjectBean.class, "cid=" + cid, null, columns, null, "beginDate asc, num asc");
		} catch (Exception e) {
			LogUtil.error("SubjectDao", "SubjectDao getSubjectByConId error", e);
		}
		return beans;
	}

	/**
	 * 获取专题明细
	 * 
	 * @param cid
	 * @param date
	 * @return List<SubjectBean>
	 */
	public List<SubjectBean> getSubjectsByDate(long cid, String date) {
		List<SubjectBean> beans = new ArrayList<SubjectBean>();
		String sql = "cid=" + cid + " and beginDate like ?";
		// The text is wrapped in % and bound, so it matches anywhere within beginDate.
		String[] whereArgs = new String[] { "%" + date + "%" };
		try {
			beans = super.queryDefaultList(SubjectBean.class, sql, whereArgs, columns, null, "beginDate,num,begin_time");
		} catch (DaoException e) {
			LogUtil.error("SubjectDao", "SubjectDao getFeatureBeanByDate error", e);
		}
		return beans;
	}

	/**
	 * 获取会议专场的天数
	 *
	 * @param cid
	 * @return List<String>
	 */
	public List<String> getSubjectDays(long cid) {
		List<String> dates = null;
		// A cid below 1 skips the query and returns null.
		if (cid >= 1) {
			String sql = "cid=? "; // TABLE_SUBJECT
			// This local array shadows the static columns so only beginDate is read, and grouping
			// by beginDate gives one String per distinct date.
			String[] columns = new String[] { "beginDate" };
			String groupBy = "beginDate";
			String orderBy = "beginDate,num"; // num表示顺序
			try {
				// cid is bound as text through the placeholder instead of being concatenated into
				// the clause as the other methods do.
				String[] whereArgs = new String[] { cid + "" };
				dates = super.queryDefaultPage(String.class, sql, whereArgs, columns, null,
						groupBy, orderBy, 0, 0);
			} catch (DaoException e) {
				LogUtil.error("SubjectDao", "SubjectDao querySubjectsDays error", e);
			}
		}
		return dates;
	}

}
