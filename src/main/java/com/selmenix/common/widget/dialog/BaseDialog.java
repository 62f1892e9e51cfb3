/*
 * Base for self-typed dialogs whose setters chain: subclasses supply the content and the
 * last-moment UI setup, and the window is sized from fractions of the screen when it attaches.
 */
package com.selmenix.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 对话框基类：show() 时先由 onCreateView 给出内容，挂到窗口后调 setUiBeforShow，
 * 再按 widthScale / heightScale（占屏幕的比例）设定大小
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    private float mWidthScale = 1f;
    /**
     * 0 means the height wraps the content; any positive value is a fraction of the screen height.
     */
    private float mHeightScale = 0f;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract android.view.View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and the transparent window
        // background lets the content view's own background and shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(onCreateView());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // A width of 1080 px at scale 0.8 gives 864 px; sizing happens on attach, so scales must
        // be set before show.
        int width = (int) (dm.widthPixels * mWidthScale);
        int height = mHeightScale > 0 ? (int) (dm.heightPixels * mHeightScale) : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        // Returning T lets subclass calls chain without casts.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        return (T) this;
    }
}
