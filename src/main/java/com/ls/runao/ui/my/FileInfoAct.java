/*
 * Shows the details of one file whose number arrives as the "fileID" intent extra. initView
 * inflates the layout, wires the back arrow to close the screen, and caches the extra and five
 * text views. updateDatas then sends that number as the query's cnrtNo under a progress dialog,
 * and either fills the five views from the returned data or shows the returned or failure message.
 * updateDatas reads the fields that initView sets, so initView must run first.
 */
package com.ls.runao.ui.my;

import android.view.View;
import android.widget.TextView;

import com.selmenix.common.net.websevices.IServiceListener;
import com.ls.runao.R;
import com.ls.runao.bean.BaseResponse;
import com.ls.runao.bean.QueryFileInfo;
import com.ls.runao.service.QueryFileInfoService;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：文件信息Activity</p>
 */
public class FileInfoAct extends MyBaseActivity {
    private String fileID;
    private TextView txtFileBookDate;
    private TextView txtFileBookAddress;

    private TextView txtFileNumber;
    private TextView txtFileCompany;
    private TextView txtFilePeople;

    @Override
    public void initView() {
        setContentView(R.layout.act_file_info);
        ((TextView) findViewById(R.id.tvTitle)).setText("文件信息");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getStringExtra returns null when the key is missing, and the value is passed to the
        // request unchanged.
        fileID = getIntent().getStringExtra("fileID");
        txtFileNumber = findViewById(R.id.txtFileNumber);
        txtFileCompany = findViewById(R.id.txtFileCompany);
        txtFilePeople = findViewById(R.id.txtFilePeople);
        txtFileBookDate = findViewById(R.id.txtFileBookDate);
        txtFileBookAddress = findViewById(R.id.txtFileBookAddress);

    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
        showDialog();
        QueryFileInfo.Request request = new QueryFileInfo.Request();
        request.setCnrtNo(fileID);
        new QueryFileInfoService(this, request).exeuce(new IServiceListener<QueryFileInfo.Response>() {
            @Override
            public void onLoadSuccess(QueryFileInfo.Response response) {
                // The dialog is closed before the result is checked, so it goes away on both a
                // success and an error return; onLoadFailure closes it the same way.
                closeDialog();
                // Only a successful return fills the views. Otherwise they keep their layout text
                // and the returned message is shown.
                if (BaseResponse.Judge.isRtnSuccess(response)) {
                    txtFileNumber.setText(response.getRtnData().getCnrtNo());
                    txtFileCompany.setText(response.getRtnData().getOrgName());
                    txtFilePeople.setText(response.getRtnData().getDraftEmp());
                    txtFileBookDate.setText(response.getRtnData().getSignDate());
                    txtFileBookAddress.setText(response.getRtnData().getSignAddr());
                } else {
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
    public void onClick(View view) {
    }
}
