/*
 * Keeps WenJuanCertificate records in TB_WENJUANCERITIFIC, one row per id, holding the certificate
 * text, a back message and a date-time string. saveCertificate upserts a bean by first checking
 * whether its id already exists, and queryCertificateById reads one back. Both log exceptions and
 * then return false or null.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanCertificate;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;

public class WenJuanCertificateDao extends BaseDao{

	private static String[] COLUMNS = { "id", "certificate", "backMsg", "dateTime" };

	public WenJuanCertificateDao(Context context) {
		super(context, "TB_WENJUANCERITIFIC");
	}

	public static ContentValues toContentValues(WenJuanCertificate bean) {
		ContentValues cv = new ContentValues();
		cv.put("id", bean.id);
		cv.put("certificate", bean.certificate);
		cv.put("backMsg", bean.backMsg);
		cv.put("dateTime", bean.dateTime);
		return cv;
	}

	@Override
	public String getTableName() {
		return "TB_WENJUANCERITIFIC";
	}

	public boolean saveCertificate(WenJuanCertificate bean) {
		ContentValues values = toContentValues(bean);
		try {
			// The same where clause serves the existence check and the update, so the update
			// touches only the row with this id.
			String where = "id=" + bean.id;
			WenJuanCertificate cer = queryDefaultObject(WenJuanCertificate.class, where, null, COLUMNS, null);
			if (cer != null) {
				return super.update(values, where, null);
			} else {
				return super.insert(values);
			}
		} catch (Exception e) {
			LogUtil.logException("WenJuanCertificateDao", "WenJuanCertificateDao insert error", e);
		}
		return false;
	}

	public WenJuanCertificate queryCertificateById(long id) {
		try {			
			WenJuanCertificate cer = queryDefaultObject(WenJuanCertificate.class, "id=" + id, null, COLUMNS, null);
			return cer;
		} catch (Exception e) {
			LogUtil.logException("WenJuanCertificateDao", "WenJuanCertificateDao getCertificates error", e);
		}
		// Reached only when the query throws.
		return null;
	}

}
