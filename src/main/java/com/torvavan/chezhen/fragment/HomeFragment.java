/*
 * Home tab screen: it fills a banner from an advertisement list, shows the current city and its
 * weather, and opens feature screens from a twelve-cell grid. onCreateView binds the views, starts
 * a Baidu location client and wires the grid and banner listeners. onResume restarts location; on
 * a network that NetUtil does not report as ETC Wi-Fi it fetches banner, weather and a data-plan
 * reminder, otherwise it redraws banner and weather from JSON cached in preferences. The location
 * listener stores each new city in the city field, which refreshWeather puts into its request.
 * Network callbacks can arrive after the view is unbound, so each one checks getView() or
 * getActivity() before touching views.
 */
package com.torvavan.chezhen.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.FlowRechargeActivity;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.activity.NewHomeAgainActivity;
import com.torvavan.chezhen.activity.NitifiPlanActivity;
import com.torvavan.chezhen.activity.PeccancyActivity;
import com.torvavan.chezhen.activity.ShowPhotoActivity;
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.activity.YearsRemindActivity;
import com.torvavan.chezhen.activity.baidumap.BDHistoryLocusActivity;
import com.torvavan.chezhen.activity.baidumap.BDPeripheryActivity;
import com.torvavan.chezhen.activity.baidumap.StartMap;
import com.torvavan.chezhen.activity.etc.MyECTActivity;
import com.torvavan.chezhen.activity.etc.RecorderActivity;
import com.torvavan.chezhen.adapter.GridviewAdapter;
import com.torvavan.chezhen.bean.ImageContent;
import com.torvavan.chezhen.bean.home.WeatherData;
import com.torvavan.chezhen.bean.home.WeatherIndex;
import com.torvavan.chezhen.bean.home.WeatherResults;
import com.torvavan.chezhen.bean.home.WeatherRoot;
import com.torvavan.chezhen.others.WFM.FMActivity;
import com.torvavan.chezhen.others.Wshopping.ShoppingActivity;
import com.torvavan.chezhen.util.GetUserInfo;
import com.torvavan.chezhen.util.GlideImageLoader;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeatherUtils;
import com.torvavan.chezhen.widget.MyAlertDialog;
import com.torvavan.chezhen.widget.MyGridView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 */

