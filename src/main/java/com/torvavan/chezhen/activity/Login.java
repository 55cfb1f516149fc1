/*
 * Runs the sign-in screen: it collects a phone number and password, checks them locally, then
 * sends them to the server through the shared Volley queue. On success it copies the returned
 * profile and bound-device details into preferences and closes. onCreate tints the status bar and
 * calls init, which creates the progress HUD before wiring any listener, so every later handler
 * can rely on it. Input moves from the button or keyboard action to attemptLogin, then to Loging,
 * whose response callback writes preferences, sets the activity result and finishes. The two clear
 * icons share visibility state across both fields' touch and text listeners.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.torvavan.chezhen.MD5.Encryption;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.GetUUid;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.SystemBarTintManager;

import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_CONTACTS;

public class Login extends Activity {

    /**
     * Colours the area behind the status bar, which is made translucent on newer systems in
     * onCreate.
     */
    private SystemBarTintManager mTintManager;


    /**
     * Account entry; its trimmed text is the phone number that is length-checked and sent as the
     * account parameter.
     */
    private EditText userPhoto;
    private EditText userPword;
    private TextView forgrt;
    private TextView register;
    private ImageView back;
    private SVProgressHUD mSVProgressHUD;
    /**
     * 读取联系人权限的请求码
     */
    private static final int REQUEST_READ_CONTACTS = 0;
    /**
     * Kept in a field so the request built by Loging stays referenced after it is queued.
     */
    private StringRequest strRequest;
    /**
     * Result intent, rebuilt on each login request; the response handler puts the server status
     * into it before setting RESULT_OK.
     */
    private Intent intent;
    /**
     * Clear icons for the two fields; each is shown only while its own field is non-empty and was
     * the last one touched.
     */
    private ImageView username_delect;
    private ImageView possword_delect;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The translucent status bar is only requested from API 19 up; the tint below is applied
        // on every version.
        if (Build.VERSION.SDK_INT >= 19) {
            InitStatusBarUtil.setTranslucentStatus2(this,true);

        }

        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setTintColor(getResources().getColor(R.color.StatusBar_color));
        populateAutoComplete();
        init();

    }

    private void init() {
        // The HUD must exist before any listener or onKeyDown can use it, so it is built before
        // the views are wired.
        initProgress();
        userPhoto = (EditText) findViewById(R.id.userPhoto);
        userPword = (EditText) findViewById(R.id.userPword);
        back = (ImageView) findViewById(R.id.back);

        username_delect = (ImageView) findViewById(R.id.username_delect);

        username_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPhoto.setText("");
            }
        });

        possword_delect = (ImageView) findViewById(R.id.possword_delect);
        possword_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPword.setText("");
            }
        });
        // Submits from the keyboard when the action id is the login action or IME_NULL, the value
        // sent for a plain Enter key. Unlike the button, this path does not check the network
        // first. Returning true consumes the action.
        userPword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                if (id == R.id.login || id == EditorInfo.IME_NULL) {
                    attemptLogin();
                    return true;
                }
                return false;
            }
        });

        Button mEmailSignInButton = (Button) findViewById(R.id.updata);
        mEmailSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only attempts a login when a network is connected; otherwise it shows
                // a short toast and sends nothing.
                if (NetUtil.isNetworkConnected(Login.this)) {
                    attemptLogin();
                } else {
                    Toast.makeText(Login.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                }

            }
        });
        forgrt = (TextView) findViewById(R.id.forget);
        forgrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login.this, ModifyPwActivity.class);
                startActivity(intent);
            }
        });
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Login.this, RegisterActivity.class);
                startActivity(intent);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // On a press in the account field, the password clear icon is hidden and the account icon
        // is shown if there is text. Returning false lets the field still take focus and place the
        // cursor.
        userPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    possword_delect.setVisibility(View.GONE);
                    if (!userPhoto.getText().toString().equals("")) {
                        username_delect.setVisibility(View.VISIBLE);
                    }

                }
                return false;
            }
        });
        userPword.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    username_delect.setVisibility(View.GONE);
                    if (!userPword.getText().toString().equals("")) {
                        possword_delect.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        // Keeps the account clear icon in step with typing: any text shows it, and clearing the
        // field, including through the icon, hides it.
        userPhoto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    username_delect.setVisibility(View.VISIBLE);
                } else {
                    username_delect.setVisibility(View.GONE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same visibility rule as the account watcher, applied to the password clear icon.
        userPword.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s.length() > 0) {
                    possword_delect.setVisibility(View.VISIBLE);
                } else {
                    possword_delect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initProgress() {

        mSVProgressHUD = new SVProgressHUD(this);

    }

    private void populateAutoComplete() {
        if (!mayRequestContacts()) {
            return;
        }

    }


    /**
     * Below API 23, permissions are granted at install time, so true is returned. From 23 up, true
     * is returned only if contacts reading is already granted.
     */
    private boolean mayRequestContacts() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (checkSelfPermission(READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Reruns the permission check only for this request code and only when exactly one result
        // came back granted.
        if (requestCode == REQUEST_READ_CONTACTS) {
            if (grantResults.length == 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                populateAutoComplete();
            }
        }
    }


    /**
     * 尝试登录
     * 手机号为11位数，密码长度不少于6位。
     */
    private void attemptLogin() {


        // 手机号和密码变量。
        String email = userPhoto.getText().toString().trim();
        String password = userPword.getText().toString().trim();
        // 检测是否是有效的电话号码
        if (TextUtils.isEmpty(email)) {
            mSVProgressHUD.showInfoWithStatus("账号不能为空");
        } else if (!isPhoneValid(email)) {
            mSVProgressHUD.showInfoWithStatus("手机号必须为11位");
        }
        // 检测是否是有效的密码
        else if (!TextUtils.isEmpty(password)) {

            if (!isPasswordValid(password)) {
                mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
            } else {
                Loging(email, password);
            }

        } else {
            mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
        }
    }

    /**
     * 进入服务器验证过程
     */
    private void Loging(String name, String password) {

        // The HUD stays up until the response or error callback dismisses it.
        mSVProgressHUD.showWithStatus("正在登陆中...");
        intent = new Intent();
        // The password is sent only in its encrypted form, and the account is URI-encoded. The
        // device id from GetUUid goes with them, so all three travel as query parameters of a GET
        // request.
        String Epw = Encryption.encryption(password);
        String uuid = GetUUid.getUuid(this);
        String Url = "https://app-server.example/app/user/login?account=" + Uri.encode(name) + "&password=" + Epw + "&devid=" + uuid;
        strRequest = new StringRequest(Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("Login", s);
                try {
                    JSONObject obj = new JSONObject(s);
                    Log.e("loading", s);
                    String status = obj.optString("status");
                    // The status is placed in the result before it is checked, so the caller
                    // receives RESULT_OK with the status for every parsed reply, including a
                    // failed login.
                    intent.putExtra("status",status);
                    setResult(RESULT_OK, intent);

                    if (status.equals("1")) {
                        // Profile fields are read from the content object only when status is "1".
                        JSONObject jsonObject = obj.optJSONObject("content");

                        String id = jsonObject.optString("id");

                        String userName = jsonObject.optString("name");
                        String phone = jsonObject.optString("phone");
                        String headImage = jsonObject.optString("headerImage");
                        String contact = jsonObject.optString("contact");
                        String address = jsonObject.optString("address");
                        JSONObject obdDevice = jsonObject.optJSONObject("obdDevice");

                        // Bound-device state depends on the provider. With no device object,
                        // isBind is cleared and sn is set to an empty string.
                        if (obdDevice != null) {
                            String provider = obdDevice.optString("provider");
                            // For the CHE_LIAN provider, the serial comes from "sn" and a bound
                            // device gets a fixed device name. A bindStatus other than "1" or "0"
                            // writes nothing.
                            if (provider.equals("CHE_LIAN")) {
                                String sn = obdDevice.optString("sn");
                                String bindStatus = obdDevice.optString("bindStatus");
                                if (bindStatus.equals("1")) {
                                    PreferencesUtils.putString(Login.this, "sn", sn);
                                    PreferencesUtils.putBoolean(Login.this, "isBind", true);
                                    PreferencesUtils.putString(Login.this, "deviceName", "智载后视镜Z1");
                                    PreferencesUtils.putBoolean(Login.this, "isCHE_LIAN", true);
                                } else if (bindStatus.equals("0")) {
                                    PreferencesUtils.putBoolean(Login.this, "isBind", false);
                                }
                            } else {
                                // For any other provider, the serial is read from "imei" and the
                                // name from the response, and isCHE_LIAN is always written as
                                // false, even when nothing else is stored.
                                String sn = obdDevice.optString("imei");
                                String deviceName  = obdDevice.optString("deviceName");
                                String bindStatus = obdDevice.optString("bindStatus");
                                PreferencesUtils.putBoolean(Login.this, "isCHE_LIAN", false);
                                if (bindStatus.equals("1")) {
                                    PreferencesUtils.putString(Login.this, "sn", sn);
                                    PreferencesUtils.putBoolean(Login.this, "isBind", true);
                                    PreferencesUtils.putString(Login.this, "deviceName", deviceName);
                                } else if (bindStatus.equals("0")) {
                                    PreferencesUtils.putBoolean(Login.this, "isBind", false);
                                }
                            }


                        } else {
                            PreferencesUtils.putBoolean(Login.this, "isBind", false);
                            PreferencesUtils.putString(Login.this, "sn", "");
                        }
                        // Stores the full request URL and sets isLoad to mark the user as logged
                        // in.
                        PreferencesUtils.putString(Login.this, "LoginUrl", Url);
                        PreferencesUtils.putBoolean(Login.this, "isLoad", true);

                        PreferencesUtils.putString(Login.this, "userName", userName);
                        PreferencesUtils.putString(Login.this, "phone", phone);
                        PreferencesUtils.putString(Login.this, "id", id);
                        if (contact != null) {
                            PreferencesUtils.putString(Login.this, "contact", contact);
                        }
                        // The address is skipped when the server text reads the literal string
                        // "null".
                        if (!address.equals("null")) {
                            Log.e("address", address);
                            PreferencesUtils.putString(Login.this, "address", address);
                        }

                        if (headImage != null) {
                            // The avatar URL is the stored "urlpath" prefix plus the returned
                            // image path. With no prefix saved, the default "" leaves just the
                            // returned path.
                            String utlpath = PreferencesUtils.getString(Login.this, "urlpath", "");
                            String url = utlpath + headImage;
                            PreferencesUtils.putString(Login.this, "url", url);
                        }
                        // The HUD is dismissed before finish so it is not left attached to the
                        // closing activity, and the success toast still shows after the screen
                        // closes.
                        mSVProgressHUD.dismiss();
                        finish();
                        Toast.makeText(Login.this, "登陆成功", Toast.LENGTH_SHORT).show();

                    }else if(status.equals("-1")){
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showErrorWithStatus("用户名或密码出错");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.e("volleyError", "" + volleyError);
                volleyError.printStackTrace();
                mSVProgressHUD.dismiss();
                mSVProgressHUD.showErrorWithStatus("登陆失败，请稍后重试");
            }
        });
        // Volley runs the request on the application-wide queue and delivers both callbacks on the
        // main thread, which is why the handlers touch views directly.
        MyApp.requestQueue.add(strRequest);
    }


    /**
     * 密码长度5以上有效，否则是无效
     */
    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }

    /**
     * 手机号长度为11位有效
     */
    private boolean isPhoneValid(String phone) {
        return phone.length() == 11;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start and stop to the analytics agent; each onResume call is paired
        // with onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a showing HUD and only finishes the screen on a later press. Returning
        // true consumes the key in both cases.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


}
