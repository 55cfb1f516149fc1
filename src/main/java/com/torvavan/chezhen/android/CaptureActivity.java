// Stand-in for the QR code scanner screen (no camera or code-decoding library here): the code that the
// camera would read from the device's label is typed into a field; the rest (binding the device with it)
// is done as the scanner screen does it.
package com.torvavan.chezhen.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码绑定: reads the device's serial number from its code and binds the device to the user, then
 * returns the code as extra codedContent with RESULT_OK.
 */
public class CaptureActivity extends Activity {

    /**
     * Key of the result extra; the calling screen reads the bound code back under this same key.
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";

    /**
     * The trimmed text of this field is the code that is sent as deviceSN and returned as the
     * result.
     */
    private EditText codedContent;
    /**
     * Shared by the click handler and the request callbacks: it is shown before the request and
     * dismissed in both the success and error paths.
     */
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, because they find nothing until the layout
        // has been set.
        setContentView(R.layout.activity_capture);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        mSVProgressHUD = new SVProgressHUD(this);
        codedContent = (EditText) findViewById(R.id.coded_content);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.capture_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because of the trim, input made only of spaces counts as empty and shows the
                // toast instead of sending a request.
                String code = codedContent.getText().toString().trim();
                if (code.length() == 0) {
                    Toast.makeText(CaptureActivity.this, "未识别到二维码", Toast.LENGTH_SHORT).show();
                } else if (NetUtil.isNetworkConnected(CaptureActivity.this)) {
                    bind(code);
                } else {
                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }
            }
        });
    }

    /**
     * Builds a GET URL from the stored user id and phone plus the code, then queues it. On a reply
     * with status "1" and a content object, it saves the device details and finishes with the code
     * as the result.
     */
    private void bind(final String code) {
        // A missing preference falls back to "", so the request still goes out with an empty
        // userId or phone.
        String userId = PreferencesUtils.getString(this, "id", "");
        String phone = PreferencesUtils.getString(this, "phone", "");
        // Only the code is URL-encoded: "AB 12" becomes deviceSN=AB%2012. userId and phone are
        // appended exactly as stored.
        String url = "http://server.example/app/mycar/bindObdDevice?userId=" + userId + "&phone=" + phone + "&deviceSN=" + Uri.encode(code);
        mSVProgressHUD.showWithStatus("正在绑定...");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The overlay is dismissed first, so it is gone whether or not parsing throws.
                mSVProgressHUD.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String msg = jsonObject.optString("msg");
                    JSONObject content = jsonObject.optJSONObject("content");
                    // The toast is shown for every reply that parses, success or not; optString
                    // gives "" when msg is absent, so the toast can be empty.
                    Toast.makeText(CaptureActivity.this, msg, Toast.LENGTH_LONG).show();
                    // Both checks must pass. Any other status, or a missing content object, leaves
                    // the screen open for another try.
                    if ("1".equals(jsonObject.optString("status")) && content != null) {
                        boolean cheLian = "CHE_LIAN".equals(content.optString("provider"));
                        PreferencesUtils.putBoolean(CaptureActivity.this, "isBind", true);
                        // For the CHE_LIAN provider, the entered code is stored as sn and a fixed
                        // device name is stored. For any other provider, sn and the name come from
                        // the reply's imei and deviceName.
                        PreferencesUtils.putString(CaptureActivity.this, "sn", cheLian ? code : content.optString("imei"));
                        PreferencesUtils.putBoolean(CaptureActivity.this, "isCHE_LIAN", cheLian);
                        PreferencesUtils.putString(CaptureActivity.this, "deviceName", cheLian ? "智载后视镜Z1" : content.optString("deviceName"));
                        Intent data = new Intent();
                        data.putExtra(DECODED_CONTENT_KEY, code);
                        // The result is set before finish, so the caller receives RESULT_OK
                        // together with the code.
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only printed. The overlay is already dismissed,
                    // no toast appears and the screen stays open.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error replaces the progress overlay with an error overlay
                // and leaves the screen open.
                mSVProgressHUD.dismiss();
                mSVProgressHUD.showErrorWithStatus("绑定失败");
            }
        });
        // Volley delivers both callbacks on the main thread, so the view and toast work inside
        // them needs no thread handoff.
        MyApp.requestQueue.add(request);
    }
}
