/*
 * Lists paid transaction records for one of the user's customer numbers, a page at a time.
 * updateDatas loads the user's customer numbers, shows the first one, builds a picker from the
 * list and starts a fresh load. refreshData chooses between page 1 and the next page. loadData
 * queries the number shown in tvConsNo and pushes the rows into the SwipeRecycleBuilder and
 * dataList. dataList's size is compared with the server's total to stop paging, and choosing
 * another number in the picker reloads from page 1.
 */
package com.ls.runao.ui.my;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.DateUtil;
import com.selmenix.common.utils.FastClickUtils;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.bean.Query;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.service.QueryService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

import pad.android.marketing.librecycleview.SwipeRecycleBuilder;

public class PayRecorderActivity extends MyBaseActivity{

	private TextView tvConsNo;
	private RecyclerView rvAll;//swipe refreshlayout内部直接容纳一个独立的控件

	//Swipe recycleView build
	private SwipeRecycleBuilder builder;
	private int pageNo = 1;
	private int pageRec = 10;
	/**
	 * Set from the server's total on each successful reply; refreshData compares it with
	 * dataList.size() to decide whether another page exists.
	 */
	private int totalCount=0;
	private String mBeginDate;
	private String mEndDate;
	private SwipeRefreshLayout swipeRefreshLayout;
	private PayRecorderAdapter payRecorderAdapter;
	/**
	 * Counts every row loaded since the last refresh; the adapter itself is fed through the
	 * builder, not from this list.
	 */
	private List<Query.Response.Data> dataList = new ArrayList<>();
	private OptionsPickerView pvCustomOptions;
	private List<GetConsListByUserId.Response.Data> consList= null;

