/*
 * Binds shared apps to a list where an entry with id -1 is a group header showing its typeStr, and
 * every other entry shows a name, an optional note and a logo. Resource ids are resolved by name
 * once, in loadResourceIds called from the constructor, and reused for every bind. getView chooses
 * the row kind from the id and reuses a recycled view only when its id equals that kind's layout
 * id. loadImage tags the logo view with its URL, shows a cached drawable or the default logo, and
 * fetches the shared AsyncImageLoader on first use.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.SoftBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;
import com.dalroro.android.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用分享列表适配器.
 */
public class SoftListAdapter extends BaseAdapter {

    /**是否通知刷新*/
    private boolean notifyEnabled = true;
    /**资源管理类**/
    private ResourceTool resourceHelper;
    /**异步下载图片工具*/
    private AsyncImageLoader imageLoader;
    /**软件列表**/
    private List<SoftBean> softs;
    /**软件列表副本**/
    private ArrayList<SoftBean> filteredSofts;
    /** The layout inflater. */
    private LayoutInflater inflater;
    /**默认图片**/
	private Drawable defaultDrawable;
	/**上下文*/
	private Context context;
	/**
	 * Filled by loadResourceIds; indexTextId holds a layout id, used both to inflate header rows
	 * and to match recycled views.
	 */
	int itemLayoutId;
	int nameTextId;
    int noteTextId;
    int logoViewId;
    int indexTextId;

    /**
     * @param softs
     *        软件列表
     * @param context
     *        上下文环境
     */
    public SoftListAdapter(List<SoftBean> softs, Context context) {
        // Kept by reference; a null list becomes an empty one so getItem never calls size on null.
        this.softs = softs;
        if (this.softs == null) {
            this.softs = new ArrayList<SoftBean>();
        }
        // The field starts out null, so this always creates the list when the adapter is built.
        if (filteredSofts == null) {
            filteredSofts = new ArrayList<SoftBean>();
        }
        resourceHelper = ResourceManager.getResourceTool(context);
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //默认图片
        this.defaultDrawable = context.getResources().getDrawable(resourceHelper.getDrawableId("logo_defualt"));
        // Must run after resourceHelper is set above, since every id is resolved through it.
        loadResourceIds();
    }

    /** Load resource ids. */
    private void loadResourceIds() {
        itemLayoutId = resourceHelper.getLayoutId("app_share_list_item");
        nameTextId = resourceHelper.getViewId("nameTxt");
        noteTextId = resourceHelper.getViewId("noteTxt");
        logoViewId = resourceHelper.getViewId("appImg");
        // Despite the field name, this is the header layout's id, not a view id.
        indexTextId = resourceHelper.getLayoutId("char_index_textview");
    }

    /**
     * Clear.
     */
    public void clear() {
        // Also empties the list passed to the constructor, as it is the same object.
        if (softs != null) {
            softs.clear();
        }
        if (filteredSofts != null) {
            filteredSofts.clear();
        }

        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }

    /**
     * Load image.
     * 
     * @param photoImg
     *        the photo img
     * @param imageUrl
     *        the image url
     */
    void loadImage(final ImageView photoImg, String imageUrl) {
        // A null or empty URL skips the loader and shows the default logo.
        if (imageUrl != null && !imageUrl.equals("")) {
            LogUtil.log("", "imageUrl=" + imageUrl);
            // The tag records the URL this view now wants, so a callback can tell whether its
            // result still applies.
            photoImg.setTag(imageUrl);
            // Fetched on the first non-empty URL and kept for later loads.
            if(imageLoader==null){
            imageLoader = AsyncImageLoader.getInstance(context);
            }
            Drawable cacheImage = imageLoader.loadDrawable(context, imageUrl,
                    new ImageLoadCallback(this, photoImg));
            // A non-null return is shown at once; otherwise the default logo is shown for now.
            if (cacheImage != null) {
                photoImg.setImageDrawable(cacheImage);
            } else {
                // 默认展位图
                photoImg.setImageDrawable(defaultDrawable);
            }
        } else {
            // The tag is cleared so a load pending for an older URL no longer matches this view.
            photoImg.setTag(null);
            photoImg.setImageDrawable(defaultDrawable);
        }
    }

    /**
     * A null argument is ignored; new apps go after the current ones and the view refreshes once.
     */
    public void addSofts(List<SoftBean> addSofts) {
        if (addSofts != null) {
            softs.addAll(addSofts);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Gets the softs.
     * 
     * @return the softs
     */
    public List<SoftBean> getSofts() {
        // Returns the backing list itself, so changes through it show after the next
        // notifyDataSetChanged.
        return softs;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return softs == null ? 0 : softs.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, and getView then returns convertView untouched,
        // which may be null.
        return position >= this.softs.size() ? null : softs.get(position);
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

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View gview = null;
        ListItemViewHolder viewHolder = null;
        SoftBean obj = (SoftBean) getItem(position);
        if (obj != null) {
            // An id of -1 marks a header row that shows only the entry's typeStr.
            if (obj.id == -1) {
                // 为分割字母项
                if (convertView != null && convertView.getId() == indexTextId) {
                    // Reused only when the recycled root's id matches the header layout id;
                    // otherwise a new header is inflated.
                    viewHolder = (ListItemViewHolder) convertView.getTag();
                } else {
                    gview = this.inflater.inflate(indexTextId, null);
                    viewHolder = new ListItemViewHolder();
                    // The header layout's root is the TextView itself, so it is held directly in
                    // timeText.
                    viewHolder.timeText = (TextView) gview;
                    convertView = gview;
                }
                viewHolder.timeText.setText(obj.typeStr);
                isEnabled(position);
            } else {
                // App rows are reused only when the recycled root's id equals itemLayoutId.
                if (convertView != null && convertView.getId() == itemLayoutId) {
                    viewHolder = (ListItemViewHolder) convertView.getTag();
                } else {
                    // Children are looked up once per inflation with the cached ids and kept in
                    // the holder carried by the tag.
                    gview = this.inflater.inflate(itemLayoutId, null);
                    viewHolder = new ListItemViewHolder();
                    viewHolder.nameText = (TextView) gview.findViewById(nameTextId);
                    viewHolder.contentText = (TextView) gview.findViewById(noteTextId);
                    viewHolder.avatar = (ImageView) gview.findViewById(logoViewId);

                    gview.setTag(viewHolder);
                    convertView = gview;

                }
                viewHolder.nameText.setText(obj.name);
                // An empty note hides the note line; a non-empty one sets it visible again, since
                // a recycled row may have been hidden.
                if(!TextUtils.isEmpty(obj.note)){
                    viewHolder.contentText.setText(obj.note);
                    viewHolder.contentText.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.contentText.setVisibility(View.GONE);
                }
                // The logo is loaded on every bind, so a recycled row's old image is replaced at
                // once by a cached or default drawable.
                loadImage(viewHolder.avatar, obj.logo);
            }
        }
        return convertView;
    }

    /**
     * Every refresh, including those from clear and addSofts, leaves notifyEnabled set to true.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }
}
