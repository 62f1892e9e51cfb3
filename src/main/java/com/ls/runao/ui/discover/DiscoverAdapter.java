/*
 * Binds each info list entry into an adapter_law row, showing its title and creation time and
 * loading its cover through Glide, or hiding the image when there is no cover path.
 */
package com.ls.runao.ui.discover;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selmenix.common.widget.glide.GlideUtil;
import com.ls.runao.R;
import com.ls.runao.bean.GetInfoList;

public class DiscoverAdapter extends BaseQuickAdapter<GetInfoList.Response.Data,  BaseViewHolder> {
    public DiscoverAdapter() {
        super(R.layout.adapter_law);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInfoList.Response.Data item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvDate = helper.getView(R.id.tvDate);
        ImageView ivImage = helper.getView(R.id.ivImage);
        tvTitle.setText(item.getTitle());
        tvDate.setText(item.getCreateTime());
        Log.d("demoapp","图片地址："+item.getInfoCoverPath());
        // Null and empty paths both hide the image.
        if(TextUtils.isEmpty(item.getInfoCoverPath())){
            ivImage.setVisibility(View.GONE);
        }else {
            // Rows are reused, so a row hidden for an earlier entry with no cover must be shown
            // again here.
            ivImage.setVisibility(View.VISIBLE);
            GlideUtil.clearImageAllCache(mContext);
            // Shows the banner drawable while loading and the fail drawable when the load fails.
            Glide.with(mContext).load(item.getInfoCoverPath())
                    .placeholder(R.drawable.ic_wsyyt_banner)
                    .error(R.drawable.image_placeholder_fail)
                    .into(ivImage);
        }
    }
}
