/*
 * Keeps user account rows of TB_USER keyed by uid, converting between UserBean and column values.
 * saveUser looks up the uid first and updates the existing row or inserts a new one; getUser and
 * deleteUser likewise select by uid.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.UserBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.db.DaoException;
import com.dalroro.android.common.utils.LogUtil;

/**
 * @ClassName: UserDao
 * @Description: 账户dao
 */
public class UserDao extends BaseDao {

	public UserDao(Context context) {
		super(context, "TB_USER");
	}

	@Override
	public String getTableName() {
		return "TB_USER";
	}

	String tag = "UserDao";
	/**
	 * The bean's id is stored in column cid and read back through the alias cid as id, matching
	 * toContentValues.
	 */
	private String[] columns = { "cid as id", "uid", "name", "email", "note", "avator", "company", "postion", "tel",
			"wxNo", "qq" };

	/**
	 * 对象转ContentValues
	 * 
	 * @param bean
	 * @return ContentValues
	 */
	public static ContentValues toContentValues(UserBean bean) {
		final ContentValues values = new ContentValues();
		values.put("cid", bean.id);
		values.put("uid", bean.uid);
		values.put("name", bean.getName());
		values.put("email", bean.email);
		values.put("note", bean.note);
		values.put("avator", bean.avator);
		values.put("company", bean.company);
		values.put("postion", bean.postion);
		values.put("tel", bean.tel);
		values.put("wxNo", bean.wxNo);
		values.put("qq", bean.qq);
		return values;
	}

	/**
	 * 获取账户详情
	 * 
	 * @param uid
	 * @return UserBean
	 */
	public UserBean getUser(long uid) {
		String sql = "uid=" + uid;
		UserBean user = null;
		try {
			user = super.queryDefaultObject(UserBean.class, sql, null, columns, null);
		} catch (Exception e) {
			LogUtil.error(tag, "queryAll error", e);
		}
		return user;
	}

	/**
	 * 保存数据 0 未保存到数据库 1 保存到数据库设置状态.
	 * 
	 * @param user
	 * @return int
	 */
	public int saveUser(UserBean user) {
		// A null user returns 0 without touching the database.
		if (user == null) {
			return 0;
		} else {
			try {
				String sql = "uid=" + user.uid;
				// This lookup decides between update and insert; the same uid clause then limits
				// the update to that row.
				UserBean u1 = super.queryDefaultObject(UserBean.class, sql, null, columns, null);
				ContentValues values = toContentValues(user);
				boolean result;
				if (u1 != null) {
					result = super.update(values, sql, null);
				} else {
					result = super.insert(values);
				}
				// A true result from update or insert gives 1, anything else 0.
				if (result) {
					LogUtil.debug(tag, "\u4fdd\u5b58\u7528\u6237\u4fe1\u606f\u6210\u529f!");
					return 1;
				}
				LogUtil.debug(tag, "\u4fdd\u5b58\u7528\u6237\u4fe1\u606f\u5931\u8d25!");
				return 0;
			} catch (DaoException e) {
				LogUtil.error(tag, "saveUser", e);
				return 0;
			} catch (Exception e) {
				LogUtil.error(tag, "saveUser", e);
				return 0;
			}
		}
	}

	/**
	 * 根据uid删除用户bean
	 *
	 * @param uid
	 * @return boolean
	 */
	public boolean deleteUser(long uid) {
		String sql = "uid=" + uid;
		try {
			// Returns false, after logging only the exception message, when the delete throws a
			// DaoException.
			return delete(sql, null);
		} catch (DaoException e) {
			LogUtil.log(e.getMessage());
			return false;
		}
	}
}
