/*
 * Static factories for the three discover tabs; each one creates its fragment and attaches the
 * same argument bundle built from the user info strings.
 */
package com.ls.runao.ui.discover;

import android.os.Bundle;

/**
 * 发现页 fragment管理器
 */
public class DiscoverFragmentManager {

    public static ElectricPowerScienceFragment getElectricPowerScienceFragment(String...userinfo) {
        ElectricPowerScienceFragment f = new ElectricPowerScienceFragment();
        Bundle bundle = getBundle(userinfo);
        f.setArguments(bundle);
        return f;
    }

    public static InformationFragment getInformationFragment(String...userinfo) {
        InformationFragment f = new InformationFragment();
        Bundle bundle = getBundle(userinfo);
        f.setArguments(bundle);
        return f;
    }

    public static LawFragment getLawFragment(String...userinfo) {
        LawFragment f = new LawFragment();
        Bundle bundle = getBundle(userinfo);
        f.setArguments(bundle);
        return f;
    }


    /**
     * Needs at least three strings, in the order user id, role and org number; fewer throw
     * ArrayIndexOutOfBoundsException, and any extra strings are ignored.
     */
    private static Bundle getBundle(String...userinfo){
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", userinfo[0]);
        bundle.putString("USER_ROLE", userinfo[1]);
        bundle.putString("SYS_USER_ORGNO", userinfo[2]);
        return bundle;
    }
}
