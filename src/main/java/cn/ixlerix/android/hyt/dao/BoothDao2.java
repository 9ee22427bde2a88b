/*
 * Reads booth rows from TB_BOOTHDESCRS into VenueBean objects, filtered by conference and parent
 * venue ids; the one query method builds a where clause from the two ids and hands it to the
 * inherited list query, logging any error and returning null.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.Context;

import cn.ixlerix.android.hyt.bean.VenueBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: BoothDao2
 * @Description: 展位数据dao
 */
public class BoothDao2 extends BaseDao {

	public BoothDao2(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "TB_BOOTHDESCRS";
	}

	/**
	 * The alias exposes column biid under the name id, so each result carries it in the id slot.
	 */
	private static String[] columns = { "biid as id", "confid", "name", "x", "y", "w", "h", "vid", "pvid", "note" };

	/**
	 * 根据会议id和场馆id查询展位信息
	 *
	 * @param cid
	 * @param vId
	 * @return List<VenueBean>
	 */
	public List<VenueBean> getBoothsByVenue(long cid, long vId) {
		String sql = "confid=" + cid + " and pvid=" + vId;
		List<VenueBean> beans = null;
		try {
			beans = super.queryDefaultList(VenueBean.class, sql, (String[]) null, columns, (Map) null,
					(String) null);
		} catch (Exception e) {
			LogUtil.error("BoothDao", "BoothDao getBoothById error", e);
		}
		return beans;
	}
}
