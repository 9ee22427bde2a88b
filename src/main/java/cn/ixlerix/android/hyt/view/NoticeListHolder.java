/*
 * Declares no methods of its own; the NoticeListView reference is fixed once by the constructor
 * and kept in a package-visible field.
 */
package cn.ixlerix.android.hyt.view;

/**
 * 
 * {@link NoticeListMarker} 的实现，只持有所属的 NoticeListView
 */
class NoticeListHolder implements NoticeListMarker {

	final NoticeListView listView;

	NoticeListHolder(NoticeListView listView) {
		this.listView = listView;
	}

}
