/*
 * LinearLayout that holds a RoundAdapter; setAdapter only stores it in the protected adapter field
 * and adds no views.
 */
package cn.ixlerix.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class RoundListView extends LinearLayout {
	
	protected RoundAdapter adapter;

	public RoundListView(Context context) {
		super(context);
	}

	public RoundListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RoundListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void initComponent(){
		
	}
	
	private void ensureAdapter(){
		if(adapter != null){
			
		}
	}
	

	public void setAdapter(RoundAdapter adapter){
		this.adapter = adapter;
	}
	
	
	/**
	 * A non-static inner abstract class, so each subclass instance needs an enclosing
	 * RoundListView. It declares a count plus per-position item, id and view getters, and the view
	 * getter also takes a previous view.
	 */
	abstract class RoundAdapter {
		
		abstract int getCount();
		
		abstract Object getItem(int position);
		
		abstract long getItemId(int position);
		
		abstract View getView(int position, View convertView);
		
	}
}
