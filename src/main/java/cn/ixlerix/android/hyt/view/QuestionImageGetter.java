/*
 * Supplies drawables for Html image tags whose src is a numeric resource id, loading them through
 * the explanation screen's resources.
 */
package cn.ixlerix.android.hyt.view;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * 自定义图片获得器。解析出的为资源ID字符串，转换为drawable等
 */
class QuestionImageGetter implements Html.ImageGetter {
    /**
     * call上下文
     */
    QuestionInfoExplain call;

    /**
     * 构造函数
     */
    QuestionImageGetter(QuestionInfoExplain call) {
        this.call = call;
    }

    @Override
    public Drawable getDrawable(String source) {
        // 解析图片资源ID文本，获得drawable对象
        int imageId = Integer.parseInt(source);
        // The source must be a decimal resource id. Any other text makes parseInt throw
        // NumberFormatException.
        Drawable drawable = this.call.getResources().getDrawable(imageId);
        // Drawable边界设定
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The bounds are set to the drawable's minimum size. Without them it would render with
        // zero size.
        return drawable;
    }
}
