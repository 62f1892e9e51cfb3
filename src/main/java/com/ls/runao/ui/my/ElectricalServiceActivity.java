/*
 * Lists the electricity accounts bound to the current user and lets them be managed.
 * getConsListByUserIdService loads the list into the swipe-refresh builder; it runs at startup, on
 * pull-to-refresh, after a successful unbind, and after any activity started from here returns.
 * The title "+" opens the screen for binding a new account. Swiping a row reveals a delete action,
 * which asks for confirmation and then calls unbindElecService. consList also decides whether the
 * title back arrow reports RESULT_OK.
 */
package com.ls.runao.ui.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.FastClickUtils;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.selmenix.common.widget.dialog.NoticeDialog;
import com.selmenix.common.widget.recyclerview.SwipeMenuLayout;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.OpenOrCloseServ;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.OpenOrCloseServService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import pad.android.marketing.librecycleview.SwipeRecycleBuilder;

/**
 * 用户中心用电户
 */
public class ElectricalServiceActivity extends MyBaseActivity {
    private RecyclerView rvAll;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRecycleBuilder builder;
    /**
     * Last list returned by the server; it is null before the first successful load and replaced
     * on each one, possibly with null.
     */
    private List<GetConsListByUserId.Response.Data> consList = null;
    private ElectricalAdapter adapter = null;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_electrical_service);
        ((TextView) findViewById(R.id.tvTitle)).setText("用电服务");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports RESULT_OK only if at least one account is loaded; the
                // hardware back key below reports it in every case.
                if (consList != null && consList.size() > 0) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
        ((TextView) findViewById(R.id.tvTitleRight)).setTextSize(20);
        ((TextView) findViewById(R.id.tvTitleRight)).setText("  +  ");
        findViewById(R.id.tvTitleRight).setVisibility(View.VISIBLE);
        findViewById(R.id.tvTitleRight).setOnClickListener(this);

        rvAll = findViewById(R.id.rvAll1);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout1);

        // Nested scrolling is turned off on the list.
        rvAll.setNestedScrollingEnabled(false);

        adapter = new ElectricalAdapter();
        builder = new SwipeRecycleBuilder(this);
        builder.setSwipeRefreshLayout(swipeRefreshLayout).setRecyclerView(rvAll)
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getConsListByUserIdService();
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The item click only runs this fast-click guard.
                        if (FastClickUtils.isFastClick()) {
                            return;
                        }
                    }
                })
                .setAdapter(adapter)
                .build();
        // The whole list arrives in one response, so paging is switched off, and again after a
        // failed load.
        builder.setEnableLoadMore(false);
        // The layout manager is set after the builder has attached the adapter and the refresh
        // listener.
        rvAll.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        // This single reload entry point is also reused by unbindElecService and onActivityResult.
        getConsListByUserIdService();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTitleRight:
                ActivityManger.openOpenElectricalServiceActivity(this);
                break;
            default:

                break;
        }
    }

    /**
     * 获取用户列表
     */
    private void getConsListByUserIdService() {
        // Each load opens the progress dialog, and every branch below also stops the
        // pull-to-refresh spinner.
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        GetConsListByUserIdService service = new GetConsListByUserIdService(this, request);
        service.exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    // A null or empty result is replaced by an empty list below, so rows from an
                    // earlier load are cleared rather than left on screen.
                    consList = response.getRtnData();
                    if (consList != null && consList.size() > 0) {
                        builder.setNewData(consList);
                        builder.closeRefresh();
                    } else {

                        builder.setNewData(new ArrayList<GetConsListByUserId.Response.Data>());
                        builder.closeRefresh();
                    }
                } else {
                    // On a rejection or failure the previous rows stay visible and only the
                    // message is shown.
                    builder.closeRefresh();
                    builder.setEnableLoadMore(false);
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String errMsg) {
                builder.closeRefresh();
                builder.setEnableLoadMore(false);
                closeDialog();
                showMessage(errMsg);
            }
        });
    }

    /**
     * 解除绑定
     */
    private void unbindElecService(GetConsListByUserId.Response.Data data) {
        OpenOrCloseServ.Request request = new OpenOrCloseServ.Request();
        request.setUserId(AppInfo.getUserId(this));
        request.setTurnFlag("0"); //0-解绑
        // The unbind request echoes the account number, name and alias of the row that was
        // confirmed.
        request.setConsNo(data.getConsNo());
        request.setConsName(data.getConsName());
        request.setConsAlias(data.getConsAlias());
        showDialog();
        OpenOrCloseServService service = new OpenOrCloseServService(this, request);
        service.exeuce(new IServiceListener<OpenOrCloseServ.Response>() {
            @Override
            public void onLoadSuccess(OpenOrCloseServ.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    ToastUtils.showToast("解绑成功");
                    // After a successful unbind, the "vertifyCustNo" preference is set to an empty
                    // string and the list is reloaded from the server.
                    SharedPreUtil.put(ElectricalServiceActivity.this,"vertifyCustNo","");
                    updateDatas();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String errMsg) {
                closeDialog();
                showMessage(errMsg);
            }
        });
    }
    /**
     * Binds each account to an adapter_electrical row, showing the name line and the account
     * number and wiring the swipe delete action.
     */
    class ElectricalAdapter extends BaseQuickAdapter<GetConsListByUserId.Response.Data,BaseViewHolder> {

        public ElectricalAdapter() {
            super(R.layout.adapter_electrical);
        }

        @Override
        protected void convert(BaseViewHolder helper, final GetConsListByUserId.Response.Data data) {
            TextView tvConsName = helper.getView(R.id.tvConsName);
            TextView tvConsNo = helper.getView(R.id.tvConsNo);
            // With alias "Home" and name "Li", the row reads "Home | Li"; with an empty alias,
            // only "Li" is shown.
            if(TextUtils.isEmpty(data.getConsAlias())) {
                tvConsName.setText(data.getConsName());
            } else {
                tvConsName.setText(data.getConsAlias() + " | " +data.getConsName());
            }
            tvConsNo.setText("用户编号："+data.getConsNo());
            TextView tvClickSwipeDel = helper.getView(R.id.tvClickSwipeDel);
            SwipeMenuLayout swipeMenuLayout = helper.getView(R.id.swipeMenuLayout);
            // The listener is set again on every bind and captures the final data of that binding,
            // so a recycled row unbinds the account it currently shows.
            tvClickSwipeDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickUtils.isFastClick()) {
                        return;
                    }
                    NoticeDialog noticeDialog = new NoticeDialog(ElectricalServiceActivity.this,"确定解除用电服务吗？");
                    // The dialog cannot be dismissed with back or by touching outside it, so only
                    // ok (which unbinds) or cancel (which does nothing) close it.
                    noticeDialog.setCancelable(false);
                    noticeDialog.setCanceledOnTouchOutside(false);
                    noticeDialog.setDialogListener(new NoticeDialog.DialogListener() {
                        @Override
                        public void ok() {
                            unbindElecService(data);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    noticeDialog.show();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list reloads whatever the request or result code, including when the bind screen was
        // cancelled.
        updateDatas();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key always finishes with RESULT_OK and consumes the event, so the base
            // handler never sees it.
            setResult(RESULT_OK);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
