/*
 * Reads exhibitor rows of TB_EXHIBITORS for one cid and wraps them in a Paginator, and maps a bean
 * to column values for writing. Each paginated query counts first, then loads rows ordered by seq.
 * It sets a selected index of 1 when rows came back and 0 when none did. When an exception is
 * caught it sets -500, logs the exception and still returns the paginator.
 */
package cn.ixlerix.android.hyt.dao;

import android.content.ContentValues;
import android.content.Context;

import cn.ixlerix.android.hyt.data.BaseDao;
import cn.ixlerix.android.hyt.bean.ExhibitorsBean;

import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.Paginator;

import java.util.ArrayList;
import java.util.List;

public class ExhibitorsDao extends BaseDao {
	
	/**
	 * Shared read projection for every query here; type is written by toContentValues but is not
	 * read back through it.
	 */
	private final static String[] COLUMNS = new String[]{
		"id", "cid", "name", "boothSN","pinyin as pingyin", "logo",  "seq"
	}; 
	
	int STATUS_ADD = 1;
	
	int STATUS_UPDATE  = 2;
	
	int STATUS_DELETE = -1;

	/**
	 * Registers TB_EXHIBITORS with the base class, the same name getTableName returns.
	 */
	public ExhibitorsDao(Context context) {
		super(context, "TB_EXHIBITORS");
	}

	@Override
	public String getTableName() {
		return  "TB_EXHIBITORS";
	}
	
	
	
	
	/**
	 * 查询展台
	 * @param cid
	 * @param pinyin
	 * @param order
	 * @return
	 */
	public Paginator<ExhibitorsBean> getExhibitorsByPinyin(long cid, char pinyin, String order){
		Paginator<ExhibitorsBean> paginator = new Paginator<ExhibitorsBean>(false);
		try {
			// Lower-case letters are shifted down by 32 to their upper-case form, so the
			// comparison below can run against UPPER(pinyin); any other character passes
			// unchanged.
			if(pinyin >='a' && pinyin <='z'){ 
				pinyin = (char) ((int)pinyin - 32);
			}
			String whereClause = "cid=" + cid;
			// The count uses only the cid filter, before the letter bound is added, so total
			// covers every exhibitor of the cid.
			long total = queryCount(whereClause, null);
			if (total > 0) {
				// Below Z, rows are bounded to pinyin sorting before the next letter. For 'c',
				// made 'C', the clause is UPPER(pinyin)<'D', which keeps entries starting A
				// through C. For 'Z' no bound is added and every row of the cid is loaded.
				if(pinyin < 'Z') {
					whereClause += " and UPPER(pinyin)<'" + (char)((int)pinyin +1 ) +"'";
				}
				ArrayList<ExhibitorsBean> items = queryDefaultList(ExhibitorsBean.class, whereClause, null, COLUMNS, null, "seq");
				if (items != null && items.size() > 0) {
					paginator.setSelectedIndex(  1 );
					paginator.setCacheEnabled(true);
					paginator.setItems(items);

					// Loaded is set when the letter bound cut rows off: with 40 exhibitors and 12
					// sorting before 'D', 40 > 12 sets it.
					if (total > items.size()) {
						paginator.setLoaded(true);
					}
				}else{
					paginator.setSelectedIndex(  0 );
					paginator.setCacheEnabled(true);
				}
			}else{
				// No rows for this cid, so the paginator gets no items and its selected index
				// stays as constructed.
				paginator.setCacheEnabled(true);
			}
			paginator.setTotalCount(total);
			return paginator;
		} catch (Exception e) {
			paginator.setSelectedIndex(  -500 );
			LogUtil.e( "ExhibitorsDao getExhibitors", "ExhibitorsDao getExhibitors error", e );
		}
		
		return paginator;
	}
	
	/**
	 * Matches the keyword as a substring of name, pinyin or boothSN within one cid and returns
	 * every hit in seq order, with no count, total or loaded flag.
	 */
	public Paginator<ExhibitorsBean> searchExhibitors(long cid, String keywords){
		Paginator<ExhibitorsBean> paginator = new Paginator<ExhibitorsBean>(false);
		try {
			// 转义单引号，避免关键字破坏查询语句
			String escaped = keywords == null ? null : keywords.replace("'", "''");
			String whereClause = "cid=" + cid + " and (name like '%"+escaped+"%' or pinyin like '%"+escaped+"%' or boothSN like '%"+escaped+"%')" ;
			ArrayList<ExhibitorsBean> items = queryDefaultList(ExhibitorsBean.class, whereClause, null, COLUMNS, null, "seq");
			if (items != null && items.size() > 0) {
				paginator.setSelectedIndex(  1 );
				paginator.setCacheEnabled(true);
				paginator.setItems(items);
			}else{
				paginator.setSelectedIndex(  0 );
				paginator.setCacheEnabled(true);
			}
			return paginator;
		} catch (Exception e) {
			paginator.setSelectedIndex(  -500 );
			LogUtil.e( "ExhibitorsDao getExhibitors", "ExhibitorsDao getExhibitors error", e );
		}
		
		return paginator;
	}
	
