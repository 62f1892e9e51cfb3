package com.ls.runao.common;

import com.amap.api.maps2d.model.LatLng;

/**
 * 地图常量
 */
public class MapConstants {

    /**
     * 营业网点没有坐标或坐标有误时，地图的默认中心和标记位置
     */
    public static final LatLng RUNAO = new LatLng(39.908692, 116.397477);
}
