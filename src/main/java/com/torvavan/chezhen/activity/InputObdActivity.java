/*
 * Lets the user bind an in-car device to their account by typing its serial number, or opens the
 * scan screen to do it instead. Pressing the button copies the typed text into the shared number
 * field. If the network is up, bindOdb then sends it with the stored user id and phone as an HTTP
 * GET through the app's Volley queue. A status of "0" shows the server's message under the input.
 * A status of "1" writes the binding flags, serial and device name to preferences and closes the
 * screen. Editing the text again hides any earlier message.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torvavan.chezhen.android.CaptureActivity;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class InputObdActivity extends Activity {
    private ImageView back;
    private Button btn_number;
    private SVProgressHUD mSVProgressHUD;
    private EditText serial_number;
    /**
     * Set on each button press and read later by bindOdb and its response callback, so it always
     * holds the text from the last press.
     */
    private String number;
    private TextView show_status;
    /**
     * Kept in a field but only used once, when it is handed to MyApp.requestQueue.
     */
    private StringRequest bingRequest;
    /**
     * userId and phone are read again from preferences on every bind, and default to an empty
     * string when nothing has been saved.
     */
    private String userId;
    private String phone;
    private TextView bind_device;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_obd);
        init();
    }
    private void init() {
        mStatusBar = (View) findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        back = (ImageView) findViewById(R.id.back);
        mSVProgressHUD = new SVProgressHUD(this);
        serial_number = (EditText) findViewById(R.id.serial_number);
        btn_number = (Button) findViewById(R.id.btn_number);
        show_status = (TextView) findViewById(R.id.show_status);
        bind_device = (TextView) findViewById(R.id.bind_device);
        //返回键
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //输入框监听
        serial_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //一旦输入框内容改变,隐藏绑定结果
                show_status.setVisibility(View.GONE);
            }
        });
        //按钮的监听事件
        btn_number.setOnClickListener(new View.OnClickListener() {
            //当序列号输入框为空的时候，需要获取焦点

            View focusView = null;
            @Override
            public void onClick(View view) {
                number = serial_number.getText().toString();
                // Only a completely empty field is rejected here; text made only of spaces passes
                // and is sent to the server.
                if("".equals(number)){
                    //序列号不能为空
                    serial_number.setError("序列号不能为空");
                    focusView = serial_number;
                    focusView.requestFocus();
                }else {
                    // When offline, an error HUD is shown and no request is made.
                    if(NetUtil.isNetworkConnected(InputObdActivity.this)){
                        //发送网络请求
                        bindOdb();
                    }else{
                        mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                    }

                }
            }
        });
        //一键绑定
        bind_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scan screen is opened on top of this one, so this screen stays on the back
                // stack.
                Intent intent = new Intent(InputObdActivity.this, CaptureActivity.class);
                startActivity(intent);
            }
        });


    }

    private void bindOdb() {
        userId = PreferencesUtils.getString(this, "id", "");
        phone = PreferencesUtils.getString(this, "phone", "");
        // Only the serial goes through Uri.encode, so for example "AB 1&2" becomes "AB%201%262"
        // and cannot split the query; userId and phone are joined in unchanged.
        String bingUrl = "http://server.example/app/mycar/bindObdDevice?userId="+ userId + "&phone=" + phone + "&deviceSN=" + Uri.encode(number);
        Log.e("bingUrl",bingUrl);
        bingRequest = new StringRequest(bingUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("bingResponse",response);
                //解析数据
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    // optString gives "" when status is missing, so any value other than "0" or
                    // "1" changes nothing on screen.
                    if(status.equals("0")){
                        //绑定失败
                        //显示绑定状态
                        show_status.setText("提示:"+msg);
                        show_status.setVisibility(View.VISIBLE);
                    }else if(status.equals("1")){
                        //绑定成功
                        JSONObject contentObject = jsonObject.optJSONObject("content");
                        //判断设备类型
                        String provider = contentObject.optString("provider");
                        // The provider decides what is saved. For CHE_LIAN the typed serial and a
                        // fixed device name are stored; for any other provider the server's imei
                        // and deviceName are stored. Both branches set isBind, and the screen
                        // closes only after this success path.
                        if(provider.equals("CHE_LIAN")){
                            Toast.makeText(InputObdActivity.this, msg, Toast.LENGTH_LONG).show();
                            PreferencesUtils.putBoolean(InputObdActivity.this, "isBind", true);
                            PreferencesUtils.putString(InputObdActivity.this, "sn",number);
                            PreferencesUtils.putBoolean(InputObdActivity.this, "isCHE_LIAN", true);
                            PreferencesUtils.putString(InputObdActivity.this, "deviceName","智载后视镜Z1");
                        }else{
                            //保存imei号到本地
                            String iMEI = contentObject.optString("imei");
                            //保存设备名称到本地
                            String deviceName = contentObject.optString("deviceName");

                            Toast.makeText(InputObdActivity.this, msg, Toast.LENGTH_LONG).show();
                            PreferencesUtils.putBoolean(InputObdActivity.this, "isBind", true);
                            PreferencesUtils.putString(InputObdActivity.this, "sn",iMEI);
                            PreferencesUtils.putBoolean(InputObdActivity.this, "isCHE_LIAN", false);
                            PreferencesUtils.putString(InputObdActivity.this, "deviceName",deviceName);

                        }
                        //关闭这界面
                        finish();
                    }
                } catch (JSONException e) {
                    // Unparsable JSON is only printed; the screen stays as it was so the user can
                    // retry.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the user sees no message.
                Log.e("volleyError",""+error);
                error.printStackTrace();
            }
        });
        // The request runs asynchronously; Volley delivers both callbacks on the main thread,
        // which lets them update views directly.
        MyApp.requestQueue.add(bingRequest);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking; onResume here is paired with onPause below.
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
