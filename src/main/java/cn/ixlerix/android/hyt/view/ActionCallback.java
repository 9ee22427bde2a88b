/*
 * Interface for two actions: swapping a text view between two texts and line limits, and composing
 * mail to an address.
 */
package cn.ixlerix.android.hyt.view;

import android.view.View;

public interface	ActionCallback	{
	public	void 	toggleText(View v1,View v2,String txt1,String txt2,int expandLines,int foldLines,int textColor);
	public void    composeMail(String email);
}
