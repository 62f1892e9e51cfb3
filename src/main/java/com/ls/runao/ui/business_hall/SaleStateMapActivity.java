/*
 * Shows a single station on an AMap 2D map. onCreate reads the station record from the intent and
 * starts the MapView, then init and setUpMap register this activity for map events and add one
 * marker at the point getLat works out. getLat reads the record's remark as "lon,lat" and falls
 * back to MapConstants.RUNAO when there is no record or no usable pair. When the map loads, the
 * camera moves to that point. A tap on the marker runs a Handler-driven bounce back to that point,
 * and the info windows are filled from the record by getInfoWindow or getInfoContents and styled
 * by render. Each activity lifecycle callback is passed on to the MapView.
 */
package com.ls.runao.ui.business_hall;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.ls.runao.R;
import com.ls.runao.bean.GetStandardCodeList;
import com.ls.runao.common.MapConstants;

import java.util.ArrayList;

/**
 * 营业厅分布
 */
public class SaleStateMapActivity extends Activity implements  AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.OnMarkerDragListener, AMap.OnMapLoadedListener,View.OnClickListener,AMap.InfoWindowAdapter {

    /**
     * Station record passed in under the "StandardCode" extra. It may be null, and getLat then
     * falls back to MapConstants.RUNAO, the marker has no phone and the map's own window shows.
     */
    private GetStandardCodeList.Response.Data.Code data;

    /**
     * Taken from mapView once in init; the null check there means listeners and the marker are set
     * up only once per activity instance.
     */
    private AMap aMap;
    private MapView mapView;

