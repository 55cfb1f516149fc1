/*
 * Shows the results of a place search on a Baidu map and in a list, and leads to a driving route
 * for the chosen place. init reads the user's position and search text from the launching intent.
 * startForMap then takes the result list from the static SeachActivity.mPoiResult, draws it as an
 * overlay and fills the summary panel with the first place. Picking a list row or tapping the
 * panel starts a driving search. onGetDrivingRouteResult stores the first route in the static
 * route field and opens GopoiDrive, which reads that field back. Tapping a marker requests place
 * details, which onGetPoiDetailResult shows as a dismissable info window.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.baidumap.PoiOverlay;

import java.util.List;

/**
 * Listens for route, map-click, marker and place-search events itself; the marker role is later
 * handed to the overlay in startForMap.
 */
public class DisplayMap extends FragmentActivity implements
        OnGetRoutePlanResultListener, BaiduMap.OnMapClickListener, BaiduMap.OnMarkerClickListener, OnGetPoiSearchResultListener {

    private PoiSearch mPoiSearch = null;
    /**
     * 0 while the map panel is visible and 1 while the result list is, toggled by btn_list.
     */
    private int index = 0;
    private TextView btn_list;
    private ListView mResultListView = null;
    private RadarResultListAdapter mResultListAdapter = null;

    private AutoCompleteTextView autoCompleteTextView;
    private MapView mapView;
    private BaiduMap mBaiduMap;
    private LatLng myLocation;
    /**
     * Shared by startForMap, the list adapter and the row click handler, so every index used in
     * them refers to this same list.
     */
    private List<PoiInfo> poinfoList;
    private static int COUNT = 0;
    private double lontitude;
    private double latitude;
    private String destination;
    private RoutePlanSearch mSearch = null;    // 搜索模块
    /**
     * Static so GopoiDrive can read the chosen route after this activity starts it.
     */
    public static DrivingRouteLine route;
    private String adress, adressName;
    /**
     * Place currently shown in the summary panel; both the row click and the panel click route to
     * it.
     */
    private LatLng tempLalng;
    private LinearLayout map_linear;
    private LinearLayout showLin;
    private TextView showTv1, showTv2;
    private ImageView back;
    private View mStatusBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_map);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        // Missing extras fall back to 0, which would place myLocation at latitude 0, longitude 0
        // and skew every distance shown.
        lontitude = intent.getDoubleExtra("lontitude", 0);
        latitude = intent.getDoubleExtra("latitude", 0);
        destination = intent.getStringExtra("destination");
        myLocation = new LatLng(latitude, lontitude);
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.searchkey);
        // Puts the search text at the field's current selection start, so the user sees the query
        // that produced these results.
        autoCompleteTextView.getText().insert(getEditTextCursorIndex(autoCompleteTextView), destination);


        // Tapping the search field closes this screen rather than editing here, returning to the
        // screen that launched it.
        autoCompleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //初始化搜索模块，注册搜索事件监听
        mPoiSearch = PoiSearch.newInstance();
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mapView = (MapView) findViewById(R.id.map);
        mBaiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        // 隐藏百度地图LOGO
        View child = mapView.getChildAt(1);
        // Hides the second child only when it is an ImageView or ZoomControls, so an unexpected
        // child layout is left untouched.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap.setOnMarkerClickListener(this);
        mBaiduMap.setOnMapClickListener(this);
        mBaiduMap.setMyLocationEnabled(true);

        map_linear = (LinearLayout) findViewById(R.id.map_linear);
        showLin = (LinearLayout) findViewById(R.id.showLin);
        showTv1 = (TextView) findViewById(R.id.tv_show1);
        showTv2 = (TextView) findViewById(R.id.tv_show2);
        // Runs before the adapter and list view are created; it only needs the text views found
        // just above.
        startForMap();
        btn_list = (TextView) findViewById(R.id.search_btn_list);
        btn_list.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Switching to the list hides the map panel and the scale control, then refreshes
                // the adapter so it reflects poinfoList.
                if (index == 0) {
                    mapView.showScaleControl(false);
                    map_linear.setVisibility(View.GONE);
                    mResultListView.setVisibility(View.VISIBLE);
                    index = 1;
                    btn_list.setText("地图");
                    mResultListAdapter.notifyDataSetChanged();
                } else {
                    mapView.showScaleControl(true);
                    index = 0;
                    map_linear.setVisibility(View.VISIBLE);
                    mResultListView.setVisibility(View.GONE);
                    btn_list.setText("列表");
                }
            }
        });

        // The list view is only set up after the toggle listener is attached, but the listener
        // runs on click, by which time both exist.
        mResultListAdapter = new RadarResultListAdapter();
        mResultListView = (ListView) findViewById(R.id.maplist);
        mResultListView.setAdapter(mResultListAdapter);
        mResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the chosen row into the summary panel and into adressName, adress and
                // tempLalng, which onGetDrivingRouteResult later passes on to GopoiDrive.
                showTv1.setText(poinfoList.get(i).name);
                adressName = poinfoList.get(i).name;
                tempLalng = poinfoList.get(i).location;
                // DistanceUtil returns metres, so dividing by 1000 gives kilometres; rounding ×100
                // then ÷100.0 keeps two decimals, e.g. 1234.5 m becomes 1.2345, then 123, then
                // 1.23.
                double distance = DistanceUtil.getDistance(myLocation, tempLalng) / 1000;
                showTv2.setText(Math.round(distance * 100) / 100.0 + "公里" + " | " + poinfoList.get(i).address);
                adress = poinfoList.get(i).address;
                PlanNode stNode = PlanNode.withLocation(myLocation);
                PlanNode enNode = PlanNode.withLocation(tempLalng);

                // The search is asynchronous; the answer arrives in onGetDrivingRouteResult, which
                // opens the route screen.
                mSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(stNode).to(enNode));
            }
        });

        showLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the driving search for whichever place the panel currently shows, the
                // first result unless a row was picked.
                PlanNode stNode = PlanNode.withLocation(myLocation);
                PlanNode enNode = PlanNode.withLocation(tempLalng);
                mSearch.drivingSearch(new DrivingRoutePlanOption()
                        .from(stNode).to(enNode));
            }
        });
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    private void startForMap() {
        // The overlay replaces this activity as the marker click listener, so its onPoiClick
        // handles marker taps instead of onMarkerClick.
        PoiOverlay overlay = new MyPoiOverlay(mBaiduMap);
        mBaiduMap.setOnMarkerClickListener(overlay);
        // Assumes the earlier search left at least one result; index 0 is read with no size check.
        poinfoList = SeachActivity.mPoiResult.getAllPoi();
        showTv1.setText(poinfoList.get(0).name);
        adressName = poinfoList.get(0).name;
        tempLalng = poinfoList.get(0).location;
        double distance = DistanceUtil.getDistance(myLocation, tempLalng) / 1000;
        showTv2.setText(Math.round(distance * 100) / 100.0 + "公里" + " | " + poinfoList.get(0).address);
        adress = poinfoList.get(0).address;
        overlay.setData(SeachActivity.mPoiResult);
        overlay.addToMap();
        // zoomToSpan fits all markers, then the fixed level 14 replaces that fitted zoom level.
        overlay.zoomToSpan();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
        mBaiduMap.setMapStatus(msu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        mBaiduMap = null;
        // Both search objects are released here, matching the newInstance calls in init.
        mSearch.destroy();
        mPoiSearch.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mapView.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
        if (drivingRouteResult == null ||
                drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
        }
        // An ambiguous-address error only fetches suggestions and discards them; only a clean
        // result opens the route screen.
        if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            drivingRouteResult.getSuggestAddrInfo();
        } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first route line is used; it is stored statically, while the extras carry
            // the name, address and coordinates GopoiDrive reads under the same keys.
            route = drivingRouteResult.getRouteLines().get(0);
            Intent intent = new Intent(DisplayMap.this, GopoiDrive.class);
            intent.putExtra("adressName", adressName);
            intent.putExtra("adress", adress);
            intent.putExtra("latitude", tempLalng.latitude);
            intent.putExtra("longitude", tempLalng.longitude);
            startActivity(intent);
        }
    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        // Reached after MyPoiOverlay.onPoiClick requests details; on any error nothing is shown.
        if (poiDetailResult.error == SearchResult.ERRORNO.NO_ERROR) {
            // Any window already open is hidden first, so at most one info window is shown at a
            // time.
            mBaiduMap.hideInfoWindow();
            // 信息窗口显示
            Button button = new Button(this);
            button.setGravity(Gravity.CENTER);
            button.setBackgroundResource(R.drawable.test_pin);
            button.setTextColor(Color.BLACK);
            button.setText(poiDetailResult.getName());
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mBaiduMap.hideInfoWindow();
                }
            });
            // The window is a button at the place's location with a vertical offset of -47;
            // tapping it hides the window again.
            InfoWindow mInfoWindow = new InfoWindow(button, poiDetailResult.getLocation(), -47);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    private class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int i) {
            super.onPoiClick(i);
            // The overlay index i points into the same result list the overlay was given, so its
            // uid identifies the tapped place.
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(i);
            mPoiSearch.searchPoiDetail((new PoiDetailSearchOption())
                    .poiUid(poiInfo.uid));
            // Returning true marks the tap as handled after the details request is sent.
            return true;
        }
    }

    /**
     * 自定义适配器，提供周边信息显示
     */
    private class RadarResultListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return poinfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return poinfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(DisplayMap.this).inflate(R.layout.list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.textView1 = (TextView) convertView.findViewById(R.id.tv1);
                viewHolder.textView2 = (TextView) convertView.findViewById(R.id.tv2);
                viewHolder.textView3 = (TextView) convertView.findViewById(R.id.tv3);
                viewHolder.number = (TextView) convertView.findViewById(R.id.number);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.textView1.setText(poinfoList.get(position).name);

            LatLng point = poinfoList.get(position).location;
            double distance = DistanceUtil.getDistance(myLocation, point) / 1000;
            viewHolder.textView2.setText(Math.round(distance * 100) / 100.0 + "km");
            // Row numbers start at 1, so position 0 shows "1", matching the marker order of the
            // result list.
            viewHolder.number.setText(position + 1 + "");
            viewHolder.textView3.setText(poinfoList.get(position).address);
            return convertView;
        }

    }

    private class ViewHolder {
        TextView textView1;
        TextView textView2;
        TextView textView3;
        TextView number;

    }


    /**
     * Returns where the cursor or selection starts, used as the insertion point for the initial
     * search text.
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }


}
