/*
 * Shows the privacy policy by fetching info-list articles of type "16" and rendering the HTML body
 * of the first returned row into one text view. initView inflates the shared article-detail layout
 * and hides its image, article title, date and author views, so only the title bar and tvContent
 * carry data. updateDatas sends the request. On success, setDatas puts the row's title in the
 * title bar and hands its content to HtmlText, with Glide fetching inline images and link taps
 * sent to an ACTION_VIEW intent. Server errors and transport failures both go through showMessage
 * and leave the screen as initView set it up.
 */
package com.ls.runao.ui.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.widget.html.HtmlImageLoader;
import com.selmenix.common.widget.html.HtmlText;
import com.selmenix.common.widget.html.OnTagClickListener;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetInfoList;
import com.ls.runao.service.GetInfoListService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.List;

public class PrivacyPolicyDetailActivity extends MyBaseActivity {

	private TextView tvAricleTitle;
	private TextView tvDate;
	private TextView tvAuthor;
	private TextView tvContent;

	@Override
	public void beforeView() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_article_detail);

		((TextView) findViewById(R.id.tvTitle)).setText("文章详情");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PrivacyPolicyDetailActivity.this.finish();
			}
		});

		tvAricleTitle = getView(R.id.tvAricleTitle);
		tvDate = getView(R.id.tvDate);
		tvAuthor = getView(R.id.tvAuthor);
		tvContent = getView(R.id.tvContent);

		// The layout is shared with article screens, and this screen fills none of these views, so
		// they are hidden instead of showing empty.
		findViewById(R.id.image).setVisibility(View.GONE);
		tvAricleTitle.setVisibility(View.GONE);
		tvDate.setVisibility(View.GONE);
		tvAuthor.setVisibility(View.GONE);
	}

	@Override
	public void initData() {

	}

	@Override
	public void updateDatas() {
		GetInfoList.Request request = new GetInfoList.Request();
		// info type of the privacy policy article
		request.setInfoType("16");
		request.setPageNo(1);
		request.setPageSize(10);
		// A response whose flag is not success shows the server's return message and keeps the
		// "文章详情" placeholder title.
		new GetInfoListService(this, request).exeuce(new IServiceListener<GetInfoList.Response>() {

			@Override
			public void onLoadSuccess(GetInfoList.Response response) {

				if (BaseResponse.Judge.isRtnSuccess(response)) {
					setDatas(response.getRows());
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(response));
				}
			}

			@Override
			public void onLoadFailure(String errorMsg) {
				showMessage(errorMsg);
			}
		});
	}

	/**
	 * Only rows.get(0) is used, even though up to ten rows are requested. A null or empty list, or
	 * a null first row, leaves the screen unchanged. An empty content string still updates the
	 * title but leaves tvContent blank.
	 */
	private void setDatas(List<GetInfoList.Response.Data> rows) {
		if (rows != null && rows.size() > 0 && rows.get(0) != null) {
			((TextView) findViewById(R.id.tvTitle)).setText(rows.get(0).getTitle());
			if (!TextUtils.isEmpty(rows.get(0).getContent())) {
				HtmlText.from(rows.get(0).getContent())
						.setImageLoader(new HtmlImageLoader() {
							@Override
							public void loadImage(String url, final Callback callback) {
								// Images are decoded as bitmaps, and each Glide outcome, ready or
								// failed, is passed straight to the HtmlText callback.
								Glide.with(PrivacyPolicyDetailActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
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
								return ContextCompat.getDrawable(PrivacyPolicyDetailActivity.this, R.drawable.image_placeholder_loading);
							}

							@Override
							public Drawable getErrorDrawable() {
								return ContextCompat.getDrawable(PrivacyPolicyDetailActivity.this, R.drawable.image_placeholder_fail);
							}

							@Override
							public int getMaxWidth() {
								// The cap comes from display metrics and padding, not from the
								// view's measured width, so it has a value even before tvContent
								// is laid out.
								return getTextWidth();
							}

							@Override
							public boolean fitWidth() {
								return false;
							}
						}).setOnTagClickListener(new OnTagClickListener() {
					@Override
					public void onLinkClick(Context context, String url) {
						// Any exception from starting the intent, for example when no installed
						// app handles the link's URI, is caught and only printed, so a bad link
						// does not close the page.
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(Uri.parse(url));
							context.startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onImageClick(Context context, List<String> imageList, int position) {

					}
				}).into(tvContent);
			}
		}
	}

	/**
	 * Screen width minus tvContent's left and right padding. On a 1080 px wide screen with 24 px
	 * padding on each side this gives 1080 - 24 - 24 = 1032 px.
	 */
	private int getTextWidth() {
		return getResources().getDisplayMetrics().widthPixels - tvContent.getPaddingLeft() - tvContent.getPaddingRight();
	}


	@Override
	public void onClick(View v) {

	}

}
