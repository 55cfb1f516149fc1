/*
 * Shows the user's recorded trips for their device and opens a web page with the track of a tapped
 * trip. On creation it reads the user id, device serial and phone from preferences, fetches one
 * page of trips with OkHttp, parses the reply with Gson and fills the list adapter. Tapping a row
 * sends a Volley request with that trip's travel id and, if the reply holds an address, opens it
 * in Webview. The trip list is shared between the load callback and the row click handler.
 */
package com.torvavan.chezhen.activity.baidumap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.adapter.BDLocusAdapter;
import com.torvavan.chezhen.bean.BDMap.BDLocusContent;
import com.torvavan.chezhen.bean.BDMap.BDLocusRoot;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class BDHistoryLocusActivity extends Activity {

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.title)
    TextView title;
    /**
     * Holds the trips from the last successful load. Row positions from the list are used as
     * indexes into this list, so it must stay in step with the data given to the adapter.
     */
    private SVProgressHUD mSVProgressHUD;
    private BDLocusAdapter adapter;
    private String sn;
    private String id;
    private String phone;
    private List<BDLocusContent> locusContents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bdhistory_locus);
        // Binding has to come before initView, which uses statusBar and listview and would
        // otherwise see null fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        getData();
    }

    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        adapter = new BDLocusAdapter(this);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //调接口获取历史轨迹网页地址并跳转
                String url = "http://app-server.example/app/gps/queryGPSTrack?phone=" + phone + "&deviceId=" + sn + "&travelId=" + locusContents.get(position).getTravelId();
                Log.e("url", url);
                StringRequest request = new StringRequest(url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String content = jsonObject.optString("content");
                            // optString returns an empty string when content is absent, so this
                            // check skips opening the web view when no address came back. Parse
                            // errors are only printed.
                            if (content != null && !content.isEmpty()) {
                                Intent intent = new Intent(BDHistoryLocusActivity.this, Webview.class);
                                intent.putExtra("webUrl", content);
                                intent.putExtra("title", "历史轨迹");
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                });
                // The request goes onto the app-wide queue. Failures reach only the error listener
                // above, which just prints them, so the user sees nothing.
                MyApp.requestQueue.add(request);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    private void getData() {
        mSVProgressHUD.showWithStatus("数据加载中...");
        // Missing preference values default to empty strings and are concatenated into the query
        // as they are.
        id = PreferencesUtils.getString(this, "id", "");
        sn = PreferencesUtils.getString(this, "sn", "");
        phone = PreferencesUtils.getString(this, "phone", "");
        // Only page 1 with a page size of 20 is requested, and no other page is fetched.
        String url = "http://app-server.example/app/mycar/queryGPSTrips?userId=" + id + "&phone=" + phone + "&deviceSN=" + sn + "&page=1&pageSize=20";
        Log.e("url", url);
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable okhttp3.Response response) {
                Log.e("Request", s);
                // The HUD is dismissed as soon as a reply arrives, before the status is checked.
                // On failure the same HUD is reused to show the server message.
                mSVProgressHUD.dismiss();
                Gson gson = new Gson();
                BDLocusRoot bdLocusRoot = gson.fromJson(s, BDLocusRoot.class);
                // A status of 1 counts as success. Any other value shows the reply's msg as an
                // error.
                if (bdLocusRoot.getStatus() == 1) {
                    locusContents = bdLocusRoot.getContent();
                    // A null or empty trip list returns without touching the adapter, so the list
                    // stays as it was.
                    if (locusContents == null || locusContents.size() == 0) {
                        return;
                    } else {
                        adapter.setData(locusContents);
                    }
                } else {
                    mSVProgressHUD.showErrorWithStatus(bdLocusRoot.getMsg());
                }
            }
        });
    }


}