	@Override
	public void beforeView() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_pay_recorder);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText("交易记录");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvConsNo = getView(R.id.tvCustNo1);
		tvConsNo.setOnClickListener(this);
		rvAll = getView(R.id.rvAll1);
		payRecorderAdapter = new PayRecorderAdapter();
		swipeRefreshLayout = getView(R.id.swipeRefreshLayout1);
		rvAll.setNestedScrollingEnabled(false);
		//Swipe RecycleView Build
		builder = new SwipeRecycleBuilder(this);
		builder
				.setSwipeRefreshLayout(swipeRefreshLayout)
				.setRecyclerView(rvAll)
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refreshData(true);
					}
				})
				.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
					@Override
					public void onLoadMoreRequested() {
						refreshData(false);
					}
				})
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
						if (FastClickUtils.isFastClick()) {

						}
					}
				})
				.setAdapter(payRecorderAdapter)
				.build();
		rvAll.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	public void initData() {
		mBeginDate = DateUtil.getLastYear("yyyyMM");
		mEndDate = DateUtil.getCurrentDate("yyyyMM");
	}

	@Override
	public void updateDatas() {
		getConsListByUserIdService();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvCustNo1) {
			// The picker exists only after the customer list loaded with at least one entry, so
			// until then a tap only shows a toast.
			if (pvCustomOptions == null) {
				ToastUtils.showToast("无用户信息");
			} else {
				pvCustomOptions.show();
			}
		}
	}

	/**
	 * swipeRefreshLayout刷新
	 * @param refresh
	 */
	public void refreshData(boolean refresh) {
		if (refresh) {//刷新
			pageNo = 1;
			dataList.clear();
			builder.setEnableLoadMore(false);
			loadData(true);
		} else {//更多
			pageNo += 1;
			if ((dataList.size()) < totalCount) {
				loadData(false);
			} else {
				builder.closeRefresh();
				builder.setEnableLoadMore(false);
			}
		}
	}

	/**
	 * Page number and size are sent as strings. With no customer number shown it stops the
	 * indicator and asks for a selection without calling the server.
	 */
	private void loadData(final boolean refresh) {
		Query.Request request = new Query.Request();
		request.setUserId(AppInfo.getUserId(PayRecorderActivity.this));
		request.setConsNo(tvConsNo.getText().toString());
		request.setOrderStatus("02");
		request.setPageSize(pageRec + "");
		request.setPageNo(pageNo + "");
		if (TextUtils.isEmpty(request.getConsNo())) {
			ToastUtils.showToast("请选择用户编号");
			builder.closeRefresh();
			return;
		}
		new QueryService(PayRecorderActivity.this, request).exeuce(new IServiceListener<Query.Response>() {
			@Override
			public void onLoadSuccess(Query.Response result) {
				if (BaseResponse.Judge.isRtnSuccess(result)) {
					String total= result.getTotal();
					// An empty total leaves totalCount at its previous value; a value that does
					// not parse sets 0, which makes the next load-more stop at once.
					if(!TextUtils.isEmpty(total)){
						try{
							totalCount=Integer.parseInt(total);
						}catch (Exception e){
							totalCount=0;
						}
					}
					List<Query.Response.Data> rtnData = result.getRows();
					if (result != null && rtnData != null && rtnData.size() > 0) {
						dataList.addAll(rtnData);
						builder.loadMoreComplete();
						if (refresh) {
							// A refresh replaces the shown list with this page and stops the
							// indicator; a load-more appends it instead.
							builder.setNewData(rtnData);
							builder.closeRefresh();
						} else {
							builder.addData(rtnData);
						}
					} else {
						builder.loadMoreComplete();
						if (refresh) {
							// An empty page clears the list on refresh and ends paging on
							// load-more.
							builder.setNewData(new ArrayList<>());
							builder.closeRefresh();
						} else {
							builder.setEnableLoadMore(false);
						}
					}
				} else {
					// A server error status and a network failure both stop the indicator, turn
					// load-more off and show the message as a toast.
					builder.closeRefresh();
					builder.setEnableLoadMore(false);
					ToastUtils.showToast(BaseResponse.Judge.getRtnMsg(result));
				}
			}

			@Override
			public void onLoadFailure(String error) {
				builder.closeRefresh();
				builder.setEnableLoadMore(false);
				ToastUtils.showToast(error);
			}
		});
	}

	private void getConsListByUserIdService() {
		showDialog();
		GetConsListByUserId.Request request = new GetConsListByUserId.Request();
		request.setUserId(AppInfo.getUserId(PayRecorderActivity.this));
		new GetConsListByUserIdService(PayRecorderActivity.this,request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
			@Override
			public void onLoadSuccess(GetConsListByUserId.Response result) {
					closeDialog();
					if (BaseResponse.Judge.isRtnSuccess(result)) {
						consList = result.getRtnData();
						// The first entry becomes the default selection and must be non-null,
						// since its number is shown and used for the first query.
						if (consList != null && consList.size() > 0&& consList.get(0)!=null) {
							tvConsNo.setText(consList.get(0).getConsNo());
							pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
								@Override
								public void onOptionsSelect(int options1, int options2, int options3, View v) {
									// options1 indexes consList, the list the picker was built
									// from; the chosen number is shown and page 1 is reloaded for
									// it.
									String consNo = consList.get(options1).getPickerViewText();
									tvConsNo.setText(consNo);
									refreshData(true);
								}
							});
							refreshData(true);
						} else {
							// With no customer numbers there is nothing to query, so only the
							// indicator is stopped and the picker stays null.
							builder.closeRefresh();
						}
					} else {
						showMessage("用户编号集合无法加载，"+BaseResponse.Judge.getRtnMsg(result));
					}
			}

			@Override
			public void onLoadFailure(String error) {
				closeDialog();
				showMessage(error);
			}
		});
	}
	class PayRecorderAdapter extends BaseQuickAdapter<Query.Response.Data, BaseViewHolder> {
		public PayRecorderAdapter() {
			super(R.layout.adapter_pay_record);
		}

		@Override
		protected void convert(BaseViewHolder helper, Query.Response.Data item) {
			TextView tvPayType = helper.getView(R.id.tvPayType);
			TextView tvPayDate = helper.getView(R.id.tvPayDate);
			TextView tvPayRecordNo = helper.getView(R.id.tvPayRecordNo);
			TextView tvPayMoney = helper.getView(R.id.tvPayMoney);
			// Shows the exchange type with the pay type in parentheses, then date, order number
			// and amount as the strings the server sent.
			tvPayType.setText(item.getExchgTypeCodeName()+"("+item.getPayTypeName()+")");
			tvPayDate.setText(item.getExchgDate());
			tvPayRecordNo.setText(item.getOrderNo());
			tvPayMoney.setText(item.getExchgAmt());
		}
	}
}
