/*
 * Lists guide categories as single-line rows that show each TypesBean's name. The list given to
 * the constructor backs the adapter directly, with null replaced by an empty list. getView
 * inflates listview_guide_item only when no recycled view is offered and caches the name view in a
 * GuideViewHolder kept in the view's tag.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.TypesBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 导览列表适配器.
 */
public class GuideListAdapter extends BaseAdapter {

    /**是否通知刷新*/
    private boolean notifyEnabled = true;
    /**导览二级列表**/
    private List<TypesBean> types;
    /**导览二级列表副本**/
    private ArrayList<TypesBean> filteredTypes;
    /** The layout inflater. */
    private LayoutInflater inflater;

    /**资源管理类**/
    private ResourceTool resourceHelper;

    /**
     * 导览列表
     * 
     * @param types
     *        导览二级列表
     * @param context
     *        the context
     * @param needShowEvent
     *        the need show event
     */
    public GuideListAdapter(List<TypesBean> types, Context context, int needShowEvent) {
        // Kept by reference; a null argument becomes an empty list so the adapter never holds
        // null.
        this.types = types;
        if (types == null) {
            this.types = new ArrayList<TypesBean>();
        }
        filteredTypes = new ArrayList<TypesBean>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceHelper = ResourceManager.getResourceTool(context);
    }

    @Override
    public int getCount() {
        if (types != null) {
            return types.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null, and getView then leaves the row's text as it was.
        return position >= this.types.size() ? null : types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View gview = null;
        GuideViewHolder viewHolder = null;
        // All rows share one layout, so any recycled view can be reused with the holder from its
        // tag.
        if (convertView == null) {
            gview = this.inflater.inflate(resourceHelper.getLayoutId("listview_guide_item"), null);
            viewHolder = new GuideViewHolder();
            viewHolder.nameView = (TextView) gview.findViewById(resourceHelper
                    .getViewId("nameTxt"));

            // The holder in the tag spares later binds the findViewById lookup.
            gview.setTag(viewHolder);
            convertView = gview;
        } else {
            viewHolder = (GuideViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        if (obj != null) {
            TypesBean type = (TypesBean) obj;
            viewHolder.nameView.setText(type.name);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        notifyEnabled = true;
    }

}
