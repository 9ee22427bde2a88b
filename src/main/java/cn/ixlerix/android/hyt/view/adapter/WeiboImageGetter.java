package cn.ixlerix.android.hyt.view.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.dalroro.android.common.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class WeiboImageGetter implements Html.ImageGetter {
    final WeiboAdapter adapter;

    WeiboImageGetter(WeiboAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable = null;
        if (source == null || source.equals("")) {
            return drawable;
        }
        InputStream is = null;
        try {
            URL url;
            if (source.startsWith("assets://") && source.length() > WeiboAdapter.assetsPrefixLength) {
                String assetPath = source.substring(WeiboAdapter.assetsPrefixLength);
                is = adapter.context.getAssets().open(assetPath);
            } else {
                url = new URL(source);
                is = (InputStream) url.getContent();
            }

            // The name passed with the stream is the text after the last slash. If decoding fails,
            // createFromStream returns null, the following setBounds throws, and the catch turns
            // that into a null result.
            drawable = Drawable.createFromStream(is, source.substring(source.lastIndexOf("/") + 1));
            // Html draws an image span using the drawable's bounds, so without these bounds the
            // image would take up no space.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
            LogUtil.error("imgGetter", source, e);
            drawable = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.error("imgGetter", source, e);
                }
            }
        }
        return drawable;
    }
}
