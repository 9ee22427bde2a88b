/*
 * Binds exhibitors to a list where an entry whose id is -1 is an index row that only shows its
 * pingyin text, and every other entry is a full exhibitor row. Full rows show a logo loaded
 * through the supplied AsyncImageLoader, the name, the booth number and a favorite marker looked
 * up in FavoritesDao. Each row kind has its own layout, and a recycled view is reused only when
 * its id equals that kind's layout id. Logo loads finish in ExhibitorImageCallback, which depends
 * on the URL that getView places in the image view's tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ExhibitorsBean;
import cn.ixlerix.android.hyt.dao.FavoritesDao;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.LogUtil;
import com.dalroro.android.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 参展商列表适配器.
 */
public class ExhibitorListAdapter extends BaseAdapter {

    /**是否通知刷新*/
    private boolean notifyEnabled = true;
    /** The exhibitors. */
    private List<ExhibitorsBean> exhibitors;
    /**异步下载图片工具*/
    private AsyncImageLoader imageLoader;
    /**数据备份*/
    private ArrayList<ExhibitorsBean> filteredExhibitors;
    /** The layout inflater. */
    private LayoutInflater inflater;

    /**收藏数据库操作类**/
    private FavoritesDao favoriteDao;
    Context context;
    /** 颜色资源c_db6506的颜色值 */
    private int placeholderColor;

    /**资源管理类**/
    private ResourceTool resourceHelper;
    /** 分割字母视图的layout资源Id */
    private int indexLayoutId;
    /** 每行视图的layout资源Id */
    private int itemLayoutId;
    /** 默认头像 */
    private Drawable defaultDrawable;

    /**
     * 
     * @param exhibitors
     *        the exhibitors
     * @param context
     *        the context
     * @param needShowEvent
     *        the need show event
     */
    public ExhibitorListAdapter(List<ExhibitorsBean> exhibitors, Context context,
                                AsyncImageLoader imageLoader, int needShowEvent) {
        // The given list is kept by reference; a null list is replaced by an empty one so size
        // calls never see null.
        this.exhibitors = exhibitors;
        this.imageLoader = imageLoader;
        if (this.exhibitors == null) {
            this.exhibitors = new ArrayList<ExhibitorsBean>();
        }
        filteredExhibitors = new ArrayList<ExhibitorsBean>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        resourceHelper = ResourceManager.getResourceTool(context);
        placeholderColor = context.getResources().getColor(resourceHelper.getColorId("c_db6506"));

        // Both layout ids are resolved once; getView inflates with them and also compares them
        // against a recycled view's id.
        indexLayoutId = resourceHelper.getLayoutId("char_index_textview");
        itemLayoutId = resourceHelper.getLayoutId("exhibitor_item_view");
        // 默认头像
        defaultDrawable = context.getResources().getDrawable(resourceHelper.getDrawableId("bg_photo_deafult"));

    }

    /**
     * Clear.
     */
    public void clear() {
        // Also empties the list passed to the constructor, as it is the same object.
        exhibitors.clear();
        filteredExhibitors.clear();
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }


