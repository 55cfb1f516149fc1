/*
 * Shows a car's position on a map and shares a WeChat link that carries that position. onCreate
 * reads the coordinates, phone and sn from the launching intent, looks up the views, prepares the
 * share image and result listener, and only then wires up the map and buttons, because initData
 * uses the LatLng, views, image and listener built by the earlier steps. The share button checks
 * the network and WeChat support before it builds the link, and onActivityResult hands activity
 * results back to the share SDK.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeixinUtils;

public class WeiXinAccessActivity extends Activity{
    private MapView mapView;
    private BaiduMap mBaiduMap;
    /**
     * Car coordinates from the intent. Both default to 0 when the extra is missing, and the share
     * button treats the pair (0,0) as an unknown position.
     */
    private double carLatitude,carLontitude;
    private LatLng ll;
    private MapStatus.Builder builder;
    private BitmapDescriptor bitmap;
    private OverlayOptions option;
    private View mStatusBar;
    private TextView back;
    private Button sendFriend;
    private UMShareAPI mShareAPI = null;
    private String phone,sn;
    private UMImage image;
    private UMShareListener umShareListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_xin_access);
        getIntentData();
        initView();
        initUmShape();
        initData();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        carLatitude = intent.getDoubleExtra("carLatitude",0);
        carLontitude = intent.getDoubleExtra("carLontitude",0);
        phone = intent.getStringExtra("phone");
        sn = intent.getStringExtra("sn");
        // ll is built even for the (0,0) default, so the map still shows a marker at that point
        // when no position was passed.
        ll=new LatLng(carLatitude,carLontitude);
    }

    private void initData() {
        InitStatusBarUtil.InitStatus(mStatusBar,this);        //设置状态栏颜色
        //设置返回的监听
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mapView.showZoomControls(false);  //隐藏缩放控件
        mBaiduMap.setMyLocationEnabled(true);
        bitmap=BitmapDescriptorFactory.fromResource(R.mipmap.daohang_car);
        builder =new MapStatus.Builder();
        option=new MarkerOptions().position(ll).icon(bitmap);
        mBaiduMap.addOverlay(option);
        // Centres the map on the car at zoom 17 and animates there from the map's initial view
        // instead of jumping.
        builder.target(ll).zoom(17);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        //点击事件
        sendFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //1判断是否有网络，是否安装了微信客户端
                if(NetUtil.isNetworkConnected(WeiXinAccessActivity.this)){
                    if(WeixinUtils.isWXAppInstalledAndSupported(WeiXinAccessActivity.this)){
                        //2.执行分享
                        String id = PreferencesUtils.getString(WeiXinAccessActivity.this, "id","");
                        // Only the exact pair (0,0) blocks sharing; a position with just one zero
                        // coordinate is still sent.
                        if(carLatitude==0&&carLontitude==0){
                            Toast.makeText(WeiXinAccessActivity.this,"当前车子位置获取失败",Toast.LENGTH_SHORT).show();
                        }else{
                            // Parameters are joined without encoding. For example, latitude 31.2
                            // and longitude 121.5 end the query with
                            // latitude=31.2&longitude=121.5, and a null phone or sn appears as the
                            // text null.
                            String url="http://app-server.example/app/weixin/jieren?userId="+id+"&deviceSN="+sn+"&phone="+phone+"&latitude="+carLatitude+"&longitude="+carLontitude;
                            // Shares a web link card with the image from initUmShape;
                            // umShareListener reports success, failure or cancel with a toast.
                            new ShareAction(WeiXinAccessActivity.this).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                                    .withMedia(image)
                                    .withTitle("微信接人")
                                    .withText("请及时确认您的位置。")
                                    .withTargetUrl(url)
                                    .share();
                        }
                    }else{
                        //安装微信客户端
                        Toast.makeText(WeiXinAccessActivity.this,"请安装微信客户端",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    //请检查网络连接
                    Toast.makeText(WeiXinAccessActivity.this,"请检查网络连接",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        back= (TextView) findViewById(R.id.back);
        mapView=(MapView)findViewById(R.id.mapview);
        mBaiduMap=mapView.getMap();
        sendFriend= (Button) findViewById(R.id.sendFriend);
    }

    private void initUmShape() {
        // Kept in a field so onActivityResult can forward results to the same SDK instance.
        mShareAPI = UMShareAPI.get(this);
        // The bitmap is decoded once here and reused for each share.
        image = new UMImage(this, BitmapFactory.decodeResource(getResources(),R.mipmap.a1));
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(WeiXinAccessActivity.this,"分享成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(WeiXinAccessActivity.this,"分享失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(WeiXinAccessActivity.this,"分享已取消",Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK so it can process results of the activities it
        // started and report to the listener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }
}
