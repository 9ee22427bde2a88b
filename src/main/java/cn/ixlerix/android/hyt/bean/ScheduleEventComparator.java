/*
 * Orders ScheduleEventBean objects by date and beginTime joined with a space and parsed as
 * yyyy-MM-dd HH:mm:ss. Parsed keys compare by millisecond time, and when neither key parses they
 * compare lexically. An unparsed key goes after a parsed one in both directions, because those
 * early returns skip the DESC negation. sortType sets the direction.
 */
package cn.ixlerix.android.hyt.bean;

import java.util.Comparator;
import java.util.Date;

public class ScheduleEventComparator implements Comparator<ScheduleEventBean> {

	public static final int ASC = 2;
	public static final int DESC = 1;

	private int sortType = ASC;

	@Override
	public int compare(ScheduleEventBean lhs, ScheduleEventBean rhs) {
		int result = -1;
		// The key starts as the empty string, not null, and is filled only when both date and
		// beginTime are non-empty. A date with an empty beginTime still gets the empty key.
		String lhsStr = "";
		if (!isEmpty(lhs.date) && !isEmpty(lhs.beginTime))
			lhsStr = lhs.date + " " + lhs.beginTime;

		String rhsStr = "";
		if (!isEmpty(rhs.date) && !isEmpty(rhs.beginTime))
			rhsStr = rhs.date + " " + rhs.beginTime;

		// 全为null
		if (lhsStr == null && rhsStr == null)
			result = 0;
		else {
			Date ldate = com.dalroro.android.common.utils.DateUtil.parseDate(lhsStr,
					"yyyy-MM-dd HH:mm:ss");
			Date rdate = com.dalroro.android.common.utils.DateUtil.parseDate(rhsStr,
					"yyyy-MM-dd HH:mm:ss");
			if (ldate == null && rdate == null) {
				// null在后面
				if (lhsStr == null && rhsStr != null) {
					return 1;
				} else if (lhsStr != null && rhsStr == null) {
					return -1;
				}
				// Keys are never null, since they start empty, so when neither parses this lexical
				// compare decides the order.
				int temp = lhsStr.compareTo(rhsStr);
				if (temp > 0) {
					result = 1;
				} else if (temp < 0) {
					result = -1;
				} else {
					result = 0;
				}
			} else {
				// One key parsed and the other did not, so the unparsed one goes after; returning
				// here bypasses the DESC flip below.
				if (ldate == null && rdate != null) {
					return 1;
				} else if (ldate != null && rdate == null) {
					return -1;
				}

				long sub = ldate.getTime() - rdate.getTime();
				if (sub > 0) {
					result = 1;
				} else if (sub < 0) {
					result = -1;
				} else {
					result = 0;
				}
			}
			// Flips only results computed in the branches above, not the early returns.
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

	/**
	 * True for null or zero-length text; whitespace-only text counts as non-empty.
	 */
	public boolean isEmpty(String str) {
		if (str == null || str.length() == 0) {
			return true;
		} else {
			return false;
		}
	}

}
