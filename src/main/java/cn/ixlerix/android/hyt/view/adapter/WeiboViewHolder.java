/*
 * Holds the eight child views of a status row, so WeiboAdapter.getView finds them only when a row
 * is first inflated and reuses them through the row's tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class WeiboViewHolder {
    TextView contentText;
    ImageView contentImage;
    TextView sourceText;
    ImageView sourceImage;
    LinearLayout subLayout;
    TextView commentText;
    TextView repostText;
    TextView createdAtText;
}
