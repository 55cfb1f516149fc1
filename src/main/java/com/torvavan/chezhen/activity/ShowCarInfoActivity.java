/*
 * Shows the current user's car exam records. The records come from the server when a network
 * connection exists, and otherwise from the last response cached in preferences. onCreate sets up
 * the views and the shared list first, then calls either initData or getInfoFromSp. Both parse the
 * same JSON shape, a "content" array of objects with examId, examTime, faultNum and score, into
 * QueryExam items. They append those items to queryExamList and pass the list to the adapter. A
 * successful response is cached under "queryExamEachRequest", and a failed or unparsable request
 * falls back to that cache.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.umeng.analytics.MobclickAgent;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.QueryExamAdapter;
import com.torvavan.chezhen.bean.QueryExam;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowCarInfoActivity extends Activity {

    private QueryExamAdapter adapter;
    private StringRequest queryExamRequest;
    /**
     * This is the backing list shared by both loaders and the row click handler. It is created in
     * initView, so initView must run before either loader is called.
     */
    private List<QueryExam> queryExamList;
    private String url;
    private String id;
    private String phone;
    private ListView listView;
    private TextView empty;
    private SVProgressHUD mSVProgressHUD;
    private ImageView back;
    private View mStatusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_car_info);
        initView();
        // Only the network check decides the data source. With no connection, no request is made
        // and only the cached copy is shown.
        if(NetUtil.isNetworkConnected(this)){
            //请求后台数据并刷新数据
            initData();
        }else{
            getInfoFromSp();
        }
    }

    /**
     * Rebuilds rows from the cached raw response string. The empty default means nothing was ever
     * cached, and in that case the list and adapter stay unchanged. Parse errors are printed and
     * swallowed, which also leaves the adapter as it was.
     */
    private void getInfoFromSp() {
        String queryExamEachRequest = PreferencesUtils.getString(this,"queryExamEachRequest","");
        Log.e("getInfoFromSp",queryExamEachRequest);
        if(!"".equals(queryExamEachRequest)){
            JSONObject object =  null;
            try {
                object = new JSONObject(queryExamEachRequest);
                JSONArray content = object.optJSONArray("content");
                if(content != null){
                    for(int i=0; i < content.length(); i++){
                        QueryExam queryExam = new QueryExam();
                        JSONObject contentItem = content.getJSONObject(i);
                        String examId = contentItem.optString("examId");
                        String examTime = contentItem.optString("examTime");
                        String faultNum = contentItem.optString("faultNum");
                        String score = contentItem.optString("score");
                        queryExam.setExamId(examId);
                        queryExam.setExamTime(examTime);
                        queryExam.setFaultNum(faultNum);
                        // A score of "0" is displayed as "100". Any other value passes through
                        // unchanged, including the empty string that optString returns for a
                        // missing key.
                        if(score.equals("0")){
                            queryExam.setScore("100");
                        }else{
                            queryExam.setScore(score);
                        }
                        queryExamList.add(queryExam);
                    }
                    // The adapter is refreshed only when the cache held a "content" array.
                    adapter.setList(queryExamList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initData() {
        // The progress dialog opened here is dismissed on every response and error path below.
        mSVProgressHUD.showWithStatus("正在获取数据...");
        // The user id and phone come from preferences and default to empty strings. The request
        // asks for page 1 with 20 records per page.
        id = PreferencesUtils.getString(this,"id","");
        phone = PreferencesUtils.getString(this,"phone","");
        url = "http://appserver.example/app/mycar/queryExamRecords?userId=" + id + "&phone=" + phone + "&page=1&pageSize=20";
        Log.e("queryExamRequestUrl",url);
        queryExamRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("queryExamRequest",response);
                try {
                    JSONObject object = new JSONObject(response);
                    // These reads discard their results; only "content" drives what happens next.
                    object.optString("status");
                    object.optString("msg");
                    JSONArray content = object.optJSONArray("content");
                    if(content != null){
                        //保存Sp
                        PreferencesUtils.putString(ShowCarInfoActivity.this,"queryExamEachRequest",response);
                        for(int i=0; i < content.length(); i++){
                            QueryExam queryExam = new QueryExam();
                            JSONObject contentItem = content.getJSONObject(i);
                            String examId = contentItem.optString("examId");
                            String examTime = contentItem.optString("examTime");
                            String faultNum = contentItem.optString("faultNum");
                            String score = contentItem.optString("score");
                            queryExam.setExamId(examId);
                            queryExam.setExamTime(examTime);
                            queryExam.setFaultNum(faultNum);
                            if(score.equals("0")){
                                queryExam.setScore("100");
                            }else{
                                queryExam.setScore(score);
                            }
                            queryExamList.add(queryExam);
                        }
                        // The empty view is attached only when the server returned an empty array,
                        // for example "content": [].
                        if(queryExamList.size() == 0){
                            listView.setEmptyView(empty);
                        }
                        mSVProgressHUD.dismiss();
                        adapter.setList(queryExamList);
                    } else {
                        mSVProgressHUD.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSVProgressHUD.dismiss();
                    getInfoFromSp();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                mSVProgressHUD.dismiss();
                getInfoFromSp();
            }
        });
        // The request runs on the queue held by MyApp. Volley delivers both callbacks on the main
        // thread, so they can touch views directly.
        MyApp.requestQueue.add(queryExamRequest);
    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
        queryExamList = new ArrayList<>();
        listView = (ListView) findViewById(R.id.showInfo);
        empty = (TextView) findViewById(R.id.empty);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter starts empty and is filled only when a loader calls setList.
        adapter = new QueryExamAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //查看检测详情
                Intent intent = new Intent(ShowCarInfoActivity.this,ExamInfoActivity.class);
                // The position indexes queryExamList directly. This matches the rows because the
                // adapter was given this same list. For example, tapping row 2 sends the examId of
                // queryExamList.get(2).
                intent.putExtra("examId",queryExamList.get(position).getExamId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics agent's onResume is paired with the onPause call below, so the agent can
        // time how long this screen is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
