package cn.ixlerix.android.hyt.view.adapter;

/**
 * 视图holder.
 */
class EmptyHolder {
}
