/*
 * Moves rows of TB_ADDRESS to and from AddressBean objects through the query helpers inherited
 * from BaseDao. toContentValues builds a row for writes, and getAddresses reads every row with a
 * given cid and wraps the list in an ApiResult.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.AddressBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.ApiResult;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends BaseDao{
	
	/**
	 * Columns read back by getAddresses; they carry the same names as the bean fields written in
	 * toContentValues, so no aliases are needed.
	 */
	private static String[] COLUMNS = {"id","cid","city","address","lng","lat"};
	
	public AddressDao(Context context) {
		super(context , "TB_ADDRESS");
	}
	
	public static ContentValues toContentValues(AddressBean bean){
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		cv.put("cid", bean.cid);
		cv.put("city", bean.city);
		cv.put("address", bean.address);
		cv.put("lng", bean.lng);
		cv.put("lat", bean.lat);
		return cv;
	}

	@Override
	public String getTableName() {
		return "TB_ADDRESS";
	}
	
	public ApiResult<List<AddressBean>> getAddresses(long cid){
		// The result starts as failed and is marked successful only when the query returns a
		// non-null list; an exception or a null list leaves it failed with no data.
		ApiResult<List<AddressBean>> result=new ApiResult<List<AddressBean>>(false);
		try {
			ArrayList<AddressBean> list = queryDefaultList(AddressBean.class, "cid="+cid,
					(String[])null, COLUMNS, null, null);
			if(list != null){
				result.setSuccess(true);
				result.setData(list); 
				return result;
			}
		} catch (Exception e) {
			LogUtil.logException("AddressDao getAddresses", "AddressDao getAddresses error", e);
		}
		return result;
	}
	
}
