/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.ixlerix.android.hyt.view.adapter;

class UnusedHolderB {
	
}
