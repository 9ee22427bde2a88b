package cn.ixlerix.android.hyt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MaxListView extends ListView {

	public MaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	// Measures with a very large AT_MOST height so the list shows all its items.
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
	    // The mode sits in the top two bits of a measure spec, so the size is shifted right by two
	    // to fit the remaining bits.
	    int expandSpec = MeasureSpec.makeMeasureSpec(   
	            Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);   
	    
	    super.onMeasure(widthMeasureSpec, expandSpec);   

    } 
	
}
