/*
 * Maps an HTML page bean to the id, cid, name and html columns of TB_HTML; the protected
 * constructor passes a null context to the base class.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.HtmlBean;

public class HtmlDao extends BaseDao {

	protected HtmlDao() {
		super(null);
	}
	
	
	

	@Override
	public String getTableName() {
		return "TB_HTML";
	}
	
	public static ContentValues toContentValues(HtmlBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("name", bean.name);
		values.put("html", bean.html);
		return values;
	}

}
