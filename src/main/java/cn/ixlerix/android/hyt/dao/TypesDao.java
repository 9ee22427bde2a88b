/*
 * Stores and reads category rows of TB_TYPES as TypesBean objects, each tagged with a conference
 * id and a dataType. getPartTypes returns one data type's categories plus the default ones sorted
 * by num, while getTypes returns only the exact data type; both log failures instead of throwing.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 会议分类
 * 
 */
public class TypesDao extends BaseDao {

	private static final String[] columns = { "id", "cid", "name", "num", "dataType" };

	int guestType = 1;
	/**
	 * getPartTypes adds rows with this dataType to its result whatever type is requested.
	 */
	int defaultType = -1;
	int exhibitorType = 2;

	public TypesDao(Context context) {
		super(context, "TB_TYPES");
	}

	@Override
	public String getTableName() {
		return "TB_TYPES";
	}

	/**
	 * 构建对象
	 * 
	 * @param bean
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(TypesBean bean) {
		final ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("name", bean.name);
		values.put("num", bean.num);
		values.put("dataType", bean.dataType);
		return values;
	}

	/**
	 * 查询所有分类（dataType=1 或者 -1的类型）
	 * 
	 * @param confId
	 *            会议id
	 * @param type
	 *            数据类型 1嘉宾 2 参展商
	 * @return List<TypesBean>
	 */
	public List<TypesBean> getPartTypes(long confId, int type) {
		// Rows whose dataType equals type are returned, together with the default rows (-1).
		String sql = "cid=" + confId + " and (dataType=" + type + " or dataType=" + defaultType + ")";
		List<TypesBean> beans = null;
		try {
			// Passes the table name explicitly through queryList rather than the default-table
			// query the other methods use, and sorts by num.
			beans = queryList(TypesBean.class, "TB_TYPES", sql, null, columns, null, "num");
		} catch (Exception e) {
			LogUtil.error("TypesDao", "queryPartType error", e);
		}
		return beans;
	}

	/**
	 * 根据数据类型(比如:嘉宾、参展商).
	 * 
	 * @param confId
	 * @param type
	 * @return List<TypesBean>
	 */
	public List<TypesBean> getTypes(long confId, int type) {
		// Empty on failure, since the assignment below is skipped when the query throws; no
		// ordering is requested, unlike getPartTypes.
		List<TypesBean> beans = new ArrayList<TypesBean>();
		String sql = "cid=" + confId + " and dataType=" + type;
		try {
			beans = super.queryDefaultList(TypesBean.class, sql, (String[]) null, columns, (Map) null, (String) null);
		} catch (Exception e) {
			LogUtil.error("TypesDao", "getTypes error", e);
		}

		return beans;
	}

}
