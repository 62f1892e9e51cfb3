/*
 * Renders an HTML string into a TextView: from() and the setters collect the source, loader and
 * listener, then into() parses and shows it. Each img gets an HtmlDrawable that shows the loader's
 * default image and swaps in the loaded or error image on callback, resetting the TextView's text
 * so the lines are measured again. With a listener set, image and link ranges get ClickableSpans
 * that report to it.
 */
package com.selmenix.common.widget.html;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 HTML 显示到 TextView：img 先显示加载图，由 HtmlImageLoader 加载后替换；
 * 图片和链接可点击，交给 OnTagClickListener（链接没有监听时按 URLSpan 默认打开）
 * 用法：HtmlText.from(html).setImageLoader(loader).setOnTagClickListener(listener).into(textView)
 */
public class HtmlText {

    private final String source;
    private HtmlImageLoader imageLoader;
    private OnTagClickListener onTagClickListener;

    private HtmlText(String source) {
        // Null is kept as an empty string, so into() shows empty text.
        this.source = source == null ? "" : source;
    }

    public static HtmlText from(String source) {
        return new HtmlText(source);
    }

    public HtmlText setImageLoader(HtmlImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public HtmlText setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
        return this;
    }

    public void into(final TextView textView) {
        Html.ImageGetter imageGetter = imageLoader == null ? null : new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String url) {
                // Called once per img while fromHtml parses, so each image starts loading before
                // the text reaches the view.
                return new HtmlDrawable(textView, url);
            }
        };
        Spanned spanned = Html.fromHtml(source, imageGetter, null);
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        if (onTagClickListener != null) {
            // Shared by all image clicks and filled as the loop runs, so a tap sees every source;
            // position is this span's index in getSpans order, e.g. the second of three gets 1.
            final List<String> imageUrls = new ArrayList<>();
            for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
                final int position = imageUrls.size();
                imageUrls.add(span.getSource());
                setClick(text, span, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onImageClick(widget.getContext(), imageUrls, position);
                    }
                });
            }
            for (final URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                setClick(text, span, new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        onTagClickListener.onLinkClick(widget.getContext(), span.getURL());
                    }
                });
                // Removed after setClick has read its range, leaving the listener's span the only
                // clickable one over the link.
                text.removeSpan(span);
            }
        }
        // Lets taps reach ClickableSpans, including the URLSpans kept when no listener is set.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(text);
    }

    private static void setClick(SpannableStringBuilder text, Object span, ClickableSpan click) {
        text.setSpan(click, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * img 占位：先画加载图，图片加载完成或失败后换图、重新排版
     */
    private class HtmlDrawable extends Drawable {

        private Drawable drawable;

        /**
         * The first image gives the span a size before loading ends; each callback changes the
         * bounds, and setting the text again lays the line out with them.
         */
        HtmlDrawable(final TextView textView, String url) {
            show(imageLoader.getDefaultDrawable());
            imageLoader.loadImage(url, new HtmlImageLoader.Callback() {
                @Override
                public void onLoadComplete(Bitmap bitmap) {
                    show(new BitmapDrawable(textView.getResources(), bitmap));
                    textView.setText(textView.getText());
                }

                @Override
                public void onLoadFailed() {
                    show(imageLoader.getErrorDrawable());
                    textView.setText(textView.getText());
                }
            });
        }

        private void show(Drawable image) {
            drawable = image;
            int width = image == null ? 0 : image.getIntrinsicWidth();
            int height = image == null ? 0 : image.getIntrinsicHeight();
            int maxWidth = imageLoader.getMaxWidth();
            // Keeps the aspect ratio when wider than maxWidth, or always with fitWidth: 800x600
            // with maxWidth 400 gives 600*400/800 = 300, so 400x300; a maxWidth of 0 or less turns
            // scaling off.
            if (width > 0 && maxWidth > 0 && (width > maxWidth || imageLoader.fitWidth())) {
                height = height * maxWidth / width;
                width = maxWidth;
            }
            // A null image, or one without an intrinsic size (-1), ends up 0 by 0.
            width = Math.max(width, 0);
            height = Math.max(height, 0);
            if (image != null) {
                image.setBounds(0, 0, width, height);
            }
            setBounds(0, 0, width, height);
        }

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
