/*
 * Displays the profile saved in AppInfo: name, phone, email, customer number and customer phone.
 * The Edit action in the title bar opens the edit screen. A RESULT_OK from that screen reloads the
 * fields and passes the result on to this screen's own caller.
 */
package com.ls.runao.ui.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.common.AppInfo;
import com.ls.runao.ui.base.ActivityManger;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：个人信息Activity：登录时保存的用户信息</p>
 */
public class BaseInfoActivity extends MyBaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_base_info);
        ((TextView) findViewById(R.id.tvTitle)).setText("个人信息");
        TextView tvTitleRight = getView(R.id.tvTitleRight);
        tvTitleRight.setText("编辑");
        tvTitleRight.setVisibility(View.VISIBLE);
        // The right-hand title text starts out not visible in the layout setup here, so it is
        // shown explicitly as the Edit action.
        tvTitleRight.setOnClickListener(this);
        findViewById(R.id.ivTitleLeft).setOnClickListener(this);
    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
        // Values come from AppInfo storage, not from the network. setText turns null or the text
        // "null" into an empty field.
        setText(getView(R.id.tvName), AppInfo.getUserName(this));
        setText(getView(R.id.tvPhone), AppInfo.getPhone(this));
        setText(getView(R.id.tvEmail), AppInfo.getEmail(this));
        setText(getView(R.id.tvCustNo), AppInfo.getCustNo(this));
        setText(getView(R.id.tvCustPhone), AppInfo.getCustPhone(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.tvTitleRight:
                ActivityManger.openBaseInfoEditActivity(this);
                break;
        }
    }

    /**
     * An edit saved there shows here at once and is handed on, so the my tab shows the new name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a saved edit returns RESULT_OK, so backing out of the edit screen leaves the
        // display unchanged.
        if (resultCode == RESULT_OK) {
            updateDatas();
            // setResult only records the result for when this screen later finishes; it does not
            // close it.
            setResult(RESULT_OK);
        }
    }
}