    private Marker stationMarker;// 有跳动效果的marker对象

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custommarker_activity);
        // The extra is absent when the caller sent no record, which leaves data null; every later
        // use of data either checks for null or goes through getLat, which does.
        data = (GetStandardCodeList.Response.Data.Code) getIntent().getSerializableExtra("StandardCode");
        mapView = findViewById(R.id.map);
        // Must come before init, because init calls mapView.getMap and then adds the marker to
        // that map.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        init();
    }



    /**
     * 初始化AMap对象
     */
    private void init() {
        ((TextView) findViewById(R.id.tvTitle)).setText("营业网点");
        findViewById(R.id.ivTitleLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        aMap.setOnMarkerDragListener(this);// 设置marker可拖拽事件监听器
        aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
        aMap.setOnInfoWindowClickListener(this);// 设置点击infoWindow事件监听器
        // Because this activity is the adapter, the map asks getInfoWindow first, and it uses
        // getInfoContents inside its own frame when that returns null.
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        // Runs after all listeners are set, so the info window that addMarkersToMap opens at once
        // already goes through this activity's adapter methods.
        addMarkersToMap();// 往地图上添加marker
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the map state into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Set only by addMarkersToMap; it holds the options the station marker was built from.
     */
    private MarkerOptions markerOption;

    /**
     * Parses the remark on every call and does not cache the result, so jumpPoint, which calls
     * this on each frame, reparses it each time. Example: "121.5,31.2" gives lon 121.5 and lat
     * 31.2, which becomes LatLng(31.2, 121.5). A remark with no comma, or "0,0", returns the
     * fallback constant, and a part that is not a number makes Double.parseDouble throw.
     */
    public LatLng getLat() {
        if(data == null){
            return MapConstants.RUNAO;
        }
        double lon = 0;
        double lat = 0;
        String[] lonLat = data.getRemark().split(",");
        // Only the first two parts are read; anything after the second comma is ignored.
        if(lonLat.length > 1 ){
            lon = Double.parseDouble(lonLat[0]);
            lat = Double.parseDouble(lonLat[1]);
        }
        // A zero pair is treated as having no position, so the fallback constant is used.
        if(lon == 0 && lat == 0){
            return MapConstants.RUNAO;
        }else{
            // LatLng takes latitude first, so the two values are swapped from their order in the
            // remark.
            return new LatLng(lat,lon);
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        // The marker is draggable. Its snippet is "电话：" followed by attr2 only when a record
        // exists; a null snippet makes render clear the snippet text.
        markerOption = new MarkerOptions()
                .position(getLat()).title("示例电力")
                .snippet(data == null ? null : "电话：" + data.getAttr2()).draggable(true)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ic_yywd));
        stationMarker = aMap.addMarker(markerOption);
        // Opens the info window straight away, without waiting for a tap.
        stationMarker.showInfoWindow();
        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.defaultMarker(240.0F));
        giflist.add(BitmapDescriptorFactory.defaultMarker(0.0F));
        giflist.add(BitmapDescriptorFactory.defaultMarker(60.0F));
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Only the station marker bounces. Returning false leaves the event unconsumed, so the
        // map's default marker-click handling still runs.
        if (marker.equals(stationMarker)) {
            if (aMap != null) {
                jumpPoint(marker);
            }
        }
        return false;
    }

    /**
     * marker点击时跳动一下
     */
    public void jumpPoint(final Marker marker) {
        final Handler handler = new Handler();
        final long start = SystemClock.uptimeMillis();
        Projection proj = aMap.getProjection();
        // Projects the target onto the screen and moves it 100 pixels up (negative y), so the
        // bounce starts above the marker.
        Point startPoint = proj.toScreenLocation(getLat());
        startPoint.offset(0, -100);
        final LatLng startLatLng = proj.fromScreenLocation(startPoint);
        // The animation lasts 1500 ms.
        final long duration = 1500;

        final Interpolator interpolator = new BounceInterpolator();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - start;
                // elapsed/duration climbs from 0 toward 1 and goes through BounceInterpolator. At
                // t = 0 the marker sits at the raised start point, and at t = 1 it sits on the
                // target.
                float t = interpolator.getInterpolation((float) elapsed
                        / duration);
                double lng = t * getLat().longitude + (1 - t)
                        * startLatLng.longitude;
                double lat = t * getLat().latitude + (1 - t)
                        * startLatLng.latitude;
                marker.setPosition(new LatLng(lat, lng));
                aMap.invalidate();// 刷新地图
                if (t < 1.0) {
                    // Posts the next frame every 16 ms while the fraction is below 1, so the
                    // animation stops by itself after about 1.5 s.
                    handler.postDelayed(this, 16);
                }
            }
        });

    }

    /**
     * 监听点击infowindow窗口事件回调
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // A tap on the window closes it; this works only because setUpMap registered this
        // listener.
        marker.hideInfoWindow();// 隐藏infowindow窗口 //需要实现OnInfoWindowClickListener并设置
    }

    /**
     * 监听拖动marker时事件回调
     */
    @Override
    public void onMarkerDrag(Marker marker) {
        String curDes = marker.getTitle();
        double lat = marker.getPosition().latitude;
        double lon = marker.getPosition().longitude;

    }



    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {
        // 设置所有maker显示在View中
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(getLat()).build();
        // The bounds are built from the single station point, so the camera moves to frame that
        // point with a 10-pixel padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }





    /**
     * 监听拖动marker时结束事件回调
     */
    @Override
    public void onMarkerDragEnd(Marker marker) {
    }

    /**
     * 监听开始拖动marker事件回调
     */
    @Override
    public void onMarkerDragStart(Marker marker) {
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Reached only when getInfoWindow returns null, that is, when there is no record. It shows
        // just the marker's title and snippet through render.
        View infoContent = getLayoutInflater().inflate(
                R.layout.custom_info_contents, null);
        render(marker, infoContent);
        return infoContent;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null hands the window back to the map's default frame and getInfoContents.
        if (data == null) {
            return null;
        }
        View infoWindow = getLayoutInflater().inflate(
                R.layout.custom_info_window, null);
        ((TextView) infoWindow.findViewById(R.id.txtMapLotName)).setText(data.getCodeNameCH());
        ((TextView) infoWindow.findViewById(R.id.txtMapLotAddress)).setText(data.getAttr3());
        ((TextView) infoWindow.findViewById(R.id.snippet)).setText(data.getAttr2());
        ((TextView) infoWindow.findViewById(R.id.tvFax)).setText(data.getAttr4());
        ((TextView) infoWindow.findViewById(R.id.tvHttp)).setText(data.getAttr5());
        // render runs last and writes the marker's snippet into R.id.snippet, so the raw attr2 set
        // above is replaced by the prefixed green text.
        render(marker, infoWindow);
        return infoWindow;
    }

    /**
     * 自定义infowinfow窗口
     */
    public void render(Marker marker, View view) {

        // Shows the title in red at 15 and the snippet in green at 20, colouring each span over
        // its whole length. A null value sets empty text, so a reused view keeps no old text.
        String title = marker.getTitle();
        TextView titleUi = view.findViewById(R.id.title);
        if (title != null) {
            SpannableString titleText = new SpannableString(title);
            titleText.setSpan(new ForegroundColorSpan(Color.RED), 0,
                    titleText.length(), 0);
            titleUi.setTextSize(15);
            titleUi.setText(titleText);
        } else {
            titleUi.setText("");
        }
        String snippet = marker.getSnippet();
        TextView snippetUi = view.findViewById(R.id.snippet);
        if (snippet != null) {
            SpannableString snippetText = new SpannableString(snippet);
            snippetText.setSpan(new ForegroundColorSpan(Color.GREEN), 0,
                    snippetText.length(), 0);
            snippetUi.setTextSize(20);
            snippetUi.setText(snippetText);
        } else {
            snippetUi.setText("");
        }
    }


    @Override
    public void onClick(View v) {
        // No view id is handled here, so every click falls through to default.
        switch (v.getId()) {

            default:
                break;
        }
    }
}
