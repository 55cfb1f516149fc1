/*
 * Lets the user edit a stored address and send it to the server. onCreate sets up the status bar
 * and progress HUD, then init loads the user id and address from preferences, prefills the text
 * field and wires the back, clear, text-watch and submit handlers. A submit first checks
 * connectivity with NetUtil. upDataInfo then validates the text and queues a Volley GET on
 * MyApp.requestQueue. On a status of "1" it writes the new address back to preferences and closes
 * the screen. The address field is shared by the prefill, the request and the success callback.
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

public class ModifyAdressActivity extends Activity {
    private String id;
    /**
     * Starts as the stored preference value, is replaced by the edited text on each connected
     * submit, and is what the success callback saves.
     */
    private String address;
    private ImageView back;
    private EditText new_adress;
    private ImageView new_adress_delect;
    private Button updata;
    private View mStatusBar;
    private SVProgressHUD mSVProgressHUD;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_adress);

        mStatusBar=findViewById(R.id.status_bar);

        InitStatusBarUtil.InitStatus(mStatusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
        init();
    }

    private void init() {
        // Both default to an empty string when absent, and an empty id is still sent as "id=" in
        // the request.
        id = PreferencesUtils.getString(this, "id", "");
        address = PreferencesUtils.getString(this, "address", "");

        back = (ImageView) findViewById(R.id.back);
        new_adress_delect = (ImageView) findViewById(R.id.new_adress_delect);
        new_adress = (EditText) findViewById(R.id.new_adress);
        updata = (Button) findViewById(R.id.updata);

        // The insert runs before the TextWatcher is attached, so it does not toggle the clear
        // icon, and the icon is shown here directly instead.
        if(!address.equals("")){
            new_adress_delect.setVisibility(View.VISIBLE);
            new_adress.getText().insert(getEditTextCursorIndex(new_adress),address);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        new_adress_delect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new_adress.setText("");
            }
        });
        new_adress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the clear icon only while the field has text, so tapping it empties the
                // field and hides it through this callback.
                if(s.length()>0){
                    new_adress_delect.setVisibility(View.VISIBLE);
                }else{
                    new_adress_delect.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        updata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (NetUtil.isNetworkConnected(ModifyAdressActivity.this)) {
                    upDataInfo();
                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }
            }
        });
    }

    private void upDataInfo() {
        address = new_adress.getText().toString();
        // Empty text stops here with an info message, and no request is made.
        if (address.equals("")) {
            mSVProgressHUD.showInfoWithStatus("地址不能为空");
        } else {
            // Only the address is form-encoded, so "No 5 Rd" becomes "No+5+Rd", while id is
            // appended exactly as stored.
            String url = "http://app-server.example/app/user/updateInfo?id=" + id + "&address=" + URLEncoder.encode(address);
            StringRequest userUpRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    try {
                        JSONObject object = new JSONObject(s);
                        // optString yields "" when status is missing, so that case falls through
                        // to the failure toast.
                        String status = object.optString("status");
                        if (status.equals("1")) {
                            Toast.makeText(ModifyAdressActivity.this, "更新成功", Toast.LENGTH_SHORT).show();

                            // Saves the field rather than a captured copy, so it holds the text
                            // read by the most recent upDataInfo call.
                            PreferencesUtils.putString(ModifyAdressActivity.this, "address", address);
                            finish();
                        } else {
                            Toast.makeText(ModifyAdressActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON is only logged, so the user sees no message and
                        // the screen stays open.
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            });
            // The request runs asynchronously, and the listeners above fire when Volley delivers
            // the response on the main thread.
            MyApp.requestQueue.add(userUpRequest);

        }
    }
    /**
     * Returns the selection start, which init uses as the insertion point for the stored address.
     */
    private int getEditTextCursorIndex(EditText mEditText) {
        return mEditText.getSelectionStart();
    }
}
