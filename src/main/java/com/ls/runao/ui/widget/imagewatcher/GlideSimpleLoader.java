/*
 * Adapts Glide to ImageWatcher's Loader interface. Glide's start, ready and failure events are
 * forwarded to the LoadCallback, and animated images are set to loop forever.
 */
package com.ls.runao.ui.widget.imagewatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * 用 Glide 为 ImageWatcher 加载图片
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, Uri uri, final ImageWatcher.LoadCallback callback) {
        Glide.with(context).load(uri).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                // The drawable goes to the callback first, then animation starts on that same
                // drawable.
                callback.onResourceReady(resource);
                if (resource.isAnimated()) {
                    // LOOP_FOREVER keeps a GIF playing instead of stopping after its own loop
                    // count.
                    resource.setLoopCount(GlideDrawable.LOOP_FOREVER);
                    resource.start();
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onLoadStarted(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Only the error drawable is forwarded; the exception itself is dropped.
                callback.onLoadFailed(errorDrawable);
            }
        });
    }
}
