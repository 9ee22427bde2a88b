/*
 * Keeps a local SQLite copy of a conference and everything attached to it, and reads conferences
 * back by id or by latest update. saveConference is the entry point: it takes one ConferenceBean
 * and writes each child list to its own table through a per-list save method. These lists are
 * schedules, subjects, speakers, guests, addresses, venue images, services, contacts, weibo
 * accounts, exhibitors, html pages and types, and most of the save methods defer to saveRecord for
 * the delete-or-update-or-insert choice. Each record's status field drives that choice: -1
 * deletes, and other values upsert by the record's key. Writes go through the writableDb2 handle
 * from BaseDao, while existence checks use the inherited query helpers. On a first load,
 * per-section success counts are stored in the "hyt" shared preferences.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.ixlerix.android.hyt.bean.AddressBean;
import cn.ixlerix.android.hyt.bean.AgendaBean;
import cn.ixlerix.android.hyt.bean.BoothBean;
import cn.ixlerix.android.hyt.bean.ConferenceBean;
import cn.ixlerix.android.hyt.bean.ContactInforBean;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.bean.GuestBean;
import cn.ixlerix.android.hyt.bean.HtmlBean;
import cn.ixlerix.android.hyt.bean.MeetServiceBean;
import cn.ixlerix.android.hyt.bean.SpeakerBean;
import cn.ixlerix.android.hyt.bean.SubjectBean;
import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.bean.WeiboOfficBean;

import cn.ixlerix.android.hyt.data.BaseDao;

import com.dalroro.android.common.utils.DateUtil;
import com.dalroro.android.common.utils.LogUtil;

import java.util.List;

public class ConferenceDao extends BaseDao{
	
	/**
	 * Conference read columns; the "as" aliases rename snake_case columns such as begin_time to
	 * bean field names such as beginTime. The list covers every column that saveConferenceInfo
	 * writes.
	 */
	private static String []conferenceColumns = new String[]{"id","title","begin_time as beginTime",
		"end_time as endTime","days"
		,"logo","weibo_topics as weiboTopics","summary"
		,"website","weibo","tele","email","shareContent","update_time as updateTime","linkMe"};

	/**
	 * Status codes read from each bean's status field: 1 is used for a conference whose status is
	 * 0, -1 deletes the record, and 3 leaves the stored conference row untouched while its child
	 * lists are still saved.
	 */
	int defaultStatus = 1;
	int deleteStatus = -1;
	int typeStatus = 2;
	int skipSaveStatus = 3;

	/**
	 * Used only to open the "hyt" shared preferences in saveConference.
	 */
	private Context context5;
	public ConferenceDao(Context context) {
		super(context, "TB_CONFERENCE");
		context5=context;
	}
	/**
	 * Saves type entries for one conference and data type and returns how many saveRecord calls
	 * succeeded. The key is cid, id and dataType together, so the same id can be stored once per
	 * data type per conference. Each bean is stamped with cid and dataType before conversion, so
	 * the stored row carries them.
	 */
	int saveTypes(long cid,int dataType,List<TypesBean> list,SQLiteDatabase db){
		int count = 0;
		for(TypesBean bean : list){
			bean.cid = cid;
			bean.dataType = dataType;
			int status = bean.status;
			String where = "cid="+cid+" and id="+bean.id+" and dataType="+dataType;
			String[] columns = new String[]{"id","cid","name","num","dataType"};
			ContentValues values = null;
			// A delete needs no values; saveRecord uses values only for an update or an insert.
			if(status != deleteStatus){
				values = TypesDao.toContentValues(bean);
			}
			boolean tmp = saveRecord("TB_TYPES", where, status, TypesBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveTypes", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Upserts schedule rows by id alone and handles deletes itself rather than through saveRecord,
	 * so that a deleted schedule also removes its speaker rows, matched by agendaId. A delete
	 * counts only if a schedule row was removed, an update only if a row changed, and every insert
	 * counts regardless of its result.
	 */
	int saveSchedules(long cid,List<AgendaBean> list,SQLiteDatabase db){
		int count = 0;
		for(AgendaBean bean : list){
			int status = bean.status;
			bean.cid = cid;
			long id = bean.id;
			String where = "id="+id;
			if(status == deleteStatus){
				//删除日程相关的数据
				String where1 = "agendaId="+id;
				// Speakers are removed first because they hang off the schedule id; this delete
				// runs even if the schedule row itself is already gone.
				db.delete("TB_SPEAKERS", where1, null);
				//删除日程
				int tag = db.delete("TB_SCHEDULE", where, null);
				if(tag > 0){
					count++;
				}
			} else {
				ContentValues values = ScheduleDao.toContentValues(bean);
				String[] columns = new String[]{"id","cid","subjectId","name"};
				// Existence check only; a non-null result means a schedule with this id is stored,
				// so it is updated instead of inserted.
				AgendaBean local = queryObject(AgendaBean.class, "TB_SCHEDULE", where, null, columns, null);
				if(local != null){
					int tag = db.update("TB_SCHEDULE", values, where, null);
					if(tag > 0){
						count++;
					}
				} else {
					db.insert("TB_SCHEDULE", null, values);
					count++;
				}
			}
		}
		LogUtil.debug("saveSchedules", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Upserts or deletes speaker rows by id through saveRecord. Unlike the other list savers it
	 * takes no conference id, so no cid is stamped onto these beans.
	 */
	int saveSpeakers(List<SpeakerBean> list,SQLiteDatabase db){
		int count = 0;
		for(SpeakerBean bean : list){
			int status = bean.status;
			String where = "id="+bean.id;
			String[] columns = new String[]{"id", "agendaId", "gid"};
			boolean tmp = false;
			ContentValues values = null;
			if(status != deleteStatus){
				values = SpeakerDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_SPEAKERS", where, status, SpeakerBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveSpeakers", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Returns the conference with this id, or null when none is stored or the query throws; the
	 * error is logged.
	 */
	public ConferenceBean getConference(long id){
		ConferenceBean bean = null;
		try {
			String where = "id="+id;
			bean = queryDefaultObject(ConferenceBean.class, where, null, conferenceColumns, null);
		} catch (Exception e) {
			LogUtil.exception("ConferenceDao", "ConferenceDao getConference error", e);
		}
		return bean;
	}
	@Override
	public String getTableName() {
		return "TB_CONFERENCE";
	}

	/**
	 * Applies one conference sync to the database. Returns false at once for a null bean or an id
	 * below 1. Otherwise it returns true unless any step throws; in that case the preference
	 * counts are not committed, because commit is the last step.
	 */
	public boolean saveConference(ConferenceBean conference){
		if(conference == null || conference.id < 1){
			LogUtil.error("ConferenceDao", "ConferenceDao saveHoleConference error 会议数据有误："+conference);
			return false;
		}
		boolean bo = false;
		try {
			int status = conference.status;
			long cid = conference.id;
			// A status of 0 means unset and is treated as the default save.
			if(status == 0){
				status = defaultStatus;
			}
			// Delete cascade. Speakers are matched through the guests' ids with a subquery, so
			// this must run before TB_GUEST is cleared; otherwise the subquery finds no guests and
			// the speaker rows stay. The other child tables are keyed by cid (venue images by
			// confid), and the conference row goes last.
			if(status == deleteStatus){
				//--------删除演讲者begin--------
				String where1 = "gid in(select id from TB_GUEST where cid="+cid+")";
				writableDb2.delete("TB_SPEAKERS", where1, null);
				//--------删除演讲者end--------
				String where2 = "cid="+cid;
				//删除日程
				writableDb2.delete("TB_SCHEDULE", where2, null);
				//删除嘉宾
				writableDb2.delete("TB_GUEST", where2, null);
				//删除主题
				writableDb2.delete("TB_SUBJECT", where2, null);
				//删除地址
				writableDb2.delete("TB_ADDRESS", where2, null);
				//删除展馆图集
				writableDb2.delete("TB_BOOTHIMAGES", "confid="+cid, null);
				//删除会务服务
				writableDb2.delete("TB_MEETSERVICE", where2, null);
				//删除官方微博列表
				writableDb2.delete("TB_WEIBOOFFIC", where2, null);
				//删除联系人
				writableDb2.delete("TB_CONTACTINFOR", where2, null);
				//删除参展商
				writableDb2.delete("TB_EXHIBITORS", where2, null);
				//删除html数据
				writableDb2.delete("TB_HTML", where2, null);
				//删除类型
				writableDb2.delete("TB_TYPES", where2, null);
				
				//删除会议
				String where = "id="+cid;
				writableDb2.delete("TB_CONFERENCE", where, null);
			} else {
				// An editor exists only when firstTag is set, and every later putInt checks the
				// same flag, so the editor is never used while null.
				SharedPreferences.Editor prefEditor = null;
				if(conference.firstTag){
					prefEditor = context5.getSharedPreferences("hyt",Context.MODE_PRIVATE).edit();
				}
				
				// Status 3 skips the conference row, but the child lists below are still saved.
				if(status != skipSaveStatus){
					//保存会议基本数据
					saveConferenceInfo(conference, writableDb2);
				} 
				//保存日程
				List<AgendaBean> agendaList = conference.agendaList;
				// Schedule and subject successes are summed into one count stored under
				// ConferenceAgenda; for example, 4 saved schedules and 2 saved subjects store 6.
				int scheduleCount = 0;
				if(agendaList != null && agendaList.size() > 0){
					scheduleCount = saveSchedules(cid, agendaList, writableDb2);
				}
				//保存主题
				List<SubjectBean> subjectList = conference.subjectList;
				if(subjectList != null && subjectList.size() > 0){
					int scount = saveSubjects(cid, subjectList, writableDb2);
					scheduleCount+=scount;
				}
				// A total of 0 writes nothing, so any value stored earlier under this key stays.
				if(conference.firstTag && scheduleCount > 0){
					prefEditor.putInt("ConferenceAgenda", scheduleCount);
					LogUtil.debug("ConferenceDao", "ConferenceAgenda count="+scheduleCount);
				}
				//保存演讲者数据
				List<SpeakerBean> speakerList = conference.agendaSpeakerList;
				if(speakerList != null && speakerList.size() > 0){
					saveSpeakers(speakerList, writableDb2);
				}
				//保存嘉宾列表
				List<GuestBean> guestList = conference.guestList;
				// The guest success count is stored under GuestListView on a first load.
				int guestCount = 0;
				if(guestList != null && guestList.size() > 0){
					guestCount = saveGuests(cid, guestList, writableDb2);
				}
				if(conference.firstTag && guestCount > 0){
					prefEditor.putInt("GuestListView", guestCount);
					LogUtil.debug("ConferenceDao", "GuestListView count="+guestCount);
				}
				//保存会议地址
				int addressCount = 0;
				List<AddressBean> addList = conference.addressList;
				if(addList != null && addList.size() > 0){
					addressCount = saveAddresses(cid, addList, writableDb2);
				}
				//保存展馆图集
				List<BoothBean> boothList = conference.venueList;
				if(boothList != null && boothList.size() > 0){
					int bcount = saveBooths(cid, boothList, writableDb2);
					addressCount+=bcount;
				}
				//保存会务服务数据
				List<MeetServiceBean> serviceList = conference.services;
				if(serviceList != null && serviceList.size() > 0){
					int mcount = saveServices(cid, serviceList, writableDb2);
					addressCount+=mcount;
				}
				if(conference.firstTag && addressCount > 0){
					prefEditor.putInt("ConfGuideListView", addressCount);
					LogUtil.debug("ConferenceDao", "ConfGuideListView count="+addressCount);
				}
				//保存联系人列表
				List<ContactInforBean> conList = conference.contactinfors;
				if(conList != null && conList.size() > 0){
					saveContactInfors(cid, conList, writableDb2);
				}
				//保存官方微博账号
				List<WeiboOfficBean> offL = conference.weiboOffics;
				// The weibo account success count is stored under WeiboWallActivity.
				int officCount = 0;
				if(offL != null && offL.size() > 0){
					officCount = saveWeiboOffices(cid, offL, writableDb2);
				}
				if(conference.firstTag && officCount > 0){
					prefEditor.putInt("WeiboWallActivity", officCount);
					LogUtil.debug("ConferenceDao", "WeiboWallActivity count="+officCount);
				}
				//保存参展商
				List<ExhibitorsBean> exList = conference.exhibitors;
				// The exhibitor success count is stored under ExhibitorView.
				int exCount = 0;
				if(exList != null && exList.size() > 0){
					exCount = saveExhibitors(cid, exList, writableDb2);
				}
				if(conference.firstTag && exCount > 0){
					prefEditor.putInt("ExhibitorView", exCount);
					LogUtil.debug("ConferenceDao", "ExhibitorView count="+exCount);
				}
				//保存html数据
				List<HtmlBean> htmlList = conference.htmlList;
				if(htmlList != null && htmlList.size() > 0){
					saveHtmls(cid, htmlList, writableDb2);
				}
				//保存类型列表
				List<TypesBean> typeList = conference.typeList;
				if(typeList != null && typeList.size() > 0){
					// Plain type lists use data type 2 and exhibitor categories use
					// TypesBean.TYPE_EXHIBITOR; because dataType is part of saveTypes' key,
					// entries are kept apart by this value.
					saveTypes(cid, 2, typeList, writableDb2);
				}
				//保存参展商分类
				List<TypesBean> exhibitorTypes = conference.exhibitorTypeList;
				if(exhibitorTypes != null && exhibitorTypes.size() > 0){
					saveTypes(cid, TypesBean.TYPE_EXHIBITOR, exhibitorTypes, writableDb2);
				}
				// All counts are written in one commit, after every table has been saved.
				if(prefEditor != null){
					prefEditor.commit();
				}
			}
			
			bo = true;
		} catch (Exception e) {
			LogUtil.exception("ConferenceDao", "saveHoleConference", e);
		}
		return bo;
	}
	
	/**
	 * Writes the conference's own row, mapping bean fields to snake_case columns. It inserts when
	 * no row with this id is found and updates otherwise. It returns false only when an update
	 * changes no row; the insert result is not checked, so an insert yields true.
	 */
	public boolean saveConferenceInfo(ConferenceBean conference,SQLiteDatabase db){
		boolean bool = false;
		ContentValues values = new ContentValues();
		values.put("id", conference.id);
		values.put("title", conference.title);
		values.put("begin_time", conference.beginTime);
		values.put("end_time", conference.endTime);
		values.put("days", conference.days);
		values.put("weibo_topics", conference.weiboTopics);
		values.put("logo", conference.logo);
		values.put("summary", conference.summary);
		values.put("website", conference.website);
		values.put("weibo", conference.weibo);
		values.put("tele", conference.tele);
		values.put("email", conference.email);
		values.put("shareContent", conference.shareContent);
		values.put("update_time", conference.getUpdateTime());
		values.put("linkMe", conference.linkMe);
		
		Class<ConferenceBean> clazz = ConferenceBean.class;
		String[] columns = new String[]{"id","title"};
		String where = "id="+conference.id;
		ConferenceBean localData = queryDefaultObject(clazz, where, null, columns, null);
		if(localData != null){
			//没有更新成功
			int num = db.update("TB_CONFERENCE", values, where, null);
			if(num < 1){
				return false;
			}
		} else {
			db.insert("TB_CONFERENCE", null, values);
		}
		bool = true;
		return bool;
	}
	/**
	 *<pre>
	 * 操作表
	 *</pre>
	 * @param table
	 * @param where
	 * @param operateTag
	 * @param clazz 通过此参数判断判断是否已经有了本地备份数据
	 * @param values 要保存的数据内容,对应删除时可以为null
	 * @param db 指定的数据库
	 * @return 操作(插入、更新、删除)是否成功，如果成功返回true，否则返回false
	 */
	<T> boolean saveRecord(String table,String where,int operateTag
			,Class<T> clazz,ContentValues values,SQLiteDatabase db,String[] columns){
		// For example, a delete for a key with no stored row removes nothing and returns false,
		// and an update that changes 0 rows also returns false. An insert returns true because its
		// result is not checked.
		int status = operateTag;
		if(status == deleteStatus){
			int tag = db.delete(table, where, null);
			if(tag < 1){
				return false;
			}
		} else {
			// The lookup uses the same where clause as the update, so an existing row is updated
			// in place rather than duplicated by an insert.
			T local = queryObject(clazz, table, where, null, columns, null);
			if(local != null){
				//没有更新成功
				int num = db.update(table, values, where, null);
				if(num < 1){
					return false;
				}
			} else {
				db.insert(table, null, values);
			}
		}
		return true;
	}
	//保存嘉宾数据
	int saveGuests(long cid,List<GuestBean> list,SQLiteDatabase db){
		int count = 0;
		for(GuestBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			ContentValues values = null;
			String[] columns = new String[]{"id","cid","name"};
			if(status != deleteStatus){
				values = GuestDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_GUEST", where, status,GuestBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveGuest", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Returns the most recently updated conference (the first row by update_time descending), or
	 * null when the table is empty or the query throws.
	 */
	public ConferenceBean getLatestConference(){
		ConferenceBean bean = null;
		try {
			List<ConferenceBean> list = queryDefaultList(ConferenceBean.class, null, null, conferenceColumns, null, "update_time desc");
			if(list != null && list.size() > 0){
				bean = list.get(0);
			}
		} catch (Exception e) {
			LogUtil.exception("ConferenceDao", "ConferenceDao getConference error", e);
		}
		return bean;
	}
	/**
	 * Upserts or deletes subject rows by id via saveRecord after stamping cid and deriving
	 * beginDate.
	 */
	int saveSubjects(long cid,List<SubjectBean> list,SQLiteDatabase db){
		int count = 0;
		for(SubjectBean bean : list){
			bean.cid = cid;
			//保存开始日期
			bean.beginDate = DateUtil.reformat(bean.beginTime,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd");
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"id","cid","name"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = SubjectDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_SUBJECT", where, status, SubjectBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveSubjects", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Same ordering and null rules as getLatestConference (update_time descending), but reads
	 * last_time as lastTime and does not read linkMe.
	 */
	public ConferenceBean getLatestConferenceByLastTime(){
		ConferenceBean bean = null;
		try {
			String[] columns = new String[]{"id","title","begin_time as beginTime","end_time as endTime"
					,"days","logo","weibo_topics as weiboTopics","summary"
					,"website","weibo","tele","email","shareContent","update_time as updateTime"
					,"last_time as lastTime"};
			List<ConferenceBean> list = queryDefaultList(ConferenceBean.class, null, null, columns, null, "update_time desc");
			if(list != null && list.size() > 0){
				bean = list.get(0);
			}
		} catch (Exception e) {
			LogUtil.exception("ConferenceDao", "ConferenceDao getLastestConference error", e);
		}
		return bean;
	}
	
	/**
	 * Upserts or deletes address rows by id via saveRecord after stamping cid.
	 */
	int saveAddresses(long cid,List<AddressBean> list,SQLiteDatabase db){
		int count = 0;
		for(AddressBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"id","cid","city"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = AddressDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_ADDRESS", where, status, AddressBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveAddresses", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Venue image rows use biid as their key and confid as their conference column. The aliases
	 * return them as id and cid for the existence check, and the values come from
	 * BoothDao.toValues.
	 */
	int saveBooths(long cid,List<BoothBean> list,SQLiteDatabase db){
		int count = 0;
		for(BoothBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "biid="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"biid as id","confid as cid","name"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = BoothDao.toValues(bean);
			}
			tmp = saveRecord("TB_BOOTHIMAGES", where, status, BoothBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveBooths", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Handles services itself rather than through saveRecord. Each row is keyed by both id and
	 * cid, so a service with the same id under another conference is left alone. Counting follows
	 * saveSchedules: deletes and updates count only when a row is affected, and inserts always
	 * count.
	 */
	int saveServices(long cid,List<MeetServiceBean> list,SQLiteDatabase db){
		int count = 0;
		for(MeetServiceBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id+" and cid="+cid;
			String[] columns = new String[]{"id","cid","title"};
			if(status == deleteStatus){
				int num = db.delete("TB_MEETSERVICE", where, null);
				if(num > 0){
					count++;
				}
			} else {
				ContentValues values = MeetServiceDao.toContentValues(bean);
				MeetServiceBean local = queryObject(MeetServiceBean.class, "TB_MEETSERVICE", where, null, columns, null);
				if(local != null){
					values.put("id", local.id);
					int num = db.update("TB_MEETSERVICE", values, where, null);
					if(num > 0){
						count++;
					}
				} else {
					db.insert("TB_MEETSERVICE", null, values);
					count++;
				}
			}
		}
		LogUtil.debug("saveServices", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Upserts or deletes contact rows by id via saveRecord after stamping cid.
	 */
	int saveContactInfors(long cid,List<ContactInforBean> list,SQLiteDatabase db){
		int count = 0;
		for(ContactInforBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"id","cid","name","phone"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = ContactInforDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_CONTACTINFOR", where, status, ContactInforBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveContactInfor", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Upserts or deletes official weibo account rows by id via saveRecord. The return value is the
	 * count stored under WeiboWallActivity.
	 */
	int saveWeiboOffices(long cid,List<WeiboOfficBean> list,SQLiteDatabase db){
		int count = 0;
		for(WeiboOfficBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"id","cid","screenName","uid"
					,"location","avator","type","num"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = WeiboOfficDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_WEIBOOFFIC", where, status, WeiboOfficBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveWeiboOffecs", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	/**
	 * Upserts or deletes exhibitor rows by id via saveRecord; the pinyin column is read back under
	 * the alias pingyin.
	 */
	int saveExhibitors(long cid,List<ExhibitorsBean> list,SQLiteDatabase db){
		int count = 0;
		for(ExhibitorsBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "id="+bean.id;
			boolean tmp = false;
			String[] columns = new String[]{"id", "cid", "name","boothSN","pinyin as pingyin"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = ExhibitorsDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_EXHIBITORS", where, status, ExhibitorsBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveExibitors", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
	
	/**
	 * HTML pages are keyed by name rather than id, so a later page with the same name overwrites
	 * the stored row instead of adding one. The name is quoted with sqlEscapeString so that quotes
	 * inside it stay within the literal.
	 */
	int saveHtmls(long cid,List<HtmlBean> list,SQLiteDatabase db){
		int count = 0;
		for(HtmlBean bean : list){
			bean.cid = cid;
			int status = bean.status;
			String where = "name="+DatabaseUtils.sqlEscapeString(String.valueOf(bean.name));
			boolean tmp = false;
			String[] columns = new String[]{"id", "cid", "name","html"};
			ContentValues values = null;
			if(status != deleteStatus){
				values = HtmlDao.toContentValues(bean);
			}
			tmp = saveRecord("TB_HTML", where, status, HtmlBean.class, values, db, columns);
			if(tmp){
				count++;
			}
		}
		LogUtil.debug("saveHtml", "总共"+list.size()+"条记录，操作成功数:" + count);
		return count;
	}
}
