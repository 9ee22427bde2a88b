/*
 * Maps meeting service entries to TB_MEETSERVICE rows and reads a cid's entries, one per title,
 * ordered by num.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.MeetServiceBean;

import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MeetServiceDao extends BaseDao {
	
	private static String[] COLUMNS = new String[]{
		"id", "cid", "title", "html","num"
	}; 
	

	public MeetServiceDao(Context context) {
		super(context, "TB_MEETSERVICE");
	}

	@Override
	public String getTableName() {
		return  "TB_MEETSERVICE";
	}
	
	
	
	/**
	 * Writes the same five columns that COLUMNS reads, so a saved row reads back whole.
	 */
	public static ContentValues toContentValues(MeetServiceBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("title", bean.title);
		values.put("html", bean.html);
		values.put("num", bean.num);
		
		return values;
	}
	
	
	public List<MeetServiceBean> getMeetServicesByGroup(long cid){
		
		List<MeetServiceBean> beans = new ArrayList<MeetServiceBean>();
		
		// The group by travels inside the where text, so entries sharing a title come back as one
		// row; on an exception the empty list created above is returned.
		String whereClause ="cid="+cid+" group by title" ;
		try {
			beans = super.queryDefaultList(MeetServiceBean.class, whereClause, null, COLUMNS, null, "num asc");
		} catch (Exception e) {
			LogUtil.e("MeetServiceDao", "MeetServiceDao getMeetServiceByGId error", e );
		}
		
		return beans;
		
	}
	

}
