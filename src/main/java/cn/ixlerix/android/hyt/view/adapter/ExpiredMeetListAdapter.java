/*
 * Shows expired meetings as picture rows with a title and a progress bar, plus entries with id -1
 * that use a separate more layout and cannot be selected. getView picks the layout from the id,
 * reuses a recycled view only when its root id matches that kind's view id, and passes the picture
 * URL to loadPicture. loadPicture puts the URL in the image view's tag, shows a cached drawable or
 * the default picture, and gives the loader a ProgressImageCallback built from this adapter, the
 * image view and its progress bar. Without a supplied loader the constructor fetches the shared
 * instance and configures it.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.ExpiredMeetBean;
import cn.ixlerix.android.hyt.core.AppConstants;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.imageloader.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 过期会议列表适配器.
 */
public class ExpiredMeetListAdapter extends BaseAdapter {

    /**是否通知刷新*/
    private boolean notifyEnabled = true;
    /**过期会议list列表**/
    private List<ExpiredMeetBean> items;
    private Context context;
    /**异步图片加载工具**/
    private AsyncImageLoader imageLoader;

    /** The layout inflater. */
    private LayoutInflater inflater;
    
    /**资源管理类**/
    private ResourceTool resourceHelper;

    /**
     * 过期会议列表适配器
     * 
     * @param context
     *        the context
     * @param items
     *        过期会议列表
     * @param imageLoader
     *        异步图片加载工具，为null时使用默认配置
     */
    public ExpiredMeetListAdapter(Context context,  List<ExpiredMeetBean> items,AsyncImageLoader imageLoader) {
        // Both the resource tool and context are needed before loadPicture can resolve the default
        // picture.
        this.context = context;
        resourceHelper = ResourceManager.getResourceTool(context);
        this.items = items;
        // A null list becomes an empty one, so size and get calls below are always on a real list.
        if(this.items == null){
            this.items = new ArrayList<ExpiredMeetBean>();
        }
        this.imageLoader = imageLoader;
        // With no loader given, the shared instance is configured with the temp image directory, a
        // fixed base URL and the conference data directory.
        if(this.imageLoader == null){
            this.imageLoader = AsyncImageLoader.getInstance(context);
            this.imageLoader.configure(AppConstants.tempImageDir, "http://www.conference.example:8080/app/", AppConstants.confDataDir);
        }

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Load image.
     * 
     * @param imageUrl
     *        the image url
     * @param photoImg
     *        the photo img
     */
    private void loadPicture(final String imageUrl, final ImageView photoImg,ProgressBar progressBar){
    	// With an empty URL the progress bar is hidden and the image view shows the placeholder.
    	if (!TextUtils.isEmpty(imageUrl)) {
    		// The tag records which URL this view now wants, for the callback to compare against.
    		photoImg.setTag(imageUrl);
    		Drawable cacheImage = imageLoader.loadDrawable(context,
    				imageUrl, new ProgressImageCallback(this,photoImg,progressBar));
            // A non-null return means the picture is already at hand: the bar is hidden and the
            // drawable shown now; otherwise the default picture shows and the bar is left as the
            // caller set it.
            if (cacheImage != null) {
            	if(progressBar != null){
            		progressBar.setVisibility(View.GONE);
            	}
                photoImg.setImageDrawable(cacheImage);
            } else {
                // 默认展位图
                photoImg.setImageDrawable(context.getResources().getDrawable(resourceHelper.getDrawableId("bg_photo_deafult")));
            }
		}else {
            // The tag is cleared so a load still pending for an earlier URL no longer matches this
            // view.
            photoImg.setTag(null);
            photoImg.setImageDrawable(context.getResources().getDrawable(resourceHelper.getDrawableId("bg_photo_deafult")));
            if(progressBar != null){
                progressBar.setVisibility(View.GONE);
            }
		}
    }

    /**
     * Clear.
     */
    public void clear() {
    	// Also empties the list passed to the constructor, since it is the same object.
    	items.clear();
        if (notifyEnabled) {
            notifyDataSetChanged();
        }
    }


    /**
     * 添加过期会议
     * @param items
     */
    public void addItems(List<ExpiredMeetBean> items) {
        // A null argument is ignored; the parameter shadows the field, so this.items is the list
        // being extended.
        if (items != null) {
        	this.items.addAll(items);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }
    }

    /** 是否都可用 */
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which keeps the id -1
        // rows unclickable.
        return false;
    }

    /**
     * Gets the items.
     * 
     * @return the items
     */
    public List<ExpiredMeetBean> getItems() {
        // Returns the backing list itself, not a copy.
        return items;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, and getView then returns convertView untouched.
        return position >= this.items.size() ? null : items.get(position);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are cleared or added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gview = null;
        ItemViewHolder viewHolder = null;

        Object obj = getItem(position);
        if (obj != null) {
            ExpiredMeetBean bean = (ExpiredMeetBean) obj;
            // An id of -1 selects the more row, which needs only its inflated layout and an empty
            // holder.
            if (bean.id == -1) {
                // Reuse requires the recycled root's id to be the imageMoreLayout view id; any
                // other view is replaced by a fresh inflation.
                if (convertView != null&& convertView.getId()//
                		== resourceHelper.getViewId("imageMoreLayout")){
                    viewHolder = (ItemViewHolder) convertView.getTag();
                }else {
                    gview = this.inflater.inflate(resourceHelper.getLayoutId("work_image_more"), null);
                    viewHolder = new ItemViewHolder();
                    gview.setTag(viewHolder);
                    convertView = gview;
                }
            } else {
                // Picture rows are reused only when the recycled root carries the workImageLayout
                // id.
                if (convertView != null && convertView.getId() == resourceHelper.getViewId("workImageLayout")) {
                    viewHolder = (ItemViewHolder) convertView.getTag();
                } else {
                    gview = this.inflater.inflate(resourceHelper.getLayoutId("work_image_item"), null);
                    viewHolder = new ItemViewHolder();
                    // Picture, description and progress bar are looked up once per inflation and
                    // kept in the holder.
                    viewHolder.imageView = (ImageView) gview.findViewById(resourceHelper
                    		.getViewId("workImage"));
                    viewHolder.textView = (TextView) gview.findViewById(resourceHelper
                    		.getViewId("descriptionTxt"));
                    viewHolder.progressBar = (ProgressBar)gview.findViewById(resourceHelper
                    		.getViewId("progressBar1"));
                    gview.setTag(viewHolder);
                    convertView = gview;

                }
                // Made visible on each bind so a recycled row does not keep the hidden state from
                // its last picture; loadPicture hides it again on a cached hit or an empty URL.
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                loadPicture(bean.pic,viewHolder.imageView, viewHolder.progressBar);
                viewHolder.textView.setText(bean.title);
            }
        }
        return convertView;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.BaseAdapter#isEnabled(int)
     */
    @Override
    public boolean isEnabled(int position) {
        // The position must be inside the list, since get throws IndexOutOfBoundsException
        // otherwise; id -1 rows report false.
        return this.items.get(position).id != -1;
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
