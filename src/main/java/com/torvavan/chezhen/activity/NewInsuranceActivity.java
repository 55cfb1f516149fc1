/*
 * Shows the current user's insured cars in a list. onCreate inflates the layout, binds the views,
 * starts OnlineService and sets up the status bar, progress HUD and adapter. onResume reloads the
 * cars each time the screen comes to the front. The loader requests the cars for the stored user
 * id, parses the reply with Gson and hands a non-empty list to the adapter on the UI thread after
 * a half-second pause. An empty reply or an error shows an info message instead.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.NewInsuranceAdapter;
import com.torvavan.chezhen.bean.InsuranceCarContentBean;
import com.torvavan.chezhen.bean.InsuranceCarsBean;
import com.torvavan.chezhen.service.OnlineService;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class NewInsuranceActivity extends Activity {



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
    @Bind(R.id.insurance_listview)
    ListView insuranceListview;

    private NewInsuranceAdapter adapter;
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_insurance);
        // Binding must come before initView, which reads statusBar and insuranceListview.
        ButterKnife.bind(this);

        // Calling startService on a service that is already running does not create a second
        // instance; it delivers another start command.
        Intent startSrv = new Intent(this, OnlineService.class);
        startService(startSrv);

        // The HUD and adapter created here are used by getALLcars, which runs from onResume after
        // onCreate has finished.
        initView();
    }

    /**
     * 初始化页面数据
     */
    private void initView() {

        InitStatusBarUtil.InitStatus(statusBar, NewInsuranceActivity.this);

        mSVProgressHUD = new SVProgressHUD(this);

        adapter = new NewInsuranceAdapter(this);
        insuranceListview.setAdapter(adapter);

    }


    /**
     * Any id without a case, such as edit, leaves the switch with no action.
     */
    @OnClick({R.id.back, R.id.edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the list when the user returns from another screen.
        getALLcars();
    }

    /**
     * 获得所有车辆
     */

    private void getALLcars() {
        mSVProgressHUD.showWithStatus("加载中...");

        String id = PreferencesUtils.getString(NewInsuranceActivity.this, "id");
        String url = "http://app-server.example/app/insurance/findCars?userId=" + id;

        OkHttpUtils.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, final String s, Request request, @Nullable Response response) {

                        Gson gson = new Gson();

                        // Gson returns null for an empty body, and the next line turns that into a
                        // null list.
                        InsuranceCarsBean insuranceCarsBean = gson.fromJson(s, InsuranceCarsBean.class);

                        // A null bean or null content both lead to the no-cars branch below.
                        final List<InsuranceCarContentBean> carContentBeanList = insuranceCarsBean == null ? null : insuranceCarsBean.getContent();

                        if (carContentBeanList != null && carContentBeanList.size() != 0) {
                            // A worker thread waits 500 ms and then posts the adapter and HUD
                            // updates back to the UI thread, so the HUD stays up at least that
                            // long after a non-empty reply.
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    try {
                                        sleep(500);

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {

                                                mSVProgressHUD.dismiss();
                                                adapter.setList(carContentBeanList);
                                            }
                                        });


                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }.start();

                        } else {
                            // The loading HUD is dismissed before the info message is shown in the
                            // same HUD.
                            mSVProgressHUD.dismiss();
                            mSVProgressHUD.showInfoWithStatus("没有车辆");

                        }

                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On error, the loading HUD is replaced by an info message, and the
                        // adapter keeps whatever list it already had.
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showInfoWithStatus("加载失败");
                    }

                });
    }
}
