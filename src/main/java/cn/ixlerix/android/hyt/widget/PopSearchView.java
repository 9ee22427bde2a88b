/*
 * Shows a full-width search bar as a focusable popup pinned just below the status bar. The
 * constructor inflates the layout and wires the search button. showAtLocation clears any previous
 * query, works out the status-bar offset and shows the popup at the top. Pressing the button reads
 * the text and acts only when it is non-empty and a listener was given: it dismisses the popup,
 * then passes the keyword to SearchClickListener.
 */
package cn.ixlerix.android.hyt.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import cn.ixlerix.android.hyt.R;

public class PopSearchView extends PopupWindow {

	private Context context;
	
	SearchClickListener searckClick;
	String searchKeyWord;
	
	EditText queryKey;
	
	public PopSearchView(Context context , SearchClickListener searckClick) {
		super(context);
		this.context = context;
		this.searckClick = searckClick;
		init();
	}
	
	/**
	 * 计算StatusBar的高度.
	 * StatusBar由于包含在Window内,所以只能从Window开始计算.
	 */
	private int getStatusBarHeight(ViewGroup parentView)
	{
		Rect frame = new Rect();
		parentView.getWindowVisibleDisplayFrame(frame);
		// frame.top of the visible display frame is where app content starts below the status bar;
		// one pixel is taken off only when it is positive.
		int statusBarHeight = frame.top;
		if(statusBarHeight>0)
		{
			statusBarHeight-=1;
		}
		return statusBarHeight;
	}
	
	
	private void init(){
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.pop_search, 
				null
		);

		queryKey = (EditText)contentView.findViewById(R.id.queryKey);
		final ProgressBar progressBar = (ProgressBar)contentView.findViewById(R.id.queryProgressBar);
		progressBar.setVisibility(View.GONE);
		
		Button queryBtn = (Button)contentView.findViewById(R.id.queryBtn);
		queryBtn.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						searchKeyWord = queryKey.getText().toString();
						// An empty query or a null listener leaves the popup open and does
						// nothing.
						if(!TextUtils.isEmpty(searchKeyWord) && searckClick != null)
						{
							PopSearchView.this.dismiss();
							searckClick.onSearchClick(searchKeyWord);
						}
					}
				}
		);
		
		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		this.setFocusable(true);
		this.update();
	}
	
	public void showAtLocation(ViewGroup parentView)
	{
		int statusBarHeight = getStatusBarHeight(parentView);
		if(queryKey != null)
		{
			queryKey.setText(null);
		}
		// With the earlier minus one, the net offset is frame.top + 1; for example, top 50 gives
		// 49 and then 51, while top 0 gives 2.
		statusBarHeight = statusBarHeight + 2;
		super.showAtLocation(parentView,  Gravity.TOP, 0, statusBarHeight);
	}
	
	public interface SearchClickListener{
		void onSearchClick(String keyWord);
	}
}
