package cn.ixlerix.android.hyt.view;

/**
 * 
 * 空的标记接口,无业务方法,由 {@link NoticeListHolder} 实现
 * 
 */
public interface NoticeListMarker {
}
