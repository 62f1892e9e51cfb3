/*
 * Full-screen image viewer laid over a page. show copies the URI list, installs a fresh pager
 * adapter, makes the view visible and fades it in; hide fades it out and sets it GONE at the end.
 * Each page is an ImageView whose picture comes from the outside Loader, which reports
 * placeholder, result or error drawables through LoadCallback. One ValueAnimator drives both
 * fades, and starting a fade cancels the running one. The OnStateChangedListener gets the alpha of
 * every frame, plus one final call only when a fade runs to completion.
 */
package com.ls.runao.ui.widget.imagewatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏看图层：盖在页面上，左右滑动切换图片，点图片或 hide 关闭。
 * 弹出完成时状态为 STATE_ENTER_DISPLAYING(3)，关闭完成时为 STATE_EXIT_HIDING(4)
 */
public class ImageWatcher extends FrameLayout {

    public static final int STATE_ENTER_DISPLAYING = 3;
    public static final int STATE_EXIT_HIDING = 4;

    /**
     * Fills the whole layer and is created in the constructor, so it exists before any show.
     */
    private final ViewPager viewPager;
    /**
     * The layer's own copy of the caller's list, replaced on every show; the adapter and
     * currentUri both read it.
     */
    private final List<Uri> urls = new ArrayList<>();
    private Loader loader;
    private OnStateChangedListener onStateChangedListener;
    /**
     * The fade that is running, or the last one that ran; kept so a new fade can cancel it.
     */
    private ValueAnimator animator;

    public ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        // The layer starts hidden: only show makes it VISIBLE, and only a completed exit fade
        // hides it again.
        setVisibility(GONE);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLoader(Loader loader) {
        this.loader = loader;
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    /**
     * @Description: 从第 initPos 张开始显示 urls
     */
    public void show(List<Uri> list, int initPos) {
        urls.clear();
        urls.addAll(list);
        // A new adapter makes the pager rebuild its pages from the refilled list instead of
        // reusing pages built for the old one.
        viewPager.setAdapter(new ImagePagerAdapter());
        // Jumps straight to the start page with no scroll animation; on an empty list the pager
        // stays at 0 and currentUri gives null.
        viewPager.setCurrentItem(initPos, false);
        setVisibility(VISIBLE);
        animate(STATE_ENTER_DISPLAYING);
    }

    /**
     * @Description: 关闭看图层；本来就没显示时返回 false
     */
    public boolean hide() {
        // During the exit fade the view is still VISIBLE, so a second hide starts a new exit fade
        // from full opacity and still returns true.
        if (getVisibility() != VISIBLE) {
            return false;
        }
        animate(STATE_EXIT_HIDING);
        return true;
    }

    private void animate(final int state) {
        // Cancelling first leaves one fade in charge of alpha; for example, hide during the enter
        // fade stops that fade and the exit fade starts from 1.
        if (animator != null) {
            animator.cancel();
        }
        // Enter runs alpha from 0 to 1 and exit from 1 to 0, each over 250 ms.
        animator = state == STATE_ENTER_DISPLAYING ? ValueAnimator.ofFloat(0f, 1f) : ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                setAlpha(value);
                if (onStateChangedListener != null) {
                    // The clicked-view argument is always null here; position and URI describe the
                    // page showing in this frame.
                    onStateChangedListener.onStateChangeUpdate(ImageWatcher.this, null, viewPager.getCurrentItem(),
                            currentUri(), value, state);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel also delivers onAnimationEnd, so this flag lets a superseded fade
            // end silently instead of hiding the view or reporting a finished state.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // Only a finished exit fade sets GONE, so the layer stops covering the page and
                // later hide calls return false.
                if (state == STATE_EXIT_HIDING) {
                    setVisibility(GONE);
                }
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(ImageWatcher.this, viewPager.getCurrentItem(), currentUri(), state);
                }
            }
        });
        animator.start();
    }

    private Uri currentUri() {
        int position = viewPager.getCurrentItem();
        // Guards against a current item past the end of the list, as with an empty list, where
        // item 0 has no URI.
        return position < urls.size() ? urls.get(position) : null;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the ImageView that instantiateItem returned.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Tapping any page closes the whole layer.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            container.addView(imageView);
            // Without a loader the page stays blank; otherwise each callback writes the drawable
            // it receives into the captured ImageView.
            if (loader != null) {
                loader.load(container.getContext(), urls.get(position), new LoadCallback() {
                    @Override
                    public void onResourceReady(Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        imageView.setImageDrawable(placeholder);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** 图片加载 */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** 弹出、关闭过程（animatedValue 0~1）与完成时的状态 */
    public interface OnStateChangedListener {
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri,
                                 float animatedValue, int state);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int state);
    }
}
