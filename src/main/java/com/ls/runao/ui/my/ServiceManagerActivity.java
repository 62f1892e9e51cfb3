/*
 * Lists the services open to the user and sends each row to the matching screen. updateDatas
 * fetches the service list and replaces the datas list that the adapter reads. The adapter picks a
 * bundled icon by serviceCode and loads a remote icon over it when one is given. It also sets each
 * row's action label and click behavior from serviceCode and turnFlag. When a started screen
 * returns RESULT_OK, both the service list and the user's profile are reloaded, and the profile
 * fields are cached in shared preferences.
 */
package com.ls.runao.ui.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.widget.glide.GlideUtil;
import com.selmenix.common.widget.listview.MyAdapter;
import com.selmenix.common.widget.listview.ViewHolder;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.QueryServ;
import com.ls.runao.bean.QueryUser;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.QueryServService;
import com.ls.runao.service.QueryUserService;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description 服务管理
 */
public class ServiceManagerActivity extends MyBaseActivity {

	private ListView listView;
	private MyAdapter adapter = null;
	private List<QueryServ.Response.Data> datas = new ArrayList<>();
	@Override
	public void beforeView() {

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_service_manager);
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText("服务管理");
		findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = getView(R.id.listView);
		adapter = new MyAdapter(this, datas) {
			@Override
			public void getView(int position, ViewHolder holder, Object item) {
				ImageView ivImage = holder.getView(R.id.ivImage);
				TextView tvTitle = holder.getView(R.id.tvTitle);
				TextView tvContent = holder.getView(R.id.tvContent);
				TextView tvOperator = holder.getView(R.id.tvOperator);
				final QueryServ.Response.Data data = (QueryServ.Response.Data) item;
				tvTitle.setText(data.getServiceName());
				tvContent.setText(data.getServiceDescribe());
				// The bundled icon is also the fallback: codes other than "01", "02" and "03" keep
				// the first icon, and the chosen icon serves as Glide's placeholder and error
				// image.
				int drawable = R.drawable.ic_fwgl_ydfw;
				switch (data.getServiceCode()) {
					case "01":
						drawable = R.drawable.ic_fwgl_ydfw;
						break;
					case "02":
						drawable = R.drawable.ic_fwgl_gdfw;
						break;
					case "03":
						drawable = R.drawable.ic_fwgl_sdfw;
						break;
				}
				if(TextUtils.isEmpty(data.getServiceIcon())){
					ivImage.setImageResource(drawable);
				}else{
					GlideUtil.clearImageAllCache(mContext);
					Glide.with(mContext).load(data.getServiceIcon()).placeholder(drawable).error(drawable).into(ivImage);
				}
				// Enabled is reset on every bind, so only rows for "02" and "03" end up disabled.
				tvOperator.setEnabled(true);
				switch (data.getServiceCode()) {
					case "01":
						//为0未开通；为1已开通
						if(TextUtils.equals("0",data.getTurnFlag()) ){
							tvOperator.setText("立即开通");
						}else if(TextUtils.equals("1",data.getTurnFlag()) ){
							tvOperator.setText("管理");
						}
						break;
					case "02":
					case "03":
						tvOperator.setText("服务暂未开放");
						tvOperator.setEnabled(false);
						tvOperator.setClickable(false);
						break;
				}
				holder.getConvertView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Rows for "02" and "03" only show a toast. For any other code, turnFlag
						// "0" opens the service-opening screen and "1" opens the service screen;
						// other flags do nothing.
						if(TextUtils.equals(data.getServiceCode(),"02") || TextUtils.equals(data.getServiceCode(),"03")){
							Toast.makeText(ServiceManagerActivity.this,"服务暂未开放",Toast.LENGTH_SHORT).show();
						}else{
							//未开通为0；已开通为1
							if(TextUtils.equals("0",data.getTurnFlag()) ){
								ActivityManger.openOpenElectricalServiceActivity(ServiceManagerActivity.this);
							}else if(TextUtils.equals("1",data.getTurnFlag()) ){
								ActivityManger.openElectricalServiceActivity(ServiceManagerActivity.this);
							}
						}
					}
				});
			}

			@Override
			public int getResourceLayout() {
				return R.layout.adapter_service_manager;
			}
		};
		listView.setAdapter(adapter);
	}

	@Override
	public void initData() {

	}

	@Override
	public void updateDatas() {
		QueryServ.Request request =new QueryServ.Request();
		request.setUserId(AppInfo.getUserId(this));
		showDialog();
		new QueryServService(this,request).exeuce(new IServiceListener<QueryServ.Response>() {
			@Override
			public void onLoadSuccess(QueryServ.Response result) {
				closeDialog();
				if (BaseResponse.Judge.isRtnSuccess((result))) {
					// The rows are replaced only when the reply has data; a null rtnData keeps the
					// rows already shown.
					if( result.getRtnData() != null){
						datas.clear();
						datas.addAll(result.getRtnData());
						adapter.notifyDataSetChanged();
					}
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(result));
				}
			}

			@Override
			public void onLoadFailure(String error) {
				closeDialog();
				showMessage(error);
			}
		});
	}

	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK from a started screen reloads the service list and the profile; other
		// result codes change nothing.
		if(resultCode == RESULT_OK){
			updateDatas();
			loadBaseInfo();
		}
	}
	/**
	 * On success it caches six profile fields under fixed preference keys, then calls updateDatas
	 * again, so a successful result runs the service query twice.
	 */
	private void loadBaseInfo() {
		QueryUser.Request request =new QueryUser.Request();
		request.setUserId(AppInfo.getUserId(this));
		showDialog();
		new QueryUserService(ServiceManagerActivity.this,request).exeuce(new IServiceListener<QueryUser.Response>() {
			@Override
			public void onLoadSuccess(QueryUser.Response result) {
				closeDialog();
				if (BaseResponse.Judge.isRtnSuccess((result))) {
					if( result.getRtnData() != null){
						QueryUser.Response.Data data = result.getRtnData();
						SharedPreUtil.put(ServiceManagerActivity.this, "email",data.getEmail());
						SharedPreUtil.put(ServiceManagerActivity.this, "phone",data.getPhoneNo());
						SharedPreUtil.put(ServiceManagerActivity.this, "name",data.getUsername());
						SharedPreUtil.put(ServiceManagerActivity.this, "profPicture",data.getProfPicture());
						SharedPreUtil.put(ServiceManagerActivity.this, "custNo",data.getCustNo());
						SharedPreUtil.put(ServiceManagerActivity.this, "custPhone",data.getCustPhone());
						updateDatas();
					}
				} else {
					showMessage(BaseResponse.Judge.getRtnMsg(result));
				}
			}

			@Override
			public void onLoadFailure(String error) {
				closeDialog();
				showMessage(error);
			}
		});
	}
}
