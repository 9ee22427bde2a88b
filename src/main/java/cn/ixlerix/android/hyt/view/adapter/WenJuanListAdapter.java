/*
 * Shows a list of WenJuanBean surveys with alternating row backgrounds. Each row has the survey
 * name, an in-progress mark controlled by doning, and a description built from the validity period
 * and the publisher. Layout and view ids are resolved by name through ResourceTool, and rows are
 * recycled through WenJuanViewHolder tags.
 */
package cn.ixlerix.android.hyt.view.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixlerix.android.hyt.bean.wenjuan.WenJuanBean;
import cn.ixlerix.android.hyt.resource.ResourceManager;
import cn.ixlerix.android.hyt.resource.ResourceTool;

import com.dalroro.android.common.utils.DateUtil;

import java.util.Date;
import java.util.List;

/**
 * 问卷列表数据适配器
 */
public class WenJuanListAdapter extends BaseAdapter {

    SharedPreferences prefs;
    ResourceTool resourceHelper;
    private List<WenJuanBean> items;
    private LayoutInflater inflater;
    private boolean notifyOnChange = true;
    /**
     * The input format of effBegDate and effEndDate as read by DateUtil.
     */
    static String dateTimePattern = "yyyy-MM-dd HH:mm:ss";

    /**
     * The output format for dates that include the year.
     */
    static String cnDatePattern = "yyyy年M月d日";

    private int whiteBgRes, grayBgRes;

    /**
     * The list is kept by reference and may be null; getCount and getItem both handle null.
     */
    public WenJuanListAdapter(List<WenJuanBean> items, Context context) {
        this.items = items;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        resourceHelper = ResourceManager.getResourceTool(context);
        whiteBgRes = resourceHelper.getDrawableId("list_wenjuan_white_selector_bg");
        grayBgRes = resourceHelper.getDrawableId("list_wenjuan_gray_selector_bg");
        prefs = context.getSharedPreferences("hyt",
                Context.MODE_PRIVATE);
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list report zero rows.
        return items == null || items.size() < 1 ? 0 : items.size();

    }

    @Override
    public Object getItem(int position) {
        if (items != null && position < items.size())
            return items.get(position);
        else
            return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WenJuanViewHolder holder;

        if (convertView == null) {
            // Ids are looked up by name each time a row is inflated instead of being cached in
            // fields.
            convertView = inflater.inflate(resourceHelper.getLayoutId("wenjuan_list_item_view"), null);
            holder = new WenJuanViewHolder();
            holder.mainLayout = (RelativeLayout) convertView.findViewById(resourceHelper.getViewId("mainLayout"));
            holder.nameText = (TextView) convertView.findViewById(resourceHelper.getViewId("nameTxt"));
            holder.descText = (TextView) convertView.findViewById(resourceHelper.getViewId("shuomingTxt"));
            holder.inputMark = (ImageView) convertView.findViewById(resourceHelper.getViewId("inputMark"));
            convertView.setTag(holder);
        } else {
            holder = (WenJuanViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        if (item != null) {
            WenJuanBean bean = (WenJuanBean) item;

            // Even positions get the white background and odd positions the gray one. The
            // background is set on every bind because recycled rows keep the old one.
            if (position % 2 == 0)
                holder.mainLayout.setBackgroundResource(whiteBgRes);
            else
                holder.mainLayout.setBackgroundResource(grayBgRes);

            holder.nameText.setText(bean.name);

            int doning = bean.doning;
            // Only 0 and 1 change the mark's visibility; any other value keeps whatever state the
            // recycled row had.
            if (doning == 0) {
                holder.inputMark.setVisibility(View.GONE);
            } else if (doning == 1) {
                holder.inputMark.setVisibility(View.VISIBLE);
            }

            // The text is built as "有效期：" plus the start date, then " - " plus the end date, then
            // a new line and "发布者：" plus the publisher. Each part is skipped when its field is
            // empty.
            StringBuffer descStr = new StringBuffer("");
            if (!TextUtils.isEmpty(bean.effBegDate)) {
                descStr.append("有效期：");
                descStr.append(DateUtil.reformat(bean.effBegDate, dateTimePattern, cnDatePattern));
            }
            if (!TextUtils.isEmpty(bean.effEndDate)) {
                String effEndDate = "";
                Date date1 = DateUtil.parse(bean.effBegDate, dateTimePattern);
                Date date2 = DateUtil.parse(bean.effEndDate, dateTimePattern);
                // If either date fails to parse, the end text stays "", but " - " is still
                // appended.
                if (date1 != null && date2 != null) {
                    // Date.getYear compares years offset from 1900. When both dates share a year,
                    // the end date drops the year and shows only month and day.
                    if (date1.getYear() == date2.getYear()) {
                        effEndDate = DateUtil.reformat(bean.effEndDate, dateTimePattern, "M月d日");
                    } else {
                        effEndDate = DateUtil.reformat(bean.effEndDate, dateTimePattern, cnDatePattern);
                    }
                }
                descStr.append(" - ");
                descStr.append(effEndDate);
            }


            // The publisher goes on its own line, even when no validity period was written.
            if (!TextUtils.isEmpty(bean.publisher)) {
                descStr.append('\n');
                descStr.append("发布者：");
                descStr.append(bean.publisher);
            }

            holder.descText.setText(descStr);
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Sets the flag before delegating, so it is already true while observers react to the
        // change.
        notifyOnChange = true;
        super.notifyDataSetChanged();
    }

}
