package cn.ixlerix.android.hyt.view.adapter;

/**
 * 占位视图holder.
 */
class PlaceholderHolder {
}
