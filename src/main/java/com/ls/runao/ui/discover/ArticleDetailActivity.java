/*
 * Shows one article passed in as the serializable "data" extra. Through the MyBaseActivity hooks,
 * beforeView reads the extra and initView inflates the layout and binds the views. updateDatas
 * then fills in the title, date and source, loads the cover with Glide or hides it, and renders
 * the HTML body into tvContent. Images inside the body are fetched as bitmaps through Glide, and
 * tapped links open with ACTION_VIEW. updateDatas needs the views bound by initView, and it does
 * nothing when mData is null.
 */
package com.ls.runao.ui.discover;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.common.widget.glide.GlideUtil;
import com.selmenix.common.widget.html.HtmlImageLoader;
import com.selmenix.common.widget.html.HtmlText;
import com.selmenix.common.widget.html.OnTagClickListener;
import com.ls.runao.R;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.List;

/**
 * 文章详情
 */

public class ArticleDetailActivity extends MyBaseActivity {
    private TextView tvAricleTitle;
    private TextView tvDate;
    private TextView tvAuthor;
    private TextView tvContent;
    private ImageView image;
    /**
     * Starts as the loading drawable and is replaced by the cover once Glide delivers it.
     */
    private Drawable placeholder;
    private GetInfoList.Response.Data mData;
    @Override
    public void onClick(View v) {

    }

    @Override
    public void beforeView() {
        // mData is assigned only when the extra is present; otherwise it stays null and
        // updateDatas skips all filling.
        if(getIntent().getSerializableExtra("data")!=null){
            mData = (GetInfoList.Response.Data) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_article_detail);
        ((TextView) findViewById(R.id.tvTitle)).setText("文章详情");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvAricleTitle = getView(R.id.tvAricleTitle);
        tvDate = getView(R.id.tvDate);
        tvAuthor = getView(R.id.tvAuthor);
        tvContent = getView(R.id.tvContent);
        image = getView(R.id.image);

        // Loaded once here so that the Glide request in updateDatas can use it as its placeholder.
        placeholder = ContextCompat.getDrawable(this, R.drawable.image_placeholder_loading);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        GlideUtil.clearImageAllCache(this);
        if(mData!=null){
            setText(tvAricleTitle,mData.getTitle());
            setText(tvDate,mData.getCreateTime());
            setText(tvAuthor, mData.getInfoSource());
            // TextUtils.isEmpty treats both null and "" as no cover, and in that case the image
            // view is removed from the layout.
            if(TextUtils.isEmpty(mData.getInfoCoverPath())){
                image.setVisibility(View.GONE);
            }else {
                GlideUtil.clearImageAllCache(this);
                Glide.with(this).load(mData.getInfoCoverPath())
                        .placeholder(placeholder)
                        .error(R.drawable.image_placeholder_fail)
                        .into(new GlideDrawableImageViewTarget(image) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                // Keeps the loaded cover in the placeholder field, so any later
                                // use of placeholder shows the cover instead of the loading image.
                                placeholder = resource;
                            }
                        });

            }
            // HtmlText parses the body and calls the loader below once for each embedded image,
            // showing the default drawable until the callback reports either success or failure.
            HtmlText.from(mData.getContent())
                    .setImageLoader(new HtmlImageLoader() {
                        @Override
                        public void loadImage(String url, final Callback callback) {
                            // asBitmap makes Glide deliver a Bitmap, which is the type the
                            // HtmlText callback expects.
                            Glide.with(ArticleDetailActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                    callback.onLoadComplete(resource);
                                }
                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    callback.onLoadFailed();
                                }
                            });
                        }

                        @Override
                        public Drawable getDefaultDrawable() {
                            return ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.image_placeholder_loading);
                        }

                        @Override
                        public Drawable getErrorDrawable() {
                            return ContextCompat.getDrawable(ArticleDetailActivity.this, R.drawable.image_placeholder_fail);
                        }

                        @Override
                        public int getMaxWidth() {
                            // Caps embedded images at the text's usable width; because fitWidth
                            // returns false, smaller images are not stretched to fill it.
                            return getTextWidth();
                        }

                        @Override
                        public boolean fitWidth() {
                            return false;
                        }
                    })
                    .setOnTagClickListener(new OnTagClickListener() {

                        @Override
                        public void onImageClick(Context context, List<String> imageUrlList, int position) {

                        }

                        @Override
                        public void onLinkClick(Context context, String url) {
                            // Catches the case where no app can handle the link, or the URL is
                            // malformed; the error is only printed and the article stays open.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .into(tvContent);
        }
    }
    /**
     * Uses the screen width rather than the view's measured width. Example: a 1080-pixel screen
     * with 32 px of padding on each side gives 1016.
     */
    private int getTextWidth() {
        return getResources().getDisplayMetrics().widthPixels - tvContent.getPaddingLeft() - tvContent.getPaddingRight();
    }
}
