/*
 * Lets the user edit a stored contact value and send it to the server. onCreate sets up the status
 * bar and progress HUD. init then reads the user id and contact from preferences, prefills the
 * field and wires the back, clear, text-watch and submit handlers. A submit checks connectivity
 * with NetUtil, then changeInfo validates the text and queues a Volley GET on MyApp.requestQueue.
 * A response status of "1" stores the new contact in preferences and finishes the activity, and
 * any other status only shows a failure toast.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyContactActivity extends Activity {
    private String id;

    /**
     * Used only for the prefill, because submits read the field text into a local variable
     * instead.
     */
    private String contact;
    private ImageView back;
    private EditText new_contact;
    private ImageView new_contact_delect;
    private Button updata;
    private SVProgressHUD mSVProgressHUD;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_contact);

        mStatusBar=findViewById(R.id.status_bar);

        InitStatusBarUtil.InitStatus(mStatusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
        init();
    }

    private void init() {
        // Missing preferences default to an empty string, so an absent id is sent as "id=".
        id = PreferencesUtils.getString(this, "id", "");
        contact = PreferencesUtils.getString(this, "contact", "");
        back = (ImageView) findViewById(R.id.back);
        new_contact_delect = (ImageView) findViewById(R.id.new_contact_delect);
        new_contact = (EditText) findViewById(R.id.new_contact);
        // The value is inserted before the TextWatcher is added, so this prefill does not change
        // the clear icon's visibility.
        new_contact.getText().insert(getEditTextCursorIndex(new_contact),contact);
        updata = (Button) findViewById(R.id.updata);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        new_contact_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_contact.setText("");
            }
        });
        new_contact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while there is text, and tapping it empties the
                // field, which hides the icon again here.
                if(s.length()>0){
                    new_contact_delect.setVisibility(View.VISIBLE);
                }else{
                    new_contact_delect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetUtil.isNetworkConnected(ModifyContactActivity.this)) {
                    changeInfo();
                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }
            }
        });

    }
    private void changeInfo() {
        // Captured as final so the callback saves exactly the text that was sent, even if the
        // field is edited while the request is pending.
        final String contactNum = new_contact.getText().toString();
        // Empty input is rejected with an info message, and nothing is sent.
        if (contactNum.equals("")) {
            mSVProgressHUD.showInfoWithStatus("联系方式不能为空");
        } else {
            // Only the contact is form-encoded, so "a b&c" becomes "a+b%26c", and id is appended
            // unchanged.
            String url = "http://app-server.example/app/user/updateInfo?id=" + id + "&contact=" + URLEncoder.encode(contactNum);
            StringRequest contactUpRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject object = new JSONObject(s);
                        // A missing status gives "" from optString, which is handled the same as
                        // any other non-"1" value.
                        String status = object.optString("status");
                        if (status.equals("1")) {
                            Toast.makeText(ModifyContactActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
                            PreferencesUtils.putString(ModifyContactActivity.this, "contact", contactNum);

                            finish();
                        } else {
                            Toast.makeText(ModifyContactActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, so no toast appears and the activity
                        // stays open.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            // The request is asynchronous, so the response listener runs later on the main thread
            // when Volley delivers it.
            MyApp.requestQueue.add(contactUpRequest);
        }
    }

    /**
     * Returns the selection start, which init uses as the position to insert the stored contact.
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }
}
