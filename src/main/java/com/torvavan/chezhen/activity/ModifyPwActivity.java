/*
 * Resets a forgotten password using a phone number and an SMS captcha. Tapping get_code starts a
 * TimeCount countdown on that button and sends the phone number to the sendCaptcha endpoint
 * through startSend. Tapping forget_btn checks the network, phone, password and captcha in that
 * order, and only then calls startModifyPw. startModifyPw sends the encoded new password and turns
 * the reply status into a toast. Both requests go through the shared MyApp.requestQueue and read
 * phone, newPossword and code from fields that the click handlers fill just before each call.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.MD5.Encryption;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.SystemBarTintManager;
import com.torvavan.chezhen.util.TimeCount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：忘记密码界面
 */

public class ModifyPwActivity extends Activity {

    private EditText new_pword, forget_Photo,user_code;
    private ImageView forgetPword_delect, newPword_delect;
    private Button forget_btn,get_code;
    /**
     * Filled by the click handlers right before startSend or startModifyPw, which build their URLs
     * from these fields rather than from parameters, so the copy has to happen first.
     */
    private String newPossword,phone,code;
    private ImageView back;
    private SystemBarTintManager mTintManager;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set from the boolean "content" of the sendCaptcha reply; optBoolean yields false when that
     * key is missing.
     */
    private Boolean isSueecss = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pw);

        // init() looks up views with findViewById, so it must run after setContentView; called
        // earlier, every lookup would return null.
        init();


    }

    private void init() {
        // Translucent status bars exist from API 19 on, so older versions skip this call, while
        // the tint manager below is set up on every version.
        if (Build.VERSION.SDK_INT>=19){
            InitStatusBarUtil.setTranslucentStatus2(this,true);
        }
        mTintManager = new SystemBarTintManager(ModifyPwActivity.this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setNavigationBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(R.color.StatusBar_color));//设置状态栏颜色

        mSVProgressHUD = new SVProgressHUD(ModifyPwActivity.this);
        forget_Photo = (EditText) findViewById(R.id.forget_Photo);
        new_pword = (EditText) findViewById(R.id.new_pword);
        user_code = (EditText) findViewById(R.id.user_code);
        forgetPword_delect = (ImageView) findViewById(R.id.forgetPword_delect);
        newPword_delect = (ImageView) findViewById(R.id.newPword_delect);
        forget_btn = (Button) findViewById(R.id.forget_btn);
        get_code = (Button) findViewById(R.id.get_code);
        back = (ImageView) findViewById(R.id.back);

        //获取验证码
        get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here the text is only checked for emptiness and is not trimmed, so the
                // 11-character rule of the submit path does not apply before a captcha is
                // requested.
                phone = forget_Photo.getText().toString();
                if (!phone.equals("")) {
                    // The button is disabled before the countdown starts so that repeated taps
                    // cannot send more captcha requests; nothing in this class makes it clickable
                    // again.
                    get_code.setClickable(false);//设置为不可点击
                    time.start();
                    startSend();
                }else{
                    mSVProgressHUD.showInfoWithStatus("请输入号码");
                }

            }
        });

        // Assigned after the get_code listener is attached, which works because the listener reads
        // the time field only when tapped, after init() has returned; built with 60000, 1000 and
        // the get_code button.
        time = new TimeCount(60000, 1000, get_code);



        forget_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check comes first, so with no connection none of the field checks
                // run and only the error HUD appears; the fields are trimmed, so a phone made only
                // of spaces counts as empty.
                if (NetUtil.isNetworkConnected(ModifyPwActivity.this)) {
                    phone = forget_Photo.getText().toString().trim();
                    newPossword = new_pword.getText().toString().trim();
                    code = user_code.getText().toString().trim();
                    // Checks stop at the first failure: phone empty, phone length, password empty,
                    // password length, captcha empty. For example, phone "12345678901" with
                    // password "abc" shows the 6-character message and sends nothing.
                    if("".equals(phone)){
                        mSVProgressHUD.showInfoWithStatus("请输入号码");
                    }else if(!isPhoneValid(phone)){
                        mSVProgressHUD.showInfoWithStatus("手机号必须为11位");
                    }else if(TextUtils.isEmpty(newPossword)){
                        mSVProgressHUD.showInfoWithStatus("密码不能为空");
                    }else if(!isPasswordValid(newPossword)){
                        mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
                    }else if("".equals(code)){
                        mSVProgressHUD.showInfoWithStatus("请输入验证码");
                    }else{
                        startModifyPw();
                    }

                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }


            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //忘记密码删除手机号
        forgetPword_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                forget_Photo.setText("");
            }
        });
        //删除新密码
        newPword_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_pword.setText("");
            }
        });

        //输入手机号时，当获取到焦点时，根据条件判断是否出现删除按钮
        forget_Photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    newPword_delect.setVisibility(View.GONE);
                    if(!forget_Photo.getText().toString().equals("")){
                        forgetPword_delect.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        //新密码输入框获取焦点时，根据输入的字符串是否为空判断是否删除按钮
        new_pword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    forgetPword_delect.setVisibility(View.GONE);
                    if(!new_pword.getText().toString().equals("")){
                        newPword_delect.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        //手机号输入框的输入状态监听
        forget_Photo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setText("") from the delete icon also fires this watcher, so clearing by icon or
                // by keyboard both hide the icon.
                if (charSequence.length() <=0){
                    forgetPword_delect.setVisibility(View.GONE);
                }else{
                    forgetPword_delect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //新密码输入的状态监控
        new_pword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() <=0){
                    newPword_delect.setVisibility(View.GONE);
                }else{
                    newPword_delect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //网络请求重置密码
    private void startModifyPw() {
        // The new password passes through Encryption.encryption before it goes into the query,
        // while the phone and captcha go in as trimmed text.
        String newPwForMd5 = Encryption.encryption(newPossword);
        String URL = "https://carapp.example/app/user/resetPassword?phone=" + phone + "&password=" + newPwForMd5 + "&captcha=" + code;
        StringRequest retPassword = new StringRequest(URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("reset", s);
                try {
                    JSONObject json = new JSONObject(s);
                    String status = json.optString("status");
                    // Status "1" shows success and closes the screen; "0", "-1", "-2" and "-3"
                    // each show their own toast and keep it open. Any other value, or a missing
                    // status (optString then gives ""), shows nothing.
                    if(status.equals("1")){
                        Toast.makeText(ModifyPwActivity.this,"重置成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }else{
                        if (status.equals("0")) {
                            Toast.makeText(ModifyPwActivity.this, "重置失败", Toast.LENGTH_SHORT).show();
                        }else  if(status.equals("-1")) {
                            Toast.makeText(ModifyPwActivity.this, "没有获取已经发送的验证码", Toast.LENGTH_SHORT).show();
                        }else  if(status.equals("-2")) {
                            Toast.makeText(ModifyPwActivity.this, "验证码错误或过期", Toast.LENGTH_SHORT).show();
                        }else  if(status.equals("-3")) {
                            Toast.makeText(ModifyPwActivity.this, "该手机号码没有注册，请先注册", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, and the user gets no message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are logged only; the screen shows no feedback.
                Log.e("volleyError", volleyError + "");
                volleyError.printStackTrace();
            }
        });
        // Volley runs the request off the main thread and delivers both listeners on the main
        // thread, which is why they can show toasts and call finish() directly.
        MyApp.requestQueue.add(retPassword);
    }

    private boolean isPasswordValid(String password) {
        // Length above 5, that is at least 6 characters: "abcde" fails and "abcdef" passes; the
        // content itself is not inspected.
        return password.length() > 5;
    }

    private boolean isPhoneValid(String phone) {
        // Only the length is checked: "1234567890" (10) fails, and any 11-character string passes,
        // digits or not.
        return phone.length() == 11;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call so the Umeng agent can track time spent on this screen.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //计时器，用来计算验证码倒计时
    private TimeCount time;


    /*发送验证码
    * */
    private void startSend() {
        // Only the phone is sent; the reply's msg is shown as a long toast whatever the outcome,
        // so the server's wording decides what the user reads.
        String send = "http://carapp.example/app/user/sendCaptcha?phone=" + phone;
        StringRequest sendRequest = new StringRequest(send, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("code", s);
                try {
                    JSONObject json = new JSONObject(s);
                    json.optString("status");
                    String msg = json.optString("msg");
                    isSueecss = json.optBoolean("content");
                    Toast.makeText(ModifyPwActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", volleyError + "");
                volleyError.printStackTrace();
            }
        });
        MyApp.requestQueue.add(sendRequest);
    }


}
