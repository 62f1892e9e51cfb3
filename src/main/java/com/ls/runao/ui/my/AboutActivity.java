/*
 * Shows the installed version name and offers a manual update check. The title-bar back icon
 * closes the screen.
 */
package com.ls.runao.ui.my;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.ls.runao.R;
import com.ls.runao.common.UpdateVersionUtil;
import com.ls.runao.ui.base.MyBaseActivity;

/**
 * <p>描述：关于Activity：显示版本号，可检查更新</p>
 */
public class AboutActivity extends MyBaseActivity {

    @Override
    public void initView() {
        // The layout is set here because MyBaseActivity calls initView before updateDatas, which
        // looks up tvVersion.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tvTitle)).setText("关于");
        findViewById(R.id.ivTitleLeft).setOnClickListener(this);
        findViewById(R.id.tvCheckVersion).setOnClickListener(this);
    }

    @Override
    public void beforeView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void updateDatas() {
        try {
            // Example: versionName 1.2.0 shows as V1.2.0. If the lookup throws, the trace is
            // printed and the version text stays unset.
            setText(getView(R.id.tvVersion), "V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTitleLeft:
                finish();
                break;
            case R.id.tvCheckVersion:
                // Passes false, while the start-up check in UpdateUtils passes true.
                new UpdateVersionUtil(this, false).checkVersion();
                break;
        }
    }
}
