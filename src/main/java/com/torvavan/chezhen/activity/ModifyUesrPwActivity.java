/*
 * Changes the password of the signed-in user, whose id comes from the preference stored under
 * "id". The update button checks connectivity, then the old password, the new password and its
 * repeat in a fixed order. Only when all pass does modityPassword send the id and both encoded
 * passwords to updateInfo through the shared request queue, then turn the reply status into a
 * toast. Each of the three fields has a delete icon that clears it. Touch and text listeners show
 * that icon only while its field has text and, on touch, only for the touched field.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.torvavan.chezhen.MD5.Encryption;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUesrPwActivity extends Activity {
    private ImageView oldPword_delect, newPword_delect, newPword_delect_again;
    private View mStatusBar;
    private EditText old_pword, new_pword, new_pword_again;
    private ImageView back;
    private Button updata;
    /**
     * oldPw, newPw and newPw_again are filled by the update handler just before modityPassword
     * runs, and that method reads them from these fields.
     */
    private String id, oldPw, newPw, newPw_again;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_uesr_pw);
        // The layout's status_bar view is handed to InitStatusBarUtil; the HUD is created before
        // init() so that it exists before any handler that uses it can fire.
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        mSVProgressHUD = new SVProgressHUD(ModifyUesrPwActivity.this);
        init();

    }

    private void init() {
        // If no id was stored, the default "" is used and is still sent as the id.
        id = PreferencesUtils.getString(this, "id", "");
        old_pword = (EditText) findViewById(R.id.old_pword);
        new_pword = (EditText) findViewById(R.id.new_pword);
        new_pword_again = (EditText) findViewById(R.id.new_pword_again);
        back = (ImageView) findViewById(R.id.back);
        oldPword_delect = (ImageView) findViewById(R.id.oldPword_delect);
        newPword_delect = (ImageView) findViewById(R.id.newPword_delect);
        newPword_delect_again = (ImageView) findViewById(R.id.newPword_delect_again);
        updata = (Button) findViewById(R.id.updata);

        /*点击删除按钮，清空输入框*/
        oldPword_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                old_pword.setText("");
            }
        });

        newPword_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_pword.setText("");
            }
        });

        newPword_delect_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_pword_again.setText("");
            }
        });

        //当输入框获取焦点时监控editext是否有内容，有则显示删除键，否则隐藏删除键

        old_pword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On ACTION_DOWN the other two delete icons are hidden, and this field's icon is
                // shown only if the field has text; returning false lets the EditText still take
                // focus and place the cursor.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    newPword_delect.setVisibility(View.GONE);
                    newPword_delect_again.setVisibility(View.GONE);
                    if(!old_pword.getText().toString().equals("")){
                        oldPword_delect.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        new_pword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    oldPword_delect.setVisibility(View.GONE);
                    newPword_delect_again.setVisibility(View.GONE);
                    if(!new_pword.getText().toString().equals("")){
                        newPword_delect.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        new_pword_again.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    oldPword_delect.setVisibility(View.GONE);
                    newPword_delect.setVisibility(View.GONE);
                    if(!new_pword_again.getText().toString().equals("")){
                        newPword_delect_again.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

//输入框内容发生变化时的监控，是否有内容来判断删除键显示与隐藏
        old_pword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //根据输入的的内容是否为空来决定删除图标的显示与隐藏
                if (charSequence.length() <=0){
                    oldPword_delect.setVisibility(View.GONE);
                }else{
                    oldPword_delect.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        new_pword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // setText("") from the delete icon also fires this watcher, so the icon hides
                // after clearing by icon as well as by keyboard.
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

        new_pword_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence.length() <=0){
                    newPword_delect_again.setVisibility(View.GONE);
                }else{
                    newPword_delect_again.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

//更新密码
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetUtil.isNetworkConnected(ModifyUesrPwActivity.this)) {
                    // Values are not trimmed, so spaces count as characters: "12345 " meets the
                    // 6-character rule.
                    oldPw = old_pword.getText().toString();
                    newPw = new_pword.getText().toString();
                    newPw_again = new_pword_again.getText().toString();
                    // Checks stop at the first failure: old empty, old under 6, new empty, new
                    // under 6, repeat empty, repeat different. For example, old "123456", new
                    // "abcdef" and repeat "abcdeg" pass every length check and stop at the
                    // mismatch message.
                    if (oldPw.equals("")) {
                        mSVProgressHUD.showInfoWithStatus("请输入旧密码");
                    } else if (oldPw.length() < 6) {
                        mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
                    } else if (newPw.equals("")) {
                        mSVProgressHUD.showInfoWithStatus("请输入新密码");
                    } else if (newPw.length() < 6) {
                        mSVProgressHUD.showInfoWithStatus("密码不能少于6位");
                    } else if (newPw_again.equals("")) {
                        mSVProgressHUD.showInfoWithStatus("请再次输入新密码");
                    } else if (!newPw_again.equals(newPw)) {
                        mSVProgressHUD.showInfoWithStatus("密码两次输入不一致");
                    } else {
                        modityPassword();
                    }

                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络");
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

    private void modityPassword() {
        //加密
        String oldPwForMD5 = Encryption.encryption(oldPw);
        // Both passwords go through Encryption.encryption before they are put into the query; the
        // id goes in as read from preferences.
        String nwPwForMD5 = Encryption.encryption(newPw);
        String url = "https://carapp.example/app/user/updateInfo?id=" + id + "&oldPassword=" + oldPwForMD5 + "&newPassword=" + nwPwForMD5;
        StringRequest modityPasswordRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    String status = json.optString("status");
                    // Status "1" confirms the change and closes the screen; "0" and "-1" (wrong
                    // old password) each show a toast and keep it open; any other or missing
                    // status does nothing.
                    if (status.equals("1")) {
                        Toast.makeText(ModifyUesrPwActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else if (status.equals("0")){
                        Toast.makeText(ModifyUesrPwActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
                    }else if (status.equals("-1")) {
                        Toast.makeText(ModifyUesrPwActivity.this, "旧密码不正确", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        // Queued on MyApp.requestQueue; the response listener runs later on the main thread, so
        // the screen closes only after the server answers with status "1".
        MyApp.requestQueue.add(modityPasswordRequest);
    }
}
