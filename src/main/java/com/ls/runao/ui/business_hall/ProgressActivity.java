/*
 * Lists the signed-in user's application progress records and opens a detail screen for the one
 * tapped. initView sets up the title bar, the list and an empty-state view over a shared dataList.
 * updateDatas requests the flow list for the user id from AppInfo; on a successful reply it
 * appends the returned rows to dataList and refreshes the adapter. Each row shows the application
 * number, state, process name, unit and begin date.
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
import com.ls.runao.bean.GetFlowList;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetFlowListService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ProgressActivity extends MyBaseActivity {

    private ProgressAdapter adapter;
    private ListView listView;
    /**
     * Rows behind the adapter, filled only by updateDatas.
     */
    private List<GetFlowList.Response.Data> dataList;
    /**
     * Placeholder shown when a successful load leaves the list with no rows.
     */
    private View ildNoData;

    @Override
    public void initView() {
        setContentView(R.layout.activity_progress);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("进度查询");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = getView(R.id.listView);
        ildNoData = getView(R.id.ildNoData);

        dataList = new ArrayList<>();
        // The adapter is built over dataList; later changes are made to dataList and then
        // announced with notifyDataSetChanged.
        adapter = new ProgressAdapter(this, dataList);
        listView.setAdapter(adapter);

    }

    @Override
    public void beforeView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {

        GetFlowList.Request request = new GetFlowList.Request();
        request.setUserId(AppInfo.getUserId(this));

        GetFlowListService service = new GetFlowListService(this, request);
        service.exeuce(new IServiceListener<GetFlowList.Response>() {
            @Override
            public void onLoadSuccess(GetFlowList.Response response) {
                // A reply with a failure code shows its message and leaves both the list and the
                // empty view as they were; onLoadFailure does the same with its message.
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    if (response.getRtnData() != null) {
                        // Rows are appended to what dataList already holds. A null payload adds
                        // nothing but still reaches the empty check below.
                        dataList.addAll(response.getRtnData());
                    }

                    adapter.notifyDataSetChanged();
                    // The empty state is decided after the refresh: zero rows shows ildNoData, and
                    // one or more rows hide it.
                    if (dataList.size() == 0) {
                        ildNoData.setVisibility(View.VISIBLE);
                    } else {
                        ildNoData.setVisibility(View.GONE);
                    }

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
            // progress is final so that the click listener below can read its appNo after getView
            // returns.
            final GetFlowList.Response.Data progress = (GetFlowList.Response.Data) item;

            TextView tvAppNo = holder.getView(R.id.tvAppNo);
            TextView tvStatus = holder.getView(R.id.tvStatus1);
            TextView tvProject = holder.getView(R.id.tvProject);
            TextView tvOrgName = holder.getView(R.id.tvOrgName);
            TextView tvDate = holder.getView(R.id.tvDate);
            TextView tvViewDetail = holder.getView(R.id.tvViewDetail);
            ImageView ivStatus = holder.getView(R.id.ivStatus);

            tvAppNo.setText(progress.getAppNo());

            // TextUtils.equals handles null, so a missing state counts as not matching. The state
            // text is shown in both branches; only the icon's visibility depends on the check.
            if (TextUtils.equals(progress.getProcessState(), "已完成")) {
                tvStatus.setText(progress.getProcessState());
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setText(progress.getProcessState());
                ivStatus.setVisibility(View.GONE);
            }

            tvProject.setText(progress.getProcessName());
            tvOrgName.setText(progress.getUnit());
            tvDate.setText(progress.getBeginDate());

            // The listener is set again on every bind, so a recycled row opens the detail for the
            // record it currently shows.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityManger.openProgressDetailActivity(ProgressActivity.this, progress.getAppNo());
                }
            });
        }

        @Override
        public int getResourceLayout() {
            return R.layout.adapter_progress;
        }
    }

}
