package com.selmenix.common;

import android.app.Application;
import android.os.Environment;

public class BaseApplication extends Application {
	/**
	 * Resolved once when the class is first loaded, so a storage path that changes later is not
	 * picked up.
	 */
	public static final String SD_CARD_HOME = "" + Environment.getExternalStorageDirectory().getPath();
    /**
     * Built from SD_CARD_HOME, so it keeps that same load-time path.
     */
    public static final String APP_IMAGE = SD_CARD_HOME +"/DCIM/Camera";
	/**
	 * Both flags are process-wide statics and are not saved anywhere, so they return to true
	 * whenever the process restarts.
	 */
	private static boolean _bIsEditableForOns = true;
    private static boolean _bIsEditable = true;

	@Override
	public void onCreate() {
        super.onCreate();
	}
	/***************************************************************
		Name: setOnsEditableFlag
		Param:  b               can editable or not
	 **************************************************************/
	public static void setOnsEditableFlag(boolean b) {
		_bIsEditableForOns = b;
	}

	/***************************************************************
		Name: getOnsEditableFlag
		Return: bIsEditable   true -- can editable, false -- can not edit
	 **************************************************************/
	public static boolean getOnsEditableFlag() {
		return _bIsEditableForOns;
	}

    /***************************************************************
             Name: setEditableFlag
             Param:  b               can editable or not
         **************************************************************/
    public static void setEditableFlag(boolean b) {
        _bIsEditable = b;
    }

    /***************************************************************
             Name: getEditableFlag
             Return: bIsEditable   true -- can editable, false -- can not edit
         **************************************************************/
    public static boolean getEditableFlag() {
        return _bIsEditable;
    }
}
