/*
 * Orders SubjectBean objects by their beginTime strings, parsed with the pattern yyyy-MM-dd
 * HH:mm:ss. Values that parse compare by millisecond time, and when neither parses the raw strings
 * compare lexically. An entry whose string is null or does not parse goes after one that does.
 * sortType sets the direction and is read on each compare call.
 */
package cn.ixlerix.android.hyt.bean;

import java.util.Comparator;
import java.util.Date;

public class FeatureBeanComparator implements Comparator<SubjectBean> {

	/**
	 * Only DESC changes behaviour; any other sortType value, ASC included, sorts ascending.
	 */
	public static final int ASC = 2;
	public static final int DESC = 1;

	private int sortType = ASC;

	@Override
	public int compare(SubjectBean lhs, SubjectBean rhs) {
		int result = -1;
		String lhsStr = lhs.beginTime;
		String rhsStr = rhs.beginTime;
		// 全为null
		if (lhsStr == null && rhsStr == null)
			result = 0;
		else {
			Date ldate = com.dalroro.android.common.utils.DateUtil.parseDate(lhsStr,
					"yyyy-MM-dd HH:mm:ss");
			Date rdate = com.dalroro.android.common.utils.DateUtil.parseDate(rhsStr,
					"yyyy-MM-dd HH:mm:ss");
			// Neither side parsed, so fall back to the raw text, with a null string placed after a
			// non-null one.
			if (ldate == null && rdate == null) {
				// null在后面
				if (lhsStr == null && rhsStr != null) {
					return 1;
				} else if (lhsStr != null && rhsStr == null) {
					return -1;
				}
				// Both strings are non-null here, so this lexical compare decides; for example
				// "abc" against "abd" gives -1.
				int temp = lhsStr.compareTo(rhsStr);
				if (temp > 0) {
					result = 1;
				} else if (temp < 0) {
					result = -1;
				} else {
					result = 0;
				}
			} else {
				// Only one side parsed: the unparsed side goes after, and returning here skips the
				// DESC flip, so it stays last in both directions.
				if (ldate == null && rdate != null) {
					return 1;
				} else if (ldate != null && rdate == null) {
					return -1;
				}

				// Only the sign of the millisecond difference is used, giving 1, -1 or 0.
				long sub = ldate.getTime() - rdate.getTime();
				if (sub > 0) {
					result = 1;
				} else if (sub < 0) {
					result = -1;
				} else {
					result = 0;
				}
			}
			if (sortType == DESC) {
				result = -result;
			}
		}

		return result;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		this.sortType = sortType;
	}

}
