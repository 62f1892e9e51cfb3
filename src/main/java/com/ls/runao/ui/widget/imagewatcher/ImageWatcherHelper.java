/*
 * Attaches one ImageWatcher to an Activity lazily: the first show builds it, hands it the loader
 * and the listener held at that moment, and adds it to the activity's content frame. Later calls
 * reuse it.
 */
package com.ls.runao.ui.widget.imagewatcher;

import android.app.Activity;
import android.net.Uri;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在 Activity 上使用 ImageWatcher：第一次 show 时把看图层加到页面内容之上
 */
public class ImageWatcherHelper {

    private final Activity activity;
    private final ImageWatcher.Loader loader;
    private ImageWatcher.OnStateChangedListener onStateChangedListener;
    /**
     * Null until the first show; hide relies on this to return false when nothing was ever
     * displayed.
     */
    private ImageWatcher imageWatcher;

    private ImageWatcherHelper(Activity activity, ImageWatcher.Loader loader) {
        this.activity = activity;
        this.loader = loader;
    }

    public static ImageWatcherHelper with(Activity activity, ImageWatcher.Loader loader) {
        return new ImageWatcherHelper(activity, loader);
    }

    /** Set before the first show, which hands it to the watcher. */
    public ImageWatcherHelper setOnStateChangedListener(ImageWatcher.OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
        return this;
    }

    public void show(List<Uri> urlList, int initPos) {
        if (imageWatcher == null) {
            // Built only once. The listener is copied in only here, and the watcher is added last
            // to android.R.id.content, so it sits above the page's content and fills it.
            imageWatcher = new ImageWatcher(activity);
            imageWatcher.setLoader(loader);
            imageWatcher.setOnStateChangedListener(onStateChangedListener);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(imageWatcher,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageWatcher.show(urlList, initPos);
    }

    /**
     * @Description: 关闭看图层；没有显示时返回 false
     */
    public boolean hide() {
        return imageWatcher != null && imageWatcher.hide();
    }
}