    /**
     * 
     * @param addExhibitors
     *        the add exhibitors
     */
    public void addItems(List<ExhibitorsBean> addExhibitors) {
        // A null argument is ignored; items are appended after the current ones with one refresh.
        if (addExhibitors != null) {
            exhibitors.addAll(addExhibitors);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Gets the exhibitors.
     * 
     * @return the exhibitors
     */
    public List<ExhibitorsBean> getItems() {
        // Returns the backing list itself, so edits made through it appear after the next
        // notifyDataSetChanged.
        return exhibitors;
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return exhibitors.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // At or past the end this returns null, and getView then returns the given convertView
        // untouched, which may be null.
        return position >= this.exhibitors.size() ? null : exhibitors.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gview = null;
        ExhibitorViewHolder viewHolder = null;
        ExhibitorsBean obj = (ExhibitorsBean) getItem(position);
        if (obj != null) {
            // An id of -1 marks an index row; only its text is bound and no logo, favorite or
            // booth data is read.
            if (obj.id == -1) {
                // 为分割字母项
                if (convertView != null && convertView.getId() == indexLayoutId) {
                    // Reused only when the recycled root's id matches the index layout id; any
                    // other view is replaced by a new inflation.
                    viewHolder = (ExhibitorViewHolder) convertView.getTag();
                } else {
                    // The root of the index layout is the TextView itself, so it is stored as
                    // indexView without a lookup.
                    gview = this.inflater.inflate(indexLayoutId, null);
                    viewHolder = new ExhibitorViewHolder();
                    viewHolder.indexView = (TextView) gview;
                    convertView = gview;
                }
                viewHolder.indexView.setText(obj.pingyin);
                isEnabled(position);
            } else {
                // 判断有无缓存视图
                if (convertView != null && convertView.getId() == itemLayoutId) {
                    // A recycled full row already carries its holder in the tag, so no
                    // findViewById calls are repeated.
                    viewHolder = (ExhibitorViewHolder) convertView.getTag();
                } else {
                    gview = this.inflater.inflate(itemLayoutId, null);
                    viewHolder = new ExhibitorViewHolder();
                    // Children are looked up once per inflation and the row background is set
                    // here, not on each bind.
                    viewHolder.itemLayout = (RelativeLayout) gview.findViewById(resourceHelper
                            .getViewId("listItemLayout"));
                    viewHolder.itemLayout.setBackgroundResource(
                            resourceHelper.getDrawableId("list_bg_middle_selector"));
                    viewHolder.photoView = (ImageView) gview.findViewById(resourceHelper
                            .getViewId("userHead"));
                    viewHolder.nameView = (TextView) gview.findViewById(resourceHelper.getViewId("exhibitorNameTxt"));
                    viewHolder.serialNumberView = (TextView) gview.findViewById(resourceHelper
                            .getViewId("exhibitorSNTxt"));
                    viewHolder.favoriteTagView = (ImageView) gview.findViewById(resourceHelper
                            .getViewId("favoriteTagImg"));
                    gview.setTag(viewHolder);
                    convertView = gview;
                }
               
                // An empty or null logo skips the loader and shows the default avatar.
                String imageUrl = obj.logo;
                // 辅助信息
                if (imageUrl != null && !imageUrl.equals("")) {
                    LogUtil.log("", "imageUrl=" + imageUrl);
                    ImageView photoImg = viewHolder.photoView;
                    // The URL goes into the tag before loading so ExhibitorImageCallback can
                    // ignore a result meant for an earlier binding of this recycled view.
                    photoImg.setTag(imageUrl);

                    // A non-null return is shown at once; otherwise the default avatar stays until
                    // the callback sets the loaded image.
                    Drawable cacheImage = imageLoader.loadDrawable(context, imageUrl, new ExhibitorImageCallback(
                            this, photoImg));
                    if (cacheImage != null) {
                        photoImg.setImageDrawable(cacheImage);
                    } else {
                        // 默认展位图
                        viewHolder.photoView.setImageDrawable(defaultDrawable);
                    }
                } else {
                    // 默认展位图
                    viewHolder.photoView.setTag(null);
                    // The tag is cleared so a pending load for an older URL no longer matches this
                    // view.
                    viewHolder.photoView.setImageDrawable(defaultDrawable);
                }
                viewHolder.nameView.setText(obj.name);
                // An empty booth number hides the serial view instead of showing the 展位号: prefix
                // alone.
                if(!StringUtils.isEmpty(obj.boothSN)){
                    String snStr = "展位号:"+obj.boothSN;
                    viewHolder.serialNumberView.setText(snStr);
                }else{
                    viewHolder.serialNumberView.setVisibility(View.GONE);
                }
                // 判断是否被收藏过
                if(favoriteDao == null){
                    // Created on the first full row and reused for every later row.
                    favoriteDao = new FavoritesDao(context);
                }
                // A null lookup result for this cid and id means the exhibitor is not a favorite,
                // so the marker is hidden.
                if (favoriteDao.getFavorite(obj.cid, obj.id, 3) == null) {
                    viewHolder.favoriteTagView.setVisibility(View.GONE);
                } else {
                    viewHolder.favoriteTagView.setVisibility(View.VISIBLE);
                }

            }

        }
        return convertView;
    }

    /**
     * Every refresh, including those from clear and addItems, leaves notifyEnabled set to true.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;

    }

}
