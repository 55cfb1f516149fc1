/*
 * Loads one car check from the server by the examId extra, then fills the header fields and a
 * per-system list. onCreate builds the views and the adapter, then calls initData only when the
 * network is up; otherwise it shows an error and sends no request. initData queues a Volley string
 * request on the app-wide MyApp.requestQueue. Its listener parses the JSON, sets score, examTime
 * and faultNum, and hands the built list to CarInfoSpecificAdapter.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.CarInfoSpecificAdapter;
import com.torvavan.chezhen.bean.CarInfoSpecific;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 体检详情: one car check (extra examId), its score, time and fault count, and each system's result.
 */
public class ExamInfoActivity extends Activity {

    private TextView score;
    private TextView examTime;
    private TextView faultNum;
    private CarInfoSpecificAdapter adapter;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_info);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        mSVProgressHUD = new SVProgressHUD(this);
        score = (TextView) findViewById(R.id.score);
        examTime = (TextView) findViewById(R.id.examTime);
        faultNum = (TextView) findViewById(R.id.faultNum);
        ListView listView = (ListView) findViewById(R.id.exam_list);
        adapter = new CarInfoSpecificAdapter(this);
        listView.setAdapter(adapter);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (NetUtil.isNetworkConnected(this)) {
            // The examId extra is appended to the query string exactly as received.
            initData(getIntent().getStringExtra("examId"));
        } else {
            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
        }
    }

    private void initData(String examId) {
        mSVProgressHUD.showWithStatus("正在获取数据...");
        String url = "http://carapp.example/app/mycar/queryExamDetail?examId=" + examId;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Both callbacks dismiss the HUD first, so the loading state ends before any data
                // or error is shown.
                mSVProgressHUD.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject content = object.optJSONObject("content");
                    // A reply without a content object counts as a failure. Its msg is shown as
                    // the error, and the text views keep their layout text.
                    if (content == null) {
                        mSVProgressHUD.showErrorWithStatus(object.optString("msg"));
                        return;
                    }
                    // optString gives "" for a missing key. For example, score 92 shows as "92分"
                    // and faultNum 3 as "故障3项", while a missing score shows just "分".
                    score.setText(content.optString("score") + "分");
                    examTime.setText(content.optString("examTime"));
                    faultNum.setText("故障" + content.optString("faultNum") + "项");
                    List<CarInfoSpecific> list = new ArrayList<>();
                    JSONArray details = content.optJSONArray("details");
                    // With no details array the list stays empty, and setList is still called with
                    // it.
                    if (details != null) {
                        for (int i = 0; i < details.length(); i++) {
                            // getJSONObject throws if an element is not an object. That ends the
                            // loop and skips setList, but the header fields set above stay filled.
                            JSONObject item = details.getJSONObject(i);
                            CarInfoSpecific specific = new CarInfoSpecific();
                            specific.setSystem(item.optString("system"));
                            specific.setCheckScore(item.optString("checkScore"));
                            list.add(specific);
                        }
                    }
                    adapter.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSVProgressHUD.dismiss();
                mSVProgressHUD.showErrorWithStatus("获取体检数据失败");
            }
        });
        // Volley delivers both callbacks on the main thread, which is why they can update views
        // directly.
        MyApp.requestQueue.add(request);
    }
}
