/*
 * Runs a two-step flow for unbinding the car's OBD device: the phone number saved in preferences
 * is shown, "get code" asks the server to send a verification code, and "unbind" sends the stored
 * user id, that phone and the typed code. Both requests are queued on the shared Volley queue in
 * MyApp, and their JSON replies are handled on callbacks. A reply whose status is "1" clears the
 * local binding flags and closes the screen. The phone field is filled only in init, so onCreate
 * must run before either request.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;

public class UnObdDeviceActivity extends Activity {

    private SVProgressHUD mSVProgressHUD;
    private TextView phoneNub;
    private ImageView back;
    private EditText user_code;
    private Button get_code;
    private Button unOdb;
    /**
     * Read once in init and reused by both request URLs.
     */
    private String phone;
    /**
     * Re-read from preferences on every unbind attempt, not cached from init.
     */
    private String id;
    /**
     * Set by the unbind click handler just before UnodbDevice reads it.
     */
    private String edt_code;
    private StringRequest UnOdbDeviceRequest;
    private StringRequest UnOdbCodeRequest;
    private TimeCount time;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_obd_device);

        init();
    }

    private void init() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);

        mSVProgressHUD = new SVProgressHUD(this);
        phoneNub = (TextView) findViewById(R.id.phoneNub);
        back = (ImageView) findViewById(R.id.back);
        user_code = (EditText) findViewById(R.id.user_code);
        get_code = (Button) findViewById(R.id.get_code);
        unOdb = (Button) findViewById(R.id.unOdb);

        // With no saved phone the default is "", so the label shows only its prefix and both URLs
        // carry an empty phone parameter.
        phone = PreferencesUtils.getString(this, "phone", "");
        phoneNub.setText("手机号：" + phone);

        // Built with a 60000 ms total, a 1000 ms step and the code button, which gives sixty
        // ticks.
        time = new TimeCount(60000, 1000, get_code);

        //发送验证码
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clickability is turned off before the request is sent, so further taps can't
                // queue more code requests; nothing in this class turns it back on.
                get_code.setClickable(false);
                time.start();
                StartSend();
            }
        });

        //解绑硬件
        unOdb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edt_code = user_code.getText().toString();
                // Only emptiness is checked; any other text, including spaces, is sent to the
                // server as typed.
                if (!"".equals(edt_code)){
                    if(NetUtil.isNetworkConnected(UnObdDeviceActivity.this)){
                        UnodbDevice();
                    }else{
                        // The code is never sent while offline, so the user can retry once
                        // connected.
                        mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                    }
                }else {
                    user_code.setError(getString(R.string.error_field_code));
                    user_code.requestFocus();
                }
            }
        });

        //退出
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    private void UnodbDevice(){
        id=PreferencesUtils.getString(this,"id","");
        String unObdUrl="https://carserver.example/app/mycar/unbindObdDevice?" + "userId=" + id + "&phone=" + phone + "&verificationCode=" + edt_code;
        Log.e("UnodbDevice", unObdUrl);

        // The constructor without a method argument makes Volley send a GET request.
        UnOdbDeviceRequest=new StringRequest(unObdUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // optString yields "" for a missing key, so a reply without a status
                            // counts as a failure, and the message is toasted either way, even
                            // when empty.
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");
                            Toast.makeText(UnObdDeviceActivity.this,msg,Toast.LENGTH_LONG).show();
                            // Only status "1" is success; the reset flags let other screens treat
                            // the car as having no device.
                            if (status.equals("1")){
                                PreferencesUtils.putBoolean(UnObdDeviceActivity.this, "isBind", false);
                                PreferencesUtils.putString(UnObdDeviceActivity.this, "deviceName", "");
                                finish();
                            }
                        } catch (JSONException e) {
                            // A reply that isn't JSON is only logged, so the user gets no toast
                            // and the screen stays open.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and server errors are only logged, never shown to the user.
                        Log.e("volleyError", "" + volleyError);
                        volleyError.printStackTrace();
                    }
        });
        MyApp.requestQueue.add(UnOdbDeviceRequest);
    }

    /**
     * Unlike unbinding, this runs without a network check, and only the reply's msg is used.
     */
    private void StartSend(){
        String unOdbCodeUrl="http://carserver.example/app/mycar/unbindCode?phone=" + phone;

        UnOdbCodeRequest=new StringRequest(unOdbCodeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);

                            String msg = jsonObject.optString("msg");
                            Toast.makeText(UnObdDeviceActivity.this,msg,Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("volleyError", "" + volleyError);
                        volleyError.printStackTrace();

                    }
                });
        MyApp.requestQueue.add(UnOdbCodeRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics agent sees matching session events.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
