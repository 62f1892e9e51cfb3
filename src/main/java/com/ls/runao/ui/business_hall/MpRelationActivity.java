/*
 * Shows the metering points of one customer in a sectioned list, each point followed by its
 * assets; the customer number arrives as the consNo intent extra. updateDatas queries
 * QueryMpMtrInfoService with that number. On success, setDatas flattens the reply into MpRelation
 * entries: headers for points and plain rows for assets, written into the same list the adapter
 * was given. MpAdapter then draws headers with the point name and rows with the asset's made
 * number.
 */
package com.ls.runao.ui.business_hall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.selmenix.common.net.websevices.IServiceListener;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.QueryMpMtrInfo;
import com.ls.runao.service.QueryMpMtrInfoService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 计量点关系
 **/

public class MpRelationActivity extends MyBaseActivity{

    private RecyclerView mRecyclerView;
    private String consNo;
    private List<MpRelation> mpRelationList = new ArrayList<>();
    private MpAdapter mpAdapter;

    @Override
    public void beforeView() {
        // Read here, before updateDatas runs the query that uses it.
        consNo = getIntentString("consNo");

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_mp_relation);
        ((TextView)findViewById(R.id.tvTitle)).setText("计量点关系");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerView = getView(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object, so setDatas refills it in place and then only
        // needs to notify.
        mpAdapter = new MpAdapter(mpRelationList);
        mRecyclerView.setAdapter(mpAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public void updateDatas() {
        queryMpMtrInfoService();
    }

    @Override
    public void onClick(View v) {

    }


    private void queryMpMtrInfoService() {
        QueryMpMtrInfo.Request request = new QueryMpMtrInfo.Request();
        request.setConsNo(consNo);
        showDialog();
        QueryMpMtrInfoService service = new QueryMpMtrInfoService(this, request);
        service.exeuce(new IServiceListener<QueryMpMtrInfo.Response>() {
            @Override
            public void onLoadSuccess(QueryMpMtrInfo.Response response) {
                closeDialog();
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    setDatas(response.getRtnData());
                }else{
                    showMessage(BaseResponse.Judge.getRtnMsg(response));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                closeDialog();
                showMessage(message);
            }
        });
    }


    /**
     * Flattens points and their assets into one list, with each point header directly followed by
     * its assets. For example, point A with assets a1 and a2 plus point B with none gives [A, a1,
     * a2, B]. The list is cleared first so repeated loads do not stack, and a null reply or a null
     * asset list adds no entries.
     */
    private void setDatas(List<QueryMpMtrInfo.Response.Data> listData){
        mpRelationList.clear();
        for(int i = 0; listData != null && i < listData.size(); i++){
            QueryMpMtrInfo.Response.Data data = listData.get(i);
            MpRelation mp = new MpRelation(data);
            mpRelationList.add(mp);

            List<QueryMpMtrInfo.Response.Data.Asset> assetList = data.getAssetList();
            for(int j = 0; assetList != null && j < assetList.size(); j++){
                MpRelation asset = new MpRelation(assetList.get(j));
                mpRelationList.add(asset);
            }
        }
        mpAdapter.notifyDataSetChanged();
    }

    /**
     * List entry that is either a point header, holding only mp, or an asset row, holding only
     * asset; the other field stays null.
     */
    class MpRelation extends SectionEntity<QueryMpMtrInfo.Response.Data.Asset> {

        private QueryMpMtrInfo.Response.Data mp;

        private QueryMpMtrInfo.Response.Data.Asset asset;


        //计量点（分组头）
        public MpRelation(QueryMpMtrInfo.Response.Data mp) {
            // Marks the entry as a section header, with the point name as its header text.
            super(true, mp.getMpName());
            this.mp = mp;
        }

        //计量点下的资产
        public MpRelation(QueryMpMtrInfo.Response.Data.Asset asset) {
            super(asset);
            this.asset = asset;
        }

        public QueryMpMtrInfo.Response.Data getMp() {
            return mp;
        }

        public void setMp(QueryMpMtrInfo.Response.Data mp) {
            this.mp = mp;
        }

        public QueryMpMtrInfo.Response.Data.Asset getAsset() {
            return asset;
        }

        public void setAsset(QueryMpMtrInfo.Response.Data.Asset asset) {
            this.asset = asset;
        }
    }

    class MpAdapter extends BaseSectionQuickAdapter<MpRelation, BaseViewHolder> {

        public MpAdapter(List<MpRelation> list) {
            // The first layout is for asset rows, the second for point headers.
            super(R.layout.item_node_second, R.layout.item_node_first, list);
        }

        @Override
        protected void convertHead(BaseViewHolder helper, final MpRelation item) {
            helper.setText(R.id.title, item.getMp().getMpName());
        }

        @Override
        protected void convert(BaseViewHolder helper, final MpRelation item) {
            helper.setText(R.id.title, item.getAsset().getMadeNo());
        }
    }

}
