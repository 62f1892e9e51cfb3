/*
 * Shows the service agreement by requesting info-list articles of type "15" and rendering the HTML
 * content of the first row in tvContent. It reuses the article-detail layout with the image,
 * article title, date and author hidden, and the title bar stays blank until data arrives.
 * updateDatas triggers the request. setDatas then sets the title bar from the row and feeds the
 * content to HtmlText, which gets images through Glide and opens links with ACTION_VIEW. Failures
 * and rejected responses only show a message.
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

public class ServiceDetailActivity extends MyBaseActivity {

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

		((TextView) findViewById(R.id.tvTitle)).setText("");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ServiceDetailActivity.this.finish();
			}
		});

		tvAricleTitle = getView(R.id.tvAricleTitle);
		tvDate = getView(R.id.tvDate);
		tvAuthor = getView(R.id.tvAuthor);
		tvContent = getView(R.id.tvContent);

		// Hidden because nothing on this screen fills them; only tvContent and the title bar carry
		// data.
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
		// info type of the service agreement article
		request.setInfoType("15");
		request.setPageNo(1);
		request.setPageSize(10);
		new GetInfoListService(this, request).exeuce(new IServiceListener<GetInfoList.Response>() {

			@Override
			public void onLoadSuccess(GetInfoList.Response response) {

				// A flag other than success reports the server message instead of rendering
				// anything.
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
	 * Up to ten rows come back, but only the first is displayed. A null or empty list, or a null
	 * first row, skips everything, and an empty content string sets only the title.
	 */
	private void setDatas(List<GetInfoList.Response.Data> rows) {
		if (rows != null && rows.size() > 0 && rows.get(0) != null) {
			((TextView) findViewById(R.id.tvTitle)).setText(rows.get(0).getTitle());
			if (!TextUtils.isEmpty(rows.get(0).getContent())) {
				HtmlText.from(rows.get(0).getContent())
						.setImageLoader(new HtmlImageLoader() {
							@Override
							public void loadImage(String url, final Callback callback) {
								// The loaded bitmap or the failure is forwarded to the HtmlText
								// callback unchanged.
								Glide.with(ServiceDetailActivity.this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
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
								return ContextCompat.getDrawable(ServiceDetailActivity.this, R.drawable.image_placeholder_loading);
							}

							@Override
							public Drawable getErrorDrawable() {
								return ContextCompat.getDrawable(ServiceDetailActivity.this, R.drawable.image_placeholder_fail);
							}

							@Override
							public int getMaxWidth() {
								// Width comes from display metrics minus padding, whether or not
								// tvContent has been measured yet.
								return getTextWidth();
							}

							@Override
							public boolean fitWidth() {
								return false;
							}
						}).setOnTagClickListener(new OnTagClickListener() {
					@Override
					public void onLinkClick(Context context, String url) {
						// Starting the view intent can fail when no app accepts the URI. The
						// exception is caught and printed, and the page stays open.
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
	 * Example: a 720 px screen with 16 px padding on both sides gives 720 - 16 - 16 = 688 px for
	 * inline images.
	 */
	private int getTextWidth() {
		return getResources().getDisplayMetrics().widthPixels - tvContent.getPaddingLeft() - tvContent.getPaddingRight();
	}

	@Override
	public void onClick(View v) {

	}

}
