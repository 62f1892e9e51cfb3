/*
 * Shows a bill-detail screen with only a title and a back arrow; it loads no data, and its
 * lifecycle hooks and click handler are empty.
 */
package com.ls.runao.ui.business_hall;

import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * 账单详情
 */

public class BillDetailActivity extends MyBaseActivity {

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_bill_detail);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("账单详情");
        // The back arrow just finishes the activity.
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {

    }

    @Override
    public void onClick(View v) {

    }
}
