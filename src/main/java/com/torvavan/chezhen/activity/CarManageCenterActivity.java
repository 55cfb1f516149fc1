/*
 * Lists the signed-in user's cars. Each time the screen resumes, initData fetches them with a
 * Volley request on the app-wide queue, parses the reply's "content" array into AllCarBean objects
 * and hands them to AllCarAdapter. The adapter shares this screen's progress HUD. The add button
 * opens CarInfoActivity with extras that set it up as the add-car form; because loading runs in
 * onResume, coming back from it reloads the list.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.AllCarAdapter;
import com.torvavan.chezhen.bean.AllCarBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆管理: the user's cars, with adding a car, a car's details and deleting a car.
 */
public class CarManageCenterActivity extends Activity {

    private ListView listView;
    private TextView empty;
    private AllCarAdapter adapter;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manage_center);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        // Must exist before the adapter is built, since the adapter is constructed with this HUD.
        mSVProgressHUD = new SVProgressHUD(this);
        listView = (ListView) findViewById(R.id.car_list);
        empty = (TextView) findViewById(R.id.empty);
        adapter = new AllCarAdapter(this, mSVProgressHUD);
        listView.setAdapter(adapter);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.add_car)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CarManageCenterActivity.this, CarInfoActivity.class);
                // These extras set CarInfoActivity up as the add form: title 增加车辆, type 0 and 下一步
                // as the button text.
                intent.putExtra("title", "增加车辆");
                intent.putExtra("type", 0);
                intent.putExtra("btnStr", "下一步");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not only in onCreate, refreshes the list after another screen
        // changes the cars, at the cost of one request per return.
        initData();
    }

    /**
     * Loads the user's cars from the server into the list.
     */
    public void initData() {
        // Without a network the error HUD is shown, and the list keeps whatever it held before.
        if (!NetUtil.isNetworkConnected(this)) {
            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
            return;
        }
        // The user id is the saved "id" preference; if none is saved, the query goes out with an
        // empty userId.
        String url = "http://carservice.example/app/mycar/queryAllCar?userId=" + PreferencesUtils.getString(this, "id", "");
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<AllCarBean> cars = new ArrayList<>();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray content = object.optJSONArray("content");
                    // A reply with no "content" array yields an empty list rather than an error.
                    if (content != null) {
                        for (int i = 0; i < content.length(); i++) {
                            JSONObject item = content.getJSONObject(i);
                            AllCarBean car = new AllCarBean();
                            car.setId(item.optString("id"));
                            car.setPlate(item.optString("plate"));
                            car.setVehicleName(item.optString("vehicleName"));
                            car.setEngineNo(item.optString("engineNo"));
                            car.setFrameNo(item.optString("frameNo"));
                            cars.add(car);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply or item stops parsing, but any cars read before the
                    // failure are still shown.
                    e.printStackTrace();
                }
                adapter.setList(cars);
                // The empty label shows only when no car was parsed; for example, {"content":[]}
                // gives zero cars and makes it visible.
                empty.setVisibility(cars.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request leaves the current list as it is.
                mSVProgressHUD.showErrorWithStatus("获取车辆失败");
            }
        });
        MyApp.requestQueue.add(request);
    }
}
