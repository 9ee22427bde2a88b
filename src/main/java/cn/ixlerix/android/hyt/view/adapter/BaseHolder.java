/*
 * Declares an empty package-private class with no members.
 */
package cn.ixlerix.android.hyt.view.adapter;

class BaseHolder {
}