	/**
	 * Loads one page of a cid's exhibitors, optionally filtered by a category id and by a pinyin
	 * substring. The count uses the same filters, while startIndex and pageSize go only to
	 * queryDefaultPage.
	 */
	public Paginator<ExhibitorsBean> getExhibitorsPage(long cid, String type, String pinyin, int startIndex,  int pageSize) {
		Paginator<ExhibitorsBean> paginator = new Paginator<ExhibitorsBean>(false, pageSize,1);
		try {
			String whereClause = "cid=" + cid + " ";
			if(type!=null &&  !type.equals("")) {
				// Wrapping the id in commas makes 3 match ",3,5," but not ",13,".
				whereClause += " and type like '%,"+ type.replace("'", "''") + ",%' ";
			}
			if(pinyin!=null &&  !pinyin.equals("")) {
				whereClause += " and pinyin like '%"+ pinyin.replace("'", "''") + "%' ";
			}
			LogUtil.d( "ExhibitorDao-----------------", "select * from TB_EXHIBITORS where "+ whereClause);
			long total = queryCount(whereClause, null);
			if (total > 0) {
				ArrayList<ExhibitorsBean> items = queryDefaultPage(ExhibitorsBean.class, whereClause, null, COLUMNS, null, null, "seq", startIndex, pageSize);
				if (items != null && items.size() > 0) {
					paginator.setSelectedIndex(  1 );
					paginator.setCacheEnabled(true);
					paginator.setItems(items);

					// Loaded marks that more rows follow this page. With total 25, start 0 and
					// size 10, the page is full and 25 > 10, so it is set; at start 20 only 5 rows
					// come back and it stays unset.
					if (items.size() == pageSize &&  total > startIndex + pageSize) {
						paginator.setLoaded(true);
					}
				}else{
					paginator.setSelectedIndex(  0 );
					paginator.setCacheEnabled(true);
				}
				
			
			}else{
				paginator.setCacheEnabled(true);
			}
			paginator.setTotalCount(total);
			return paginator;
		} catch (Exception e) {
			paginator.setSelectedIndex(  -500 );
			LogUtil.e( "ExhibitorsDao getExhibitors", "ExhibitorsDao getExhibitors error", e );
		}
		
		return paginator;
	}
	
	/**
	 * Builds the values for writing one exhibitor; bean.pingyin goes to the pinyin column, which
	 * COLUMNS reads back under that bean name.
	 */
	public static ContentValues toContentValues(ExhibitorsBean bean) {
		ContentValues values = new ContentValues();
		values.put("id", bean.id);
		values.put("cid", bean.cid);
		values.put("name", bean.name);
		values.put("boothSN", bean.boothSN);
		values.put("pinyin", bean.pingyin);
		values.put("logo", bean.logo);
		values.put("seq", bean.seq);
		// 所属分类, 形如 ",3,5," (getExhibitorsPage 与 getExhibitorsList 按它筛选)
		values.put("type", bean.type);
		return values;
	}
	
	
	
	
	/**
	 * 查询展台
	 * @param cid
	 * @param type
	 * @param pinyin
	 * @return
	 */
	public List<ExhibitorsBean> getExhibitorsList(long cid, String type, String pinyin){
		
		// Same filters as getExhibitorsPage without paging or counting. The type pattern is a
		// bound argument and needs no quote doubling, while pinyin is inlined with its quotes
		// doubled. On an exception the empty list created here is returned.
		List<ExhibitorsBean> beans = new ArrayList<ExhibitorsBean>();
		try {
			String whereClause = "cid=" + cid+" ";
			if(pinyin != null &&  !pinyin.equals("")) {
				whereClause += " and pinyin like '%"+ pinyin.replace("'", "''") + "%' ";
			}
			String[] args = null;
			if(type != null && !type.equals("")) {
				whereClause += " and type like ? ";
				args = new String[]{"%," + type + ",%"};
			}
			LogUtil.d( "ExhibitorDao-----------------", "select * from TB_EXHIBITORS where "+ whereClause);
			beans =  queryDefaultList(ExhibitorsBean.class, whereClause, args, COLUMNS, null, "seq");
		} catch (Exception e) {
			LogUtil.e( "ExhibitorsDao getExhibitors", "ExhibitorsDao getExhibitors error", e );
		}
		
		return beans;
	}
	
	
	
	
	/**
	 * 查询收藏的展商
	 * @return
	 */
	public Paginator<ExhibitorsBean> getFavoriteExhibitors(){
		// Favorites of type 3 are matched to exhibitor ids through their sourceid, with no cid
		// filter, so favorites under every cid are included.
		Paginator<ExhibitorsBean> paginator = new Paginator<ExhibitorsBean>(false);
		try {
			String whereClause = "id in(select sourceid from TB_FAVORITES where type=3) ";
			long total = queryCount(whereClause, null);
			if (total > 0) {
				ArrayList<ExhibitorsBean> items = queryDefaultList(ExhibitorsBean.class, whereClause, null, COLUMNS, null, "seq");
				if (items != null && items.size() > 0) {
					paginator.setSelectedIndex(  1 );
					paginator.setCacheEnabled(true);
					paginator.setItems(items);
				}else{
					paginator.setSelectedIndex(  0 );
					paginator.setCacheEnabled(true);
				}
				
			}else{
				paginator.setCacheEnabled(true);
			}
			paginator.setTotalCount(total);
			return paginator;
		} catch (Exception e) {
			paginator.setSelectedIndex(  -500 );
			LogUtil.e( "ExhibitorsDao getExhibitors", "ExhibitorsDao getExhibitors error", e );
		}
		return paginator;
	}
	
	
}
