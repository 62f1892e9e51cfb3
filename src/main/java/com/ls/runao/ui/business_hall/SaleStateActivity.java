/*
 * Lists sales outlets fetched from the standard code service and opens a map screen for the one
 * tapped. initView builds a RecyclerView with SaleStateAdapter and an empty view. updateDatas
 * calls checkSaleState, which requests codes of type AW_SalesNetwork and passes the returned code
 * list to the adapter. Errors are shown as toasts.
 */
package com.ls.runao.ui.business_hall;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.service.GetStandardCodeListService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.List;

public class SaleStateActivity extends MyBaseActivity {

    private RecyclerView rvSale;
    private SaleStateAdapter spotAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_sale_state);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("营业网点");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rvSale = getView(R.id.rvSale);
        rvSale.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list does not take part in a parent's nested scroll.
        // Fixed size tells RecyclerView that item changes do not change its own size.
        rvSale.setNestedScrollingEnabled(false);
        rvSale.setHasFixedSize(true);
        spotAdapter = new SaleStateAdapter(this);
        spotAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        spotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped Code is passed as a whole to the map screen.
                GetStandardCodeList.Response.Data.Code item = (GetStandardCodeList.Response.Data.Code) adapter.getItem(position);
                ActivityManger.openSaleStateMapActivity(SaleStateActivity.this, item);
            }
        });
        rvSale.setAdapter(spotAdapter);
        // Set after the adapter is attached. It shows while the adapter holds no items, which is
        // the case until a load is accepted.
        spotAdapter.setEmptyView(R.layout.view_empty, rvSale);
    }

    @Override
    public void beforeView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {

        checkSaleState(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * The context is only handed to the service; the results always go into this activity's
     * spotAdapter.
     */
    public void checkSaleState(Context context) {

        GetStandardCodeList.Request request = new GetStandardCodeList.Request();
        request.setCodeType("AW_SalesNetwork");

        GetStandardCodeListService service = new GetStandardCodeListService(context, request);
        service.exeuce(new IServiceListener<GetStandardCodeList.Response>() {
            @Override
            public void onLoadSuccess(GetStandardCodeList.Response entity) {
                if (BaseResponse.Judge.isRtnSuccess(entity)) {
                    // A null payload is treated the same as an empty list.
                    List<GetStandardCodeList.Response.Data.Code> codeList = entity.getRtnData() == null ? null : entity.getRtnData().getCodeList();
                    if (codeList != null && codeList.size() > 0) {
                        // The list is used only if it has at least one entry and the first entry's
                        // code value is not empty; only that first entry is checked. Otherwise the
                        // adapter keeps its previous data and no message is shown.
                        if (!TextUtils.isEmpty(codeList.get(0).getCodeValue())) {
                            spotAdapter.setNewData(codeList);
                        }
                    }
                } else {
                    ToastUtils.showToast(BaseResponse.Judge.getRtnMsg(entity));
                }
            }

            @Override
            public void onLoadFailure(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }
}
