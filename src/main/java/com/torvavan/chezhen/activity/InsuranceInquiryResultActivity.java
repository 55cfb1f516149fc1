/*
 * Shows the insurance inquiry orders for one car and reloads them whenever the screen becomes
 * visible or the user pulls to refresh. The car number comes from the launching intent, or from
 * preferences when the intent has none; the user id always comes from preferences. getData asks
 * the server for the orders and parses the JSON with Gson. The resulting list goes to
 * InquiryAdapter. Its type argument picks the feedback: 0 shows a loading HUD, 1 drives the swipe
 * spinner. A receiver registered in onCreate and unregistered in onDestroy shows a toast for
 * payment success, error or cancel broadcasts.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.InquiryAdapter;
import com.torvavan.chezhen.bean.InsuranceCarOrderContentBean;
import com.torvavan.chezhen.bean.InsuranceCarsOrderBean;
import com.torvavan.chezhen.others.util.BroadcastManager;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 类描述：询价结果
 */
public class InsuranceInquiryResultActivity extends Activity {

    /**
     * These fields are assigned by ButterKnife.bind in onCreate; they are package-private so the
     * binder class can set them.
     */
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit)
    TextView edit;
    @Bind(R.id.title_relat)
    PercentRelativeLayout titleRelat;
    @Bind(R.id.inquiry_listview)
    ListView inquiryListview;
    @Bind(R.id.refresh)
    SwipeRefreshLayout refresh;
    private SVProgressHUD mSVProgressHUD;
    private InquiryAdapter adapter;
    private String carNo;
    private String id;
    /**
     * The root view is inflated by hand so the same instance can be passed to the adapter as well
     * as set as the content view.
     */
    private View mParentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParentView = LayoutInflater.from(this).inflate(R.layout.activity_insurance_inquiry_result, null);
        setContentView(mParentView);
        // Binding has to happen before initView, which uses statusBar, inquiryListview and
        // refresh.
        ButterKnife.bind(this);
        getIntentData();
        initView();
        BroadcastManager.getInstance(this).register(mReceiver,"action_wxpay_success","action_wxpay_error","action_wxpay_cancel");

    }

    /**
     * 获取数据
     */
    private void getIntentData() {
        carNo = getIntent().getStringExtra("carNo");
        if (carNo == null) {
            // Falls back to the last saved car number when the caller passed none.
            carNo = PreferencesUtils.getString(this, "carNo");

        }
        id = PreferencesUtils.getString(this, "id");
    }

    /**
     * 初始化界面
     */
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        adapter = new InquiryAdapter(this, mParentView);
        // The list starts empty; the first rows arrive from the getData(0) call in onResume.
        inquiryListview.setAdapter(adapter);
        //刷新
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh uses type 1, so no HUD is shown and the spinner is stopped in either
                // callback.
                getData(1);

            }
        });

    }

    @OnClick({R.id.back, R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                //返回
                finish();
                break;
            case R.id.edit:
                //编辑
                Intent intent = new Intent(InsuranceInquiryResultActivity.this, NewInsuranceInquiryActivity.class);
                // The edit screen gets the same car number; when it closes, onResume runs again
                // and reloads the list.
                intent.putExtra("carNo", carNo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 从网络获取数据
     * type  为0 loading 从服务器加载数据。刷新，表示当前刷新数据
     */
    private void getData(final int type) {
        // Only the initial load shows the HUD; a pull-to-refresh already shows its own spinner.
        if(type==0){
            mSVProgressHUD.showWithStatus("加载中...");
        }
        String url = "http://server.example/app/insurance/findOrders?userId=" + id + "&carNo=" + carNo;
        Log.e("url", url);
        OkHttpUtils.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if(type==0){
                            // The HUD is dismissed 500 ms later: a worker thread sleeps, then
                            // posts the dismiss back to the UI thread.
                            new Thread(){
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(500);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mSVProgressHUD.dismiss();

                                            }
                                        });
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.start();

                        }else if(type==1){
                            // The success toast appears before the body is parsed, so it shows
                            // even when the list turns out to be empty.
                            Toast.makeText(InsuranceInquiryResultActivity.this,"刷新成功",Toast.LENGTH_SHORT).show();
                            refresh.setRefreshing(false);
                        }

                        Gson gson = new Gson();
                        InsuranceCarsOrderBean insuranceCarsOrderBean = gson.fromJson(s,InsuranceCarsOrderBean.class);
                        List<InsuranceCarOrderContentBean> insuranceCarOrderContentBeanList = insuranceCarsOrderBean.getContent();
                        // A non-empty list replaces the adapter's data. An empty list leaves the
                        // rows already shown in place and only shows an error HUD.
                        if(insuranceCarOrderContentBeanList.size()!=0){
                            adapter.setLsit(insuranceCarOrderContentBeanList);
                        }else{
                            mSVProgressHUD.showErrorWithStatus("暂没数据");
                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On failure the matching indicator is cleared, and no error text is
                        // shown.
                        if (type == 0) {
                            mSVProgressHUD.dismiss();
                        } else if (type == 1) {
                            refresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list every time the screen returns to
        // the foreground.
        getData(0);
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_wxpay_success".equals(action)) {
                Toast.makeText(InsuranceInquiryResultActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
            } else if ("action_wxpay_error".equals(action)) {
                Toast.makeText(InsuranceInquiryResultActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            } else if ("action_wxpay_cancel".equals(action)) {
                // Cancellation shows the same text as a failed payment.
                Toast.makeText(InsuranceInquiryResultActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the receiver is removed when the activity is
        // destroyed.
        BroadcastManager.getInstance(this).unreigster(mReceiver);
    }
}
