/*
 * Lists the stored user's data-plan reminder notices. onCreate sets up the status bar and progress
 * HUD, then init finds the views and attaches the adapter. After that, initData reads the user id.
 * With no id, the list shows its empty view without any request. Otherwise getInfo sends a Volley
 * request through the shared MyApp.requestQueue, parses the JSON by hand into NotifiRemindBean
 * objects and passes the collected list to the adapter. init has to run before initData, because
 * the load path uses notifi_plan, nonews_bg and adapter.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.NitifiRemindAdapter;
import com.torvavan.chezhen.bean.NotifiRemindBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NitifiPlanActivity extends Activity {


    private NitifiRemindAdapter adapter;
    private ListView notifi_plan;
    private ImageView back;
    private View mStatusBar;

    private LinearLayout nonews_bg;
    private String id;

    private List<NotifiRemindBean> notifiRemindBeanList;
    private SVProgressHUD mSVProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nitifi_plan);

        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        mSVProgressHUD=new SVProgressHUD(this);
        init();
        initData();

    }

    private void initData() {
      // The empty-string default keeps id non-null, so the equals check below cannot fail on a
      // missing preference.
      id= PreferencesUtils.getString(NitifiPlanActivity.this,"id","");
        // getInfo appends into this list, which is created once per initData call.
        notifiRemindBeanList=new ArrayList<>();
        if (!id.equals("")){
            getInfo();
        }else {
            // setEmptyView makes the ListView show nonews_bg whenever the adapter has no rows.
            notifi_plan.setEmptyView(nonews_bg);
        }
    }

    private void getInfo() {
        mSVProgressHUD.showWithStatus("正在获取数据...");
        // The request carries the user id, a fixed page size of 20 and the DATA_PLAN_REMAIN notice
        // type.
        String url= "http://app-server.example/app/notice/list?userId="+id+"&pageSize=20&noticeType=DATA_PLAN_REMAIN";
        final StringRequest notifiListRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    Log.e("notifiListRequest",s);
                    JSONObject object=new JSONObject(s);
                   // totalPages is compared as text, so a reply of {"totalPages":0} gives "0" and
                   // takes the empty branch.
                   if (!object.optString("totalPages").equals("0")){
                       JSONArray data=object.optJSONArray("content");
                       // Each element becomes one bean; optString yields an empty string for any
                       // absent title, content or createTime.
                       for (int i = 0; i <data.length() ; i++) {
                           NotifiRemindBean notifiRemindBean=new NotifiRemindBean();
                           JSONObject json= data.optJSONObject(i);
                           String title=json.optString("title");
                           String content=json.optString("content");
                           String createTime=json.optString("createTime");
                           notifiRemindBean.setContent(content);
                           notifiRemindBean.setCreateTime(createTime);
                           notifiRemindBean.setTitle(title);
                           notifiRemindBeanList.add(notifiRemindBean);
                       }
                       mSVProgressHUD.dismiss();
                       // The adapter receives the same list instance that was just filled.
                       adapter.setList(notifiRemindBeanList);
                   }else { mSVProgressHUD.dismiss();
                       notifi_plan.setEmptyView(nonews_bg);
                   }
                } catch (JSONException e) {
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSVProgressHUD.dismiss();
                notifi_plan.setEmptyView(nonews_bg);
            }
        });
        // Volley delivers both listeners on the main thread, so they update the HUD and views
        // directly.
        MyApp.requestQueue.add(notifiListRequest);
    }

    private void init() {

        // The back image closes this screen.
        back= (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NitifiPlanActivity.this.finish();
            }
        });
        notifi_plan= (ListView) findViewById(R.id.notifi_plan);
        nonews_bg= (LinearLayout) findViewById(R.id.nonews_bg);
        adapter=new NitifiRemindAdapter(this);
        notifi_plan.setAdapter(adapter);
    }

    /**
     * onDestroy only calls through to the superclass.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
