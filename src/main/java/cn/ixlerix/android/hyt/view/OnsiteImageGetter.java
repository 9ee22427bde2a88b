/*
 * Supplies drawables for Html image tags whose src is a numeric resource id, loading them through
 * the event screen's resources.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * 自定义图片获得器。解析出的为资源ID字符串，转换为drawable等
 */
class OnsiteImageGetter implements Html.ImageGetter {
    /**
     * call上下文
     */
    OnsiteEventInfo event;

    /**
     * 构造函数
     */
    OnsiteImageGetter(OnsiteEventInfo event) {
        this.event = event;
    }

    @Override
    public Drawable getDrawable(String source) {
        // 解析图片资源ID文本，获得drawable对象
        int imageId = Integer.parseInt(source);
        // The source must be a decimal resource id. Any other text makes parseInt throw
        // NumberFormatException.
        Drawable d = this.event.getResources().getDrawable(imageId);
        // Without bounds the drawable has zero size. A 24x24 minimum size renders at 24x24.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        return d;
    }
}
