/*
 * Lets the user ask the car's device to take a photo, waits for the photo to arrive, shows it, and
 * records it in a local history table whose size appears as a badge. Tapping the send button
 * issues a takePhone request, and the content of its reply becomes the timestamp. A 40 s
 * CountDownTimer then calls pullToPhone about every five seconds, until a photo URL comes back or
 * time runs out. pullToPhone depends on the phoneNum, sn and timestamp fields set by that tap, and
 * on the timer for cancelling. The album button opens the saved photos, and onResume and
 * pullToPhone recount the ImageHistroy table into the badge.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.baidumap.Dbhelp;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowPhotoActivity extends Activity {
    private ImageView back;
    private SVProgressHUD mSVProgressHUD;
    private StringRequest takePhoneRequest;
    private StringRequest pullPhoneRequest;
    private String sn;
    private String id;
    private String phoneNum;
    private String url;
    private String pullPhoneUrl;
    /**
     * Polling timer, created for each takePhone response. It is cancelled when a photo arrives, on
     * back while loading, and in onDestroy.
     */
    private CountDownTimer time;
    /**
     * Content of the takePhone reply, sent back to pullObdTakePhoto with its spaces turned into
     * underscores.
     */
    private String timestamp;
    private ImageView phone;
    private ImageView send_msg;
    private ImageView album;
    private Dbhelp dbhelp;
    private TextView phonePicNum;
    /**
     * Row count of ImageHistroy as last read, displayed through RefreshUI.
     */
    private int count;
    private ImageView phone_bg;
    private View mStatusBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showphoto_activity);

        init();
    }

    private void init() {

        dbhelp=new Dbhelp(this);

        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar, this);

        mSVProgressHUD = new SVProgressHUD(this);

        back = (ImageView) findViewById(R.id.back);
        phone = (ImageView) findViewById(R.id.phone);
        send_msg = (ImageView) findViewById(R.id.send_msg);
        phone_bg = (ImageView) findViewById(R.id.phone_bg);
        album = (ImageView) findViewById(R.id.album);
        phonePicNum = (TextView) findViewById(R.id.phoneNum);

        //请求设备拍照
        send_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is made: the HUD shows an error instead, and the
                // old image stays visible.
                if (NetUtil.isNetworkConnected(ShowPhotoActivity.this)) {
                    mSVProgressHUD.showWithStatus("图片正在获取中...");

                    // Hide the previous photo and show the placeholder until pullToPhone receives
                    // a new URL.
                    phone.setVisibility(View.GONE);
                    phone_bg.setVisibility(View.VISIBLE);

                    // These go into fields because pullToPhone reads phoneNum and sn later, from
                    // the timer. Missing keys give empty strings, which are sent unchanged.
                    id = PreferencesUtils.getString(ShowPhotoActivity.this, "id", "");
                    sn = PreferencesUtils.getString(ShowPhotoActivity.this, "sn", "");
                    phoneNum = PreferencesUtils.getString(ShowPhotoActivity.this, "phone", "");
                    url = "http://carserver.example/app/mycar/takePhone?userId=" + id + "&phone=" + phoneNum + "&deviceSN=" + sn;

                    takePhoneRequest = new StringRequest(
                            url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    Log.e("takePhoneRequest", s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        // status and msg are read but not used; only content
                                        // drives what follows.
                                        jsonObject.optString("status");
                                        jsonObject.optString("msg");
                                        String content = jsonObject.optString("content");
                                        if (content != null) {
                                            timestamp = content;
                                            //每5S查询一次手机照片状态
                                            time = new CountDownTimer(40000, 1000) {
                                                @Override
                                                public void onTick(long millisUntilFinished) {//剩余的毫秒数
                                                    if (millisUntilFinished / 1000 % 5 == 0) {
                                                        pullToPhone();
                                                    }
                                                }

                                                @Override
                                                public void onFinish() {
                                                    // Reached only if no photo URL arrived within 40 s,
                                                    // because a received photo cancels the timer first.
                                                    mSVProgressHUD.dismiss();
                                                    Toast.makeText(ShowPhotoActivity.this, "图片获取失败", Toast.LENGTH_LONG).show();
                                                }
                                            }.start();
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    // A failed takePhone request starts no timer, so the HUD has
                                    // to be closed here.
                                    Log.e("volleyError", "" + volleyError);
                                    mSVProgressHUD.dismiss();
                                    Toast.makeText(ShowPhotoActivity.this, "图片获取失败", Toast.LENGTH_LONG).show();
                                }
                            }
                    );
                    // Uses the shared Volley queue held by MyApp. Volley delivers responses on the
                    // main thread, so the listeners can touch views directly.
                    MyApp.requestQueue.add(takePhoneRequest);
                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShowPhotoActivity.this, PhotoActivity.class);
                startActivity(intent);
            }
        });

        //退出
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //查询数据库中的照片个数
        count = dbhelp.selectAllNum("ImageHistroy");
        // Show the saved-photo badge straight away, from the current table size.
        RefreshUI(count);
    }

    //拉取拍摄的照片
    private void pullToPhone() {
        // Spaces in timestamp become underscores, so a value with a space between its date and
        // time parts is sent as one token in the query string.
        pullPhoneUrl = "http://carserver.example/app/mycar/pullObdTakePhoto?" + "phone=" + phoneNum + "&deviceSN=" + sn + "&timestamp=" + timestamp.replaceAll(" ", "_");
        Log.e("pullPhoneUrl", pullPhoneUrl);
        pullPhoneRequest = new StringRequest(pullPhoneUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            Log.e("pullPhoneRequest", s);
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            // Only status "1" counts; any other status leaves the timer to poll
                            // again on its next fifth tick.
                            if (status.equals("1")) {
                                String imageUrl = jsonObject.optString("content");
                                jsonObject.optString("msg");

                                // A content of the literal text null means the photo is not ready
                                // yet, so polling continues.
                                if (!imageUrl.equals("null")) {
                                    Log.e("url", imageUrl);

                                    // Stop polling first, so later ticks send no more requests
                                    // once the photo is in hand.
                                    time.cancel();
                                    Log.e("imageUrl", imageUrl);
                                    phone_bg.setVisibility(View.GONE);
                                    phone.setVisibility(View.VISIBLE);
                                    mSVProgressHUD.dismiss();
                                    ImageLoader.getInstance().displayImage(imageUrl, phone, MyApp.options);

                                    //判断图片是否已存在，并添加到数据库
                                    if (dbhelp.query(imageUrl, "ImageHistroy", "strImage")) {
                                        //添加图片来源时间
                                        String date = DateUtils.getTodayDate("dd/MM/yyyy HH:mm:ss");
                                        // Column names of ImageHistroy, matched position by
                                        // position with fValues.
                                        String[] feidls = {"strImage", "strTime"};
                                        String[] fValues = {imageUrl, date};
                                        //将获取到的照片存在本地
                                        dbhelp.insertData("ImageHistroy", feidls, fValues);

                                        //更新UI
                                        count = dbhelp.selectAllNum("ImageHistroy");
                                        RefreshUI(count);
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed poll does not stop the timer, so the next multiple-of-five tick
                        // tries again while the HUD stays up.
                        Log.e("volleyError", "" + volleyError);
                        volleyError.printStackTrace();
                        Toast.makeText(ShowPhotoActivity.this,"网络连接超时，请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                });

        MyApp.requestQueue.add(pullPhoneRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // time stays null until the first takePhone response. Cancelling here stops ticks that
        // would otherwise call pullToPhone after the screen is gone.
        if (time != null) {
            time.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);

        //查询数据库中的照片个数
        count = dbhelp.selectAllNum("ImageHistroy");
        RefreshUI(count);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Badge for the photo count: hidden at 0, the number itself from 1 to 98, and "99+" from 99
     * upwards. So 98 shows as "98" while 99 shows as "99+".
     */
    private void RefreshUI(int number) {
        //更新UI
        if (number != 0) {
            phonePicNum.setVisibility(View.VISIBLE);
            if (number < 99) {
                phonePicNum.setText("" + number);
            } else {
                phonePicNum.setText("99+");
            }
        } else {
            phonePicNum.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while the HUD is up cancels the photo wait and closes the HUD, but keeps the screen
        // open; a second back then finishes it. Returning true consumes the key, so the default
        // back handling does not also run.
        boolean b = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mSVProgressHUD.isShowing()) {
                if (time != null) {
                    time.cancel();
                }
                mSVProgressHUD.dismiss();
            } else finish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

}
