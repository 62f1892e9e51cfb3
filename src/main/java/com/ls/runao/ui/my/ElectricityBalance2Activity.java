/*
 * Shows the electricity balance of one of the user's accounts, with the money figures either shown
 * or masked. updateDatas clears the figures and fetches the user's account list. The first account
 * becomes consNo, or the one saved under "ElectricityBalance.pickvalue" if it is in the list, and
 * initGainAcct then requests that account's balance. A successful reply is kept in mData and drawn
 * by setDatas, which the eye icon also calls to redraw. Choosing another account in the picker
 * saves it under the same key and repeats the balance request.
 */
package com.ls.runao.ui.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.selmenix.common.net.websevices.IServiceListener;
import com.selmenix.common.utils.SharedPreUtil;
import com.selmenix.common.utils.ToastUtils;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.GainElecAcctCons;
import com.ls.runao.bean.GetConsListByUserId;
import com.ls.runao.common.AppInfo;
import com.ls.runao.service.GainElecAcctConsService;
import com.ls.runao.service.GetConsListByUserIdService;
import com.ls.runao.ui.base.MyBaseActivity;

import java.util.List;

public class ElectricityBalance2Activity extends MyBaseActivity {


    private TextView tvConsNo,tvMoney1,tvMoney2,tvMoney3,tvDate;
    private OptionsPickerView pvCustomOptions;
    private TextView tvTitleRight;
    /**
     * Filled from the account-list reply; the picker's row indices are positions in this list.
     */
    private List<GetConsListByUserId.Response.Data> consList=null;
    /**
     * Account whose balance is requested: the list's first entry, a matching saved pick, or the
     * picker's chosen row.
     */
    private String consNo;
    private ImageView ivClose;
    /**
     * Null until a balance response succeeds, and again from each new account request.
     * setDatas leaves the fields untouched while it is null.
     */
    private GainElecAcctCons.Response.Data mData;

