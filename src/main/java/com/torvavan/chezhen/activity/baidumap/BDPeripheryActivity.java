/*
 * Finds parking lots or petrol stations near the user with the Baidu location and POI search SDKs.
 * onCreate picks the keyword from the type extra, sets up the list, creates PoiSearch with this
 * activity as its listener, and starts location. The first usable fix stops the client, stores
 * myLocation and starts a nearby search. onGetPoiResult hands the POIs and myLocation to
 * BDPeripheryAdapter, and onDestroy stops location and destroys the search object.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.BDPeripheryAdapter;
import com.torvavan.chezhen.util.InitStatusBarUtil;

/**
 * 周边停车场（type 0）和加油站（type 1）：定位一次，再搜索附近的地点，按距离列出
 */
public class BDPeripheryActivity extends Activity implements OnGetPoiSearchResultListener {
    /**
     * Search radius in metres, so results come from within 10 km of the fix.
     */
    private static final int RADIUS = 10000;

    private View mStatusBar;
    private ImageView back;
    private TextView title;
    private TextView empty;
    private ListView listView;
    private BDPeripheryAdapter adapter;
    private LocationClient mLocationClient;
    private PoiSearch mPoiSearch;
    private LatLng myLocation;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdperiphery);
        // Any value other than 1, including a missing extra (which reads as 0), searches for
        // parking.
        int type = getIntent().getIntExtra("type", 0);
        keyword = type == 1 ? "加油站" : "停车场";
        initView();
        // Created and given its listener before initLocation, because the location callback starts
        // a search as soon as a fix arrives.
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        initLocation();
    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) findViewById(R.id.title);
        title.setText("周边" + keyword);
        empty = (TextView) findViewById(R.id.empty);
        // The empty view shows the loading text until results arrive; an error replaces it with
        // the not-found text.
        empty.setText(R.string.load_text);
        listView = (ListView) findViewById(R.id.listview);
        listView.setEmptyView(empty);
        adapter = new BDPeripheryAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // bd09ll is Baidu's own coordinate system, so the fix can go to the Baidu search
        // unconverted.
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix rather than periodic updates.
        option.setScanSpan(0);
        option.setOpenGps(true);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // myLocation doubles as a done flag. Once it is set, later callbacks return early,
                // so the search starts at most once.
                if (location == null || myLocation != null) {
                    return;
                }
                // Stopped at once because only one fix is needed.
                mLocationClient.stop();
                myLocation = new LatLng(location.getLatitude(), location.getLongitude());
                mPoiSearch.searchNearby(new PoiNearbySearchOption()
                        .keyword(keyword).location(myLocation).radius(RADIUS).pageNum(0));
            }
        });
        mLocationClient.start();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or any error code, including finding nothing, shows the not-found text.
        // The adapter keeps whatever it already had.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            empty.setText("附近没有找到" + keyword);
            return;
        }
        // myLocation is set before any search starts, so it is never null when passed here.
        adapter.setList(result.getAllPoi(), myLocation);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client again, covering the case where no fix arrived before the screen closed.
        mLocationClient.stop();
        mPoiSearch.destroy();
    }
}