public class HomeFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView and set to null in onDestroyView, so these fields
     * are usable only while the fragment has a view.
     */
    @Bind(R.id.notifi_image)
    ImageView notifiImage;
    @Bind(R.id.title)
    PercentRelativeLayout title;
    @Bind(R.id.banner)
    Banner banner;
    @Bind(R.id.weather_status)
    TextView weatherStatus;
    @Bind(R.id.weather_temperature)
    TextView weatherTemperature;
    @Bind(R.id.weather_wash)
    TextView weatherWash;
    @Bind(R.id.gridview)
    MyGridView gridview;
    @Bind(R.id.city_locat)
    TextView cityLocat;
    @Bind(R.id.image_insurance)
    ImageView imageInsurance;

    /**
     * imgUrlList and vpList are rebuilt together, so entry i of one describes entry i of the
     * other. imgUrlList holds the full image URLs handed to the banner, and vpList holds the link
     * and title opened when that banner item is tapped.
     */
    private List<String> imgUrlList;
    private List<ImageContent> vpList;
    /**
     * Appended as the type query parameter of the advertisement request in getImageInfo.
     */
    private String IMAGETYPE = "2";

    /**
     * imageRes and string are parallel: index i gives the icon and label of grid cell i, and that
     * same index is the position the grid click switch branches on. Reordering one array means
     * reordering the other and the switch cases too.
     */
    private int[] imageRes = {R.mipmap.home_fm, R.mipmap.home_shop, R.mipmap.home_weizhang, R.mipmap.home_nianshen,
            R.mipmap.home_chongzhi, R.mipmap.home_daohang, R.mipmap.home_guiji, R.mipmap.home_paizhao,
            R.mipmap.home_dvr, R.mipmap.home_etc, R.mipmap.home_tingchechang,R.mipmap.home_jiayouzhan};
    private String[] string = {"车朕FM","智载商城", "违章代办", "年审提醒", "流量充值", "一键导航",
        "历史轨迹", "远程拍照", "DVR", "ETC","停车场","加油站"};

    /**
     * Created and started in initBaiduLocation, started again in onResume and stopped in onPause.
     */
    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * Starts empty, and an empty city makes getWeatherInfo show the no-data text instead of
     * requesting weather. The field outlives the view, so a recreated view shows the last city
     * stored.
     */
    private String city = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Must run before any use of the bound fields below, which are null until it does.
        ButterKnife.bind(this, view);
        cityLocat.setText(city);
        initBaiduLocation();
        initData();
        return view;
    }

    /**
     * Creates the two banner lists before any fetch can fill them. It then installs the grid
     * adapter with the parallel icon and label arrays, plus the grid and banner click listeners.
     */
    private void initData() {
        vpList = new ArrayList<>();
        imgUrlList = new ArrayList<>();
        GridviewAdapter adapter = new GridviewAdapter(getActivity());
        gridview.setAdapter(adapter);
        adapter.setResData(imageRes, string);

        // Each cell passes through its checks in a fixed order. A failed network check shows a
        // toast, and a failed login check opens Login through jumpLogin. Cells 4, 6 and 7 also
        // need a bound device, otherwise showDeviceDialog appears. Cells 0 and 1 need only the
        // network, cells 8 and 9 skip the network check, and cells 5, 10 and 11 pass to
        // isGetPisition for the location permission check.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            Intent intent0 = new Intent(getActivity(), FMActivity.class);
                            startActivity(intent0);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            Intent intent1 = new Intent(getActivity(), ShoppingActivity.class);
                            startActivity(intent1);
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if(GetUserInfo.getUserStatus(getActivity())) {
                                Intent intent3 = new Intent(getActivity(), PeccancyActivity.class);
                                startActivity(intent3);
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 3:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if (GetUserInfo.getUserStatus(getActivity())) {
                                Intent intent3 = new Intent(getActivity(), YearsRemindActivity.class);
                                startActivity(intent3);
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Flow recharge needs network, login and a device; a missing device shows
                    // showDeviceDialog rather than Login.
                    case 4:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if (GetUserInfo.getUserStatus(getActivity())) {
                                if (GetUserInfo.getDeviceStatus(getActivity())) {
                                    Intent intent4 = new Intent(getActivity(), FlowRechargeActivity.class);
                                    startActivity(intent4);
                                } else {
                                    showDeviceDialog();
                                }
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 5:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if (GetUserInfo.getUserStatus(getActivity())) {
                                // Type 2 makes isGetPisition open StartMap once location
                                // permission is held.
                                isGetPisition(2);
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 6:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if(GetUserInfo.getUserStatus(getActivity())) {
                                if(GetUserInfo.getDeviceStatus(getActivity())) {
                                    Intent intent6 = new Intent(getActivity(), BDHistoryLocusActivity.class);
                                    startActivity(intent6);
                                } else {
                                    showDeviceDialog();
                                }
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 7:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if(GetUserInfo.getUserStatus(getActivity())) {
                                if(GetUserInfo.getDeviceStatus(getActivity())) {
                                    Intent intentPhone = new Intent(getActivity(), ShowPhotoActivity.class);
                                    startActivity(intentPhone);
                                } else {
                                    showDeviceDialog();
                                }
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 8:
                        // Only the login state is checked here; this cell opens even with no
                        // network.
                        if (GetUserInfo.getUserStatus(getActivity())) {
                            Intent intent = new Intent(getActivity(), RecorderActivity.class);
                            startActivity(intent);
                        } else {
                            jumpLogin();
                        }
                        break;
                    case 9:
                        if (GetUserInfo.getUserStatus(getActivity())) {
                            Intent intentETC = new Intent(getActivity(), MyECTActivity.class);
                            startActivity(intentETC);
                        } else {
                            jumpLogin();
                        }
                        break;
                    case 10:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if (GetUserInfo.getUserStatus(getActivity())) {
                                // Types 0 and 1 both open BDPeripheryActivity and differ only in
                                // the type extra passed along.
                                isGetPisition(0);
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 11:
                        if (NetUtil.isNetworkConnected(getActivity())) {
                            if (GetUserInfo.getUserStatus(getActivity())) {
                                isGetPisition(1);
                            } else {
                                jumpLogin();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });

        // The listener reads vpList at position - 1, so position 1 maps to entry 0. An entry whose
        // url is empty opens nothing.
        banner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // An empty list means no banner data has been loaded yet, so the tap is ignored.
                if(vpList.size() != 0) {
                    if (!vpList.get(position - 1).getImageTourl().equals("")) {
                        Intent intent = new Intent(getActivity(), Webview.class);
                        intent.putExtra("webUrl", vpList.get(position - 1).getImageTourl());
                        intent.putExtra("title", vpList.get(position - 1).getTitle());
                        startActivity(intent);
                    }
                }
            }
        });
    }
    /**
     * Shown when the user is logged in but GetUserInfo reports no device. The confirm button's
     * listener performs no action of its own.
     */
    private void showDeviceDialog() {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.builder();
        dialog.setMsg("请绑定后视镜");
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.tanchuang_big_3);
        dialog.setView(imageView);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null and getView() returns null, which is what the
        // network callbacks test before updating views.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with the start in onResume, this limits location updates to the span between
        // onResume and onPause.
        if(mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mLocationClient != null) {
            mLocationClient.start();
        }
        // There are three paths. Online and off ETC Wi-Fi, banner, weather and the reminder icon
        // are fetched fresh. On ETC Wi-Fi or with no network, banner and weather are redrawn from
        // preferences, and the reminder icon is left as it was.
        if(NetUtil.isNetworkConnected(getActivity())) {
            if (!NetUtil.isETCWifi(getActivity())) {
                getImageInfo();
                getWeatherInfo();
                getDataFromPlan();
            } else {
                getImageFromSp();
                getWeatherSp();
            }

        } else {
            getImageFromSp();
            getWeatherSp();
        }
    }

    /**
     * When WeatherUtils.isWeatherTimeDone returns true, a new request is made if a city is known.
     * When it returns false, the cached weather is redrawn with no request.
     */
    private void getWeatherInfo() {
        if(WeatherUtils.isWeatherTimeDone(getActivity())) {
            if(!city.equals("")) {
                refreshWeather();
            } else {
                // With no city yet there is nothing to query, so all three labels fall back to the
                // no-data state.
                weatherStatus.setText("暂无天气数据");
                weatherWash.setText("");
                weatherTemperature.setText("");
            }
        } else {
            getWeatherSp();
        }
    }

    private void getImageInfo() {
        String imageUrl = "http://app.example/app/advertisement/list?os=1&position=1&type=" + IMAGETYPE;
        OkHttpUtils.get(imageUrl).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (getView() == null) {//标签页已切走，视图已解绑
                    return;
                }
                try {
                    Log.e("getImageInfo", s);
                    // Image paths in the response are relative. The prefix comes from preference
                    // key urlpath, with the built-in default as fallback: prefix P/ and image
                    // a.jpg give P/a.jpg.
                    String utlpath = PreferencesUtils.getString(getActivity(), "urlpath", "http://app.example:8080/images/");
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    // Only status 1 counts as success. Any other status shows the server's msg
                    // text as a long toast and leaves the banner as it was.
                    if (status.equals("1")) {
                        JSONArray content = jsonObject.optJSONArray("content");
                        if (content != null) {
                            // The raw response is cached before its items are parsed, so
                            // getImageFromSp can rebuild this same banner later from the exact
                            // JSON.
                            PreferencesUtils.putString(getActivity(), "getImageInfo", s);
                            // Both lists are cleared together to keep their indexes aligned for
                            // the banner click listener.
                            imgUrlList.clear();
                            vpList.clear();
                            for (int i = 0; i < content.length(); i++) {
                                ImageContent imageContent = new ImageContent();
                                JSONObject contentItem = content.getJSONObject(i);
                                String image = contentItem.optString("image");
                                String imageTourl = contentItem.optString("url");
                                String contentImage = contentItem.optString("content");
                                String title = contentItem.optString("title");
                                imageContent.setImage(image);
                                imageContent.setImageTourl(imageTourl);
                                imageContent.setContentImage(contentImage);
                                imageContent.setTitle(title);

                                vpList.add(imageContent);
                                imgUrlList.add(utlpath + image);
                            }
                            // The banner restarts with the whole list each time, loading images
                            // through a new GlideImageLoader.
                            banner.setImages(imgUrlList).setImageLoader(new GlideImageLoader()).start();
                        } else {
                            // A success response without a content array falls back to the last
                            // cached response.
                            getImageFromSp();
                        }
                    } else {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Replays the cached advertisement response through the same item parsing as getImageInfo,
     * without the status check. With nothing cached it returns before clearing the lists, so the
     * banner keeps its current images.
     */
    private void getImageFromSp() {
        String s = PreferencesUtils.getString(getActivity(), "getImageInfo", "");
        String utlpath = PreferencesUtils.getString(getActivity(), "urlpath", "http://app.example:8080/images/");
        if(!"".equals(s)) {
            imgUrlList.clear();
            vpList.clear();
            try {
                JSONArray content = new JSONObject(s).optJSONArray("content");
                if (content != null) {
                    for (int i = 0; i < content.length(); i++) {
                        ImageContent imageContent = new ImageContent();
                        JSONObject contentItem = content.getJSONObject(i);
                        String image = contentItem.optString("image");
                        String imageTourl = contentItem.optString("url");
                        String contentImage = contentItem.optString("content");
                        String title = contentItem.optString("title");
                        imageContent.setImage(image);
                        imageContent.setImageTourl(imageTourl);
                        imageContent.setContentImage(contentImage);
                        imageContent.setTitle(title);

                        vpList.add(imageContent);
                        imgUrlList.add(utlpath + image);
                    }
                    banner.setImages(imgUrlList).setImageLoader(new GlideImageLoader()).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws weather from the JSON that refreshWeather cached under WeatherInfo. It reads the first
     * result's first weather_data entry, and index entry 1 for the car-wash value, so a cached
     * result needs one forecast and two index entries.
     */
    private void getWeatherSp() {
        String WeatherInfo = PreferencesUtils.getString(getActivity(), "WeatherInfo", "");
        if(!WeatherInfo.equals("")) {
            Log.e("天气", "不刷新");
            Gson gson = new Gson();
            WeatherRoot weatherRoot = gson.fromJson(WeatherInfo, WeatherRoot.class);
            List<WeatherResults> weatherResultses = weatherRoot.getResults();
            // A cache holding no results shows the same no-data state as an empty cache.
            if (weatherResultses == null || weatherResultses.isEmpty()) {
                weatherStatus.setText("暂无天气数据");
                weatherWash.setText("");
                weatherTemperature.setText("");
                return;
            }
            weatherStatus.setText(weatherResultses.get(0).getWeather_data().get(0).getWeather());
            weatherTemperature.setText(weatherResultses.get(0).getWeather_data().get(0).getTemperature());
            weatherWash.setText("洗车指数:" + weatherResultses.get(0).getIndex().get(1).getZs());
        }else {
            weatherStatus.setText("暂无天气数据");
            weatherWash.setText("");
            weatherTemperature.setText("");
        }
    }

    @OnClick({ R.id.notifi_image, R.id.image_insurance })
    public void onClick(View view) {

        // Handles the two ids wired in the view binder: notifi_image and image_insurance.
        switch (view.getId()) {
            case R.id.notifi_image:
                if(NetUtil.isNetworkConnected(getActivity())) {
                    // The notification plan screen needs both network and login, checked in that
                    // order.
                    if(GetUserInfo.getUserStatus(getActivity())) {
                        Intent intent = new Intent(getActivity(), NitifiPlanActivity.class);
                        startActivity(intent);
                    } else {
                        jumpLogin();
                    }
                } else {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_insurance:
                // Requires the host activity to be NewHomeAgainActivity, otherwise this cast
                // throws ClassCastException. The tap switches that activity's tab host to tab 1.
                NewHomeAgainActivity againActivity = (NewHomeAgainActivity) getActivity();
                againActivity.tabHost.setCurrentTab(1);
                break;
        }
    }

    /**
     * Applies its options to mLocationClient, so the client must exist first; initBaiduLocation
     * calls this after creating it and before start.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.
                Hight_Accuracy);//设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");
        int span = 1000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setLocationNotify(true);//设置是否当gps有效时按照1S1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);//设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);//设置是否在stop的时候不杀死定位SDK的进程
        option.SetIgnoreCacheException(false);//设置是否不收集CRASH信息
        option.setEnableSimulateGps(false);//设置是否需要过滤gps仿真结果
        mLocationClient.setLocOption(option);
    }

    /**
     * The listener is registered before start, so the first fix already reaches it.
     */
    private void initBaiduLocation() {
        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);

        initLocation();
        mLocationClient.start();
    }

    /**
     * Runs for each fix but acts only when the reported city differs from the stored one. A
     * non-null new city replaces city and the label, and a weather refresh follows whenever city
     * is non-empty. For example, with city empty and a fix naming a city, the label changes and
     * weather is requested; a later fix naming the same city changes nothing.
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(location != null) {
                if(!city.equals(location.getCity())) {
                    if (location.getCity() != null) {
                        city = location.getCity();
                        cityLocat.setText(city);
                    }
                    if (!city.equals("")) {
                        refreshWeather();
                    }
                }
            }
        }
    }

    /**
     * Opens the Login screen; no result is awaited here.
     */
    private void jumpLogin() {
        Intent intent = new Intent(getActivity(), Login.class);
        startActivity(intent);
    }

    /**
     * Builds the request from the current city and logs the URL before the ak parameter is
     * appended, so the logged URL lacks it. On a usable response it caches both the refresh time
     * and the raw JSON, which getWeatherSp later redraws.
     */
    private void refreshWeather() {
        String url = "http://api.map.baidu.com/telematics/v3/weather?location=" + city + "&output=json";
        Log.e("url", url);
        url = url + "&ak=YOUR_BAIDU_AK";
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (getActivity() == null) {//页面已关闭
                    return;
                }
                Gson gson = new Gson();
                WeatherRoot weatherRoot = gson.fromJson(s, WeatherRoot.class);
                List<WeatherResults> weatherResultses = weatherRoot.getResults();
                // A missing or empty results list leaves both the cache and the labels untouched,
                // so the previous weather stays.
                if (weatherResultses == null || weatherResultses.isEmpty()) {
                    return;
                }
                // The time is formatted in the default time zone as yyyy-MM-dd HH:mm:ss and saved
                // under WeaRefreshTime next to the JSON under WeatherInfo.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sdf.format(new java.util.Date());
                PreferencesUtils.putString(getActivity(), "WeaRefreshTime", date);
                PreferencesUtils.putString(getActivity(), "WeatherInfo", s);
                if (getView() == null) {//标签页已切走，视图已解绑；天气已存下，回到本页时显示
                    return;
                }
                // Same reads as getWeatherSp: first result, first weather_data entry, and index
                // entry 1 for the car-wash value.
                weatherStatus.setText(weatherResultses.get(0).getWeather_data().get(0).getWeather());
                weatherTemperature.setText(weatherResultses.get(0).getWeather_data().get(0).getTemperature());
                weatherWash.setText("洗车指数:" + weatherResultses.get(0).getIndex().get(1).getZs());
            }
        });
    }

    /**
     *
     * 判断是否有定位权限  有则 type是0 搜索周边停车场  是1 搜索周边加油站  是2 打开导航
     * 没有权限时 6.0及以上申请权限，以下弹出对话框权限提示
     *
     */
    public void isGetPisition(int type) {
        // On API 23 and above, a missing permission starts a runtime request with request code 1,
        // and no screen opens during this call. When permission is held, type picks the screen. A
        // type other than 0, 1 or 2 opens nothing.
        if(Build.VERSION.SDK_INT>=23) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                if (type == 0) {
                    Intent intent10 = new Intent(getActivity(), BDPeripheryActivity.class);
                    intent10.putExtra("type", 0);
                    startActivity(intent10);
                } else if (type == 1) {
                    Intent intent11 = new Intent(getActivity(), BDPeripheryActivity.class);
                    intent11.putExtra("type", 1);
                    startActivity(intent11);
                } else if (type ==2){
                    Intent intent5 = new Intent(getActivity(), StartMap.class);
                    startActivity(intent5);
                }
            }
        } else {
            // Below API 23 the check goes through PackageManager against the literal package name.
            // A denied result shows showDialog, which leads to the app's system settings page.
            boolean result = false;
            PackageManager pm = getActivity().getPackageManager();
            int perm = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, "com.torvavan.chezhen");
            if (perm == PackageManager.PERMISSION_GRANTED) {
                result = true;
            } else {
                result = false;
            }
            if(result) {
                if (type == 0) {
                    Intent intent10 = new Intent(getActivity(), BDPeripheryActivity.class);
                    intent10.putExtra("type", 0);
                    startActivity(intent10);
                } else if (type == 1) {
                    Intent intent11 = new Intent(getActivity(), BDPeripheryActivity.class);
                    intent11.putExtra("type", 1);
                    startActivity(intent11);
                }else if (type ==2){
                    Intent intent5 = new Intent(getActivity(), StartMap.class);
                    startActivity(intent5);
                }
            } else {
                showDialog();
            }
        }
    }

    /**
     * Cancel's listener does nothing; confirm opens the app's details page in system settings
     * through getAppDetailSettingIntent.
     */
    private void showDialog() {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.builder();
        dialog.setMsg("请检查定位权限");
        ImageView imageView = new ImageView(getActivity());
        imageView.setImageResource(R.mipmap.tanchuang_big_3);
        dialog.setView(imageView);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取应用详情界面intent
                Intent intent = getAppDetailSettingIntent();
                startActivity(intent);
            }
        });
        dialog.show();
    }

    /**
     * 获取应用详情页面intent
     */
    private Intent getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets the settings screen start as its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The two SDK ranges cover every version, so exactly one branch sets the action. From API
        // 9 it uses the application-details action with a package: URI; earlier versions name the
        // InstalledAppDetails activity directly.
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    getActivity().getPackageName());
        }
        return localIntent;
    }

    //查询有没有流量剩余提醒数据
    private void getDataFromPlan() {
        // The reminder request is skipped when no id is stored under preference key id.
        String id = PreferencesUtils.getString(getActivity(), "id", "");
        if (!id.equals("")) {
            String url = "http://app.example/app/notice/remind?userId=" + id + "&noticeType=DATA_PLAN_REMAIN";
            Log.e("url", url);
            OkHttpUtils.get(url).execute(new StringCallback() {
                @Override
                public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                    if (getView() == null) {//标签页已切走，视图已解绑
                        return;
                    }
                    try {
                        Log.e("Request", s);
                        JSONObject jsonObject = new JSONObject(s);
                        String content = jsonObject.optString("content");
                        // content is compared as text: true switches the icon to home_news2, false
                        // restores home_news, and any other value leaves the icon unchanged.
                        if (content.equals("true")) {
                            notifiImage.setImageResource(R.mipmap.home_news2);
                        } else if (content.equals("false")) {
                            notifiImage.setImageResource(R.mipmap.home_news);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
