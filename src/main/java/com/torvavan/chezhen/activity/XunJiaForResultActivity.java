/*
 * Shows the result of an insurance quote for an order that did not succeed. It loads the quote by
 * the orderId intent extra and fills in the order number, quote number, insurer name and the
 * server's remark. initView must run first because it creates the progress HUD that getData shows
 * before the request is queued. Volley delivers the reply on the main thread, where the HUD is
 * dismissed and the text views are filled or an error is shown.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询价失败 用界面
 */
public class XunJiaForResultActivity extends Activity {

    private View mStatusBar;

    private ImageView back;
    private TextView status_text,olderId,quoteNo,insurerName,error;
    private SVProgressHUD mSVProgressHUD;
    private String orderIdStr;
    private String statusStr;
    private String quoteNoStr;
    /**
     * Raw remark from the server; the text on screen is a cleaned copy.
     */
    private String errorInfo;
    private String insurerNameStr;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xun_jia_for_result);
        initView();
        getData();
        initViewSetData();
    }

    //获取询价结果
    private void getData() {
        mSVProgressHUD.showWithStatus("数据加载中...");
        Intent intent = getIntent();
        orderIdStr=intent.getStringExtra("orderId");
        //请求服务器
        String url="http://app-server.example/app/ebtins/insurance/quoteResult?orderId="+orderIdStr;
        StringRequest falseBaoxianRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // Dismissed first so that every outcome below, data or error, replaces the loading
                // indicator.
                mSVProgressHUD.dismiss();
                Log.e("falseBaoxianRequest",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    String msg=jsonObject.optString("msg");
                    // Only status "1" counts as success; any other value shows the server's msg.
                    if(status.equals("1")){
                        //获取信息
                        JSONObject content=jsonObject.optJSONObject("content");
                        JSONArray quoteList=content.optJSONArray("quoteList");
                        errorInfo = content.optString("remark");
                        // Strips newlines, literal null text and <br/> tags from the remark; for
                        // example "Rejected<br/>null\n" becomes "Rejected".
                        String remark=errorInfo.replaceAll("\n|null|<br/>","");
                        if(quoteList.length()!=0){
                            // Only the first quote in the list is shown; any further entries are
                            // ignored.
                            JSONObject jsonObject1=quoteList.getJSONObject(0);
                            quoteNoStr=jsonObject1.optString("quoteNo");
                            insurerNameStr=jsonObject1.optString("insurerName");
                            olderId.setText(orderIdStr);
                            quoteNo.setText(quoteNoStr);
                            insurerName.setText(insurerNameStr);
                            error.setText(remark);
                        }else{
                            //提示数据错误
                            mSVProgressHUD.showErrorWithStatus("获取详情信息有误");
                        }
                    }else {
                        mSVProgressHUD.showErrorWithStatus(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged. The HUD is already dismissed, so the screen
                    // stays with empty fields.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSVProgressHUD.dismiss();
                mSVProgressHUD.showErrorWithStatus("网络请求失败");
            }
        });
        // Queued on the shared request queue held by MyApp; Volley runs the request off the main
        // thread and posts the reply back.
        MyApp.requestQueue.add(falseBaoxianRequest);
    }

    private void initViewSetData() {
        InitStatusBarUtil.InitStatus(mStatusBar,this);         //设置状态的颜色
        //设置返回的监听
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        back = (ImageView) findViewById(R.id.back);
        status_text= (TextView) findViewById(R.id.status_text);
        olderId= (TextView) findViewById(R.id.olderId);
        quoteNo= (TextView) findViewById(R.id.quoteNo);
        insurerName= (TextView) findViewById(R.id.insurerName);
        mSVProgressHUD=new SVProgressHUD(this);
        error=(TextView)findViewById(R.id.error);
    }
}
