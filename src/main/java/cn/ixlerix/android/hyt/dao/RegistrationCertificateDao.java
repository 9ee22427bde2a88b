/*
 * Stores registration certificate records in TB_CERTIFICATE keyed by id, writing the bean's
 * backMsg and date to the msg and dateTime columns. saveCertificate updates a row with the same id
 * if one exists and inserts otherwise. It returns false if the lookup or the write throws.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.RegistrationCertificate;

import com.dalroro.android.common.utils.LogUtil;

public class RegistrationCertificateDao extends BaseDao {
	
	/**
	 * The msg and dateTime columns are read under the bean's names backMsg and date. The table
	 * has no cid column.
	 */
	private static String[] COLUMNS = new String[]{
		"id", "certificate", "msg as backMsg", " dateTime as date"
	};
	
	public RegistrationCertificateDao(Context context) {
		super(context, "TB_CERTIFICATE");
	}
	
	
	/**
	 * Includes id, so an insert keeps the bean's id instead of taking a generated one.
	 */
	public static ContentValues toContentValues(RegistrationCertificate bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("certificate", bean.certificate);
		values.put("msg", bean.backMsg);
		values.put("dateTime", bean.date);
		
		return values;
	}

	@Override
	public String getTableName() {
		return "TB_CERTIFICATE";
	}
	
	
	public boolean saveCertificate(RegistrationCertificate bean) {
		
		boolean done = false;
		
		ContentValues values = toContentValues(bean);
		
		try {
			// A lookup by id decides between update and insert, so saving the same id twice leaves
			// one row.
			RegistrationCertificate certificate = (RegistrationCertificate)super.queryDefaultObject(RegistrationCertificate.class, "id="+bean.id , null, COLUMNS, null);
			if(certificate != null) {
				done = super.update(values, "id="+bean.id, null);
			} else {
				done = super.insert(values);
			}
		} catch (Exception e) {
			LogUtil.e( "RegistrationCertificateDao", "RegistrationCertificate insert error", e );
		}
		
		return done;
	}

}
