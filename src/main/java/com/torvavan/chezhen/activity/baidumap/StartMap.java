/*
 * Shows a map with the phone's current position and the user's car, with buttons that open search,
 * car history and a WeChat-related screen. onCreate sets up the map first, then wires the views
 * and sends a one-off request for the car's last GPS point, and finally starts a location client
 * that reports a fix about once a second. Each fix moves the person marker and retargets a shared
 * builder that the location button reuses. The first fix also centres the map and uploads the
 * position once. The car response places a tagged marker whose tap shows the GPS time, and stores
 * converted coordinates that the WeChat button passes on.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.WeiXinAccessActivity;
import com.torvavan.chezhen.util.GetUUid;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class StartMap extends Activity {
    /**
     * 显示mapview的控件
     */
    private MapView mapView;
    /**
     * 百度地图的所有功能都是在mBaiduMap中实现的
     */
    private BaiduMap mBaiduMap;
    /**
     * 初始化所有地图设置的工具类
     */
    private MapStatus.Builder builder;
    /**
     * 定位类
     */
    private LocationClient mLocationClient = null;
    /**
     * Created along with the field, so it already exists when initBaiduLocation registers it on
     * the client.
     */
    private BDLocationListener myListener = new MyLocationListener();
    private LatLng ll;
    private BitmapDescriptor bitmap;
    private OverlayOptions option;
    private Marker marker;
    /**
     * These are static, so the last fix outlives this activity and can be read elsewhere. Before
     * any fix in the process they hold 0.0 and null, and the search button sends them as they are.
     */
    public static double latitude;
    public static double lontitude;
    public static String address;
    public static String city;
    private ImageView back;
    /**
     * Stays true until the first fix arrives, and gates the one-time recentre and GPS upload.
     */
    private boolean isFrist = true;
    private float speed;
    private double carLatitude;
    private double carLontitude;
    private LinearLayout found_btn;
    private ImageView locationImage;
    private View mStatusBar;
    private Button weixinjieren;
    /**
     * These are the car coordinates that bd_encrypt writes in the map's frame. They stay 0.0 until
     * the car request succeeds, and the WeChat button sends whatever they hold.
     */
    private double carLatitude2;
    private double carLontitude2;
    private String phone;
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_map);
        // initBaiduMap must run before init and initBaiduLocation, because the car response and
        // the location listener both use mBaiduMap, bitmap and builder.
        initBaiduMap();
        init();
        initBaiduLocation();
    }

    private void initBaiduMap() {
        //找到控件
        mapView = (MapView) findViewById(R.id.mapview);
        mBaiduMap = mapView.getMap();
        //显示我的位置
        mBaiduMap.setMyLocationEnabled(true);
        // The person icon is loaded once and reused by every marker the listener adds.
        bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.daohang_man);
        // This builder is shared: the listener retargets it on every fix, and the location button
        // builds its camera move from it.
        builder = new MapStatus.Builder();
    }

    private void getCarLocation() {
        phone = PreferencesUtils.getString(this, "phone", "");
        sn = PreferencesUtils.getString(this, "sn", "");
        // Phone and SN come from preferences, defaulting to "", and Uri.encode escapes them for
        // the query string.
        String url = "https://vehicle-service.example/app/mycar/lastGpsLocation?phone=" + Uri.encode(phone) + "&deviceSN=" + Uri.encode(sn);
        StringRequest carLocationRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("getCarLocation", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Without a "content" object the response is ignored and no car marker
                    // appears.
                    JSONObject content = jsonObject.optJSONObject("content");
                    if (content != null) {
                        // optString returns "" for a missing key, and parseDouble("") throws
                        // NumberFormatException. That exception is caught below, so a missing
                        // coordinate also leaves the map unchanged.
                        carLatitude = Double.parseDouble(content.optString("latitude"));
                        carLontitude = Double.parseDouble(content.optString("longitude"));
                        // getString throws JSONException when gpsTime is absent. Because this runs
                        // before the marker is added, that case also adds nothing.
                        final String gpsTime = content.getString("gpsTime");
                        final LatLng carLl = bd_encrypt(carLatitude, carLontitude);
                        BitmapDescriptor carbit = BitmapDescriptorFactory.fromResource(R.mipmap.daohang_car);
                        OverlayOptions carOption = new MarkerOptions().position(carLl).icon(carbit);
                        Bundle bundle = new Bundle();
                        // The "car" tag lets the click listener below tell the car marker apart
                        // from the person marker, which carries no extra info.
                        bundle.putSerializable("info", "car");
                        Marker carmarker = (Marker) mBaiduMap.addOverlay(carOption);
                        carmarker.setExtraInfo(bundle);
                        MapStatus.Builder builderCar = new MapStatus.Builder();
                        builderCar.target(carLl).zoom(17.0f);
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builderCar.build()));
                        // This listener is registered on each successful response, replacing any
                        // earlier one, and it captures this response's time and position.
                        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                if (marker.getExtraInfo() != null) {
                                    // Only the tagged car marker opens the info window; tapping
                                    // the person marker does nothing here.
                                    if (marker.getExtraInfo().get("info").equals("car")) {
                                        ShowTime(ChangeTime(gpsTime), carLl);
                                    }
                                }
                                return false;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", "" + volleyError);
                volleyError.printStackTrace();
                // Any Volley error, whatever its cause, shows the same timeout toast and leaves
                // the map without a car marker.
                Toast.makeText(StartMap.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // The request goes on the app-wide queue. Volley delivers both callbacks on the main
        // thread, so the map can be touched there.
        MyApp.requestQueue.add(carLocationRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mapView.onResume();
        MobclickAgent.onResume(this);
        // Restarts the updates that onPause stopped. On the first resume the client was already
        // started in onCreate.
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mapView.onPause();
        MobclickAgent.onPause(this);
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    private void init() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        // Fires the car request before the remaining views are wired; its response arrives later
        // on the main thread, after init returns.
        getCarLocation();
        found_btn = (LinearLayout) findViewById(R.id.found);
        found_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartMap.this, SeachActivity.class);
                // Passes the static last-fix values as they are at the moment of the tap.
                intent.putExtra("city", city);
                intent.putExtra("latitude", latitude);
                intent.putExtra("lontitude", lontitude);
                startActivity(intent);
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.history_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartMap.this, MyCarHistoryActivity.class));
            }
        });
        locationImage = (ImageView) findViewById(R.id.location);
        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recentres at zoom 17 on the newest fix, because the listener retargets builder
                // on every fix.
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
        weixinjieren = (Button) findViewById(R.id.weixinjieren);
        weixinjieren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartMap.this, WeiXinAccessActivity.class);
                intent.putExtra("carLatitude", carLatitude2);
                intent.putExtra("carLontitude", carLontitude2);
                intent.putExtra("phone", phone);
                intent.putExtra("sn", sn);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView. onDestroy ()
        mapView.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    /**
     * Shifts a server lat/lon into the map's frame. It converts the point to polar form around the
     * origin, nudges the radius and angle by tiny sine and cosine terms, converts back, and adds
     * 0.0065 to longitude and 0.006 to latitude. Example: for (0, 0), z = 0 and theta = 0.000003,
     * so the result is lat 0.006, lon 0.0065. As a side effect it also stores the result in
     * carLatitude2 and carLontitude2.
     */
    private LatLng bd_encrypt(double gg_lat, double gg_lon) {
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * Math.PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * Math.PI);
        double lon = z * Math.cos(theta) + 0.0065;
        double lat = z * Math.sin(theta) + 0.006;
        carLatitude2 = lat;
        carLontitude2 = lon;
        LatLng latLng = new LatLng(lat, lon);
        return latLng;
    }

    /**
     * Runs on every fix from the client, about once a second given the 1000 ms scan span.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                //给地图添加一个标记
                if (marker != null) {
                    marker.remove();
                }
                speed = location.getSpeed();
                address = location.getAddrStr();
                city = location.getCity();
                latitude = location.getLatitude();
                lontitude = location.getLongitude();
                ll = new LatLng(latitude, lontitude);
                option = new MarkerOptions().position(ll).icon(bitmap);
                marker = (Marker) mBaiduMap.addOverlay(option);
                // Updated on every fix, not just the first, so the location button always targets
                // the newest position.
                builder.target(ll).zoom(17.0f);
                // Only the first fix moves the camera, so later fixes don't pull the view away
                // from where the user panned. The upload likewise happens once per activity
                // instance.
                if (isFrist) {
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    UpDeviceGps();
                    isFrist = false;
                }
            }
        }
    }

    /**
     * Expects gpsTime as decimal milliseconds since the epoch, since Long.valueOf throws
     * NumberFormatException otherwise. The result is formatted in the device's default time zone.
     */
    private String ChangeTime(String CreateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        long lcc_time = Long.valueOf(CreateTime);
        String re_time = sdf.format(new Date(lcc_time));
        return re_time;
    }

    /**
     * Builds a two-line popup in code and anchors it to the car position; tapping the popup hides
     * it again.
     */
    private void ShowTime(String time, LatLng latLng) {
        LinearLayout popupText = new LinearLayout(this);
        popupText.setOrientation(LinearLayout.VERTICAL);
        popupText.setBackgroundResource(R.drawable.test_pin);
        TextView tv1 = new TextView(this);
        tv1.setText("车的位置");
        tv1.setTextSize(14);
        TextView tv2 = new TextView(this);
        tv2.setTextSize(12);
        tv2.setText("更新于:" + time);
        popupText.addView(tv1);
        popupText.addView(tv2);
        popupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaiduMap.hideInfoWindow();
            }
        });
        // The -140 shifts the popup vertically from latLng so it sits clear of the car icon.
        InfoWindow pop_GZ = new InfoWindow(popupText, latLng, -140);
        mBaiduMap.showInfoWindow(pop_GZ);
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
        );//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        // bd09ll is the map's own frame, so fixes are placed without conversion, while car
        // positions go through bd_encrypt.
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        option.setLocationNotify(true);//可选，默认false，设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//可选，默认true，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认不杀死
        option.SetIgnoreCacheException(false);//可选，默认false，设置是否收集CRASH信息，默认收集
        option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
        // Applied before initBaiduLocation starts the client.
        mLocationClient.setLocOption(option);
    }

    private void initBaiduLocation() {
        // 声明LocationClient类
        mLocationClient = new LocationClient(this);
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    private void UpDeviceGps(){
        // Sends the static last fix and the speed captured from the first fix, with a device id
        // from GetUUid. The response and any error are only logged.
        String url = "http://vehicle-service.example/app/device/gps?devid=" + GetUUid.getUuid(this) + "&lon=" + lontitude + "&lat=" + latitude+"&spd="+speed;
        Log.e("upDeviceGpsurl", url);
        StringRequest upDeviceGps = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("upDeviceGps", response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", "" + volleyError);
            }
        });
        MyApp.requestQueue.add(upDeviceGps);
    }

}
