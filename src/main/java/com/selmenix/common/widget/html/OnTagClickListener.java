/*
 * Receives the taps HtmlText.into() routes from images and links, each with the tapped view's
 * context.
 */
package com.selmenix.common.widget.html;

import android.content.Context;

import java.util.List;

/**
 * HtmlText 中图片和链接的点击
 */
public interface OnTagClickListener {

    /** imageUrlList 为正文全部图片地址，position 为被点的那张 */
    void onImageClick(Context context, List<String> imageUrlList, int position);

    void onLinkClick(Context context, String url);
}
