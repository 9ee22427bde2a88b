/*
 * Keeps chat messages in TB_CHAT. updateChats upserts a batch by id, using countChats and
 * updateChat, and then trims the table once it holds more than 300 rows. queryChats pages through
 * the messages sent to or from one user and returns a Paginator whose selected index carries the
 * outcome: 1 for rows found, 0 for none, -500 for an exception. Failures are logged and returned
 * as 0, false or an error code, never thrown.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.bean.AppointmentChatBean;
import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

import java.util.ArrayList;
import java.util.List;

public class AppointmentChatDao extends BaseDao {

	final static String[] columns = new String[] { "id", "fromUid", "toUid",
			"content", "createDate", "updateTime" };

	public AppointmentChatDao(Context context) {
		super(context);
	}

	/**
	 * 
	 * 功能描述：更新消息，超过300条时只保留最新的270条
	 */
	public int updateChats(List<AppointmentChatBean> chats) {
		try {
			// A null list throws inside the try and is reported as 0 like any other failure.
			for (AppointmentChatBean chat : chats) {

				AppointmentChatBean c = this.queryDefaultObject(
						AppointmentChatBean.class, "id=" + chat.id, null,
						columns, null);
				if (c != null) {
					if (!this.updateChat(chat)) {
						return 0;
					}
				} else {
					// The insert result is not checked, whereas a false from updateChat ends the
					// batch with 0 and skips the pruning.
					this.insert(toValues(chat));
				}
			}

			long count = this.countChats();
			if (count > 300) {
				// Worked case: count 350 gives delete_count 80 and limit 270, so the subquery
				// skips the newest 270 ids (id descending) and deletes the next 80, leaving 270
				// rows.
				long delete_count = count - 270;
				long limit = count - delete_count;
				this.delete("id in (select id from " + tableName2
						+ "  order by id desc limit " + limit + ","
						+ delete_count + ")", null);
			}
			// Returns 1 when the whole batch and the pruning succeed, and 0 when any step throws or an update fails.
			return 1;
		} catch (Exception e) {
			LogUtil.error("AppointmentChatDao", "update chat is error ", e);
			return 0;
		}
	}

	public ContentValues toValues(AppointmentChatBean annoucement) {
		ContentValues values = new ContentValues();
		values.put("id", annoucement.id);
		values.put("fromUid", annoucement.fromUid);
		values.put("toUid", annoucement.toUid);
		values.put("content", annoucement.content);
		values.put("createDate", annoucement.createDate);
		values.put("updateTime", annoucement.getUpdateTime());

		return values;
	}

	public Paginator<AppointmentChatBean> queryChats(long sid, long toUid,
			int page, int pageSize) {

		// Non-positive paging arguments fall back to page 1 and 20 rows per page.
		if (page <= 0)
			page = 1;

		if (pageSize <= 0)
			pageSize = 20;

		// 与对方的会话：发给对方的和对方发来的
		String selection = "toUid=" + toUid + " or fromUid=" + toUid;

		Paginator<AppointmentChatBean> paginator = new Paginator<AppointmentChatBean>(
				false, pageSize, page);
		try {
			long count = this.queryCount(selection, null);
			if (count > 0) {
				ArrayList<AppointmentChatBean> chats = this.queryDefaultPage(
						AppointmentChatBean.class, selection, null, columns,
						null, null, " id asc ", (page - 1) * pageSize, pageSize);
				if (chats != null && chats.size() > 0) {
					paginator.setSelectedIndex(1);
					paginator.setCacheEnabled(true);
					paginator.setItems(chats);
					paginator.setTotalCount(count);
					// Loaded is set only when the page is full and more rows follow: with count 45
					// and size 20, page 2 qualifies (45 > 40) and page 3, holding 5 rows, does
					// not.
					if (chats.size() == pageSize && count > (page * pageSize)) {
						paginator.setLoaded(true);
					}
					return paginator;
				}
				// Reached when the count was positive but the page came back empty, e.g. a page
				// number past the last page.
				paginator.setSelectedIndex(0);
				paginator.setCacheEnabled(true);
			} else {
				paginator.setSelectedIndex(0);
				paginator.setCacheEnabled(true);
			}
		} catch (Exception e) {
			paginator.setSelectedIndex(-500);
			paginator.setCacheEnabled(true);
		}
		return paginator;
	}

	@Override
	public String getTableName() {
		return "TB_CHAT";
	}

	/**
	 * 
	 * 功能描述：计算历史信息条数
	 */
	public long countChats() {

		long result = 0;
		try {
			// "1=1" matches every row, so this counts the whole table.
			result = this.queryCount("1=1", null);
		} catch (Exception e) {
			LogUtil.error("AppointmentChatDao", " queryCount erro", e);
		}
		// Gives 0 after an error, so updateChats then skips the pruning step.
		return result;
	}

	public boolean updateChat(AppointmentChatBean newAnnoucement) {
		try {
			ContentValues values = toValues(newAnnoucement);
			return this
					.update(values, "id=" + newAnnoucement.id, null);
		} catch (Exception e) {
			LogUtil.error("AppointmentChatDao", "updateImage error", e);
		}
		return false;
	}

}
