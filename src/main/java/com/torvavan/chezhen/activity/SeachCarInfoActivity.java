/*
 * Lets the user type a model name, queries the server and lists the matches; tapping a row ends
 * the screen with the chosen model. Empty input and a missing network are refused before any
 * request is sent. Each reply builds a new list, which replaces the list field and is handed to
 * SeachCarInfoAdapter in the same step. That keeps click positions matched to rows. The empty text
 * is shown after a reply with no rows and hidden otherwise.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.SeachCarInfoAdapter;
import com.torvavan.chezhen.bean.SeachCarInfoBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车型查询: searches car models by name on the server and returns the chosen one with result
 * code 2 and the extras vehicleId, vehicleName and price.
 */
public class SeachCarInfoActivity extends Activity {

    /**
     * It is sent as the result code instead of RESULT_OK, so a caller checks for this value to
     * detect a pick.
     */
    public static final int RESULT_MODEL = 2;

    private EditText seachEdit;
    private ListView listView;
    private TextView empty;
    private SeachCarInfoAdapter adapter;
    /**
     * Replaced, not changed in place, on each reply. Item clicks index into it, so it must stay
     * the list most recently given to the adapter.
     */
    private List<SeachCarInfoBean> list = new ArrayList<>();
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_car_info);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        mSVProgressHUD = new SVProgressHUD(this);
        seachEdit = (EditText) findViewById(R.id.seach_edit);
        listView = (ListView) findViewById(R.id.seach_list);
        empty = (TextView) findViewById(R.id.empty);
        adapter = new SeachCarInfoAdapter(this);
        listView.setAdapter(adapter);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.seach_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so text of only spaces counts as empty and seach rejects it.
                seach(seachEdit.getText().toString().trim());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list that was passed to the adapter in the same reply
                // handler, so the row and the entry match.
                SeachCarInfoBean bean = list.get(position);
                Intent intent = new Intent();
                intent.putExtra("vehicleId", bean.getVehicleId());
                intent.putExtra("vehicleName", bean.getVehicleName());
                intent.putExtra("price", bean.getPrice());
                // A back press finishes with RESULT_CANCELED instead, which lets the caller tell a
                // pick apart from leaving.
                setResult(RESULT_MODEL, intent);
                finish();
            }
        });
    }

    private void seach(String keyword) {
        if (keyword.length() == 0) {
            Toast.makeText(this, "请输入品牌型号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "请检查网络连接", Toast.LENGTH_SHORT).show();
            return;
        }
        mSVProgressHUD.showWithStatus("正在查询车型...");
        // URLEncoder.encode without a charset uses the platform default, which is UTF-8 on
        // Android, so Chinese model names are percent-encoded.
        String url = "http://carservice.example/app/mycar/queryVehicleModels?vehicleName=" + URLEncoder.encode(keyword);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mSVProgressHUD.dismiss();
                // Rows are collected into a fresh list, so a parse error part way through still
                // keeps the rows read before it.
                List<SeachCarInfoBean> found = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray content = object.optJSONArray("content");
                    if (content != null) {
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject item = content.getJSONObject(i);
                            SeachCarInfoBean bean = new SeachCarInfoBean();
                            // Missing keys become "" through optString, so such a row is still
                            // listed, with blank fields.
                            bean.setVehicleId(item.optString("vehicleId"));
                            bean.setVehicleName(item.optString("vehicleName"));
                            bean.setYearStyle(item.optString("yearStyle"));
                            bean.setGearbox(item.optString("gearbox"));
                            bean.setSeat(item.optString("seat"));
                            bean.setPrice(item.optString("price"));
                            found.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This also runs after the catch. Malformed JSON therefore leaves an empty list,
                // shows the empty text and clears any earlier results.
                list = found;
                adapter.setList(list);
                // For example, three models found hides the empty text; zero models shows it.
                empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After a network failure the earlier results and the empty state stay as they
                // were.
                mSVProgressHUD.dismiss();
                Toast.makeText(SeachCarInfoActivity.this, "查询车型失败", Toast.LENGTH_SHORT).show();
            }
        });
        MyApp.requestQueue.add(request);
    }
}
