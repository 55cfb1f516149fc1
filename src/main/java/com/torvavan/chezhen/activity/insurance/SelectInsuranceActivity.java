/*
 * Lets the user pick one or more insurance providers for a region and forwards the choice.
 * onCreate binds the views and sets up the list and the progress HUD. It then reads the vehicle
 * and owner extras from the launching intent and requests the provider list for insureAreaCode;
 * the response fills providers and the adapter. Row taps and the select-all label change the
 * adapter's selection. On next, that selection is turned into provider ids by index into
 * providers, and FHInquiryActivity is started with those ids plus every extra this screen
 * received.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.telratro.library.android.util.LogUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.insurance.SelectInsuranceAdapter;
import com.torvavan.chezhen.bean.insurance.FHGetProvidersContent;
import com.torvavan.chezhen.bean.insurance.FHGetProvidersProviders;
import com.torvavan.chezhen.bean.insurance.FHGetProvidersRoot;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 选择保险商
 */
public class SelectInsuranceActivity extends Activity {
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.insurance_list)
    ListView insuranceList;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.select_all)
    TextView selectAll;
    /**
     * Set only by a successful provider response and null until then. Entry i must line up with
     * key i of the adapter's selection map.
     */
    private List<FHGetProvidersProviders> providers;
    private SelectInsuranceAdapter adapter;
    /**
     * Created in initView and used both for the loading state and for the no-selection prompt.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Copied from the launching intent in getIntentData and passed on unchanged to
     * FHInquiryActivity.
     */
    private String taskId;
    private String insureAreaCode, carLicenseNo, carOwerName, idcardNo, registDate, vinCode, engineNo, vehicleName,
            price, transferDate, vehicleId, priceFromA;
    private boolean isPrice;
    /**
     * Read with a default of 0 when the launching intent has no type extra.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_insurance);
        ButterKnife.bind(this);
        // initView must run before getHttpData, because the request callback uses mSVProgressHUD
        // and adapter. getIntentData must also run first, because the request URL uses
        // insureAreaCode.
        initView();
        getIntentData();
        getHttpData();
    }

    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        adapter = new SelectInsuranceAdapter(this);
        insuranceList.setAdapter(adapter);
        insuranceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hands the tapped position to the adapter's selection logic. notifyDataSetChanged
                // then redraws the rows so the new selection state shows.
                adapter.changeData(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.back, R.id.next, R.id.select_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:

                // prvIdList is rebuilt from the current selection before the size check. With
                // nothing selected, a prompt appears and no screen is started.
                getPrvListData();
                if (prvIdList.size() != 0) {
                    Intent intent = new Intent(SelectInsuranceActivity.this, FHInquiryActivity.class);
                    intent.putExtra("taskId", taskId);
                    // The chosen ids travel as a string ArrayList extra under the key prvId.
                    intent.putStringArrayListExtra("prvId", prvIdList);
                    intent.putExtra("insureAreaCode", insureAreaCode);
                    intent.putExtra("carLicenseNo", carLicenseNo);
                    intent.putExtra("type", type);
                    intent.putExtra("carOwerName", carOwerName);
                    intent.putExtra("idcardNo", idcardNo);
                    intent.putExtra("registDate", registDate);
                    intent.putExtra("vinCode", vinCode);
                    intent.putExtra("engineNo", engineNo);
                    intent.putExtra("vehicleName", vehicleName);
                    intent.putExtra("price", price);
                    intent.putExtra("transferDate", transferDate);
                    intent.putExtra("vehicleId", vehicleId);
                    intent.putExtra("isPrice", isPrice);
                    intent.putExtra("priceFromA", priceFromA);
                    for (int j = 0; j < prvIdList.size(); j++) {
                        Log.e("prvIdList", prvIdList.get(j));
                    }
                    startActivity(intent);
                } else {
                    mSVProgressHUD.showInfoWithStatus("请选择保险商");
                }
                break;
            case R.id.select_all:
                // The flag flips on every tap. The label shows the action the next tap will
                // perform: 取消 after selecting all, 全选 after clearing.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    selectAll.setText("取消");
                    adapter.selectAll();
                } else {
                    selectAll.setText("全选");
                    adapter.selectCancel();
                }
                break;
        }
    }

    /**
     * Reused between taps on next, and emptied at the start of each getPrvListData call.
     */
    private ArrayList<String> prvIdList = new ArrayList<>();

    //获取选择保险商的数据
    private void getPrvListData() {
        // Clearing first keeps ids from an earlier tap from being sent again.
        prvIdList.clear();
        // Walks adapter.map by integer key from 0 to size minus 1 and keeps the prvId of providers
        // whose value is true. For example, the map {0:true, 1:false, 2:true} collects the ids of
        // providers 0 and 2.
        for (int i = 0; i < adapter.map.size(); i++) {
            if (adapter.map.get(i)) {
                prvIdList.add(providers.get(i).getPrvId());
            }
        }
    }

    /**
     * Starts false, so the first tap on select_all selects every row.
     */
    private boolean isSelectAll = false;

    /**
     * Missing string extras come back as null and are forwarded as null. type defaults to 0 and
     * isPrice to false.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        insureAreaCode = intent.getStringExtra("insureAreaCode");
        carLicenseNo = intent.getStringExtra("carLicenseNo");
        carOwerName = intent.getStringExtra("carOwerName");
        type = intent.getIntExtra("type", 0);
        Log.e("type", type + "");
        idcardNo = intent.getStringExtra("idcardNo");
        registDate = intent.getStringExtra("registDate");
        vinCode = intent.getStringExtra("vinCode");
        engineNo = intent.getStringExtra("engineNo");
        vehicleName = intent.getStringExtra("vehicleName");
        price = intent.getStringExtra("price");
        transferDate = intent.getStringExtra("transferDate");
        vehicleId = intent.getStringExtra("vehicleId");
        isPrice = intent.getBooleanExtra("isPrice", false);
        priceFromA = intent.getStringExtra("priceFromA");
        Log.e("idcardNo", (idcardNo != null) + ">>");
    }

    // 获取投保地区的保险商列表
    private void getHttpData() {
        // The HUD is shown before the request and dismissed in both onResponse and onError.
        mSVProgressHUD.showWithStatus("正在加载中...");
        OkHttpUtils
                .get("http://carservice.example/app/fanhua/getProviders?insureAreaCode=" + insureAreaCode)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        mSVProgressHUD.dismiss();
                        LogUtils.e("投保地区" + s);
                        Gson gson = new Gson();
                        // Gson maps the JSON body onto FHGetProvidersRoot. A null root or null
                        // content returns early, leaving providers and the list unchanged.
                        FHGetProvidersRoot fhGetProvidersRoot = gson.fromJson(s, FHGetProvidersRoot.class);
                        if (fhGetProvidersRoot == null || fhGetProvidersRoot.getContent() == null) {
                            return;
                        }
                        FHGetProvidersContent fhGetProvidersContent = fhGetProvidersRoot.getContent();
                        providers = fhGetProvidersContent.getProviders();
                        // The adapter gets the same list that getPrvListData indexes, which keeps
                        // row positions and provider ids aligned.
                        adapter.setList(providers);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                    }
                });
    }
}