    @Override
    public void beforeView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_electricity_balance2);
        ((TextView)findViewById(R.id.tvTitle)).setText("电费余额");
        tvTitleRight = findViewById(R.id.tvTitleRight);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("切换账户");
        // onClick handles only tvTitleRight and ivClose, so the listener set on tvConsNo below
        // reaches no branch.
        tvTitleRight.setOnClickListener(this);
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConsNo = getView(R.id.tvConsNo);
        tvMoney1 = getView(R.id.tvMoney1);
        tvMoney2 = getView(R.id.tvMoney2);
        tvMoney3 = getView(R.id.tvMoney3);
        tvDate = getView(R.id.tvDate);
        ivClose = getView(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvConsNo.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }
    @Override
    public void updateDatas() {
        // Blanks the figures before reloading so an earlier balance is not left on screen;
        // tvConsNo keeps its text until initGainAcct sets it.
        setText(tvMoney1,"");
        setText(tvMoney2,"");
        setText(tvMoney3,"");
        setText(tvDate,"");
        getConsListByUserIdService();
    }

    /**
     * 获取当前用户下所有户号
     */
    private void getConsListByUserIdService() {
        showDialog();
        GetConsListByUserId.Request request = new GetConsListByUserId.Request();
        request.setUserId(AppInfo.getUserId(this));
        new GetConsListByUserIdService(this, request).exeuce(new IServiceListener<GetConsListByUserId.Response>() {
            @Override
            public void onLoadSuccess(GetConsListByUserId.Response response) {
                closeDialog();
                // On a failed return code the picker and consNo keep their earlier values.
                if (BaseResponse.Judge.isRtnSuccess(response)){
                    consList = response.getRtnData();
                    //初始化控件
                    if (consList!=null&&consList.size()>0){
                        consNo = consList.get(0).getConsNo();
                        // options1 is the chosen row, so row 2 makes consNo the picker text of
                        // consList.get(2); the choice is saved before initGainAcct, so the next
                        // load of either balance screen starts from it.
                        pvCustomOptions = createPicker(consList, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                String pickerViewText = consList.get(options1).getPickerViewText();
                                consNo = pickerViewText;
                                SharedPreUtil.put(ElectricityBalance2Activity.this,"ElectricityBalance.pickvalue",pickerViewText);
                                initGainAcct();
                            }
                        });
                        // Matching ignores case. A saved account missing from the list is skipped:
                        // consNo stays the first entry, the picker keeps its default and the saved
                        // value is not rewritten.
                        String pickValue = SharedPreUtil.get(ElectricityBalance2Activity.this, "ElectricityBalance.pickvalue");
                        if (!TextUtils.isEmpty(pickValue)){
                            for (int i=0;i<consList.size();i++){
                                if (pickValue.equalsIgnoreCase(consList.get(i).getConsNo())){
                                    pvCustomOptions.setSelectOptions(i);
                                    consNo = pickValue;
                                    break;
                                }
                            }
                        }else{
                            // With nothing saved, the first account is selected and written back
                            // so later visits find it.
                            pvCustomOptions.setSelectOptions(0);
                            SharedPreUtil.put(ElectricityBalance2Activity.this,"ElectricityBalance.pickvalue",consNo);
                        }
                        initGainAcct();
                    }else{
                        ToastUtils.showToast("无用户信息");
                    }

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


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose:
                // Passes setCloseMoney the opposite of what isShowMoney returns now; setDatas then
                // reads isShowMoney again to choose the icon and the masking.
                if (AppInfo.isShowMoney(this)){
                    AppInfo.setCloseMoney(this,false);
                }else{
                    AppInfo.setCloseMoney(this,true);
                }
                setDatas();
                break;
            case R.id.tvTitleRight:
                // The picker exists only after a non-empty account list has loaded.
                if (pvCustomOptions==null){
                    ToastUtils.showToast("无用户信息");
                }else{
                    pvCustomOptions.show();
                }

                break;

        }
    }
    private void setDatas(){
        // Only the three amounts are masked; the date line shows in both modes, and while mData is
        // null only the icon changes.
        if (AppInfo.isShowMoney(this)){
            ivClose.setImageResource(R.drawable.ic_see);
            if (mData!=null){

                setText(tvMoney1,mData.getAvaiBalAmt()+"");
                setText(tvMoney2,mData.getBalAmt()+"");
                setText(tvMoney3,mData.getOweAmt()+"");
                setText(tvDate,"截止"+mData.getAvailableDate());
            }
        }else{
            ivClose.setImageResource(R.drawable.ic_yc);
            if (mData!=null){
                setText(tvMoney1,"******");
                setText(tvMoney2,"******");
                setText(tvMoney3,"******");
                setText(tvDate,"截止"+mData.getAvailableDate());
            }
        }
    }
    private void initGainAcct(){
        setText(tvConsNo,consNo);
        // The previous account's figures go before the request, so a failed or empty reply leaves none.
        mData = null;
        setText(tvMoney1,"");
        setText(tvMoney2,"");
        setText(tvMoney3,"");
        setText(tvDate,"");
        gainElecAcctCons(true);
    }
    //获取电费余额
    private void gainElecAcctCons(boolean isShow) {
        GainElecAcctCons.Request request = new GainElecAcctCons.Request();
        request.setConsNo(consNo);
        request.setUserId(AppInfo.getUserId(this));
        if (isShow)
            showDialog();
        new GainElecAcctConsService(this, request).exeuce(new IServiceListener<GainElecAcctCons.Response>() {
            @Override
            public void onLoadSuccess(GainElecAcctCons.Response response) {
                closeDialog();
                // On a failure reply mData stays null from initGainAcct, so the figures stay
                // blank.
                if (BaseResponse.Judge.isRtnSuccess(response)){
                    mData = response.getRtnData();
                    setDatas();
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
}
