/*
 * Stores and reads speaker rows of TB_SPEAKERS as SpeakerBean objects: toContentValues maps a bean
 * to column values for writing, and getSpeakersByAgenda reads every speaker attached to one agenda
 * through the inherited list query.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SpeakerDao
 * @Description: 发言人dao
 */
public class SpeakerDao extends BaseDao {

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public SpeakerDao(Context context) {
		super(context, "TB_SPEAKERS");
	}

	@Override
	public String getTableName() {
		return "TB_SPEAKERS";
	}

	/**
	 * Listed without aliases, so table column names match the bean's field names one for one, the
	 * same names toContentValues writes.
	 */
	private static String[] columns = { "id", "name", "agendaId", "gid", "mode", "num", "avator", "note", "role" };

	/**
	 * 构建对象
	 * 
	 * @param bean
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(SpeakerBean bean) {
		final ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("agendaId", bean.agendaId);
		values.put("gid", bean.gid);
		values.put("mode", bean.mode);
		values.put("num", bean.num);
		values.put("name", bean.name);
		values.put("avator", bean.avator);
		values.put("note", bean.note);
		values.put("role", bean.role);
		return values;
	}

	/**
	 * 根据日程id获取其内的嘉宾 sql TABLE_SPEAKERS agendaId=aid
	 * 
	 * @param aid
	 * @return List<SpeakerBean>
	 */
	public List<SpeakerBean> getSpeakersByAgenda(long aid) {
		// Pre-set to an empty list: if the query throws, the assignment below never happens and an
		// empty list is returned, not null.
		List<SpeakerBean> beans = new ArrayList<SpeakerBean>();
		String sql = "agendaId =" + aid;
		try {
			// Speakers are sorted by num ascending.
			beans = super.queryDefaultList(SpeakerBean.class, sql, null, columns, null, " num asc");
		} catch (Exception e) {
			LogUtil.error("SpeakersDao", "SpeakersDao getSpeakerByAid error", e);
		}
		return beans;
	}
}
