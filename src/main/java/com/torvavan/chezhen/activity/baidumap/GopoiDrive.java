/*
 * Shows a planned driving route to one destination and can send that destination to a bound
 * rear-view-mirror navigator. init reads the destination from intent extras and the route from a
 * static field of MyCarHistoryActivity or DisplayMap, chosen by the "type" extra. It draws the
 * route and shows its distance and duration. The go button checks a stored bind flag and either
 * asks for confirmation or tells the user to bind a mirror. gotoObd sends the request through the
 * shared Volley queue; on success it records a history row and returns to StartMap.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.util.baidumap.DrivingRouteOverlay;
import com.torvavan.chezhen.util.baidumap.OverlayManager;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GopoiDrive extends Activity {
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private String adrseeName;
    private String adress;
    private TextView adress_tv1, adress_tv2;
    private OverlayManager routeOverlay = null;
    /**
     * Stays false in this class, so the overlay's start and end marker methods return null.
     */
    private boolean useDefaultIcon = false;
    private RouteLine route = null;
    private TextView distance_tv;
    private TextView time_tv;
    private double latitude, longitude;
    /**
     * time holds whole minutes and is reused by gotoObd when writing the history row.
     */
    private int distance, time;
    private String distanceStr;
    private ImageView back;
    private Button go_to;
    private StringRequest gotoObdRequest;
    private boolean  isBind;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gopoi_drive);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        adrseeName = intent.getStringExtra("adressName");
        adress = intent.getStringExtra("adress");
        latitude = intent.getDoubleExtra("latitude", 0);
        longitude = intent.getDoubleExtra("longitude", 0);
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        mapView = (com.baidu.mapapi.map.MapView) findViewById(R.id.baidu_map);
        mBaiduMap = mapView.getMap();
        adress_tv1 = (TextView) findViewById(R.id.adress_tv1);
        adress_tv2 = (TextView) findViewById(R.id.adress_tv2);
        distance_tv = (TextView) findViewById(R.id.distance_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        back = (ImageView) findViewById(R.id.back);
        go_to = (Button) findViewById(R.id.goTo);

        adress_tv1.setText(adrseeName);
        adress_tv2.setText(adress);
        // A "type" of 1 takes MyCarHistoryActivity.route, anything else takes DisplayMap.route,
        // which DisplayMap sets just before starting this screen.
        DrivingRouteLine line = intent.getIntExtra("type", 0) == 1 ? MyCarHistoryActivity.route : DisplayMap.route;
        // The route distance is in metres; ÷10.0, rounding and ÷100.0 give kilometres with two
        // decimals, e.g. 12345 m becomes 1234.5, then 1235, then 12.35.
        distanceStr=String.valueOf(Math.round(line.getDistance()/10.0)/100.0);
        distance_tv.setText(distanceStr+"Km");
        // The duration is in seconds and integer division drops the rest, e.g. 125 s shows as 2
        // minutes.
        time = line.getDuration()/60;
        time_tv.setText("约"+time+"分钟");

            // The overlay becomes the marker click listener; its data must be set before addToMap
            // draws it, and the fixed level 15 replaces the zoom chosen by zoomToSpan.
            DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(mBaiduMap);
            routeOverlay = overlay;
            mBaiduMap.setOnMarkerClickListener(overlay);
            overlay.setData(line);
            overlay.addToMap();
            overlay.zoomToSpan();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        go_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind flag is reread on every tap, so a binding made after this screen opened
                // is seen.
                isBind= PreferencesUtils.getBoolean(GopoiDrive.this,"isBind",false);
                if (isBind) {
                    MyAlertDialog alertDialog = new MyAlertDialog(GopoiDrive.this);
                    alertDialog.builder();
                    alertDialog.setMsg("是否将本次行程发至后视镜导航?");
                    ImageView imageView = new ImageView(GopoiDrive.this);
                    imageView.setImageResource(R.mipmap.tanchuang_big_1);
                    alertDialog.setView(imageView);
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only the confirm button sends the navigation request; cancelling
                            // just closes the dialog.
                            gotoObd();
                        }
                    });
                    alertDialog.show();
                }else {
                    MyAlertDialog alertDialog = new MyAlertDialog(GopoiDrive.this);
                    alertDialog.builder();
                    alertDialog.setMsg("请绑定后视镜");
                    ImageView imageView = new ImageView(GopoiDrive.this);
                    imageView.setImageResource(R.mipmap.tanchuang_big_1);
                    alertDialog.setView(imageView);

                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    alertDialog.show();
                }

            }
        });
    }

    private void startAnim() {
        Animation translate_pin = AnimationUtils.loadAnimation(this, R.anim.translate_pin);
        go_to.startAnimation(translate_pin);
    }

    /**
     * Current epoch milliseconds as a decimal string, used as the timestamp in the history row.
     */
    private String getTime() {
        String time = String.valueOf(System.currentTimeMillis());
        return time;
    }

    private void gotoObd() {
        String userId = PreferencesUtils.getString(this, "id", "");
        String phone = PreferencesUtils.getString(this, "phone", "");
        String deviceSN = PreferencesUtils.getString(this, "sn", "");
        // The user id, phone and device serial come from stored preferences, with an empty string
        // when missing; the place name goes through Encode because it can hold Chinese text.
        String url = "http://api.example/app/mycar/sendGPSNavigation?userId=" + userId + "&phone=" + phone
                + "&deviceSN=" + deviceSN + "&longitude=" + longitude + "&latitude=" + latitude +
                "&pointName=" + Encode(adrseeName) + "&preferenceType=1";
        Log.e("url", url);
        gotoObdRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("gotoObdRequest", s);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    // optString returns an empty string when "content" is absent, so any answer
                    // other than "true" leaves the screen unchanged.
                    String status = jsonObject.optString("content");
                    if (status.equals("true")) {
                        // The history row records StartMap.address as the start point, plus this
                        // route's minutes, distance text, coordinates and address.
                        new Dbhelp(GopoiDrive.this).insertHistoryCar("Historycar", getTime(), StartMap.address, adrseeName,
                                String.valueOf(time), distanceStr, String.valueOf(latitude), String.valueOf(longitude), adress);
                        Intent intent = new Intent(GopoiDrive.this, StartMap.class);
                        // CLEAR_TOP finishes the activities above StartMap when it is already in
                        // the back stack, so this screen and DisplayMap are closed.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Toast.makeText(GopoiDrive.this, "导航已发送", Toast.LENGTH_LONG).show();
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Every Volley failure, not only a timeout, shows this same timeout message.
                Toast.makeText(GopoiDrive.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        // Volley delivers both callbacks on the main thread, so the toasts and startActivity above
        // run on the UI thread.
        MyApp.requestQueue.add(gotoObdRequest);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The map reference is dropped after the MapView is destroyed, so it cannot be used
        // afterwards.
        mBaiduMap = null;
    }

    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {

        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
            }
            return null;
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            if (useDefaultIcon) {
                return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
            }
            return null;
        }

    }

    /**
     * Uses the single-argument URLEncoder.encode, which applies the platform default charset and
     * turns spaces into '+'.
     */
    private String Encode(String chinese) {
        return URLEncoder.encode(chinese);
    }
}
