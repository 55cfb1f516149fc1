/*
 * Shows a successful insurance quote for an order: the summary amounts of the first quote plus a
 * list of each insurance kind and its premium. onCreate runs initView, then initData, which
 * creates the HUD, the backing list and the adapter bound to the ListView. Only after that does it
 * run initBaoxianInfo, whose request callback depends on all of them. The reply fills the text
 * views with amounts rounded by changeNum and hands the parsed items to the adapter. A bad number
 * in the reply ends in an error message on the HUD.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.BaoxianSuccessAdapter;
import com.torvavan.chezhen.bean.BaoxianSuccessBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 询价成功的
 */
public class XunjiaForResultActivity2 extends Activity {

    private View mStatusBar;

    private ListView listview;
    private TextView zongbao,baofei,yingjiao_baofei,chechuan_zonge,shiji_jiazhi;
    private TextView shangye_zongbaofei,jiaoqiang_zongbaofei,yingfu_zongjine;
    private BaoxianSuccessAdapter adapter;
    private LinearLayout linear;
    /**
     * Backing list for the adapter; it is filled from the response and then passed to
     * adapter.setList.
     */
    private List<BaoxianSuccessBean> baoxianSuccessBeanList;

    private ImageView back;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Amount fields are kept as the server's strings and converted only when displayed, through
     * changeNum.
     */
    private String orderIdStr,insurerNameStr,quoteNoStr,sumInsured,sumStdPrem,sumPayablePrem,sumPayTax;
    private String actualValue,sumBiPremium,sumCiPremium,sumPayAmount;
    private TextView olderId,quoteNo,insurerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xunjia_for_result2);
        initView();
        initData();
        initBaoxianInfo();
    }

    private void initBaoxianInfo() {
        mSVProgressHUD.showWithStatus("正在获取数据...");
        Intent intent = getIntent();
        orderIdStr=intent.getStringExtra("orderId");
        // Same quoteResult endpoint as the failure screen, keyed by the orderId extra.
        String url="http://app-server.example/app/ebtins/insurance/quoteResult?orderId="+orderIdStr;
        StringRequest successBaoxianRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("successBaoxianRequest",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    String msg=jsonObject.optString("msg");
                    // Reached only after the body parses as JSON, so the HUD is cleared before any
                    // branch below shows data or an error.
                    mSVProgressHUD.dismiss();
                    if(status.equals("1")){
                        JSONObject content=jsonObject.optJSONObject("content");
                        JSONArray quoteList=content.optJSONArray("quoteList");
                        if(quoteList.length()!=0){
                            //读取报价汇总信息
                            JSONObject jsonObject1=quoteList.getJSONObject(0);
                            insurerNameStr=jsonObject1.optString("insurerName");
                            quoteNoStr=jsonObject1.optString("quoteNo");
                            // optString returns an empty string for a missing key, which changeNum
                            // later rejects with NumberFormatException.
                            sumInsured=jsonObject1.optString("sumInsured");
                            sumStdPrem=jsonObject1.optString("sumStdPrem");
                            sumPayablePrem=jsonObject1.optString("sumPayablePrem");
                            sumPayTax=jsonObject1.optString("sumPayTax");
                            actualValue=jsonObject1.optString("actualValue");
                            sumBiPremium=jsonObject1.optString("sumBiPremium");
                            sumCiPremium=jsonObject1.optString("sumCiPremium");
                            sumPayAmount=jsonObject1.optString("sumPayAmount");
                            //读取各险种明细
                            JSONArray carQuoteInsItemList= jsonObject1.getJSONArray("carQuoteInsItemList");
                            for(int i=0;i<carQuoteInsItemList.length();i++){
                                JSONObject jsonObject2=carQuoteInsItemList.getJSONObject(i);
                                BaoxianSuccessBean baoxianSuccessBean=new BaoxianSuccessBean();
                                String kindName=jsonObject2.optString("kindName");
                                String premium=jsonObject2.optString("premium");
                                baoxianSuccessBean.setKindName(kindName);
                                // Premiums are stored as the server's strings, not rounded like
                                // the totals.
                                baoxianSuccessBean.setPremium(premium);
                                baoxianSuccessBeanList.add(baoxianSuccessBean);
                            }
                            //设置数据
                            olderId.setText(orderIdStr);
                            quoteNo.setText(quoteNoStr);
                            insurerName.setText(insurerNameStr);
                            // Each total is rounded to two decimals and followed by 元. If
                            // changeNum fails partway, the views set before it keep their new text
                            // and the rest stay unchanged.
                            zongbao.setText(changeNum(sumInsured)+"元");
                            baofei.setText(changeNum(sumStdPrem)+"元");
                            yingjiao_baofei.setText(changeNum(sumPayablePrem)+"元");
                            chechuan_zonge.setText(changeNum(sumPayTax)+"元");
                            shiji_jiazhi.setText(changeNum(actualValue)+"元");
                            shangye_zongbaofei.setText(changeNum(sumBiPremium)+"元");
                            jiaoqiang_zongbaofei.setText(changeNum(sumCiPremium)+"元");
                            yingfu_zongjine.setText(changeNum(sumPayAmount)+"元");
                            //把集合的数据放到adapter中
                            adapter.setList(baoxianSuccessBeanList);
                            //控制焦点位置
                            linear.setFocusable(true);
                            linear.setFocusableInTouchMode(true);
                            linear.requestFocus();
                        }else{
                            mSVProgressHUD.showErrorWithStatus("获取详情信息有误");
                        }
                    }else{
                        mSVProgressHUD.showErrorWithStatus(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    // Thrown by changeNum for an empty or non-numeric amount; unlike the JSON
                    // case, this one is shown to the user.
                    e.printStackTrace();
                    mSVProgressHUD.showErrorWithStatus("获取详情信息有误");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSVProgressHUD.showErrorWithStatus("网络请求失败");
            }
        });
        //发送请求
        MyApp.requestQueue.add(successBaoxianRequest);
    }

    private void initData() {
        InitStatusBarUtil.InitStatus(mStatusBar,this);         //设置状态的颜色
        // Created here rather than in initView, but still before initBaoxianInfo shows it.
        mSVProgressHUD=new SVProgressHUD(this);
        baoxianSuccessBeanList=new ArrayList<>();
        adapter=new BaoxianSuccessAdapter(this);
        listview.setAdapter(adapter);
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
        listview= (ListView) findViewById(R.id.listview);
        zongbao= (TextView) findViewById(R.id.zongbao);
        baofei= (TextView) findViewById(R.id.baofei);
        yingjiao_baofei= (TextView) findViewById(R.id.yingjiao_baofei);
        chechuan_zonge= (TextView) findViewById(R.id.chechuan_zonge);
        shiji_jiazhi= (TextView) findViewById(R.id.shiji_jiazhi);
        shangye_zongbaofei= (TextView) findViewById(R.id.shangye_zongbaofei);
        shangye_zongbaofei= (TextView) findViewById(R.id.shangye_zongbaofei);
        jiaoqiang_zongbaofei= (TextView) findViewById(R.id.jiaoqiang_zongbaofei);
        yingfu_zongjine= (TextView) findViewById(R.id.yingfu_zongjine);
        olderId= (TextView) findViewById(R.id.olderId);
        quoteNo= (TextView) findViewById(R.id.quoteNo);
        insurerName= (TextView) findViewById(R.id.insurerName);
        linear= (LinearLayout) findViewById(R.id.linear);
    }
    //保留两位小数（四舍五入）
    private double changeNum(String num){
        // Throws NumberFormatException on empty or non-numeric text, which the response handler
        // catches.
        double originalNum = Double.parseDouble(num);
        //获取BigDecimal
        BigDecimal b  =  new  BigDecimal(originalNum);
        // Rounds half up to two places: "1234.567" gives 1234.57 and "0.125" gives 0.13. Returning
        // a double drops trailing zeros, so "12.50" is shown as 12.5.
        double result = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }
}
