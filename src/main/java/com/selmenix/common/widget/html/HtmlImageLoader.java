package com.selmenix.common.widget.html;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * HtmlText 的图片加载：由调用方下载 img 的图片，完成后通过 Callback 交回
 */
public interface HtmlImageLoader {

    void loadImage(String url, Callback callback);

    /** 加载中显示的图 */
    Drawable getDefaultDrawable();

    /** 加载失败显示的图 */
    Drawable getErrorDrawable();

    /** 图片最大显示宽度（像素） */
    int getMaxWidth();

    /** true 时图片一律缩放到 getMaxWidth 的宽度，false 时只缩小过宽的图 */
    boolean fitWidth();

    interface Callback {
        void onLoadComplete(Bitmap bitmap);

        void onLoadFailed();
    }
}
