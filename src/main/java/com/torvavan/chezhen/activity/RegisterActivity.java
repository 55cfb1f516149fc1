/*
 * Registers a phone number as a new account in two network steps. The get-code button checks the
 * number, locks itself, starts the TimeCount and asks the server to text a captcha. The register
 * button checks connectivity and all three inputs, then sends the phone, the encrypted password
 * and the captcha in one GET. It maps the returned status to a message and finishes the screen
 * only on status "1". Both click handlers write the shared phone, password and code fields just
 * before calling sendCaptcha or register, which read them to build their URLs; both requests go
 * through MyApp.requestQueue.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.MD5.Encryption;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册: a new account for a phone number, confirmed with the captcha sent to it.
 */
public class RegisterActivity extends Activity {

    private EditText register_phone, register_code, register_pword;
    private Button get_code, register_btn;
    private ImageView back;
    private SVProgressHUD mSVProgressHUD;
    private TimeCount time;
    /**
     * Filled by the click handlers from the trimmed inputs and read by sendCaptcha and register,
     * so they hold the values of the latest click rather than the live field text.
     */
    private String phone, password, code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        init();
    }

    private void init() {
        mSVProgressHUD = new SVProgressHUD(this);
        register_phone = (EditText) findViewById(R.id.register_phone);
        register_code = (EditText) findViewById(R.id.register_code);
        register_pword = (EditText) findViewById(R.id.register_pword);
        get_code = (Button) findViewById(R.id.get_code);
        register_btn = (Button) findViewById(R.id.register_btn);
        back = (ImageView) findViewById(R.id.back);
        time = new TimeCount(60000, 1000, get_code);

        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phone = register_phone.getText().toString().trim();
                if ("".equals(phone)) {
                    mSVProgressHUD.showInfoWithStatus("请输入号码");
                } else if (!isPhoneValid(phone)) {
                    mSVProgressHUD.showInfoWithStatus("手机号必须为11位");
                } else {
                    // The button is locked before the request is sent, whatever the request's
                    // outcome; nothing in this class sets it clickable again.
                    get_code.setClickable(false);
                    time.start();
                    sendCaptcha();
                }
            }
        });

        register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked only here, before any input is read; the captcha request
                // relies on the Volley error listener instead.
                if (!NetUtil.isNetworkConnected(RegisterActivity.this)) {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                    return;
                }
                phone = register_phone.getText().toString().trim();
                password = register_pword.getText().toString().trim();
                code = register_code.getText().toString().trim();
                // Checks run in a fixed order and only the first failure is shown, e.g. a 10-digit
                // phone with an empty password reports the phone length.
                if ("".equals(phone)) {
                    mSVProgressHUD.showInfoWithStatus("请输入号码");
                } else if (!isPhoneValid(phone)) {
                    mSVProgressHUD.showInfoWithStatus("手机号必须为11位");
                } else if (TextUtils.isEmpty(password)) {
                    mSVProgressHUD.showInfoWithStatus("密码不能为空");
                } else if (!isPasswordValid(password)) {
                    mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
                } else if ("".equals(code)) {
                    mSVProgressHUD.showInfoWithStatus("请输入验证码");
                } else {
                    register();
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void sendCaptcha() {
        // The phone goes in as a query parameter, and the user sees the server's own msg field;
        // optString gives empty toast text when the field is missing.
        String url = "http://carapp.example/app/user/sendCaptcha?phone=" + phone;
        StringRequest sendRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    Toast.makeText(RegisterActivity.this, json.optString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // A body that is not JSON is only logged; no message is shown.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", volleyError + "");
                Toast.makeText(RegisterActivity.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        MyApp.requestQueue.add(sendRequest);
    }

    private void register() {
        // Both listeners dismiss the HUD, and the success listener does so before parsing, so a
        // malformed body removes the spinner without showing any message.
        mSVProgressHUD.showWithStatus("正在注册...");
        String url = "https://carapp.example/app/user/register?phone=" + phone
                + "&password=" + Encryption.encryption(password) + "&captcha=" + code;
        StringRequest registerRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                mSVProgressHUD.dismiss();
                try {
                    String status = new JSONObject(s).optString("status");
                    // Status "1" finishes the screen and returns to whichever screen opened it.
                    // "-1", "-2" and "-3" get their own messages, and any other value, including
                    // the empty string from a missing field, gets the generic failure text.
                    if (status.equals("1")) {
                        Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (status.equals("-1")) {
                        Toast.makeText(RegisterActivity.this, "没有获取已经发送的验证码", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("-2")) {
                        Toast.makeText(RegisterActivity.this, "验证码错误或过期", Toast.LENGTH_SHORT).show();
                    } else if (status.equals("-3")) {
                        Toast.makeText(RegisterActivity.this, "该手机号码已注册，请直接登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSVProgressHUD.dismiss();
                Toast.makeText(RegisterActivity.this, "网络连接超时，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
        MyApp.requestQueue.add(registerRequest);
    }

    /**
     * Length only: more than 5 characters, so "12345" is refused and "123456" passes.
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * Exactly 11 characters after trimming; the content is not checked, so any 11 characters pass.
     */
    private boolean isPhoneValid(String phone) {
        return phone.length() == 11;
    }
}
