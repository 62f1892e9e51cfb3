/*
 * Shows the step-by-step progress of one application, identified by the appNo intent extra.
 * beforeView reads appNo, and initView builds the header and a list over dataList. updateDatas
 * fills the header with the user name and appNo, requests the flow detail for that appNo and
 * appends the returned nodes. Each node row shows its name, end date and a finished or unfinished
 * icon.
 */
package com.ls.runao.ui.business_hall;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.widget.listview.MyAdapter;
import com.selmenix.common.widget.listview.ViewHolder;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetFlowDetail;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetFlowDetailService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProgressDetailActivity extends MyBaseActivity {

    private ProgressAdapter adapter;
    private ListView listView;
    private String appNo;
    private TextView tvUserName;
    private TextView tvAppNo;
    private List<GetFlowDetail.Response.Data> dataList;

    @Override
    public void beforeView() {
        // appNo is read only here; updateDatas puts it in the header and sends it unchanged in the
        // request.
        appNo = getIntentString("appNo");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_progress_detail);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("进度详情");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvUserName = getView(R.id.tvUserName);
        tvAppNo = getView(R.id.tvAppNo);
        listView = getView(R.id.listView);
        dataList = new ArrayList<>();
        adapter = new ProgressAdapter(this, dataList);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {

        // The greeting and application number are set before the request, so they appear even if
        // the load fails.
        tvUserName.setText("尊敬的" + AppInfo.getUserName(this));
        tvAppNo.setText("您受理的单号：" + appNo);

        GetFlowDetail.Request request = new GetFlowDetail.Request();
        request.setAppNo(appNo);

        GetFlowDetailService service = new GetFlowDetailService(this, request);
        service.exeuce(new IServiceListener<GetFlowDetail.Response>() {
            @Override
            public void onLoadSuccess(GetFlowDetail.Response response) {
                // On a failure code, or in onLoadFailure, only a message is shown. The list stays
                // as it was, and this screen has no empty-state view.
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    if (response.getRtnData() != null) {
                        // The nodes are appended to dataList, which backs the adapter, and then
                        // announced with notifyDataSetChanged.
                        dataList.addAll(response.getRtnData());
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                showMessage(message);
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    class ProgressAdapter extends MyAdapter {
        public ProgressAdapter(Context context, List datas) {
            super(context, datas);
        }

        @Override
        public void getView(int position, ViewHolder holder, Object item) {
            GetFlowDetail.Response.Data data = (GetFlowDetail.Response.Data) item;

            TextView tvActivity = holder.getView(R.id.tvActivity);
            TextView tvDate = holder.getView(R.id.tvDate);
            ImageView ivState = holder.getView(R.id.ivState);

            tvActivity.setText(data.getNodeName());
            tvDate.setText(data.getEndDate());
            // The comparison handles null: any state other than exactly 已完成, including null, gets
            // the unfinished icon.
            if (TextUtils.equals(data.getNodeState(), "已完成")) {
                ivState.setImageResource(R.drawable.ic_progress_finish);
            } else {
                ivState.setImageResource(R.drawable.ic_unfinish);
            }
        }

        @Override
        public int getResourceLayout() {
            return R.layout.adapter_progress_detail;
        }
    }

}
