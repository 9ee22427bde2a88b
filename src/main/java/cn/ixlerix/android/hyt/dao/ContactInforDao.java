/*
 * Maps a conference's contact entries to and from TB_CONTACTINFOR: toContentValues builds the row
 * that ConferenceDao's sync writes, and getContactsByCid reads the rows back.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.ContactInforBean;

import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactInforDao extends BaseDao {
	private static String []columns = new String[]{"id","cid","name","phone","extPhone"};

	public ContactInforDao(Context context) {
		super(context, "TB_CONTACTINFOR");
	}
	/**
	 * Column names equal the bean field names, so reads need no aliases.
	 */
	public static ContentValues toContentValues(ContactInforBean bean){
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("name", bean.name);
		values.put("phone", bean.phone);
		values.put("extPhone", bean.extPhone);
		return values;
	}

	@Override
	public String getTableName() {
		return "TB_CONTACTINFOR";
	}
	/**
	 * Returns the contacts of one conference; if the query throws, the empty list created up front
	 * is returned.
	 */
	public List<ContactInforBean> getContactsByCid(long cid){
		List<ContactInforBean> list = new ArrayList<ContactInforBean>();
		try {
			String where = "cid="+cid;
			list = queryDefaultList(ContactInforBean.class, where, (String[])null,columns,(Map)null,(String)null);
		} catch (Exception e) {
			LogUtil.exception("ContactInforDao", "ContactInforDao queryContactByCid error", e);
		}
		return list;
		
	}

}
