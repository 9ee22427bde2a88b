/*
 * Caches the views of one post row for WeiboListAdapter: author parts, post text and images, the
 * reposted-post block and the bottom action and time views.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** 微博列表项的视图缓存，便于convertView复用 */
class WeiboViewHolder2{
	ImageView thumbnail;

	TextView nickText,textView;
	ImageView portrait;
	ImageView sourceImage;
	TextView sourceText;
	
	/** 位于sourceImage以及sourceText所在布局的容器 */
	LinearLayout sourceLayout;  

	/** 转发/转播... */
	TextView repostText;
	
	/** 评论 */
	TextView commentText;
	
	/** 
	 * 关注按钮，文字视显示模式为【+关注】或【+收听】
	 */
	Button attentionBtn;
	/** 微博创建于，在底部显示 */
	TextView createAtText;
}
