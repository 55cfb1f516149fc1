/*
 * Presents a car-insurance inquiry form and submits it to a remote service as JSON. On creation it
 * reads the car number from the launching intent and the user id from preferences. It fills option
 * lists from string-array resources, shows each list's first entry in its text view, and builds
 * one popup picker per choice that writes the tapped entry back into that text view. Deductible
 * rows toggle boolean flags and swap a check image. The submit button converts the displayed texts
 * into codes and amounts on a background thread, then POSTs them. On a 200 reply it either closes
 * the screen or shows the server's message.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The view fields are filled by the generated binder in the same package during ButterKnife.bind,
 * so they stay package-private and must not be read before onCreate binds them.
 */
public class NewInsuranceInquiryActivity extends Activity {

    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.insurance_name)
    TextView insuranceName;
    /**
     * Shows the on or off state of the first deductible flag. Only its background resource is
     * changed by onClick.
     */
    @Bind(R.id.mianpei1)
    ImageView mianpei1;
    @Bind(R.id.mianpei1_lin)
    LinearLayout mianpei1Lin;
    @Bind(R.id.car_sunshixian)
    TextView carSunshixian;
    @Bind(R.id.lin_car_sunshixian)
    LinearLayout linCarSunshixian;
    @Bind(R.id.sunhuaixian)
    RelativeLayout sunhuaixian;
    @Bind(R.id.mianpei2)
    ImageView mianpei2;
    @Bind(R.id.mianpei2_lin)
    LinearLayout mianpei2Lin;
    @Bind(R.id.car_daoqiangxian)
    TextView carDaoqiangxian;
    @Bind(R.id.lin_car_daoqiangxian)
    LinearLayout linCarDaoqiangxian;
    @Bind(R.id.daoqiangxian)
    RelativeLayout daoqiangxian;
    @Bind(R.id.mianpei3)
    ImageView mianpei3;
    @Bind(R.id.mianpei3_lin)
    LinearLayout mianpei3Lin;
    @Bind(R.id.zeren)
    TextView zeren;
    @Bind(R.id.lin_zeren)
    LinearLayout linZeren;
    @Bind(R.id.zerenxian)
    RelativeLayout zerenxian;
    @Bind(R.id.mianpei4)
    ImageView mianpei4;
    @Bind(R.id.mianpei4_lin)
    LinearLayout mianpei4Lin;
    @Bind(R.id.siji_text)
    TextView sijiText;
    @Bind(R.id.lin_siji)
    LinearLayout linSiji;
    @Bind(R.id.sijizuowei)
    RelativeLayout sijizuowei;
    @Bind(R.id.mianpei5)
    ImageView mianpei5;
    @Bind(R.id.mianpei5_lin)
    LinearLayout mianpei5Lin;
    @Bind(R.id.chengke_text)
    TextView chengkeText;
    @Bind(R.id.lin_chengke)
    LinearLayout linChengke;
    @Bind(R.id.chengkezuowei)
    RelativeLayout chengkezuowei;
    /**
     * Bound by the generated binder but not read anywhere in this class.
     */
    @Bind(R.id.fujiaxian)
    LinearLayout fujiaxian;
    @Bind(R.id.boli_text)
    TextView boliText;
    @Bind(R.id.lin_fadongji)
    LinearLayout linFadongji;
    @Bind(R.id.fadongjisunhsixian)
    RelativeLayout fadongjisunhsixian;
    @Bind(R.id.mianpei6)
    ImageView mianpei6;
    @Bind(R.id.mianpei6_lin)
    LinearLayout mianpei6Lin;
    @Bind(R.id.ziran_text)
    TextView ziranText;
    @Bind(R.id.lin_ziran)
    LinearLayout linZiran;
    @Bind(R.id.ziransunshixian)
    RelativeLayout ziransunshixian;
    @Bind(R.id.mianpei7)
    ImageView mianpei7;
    @Bind(R.id.mianpei7_lin)
    LinearLayout mianpei7Lin;
    @Bind(R.id.huahen_text)
    TextView huahenText;
    @Bind(R.id.lin_huahen)
    LinearLayout linHuahen;
    @Bind(R.id.mianpei8)
    ImageView mianpei8;
    @Bind(R.id.mianpei8_lin)
    LinearLayout mianpei8Lin;
    @Bind(R.id.sheshui_text)
    TextView sheshuiText;
    @Bind(R.id.lin_sheshui)
    LinearLayout linSheshui;
    @Bind(R.id.mianpei9)
    ImageView mianpei9;
    @Bind(R.id.mianpei9_lin)
    LinearLayout mianpei9Lin;
    @Bind(R.id.huowu_text)
    TextView huowuText;
    @Bind(R.id.lin_huowu)
    LinearLayout linHuowu;
    @Bind(R.id.mianpei10)
    ImageView mianpei10;
    @Bind(R.id.mianpei10_lin)
    LinearLayout mianpei10Lin;
    @Bind(R.id.jingshen_text)
    TextView jingshenText;
    @Bind(R.id.lin_jingshen)
    LinearLayout linJingshen;
    /**
     * Triggers upDataFromHttp through onClick.
     */
    @Bind(R.id.up_data)
    Button upData;
    /**
     * Picker for the provider. Its entries come from companyList, and the chosen text is later
     * mapped by conversionToProviderCode.
     */
    private SpinerPopWindow companySPW;
    /**
     * Filled once in initData from a string array resource. The same list backs both the popup and
     * its item listener, so a tapped position indexes the right text.
     */
    private List<String> companyList = new ArrayList<String>();
    private SpinerPopWindow carDaoqiangxianSPW;
    /**
     * Shared by four pickers (damage, theft, self-ignition and wading), so all four offer the same
     * options and are read back through conversionToInsurance.
     */
    private List<String> isinsureList = new ArrayList<String>();
    private SpinerPopWindow cardamageSPW;
    private SpinerPopWindow zerenSPW;
    private SpinerPopWindow sijiSPW;
    private SpinerPopWindow chengkeSPW;
    private SpinerPopWindow glassSPW;
    private SpinerPopWindow bumSPW;
    private SpinerPopWindow scratchSPW;
    private SpinerPopWindow wadeSPW;
    private SpinerPopWindow goodsSPW;
    private SpinerPopWindow spiritSPW;
    /**
     * Options for the third-party cover picker. The selected text is turned into an amount by
     * conversionToCount.
     */
    private List<String> othersList = new ArrayList<String>();
    private List<String> driver_insurances_List = new ArrayList<String>();
    private List<String> passenger_insurances_List = new ArrayList<String>();
    private List<String> glass_insurances_List = new ArrayList<String>();
    private List<String> scratch_insurances_List = new ArrayList<String>();
    private List<String> goods_insurances_List = new ArrayList<String>();
    private List<String> spirit_insurances_List = new ArrayList<String>();
    /**
     * Car number taken from the launching intent and sent unchanged as carNo. It is null when the
     * intent carries no such extra.
     */
    private String carNo;

    /**
     * Deductible flags start false and flip on each tap of their row. Each one is sent as the
     * matching flag_ field on submit, independent of whether the cover itself is chosen.
     */
    private boolean isdeductibleFromDamage=false;//车损险
    private boolean isdeductibleFromZeren=false;//三责险
    private boolean isdeductibleFromDaoqiang=false;//盗抢险
    private boolean isdeductibleFromSiji=false;//司机险
    private boolean isdeductibleFromChengke=false;//乘客险
    private boolean isdeductibleFromGoods=false;//货物
    private boolean isdeductibleFromBum=false;//自燃
    private boolean isdeductibleFromScratch=false;//划痕
    private boolean isdeductibleFromWade=false;//涉水
    private boolean isdeductibleFromSpirit=false;//精神

    /**
     * User id read from preferences in initView and sent as userId.
     */
    private String id;

    /**
     * The layout must be set before ButterKnife.bind, and bind must run before initView, because
     * initView writes to statusBar and the text views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_insurance_inquiry);
        ButterKnife.bind(this);

        // Reads the car number before the form is built. It is only used later, at submit time.
        getIntentData();

        initView();

    }

    private void getIntentData() {
        Intent intent=getIntent();
        carNo=intent.getStringExtra("carNo");
    }

    /**
     * initData must run before initSpinerPopWindow and initTextViewData, since both read the lists
     * it fills. Run in the other order, both would see empty lists.
     */
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar,this);
        initData();
        initSpinerPopWindow();
        initTextViewData();
        id= PreferencesUtils.getString(NewInsuranceInquiryActivity.this,"id");
    }

    /**
     * Gives each text view the first option of its list as the default. The submit path then has a
     * value to convert even when the user never opens a picker.
     */
    private void initTextViewData() {
        setTextViewData(insuranceName,companyList);
        setTextViewData(carSunshixian,isinsureList);
        setTextViewData(carDaoqiangxian,isinsureList);
        setTextViewData(zeren,othersList);
        setTextViewData(sijiText,driver_insurances_List);
        setTextViewData(chengkeText,passenger_insurances_List);
        setTextViewData(boliText,glass_insurances_List);
        setTextViewData(ziranText,isinsureList);
        setTextViewData(huahenText,scratch_insurances_List);
        setTextViewData(sheshuiText,isinsureList);
        setTextViewData(huowuText,goods_insurances_List);
        setTextViewData(jingshenText, spirit_insurances_List);
    }

    /**
     * Loads nine string arrays into the option lists. The order of entries in each array is the
     * order shown in the picker and the index the listeners use.
     */
    private void initData(){
        String[] companys=getResources().getStringArray(R.array.insurance_company_name);
        String[] isinsures=getResources().getStringArray(R.array.car_toubao);
        String[] others_insurances=getResources().getStringArray(R.array.car_zeren);
        String[] driver_insurances=getResources().getStringArray(R.array.car_sicheng);
        String[] passenger_insurances=getResources().getStringArray(R.array.car_chengke);
        String[] glass_insurances=getResources().getStringArray(R.array.car_boli);
        String[] scratch_insurances=getResources().getStringArray(R.array.car_huahen);
        String[] goods_insurances=getResources().getStringArray(R.array.car_goods);
        String[] spirit_insurances=getResources().getStringArray(R.array.car_spirit);
        addAllData(companys,companyList);
        addAllData(isinsures,isinsureList);
        addAllData(others_insurances,othersList);
        addAllData(driver_insurances,driver_insurances_List);
        addAllData(passenger_insurances,passenger_insurances_List);
        addAllData(glass_insurances,glass_insurances_List);
        addAllData(scratch_insurances,scratch_insurances_List);
        addAllData(goods_insurances,goods_insurances_List);
        addAllData(spirit_insurances,spirit_insurances_List);
    }
    /**
     * Appends without clearing, so calling initData a second time would duplicate every option.
     */
    private void addAllData(String[] s,List<String> list){
        for (int i=0;i<s.length;i++){
            list.add(s[i]);
        }
    }
    /**
     * Requires a non-empty list. An empty resource array makes get(0) throw
     * IndexOutOfBoundsException during onCreate.
     */
    private void setTextViewData(TextView textView,List<String> list){
        textView.setText(list.get(0));
    }

    /**
     * Creates one popup per selectable field and loads each with its list. It then installs
     * listeners that copy the entry at the tapped position into the field's text view. The list
     * passed to refreshData must be the same one read in the listener, or the shown text would not
     * match the row tapped.
     */
    private void initSpinerPopWindow() {
        companySPW = new SpinerPopWindow(this);
        cardamageSPW = new SpinerPopWindow(this);
        carDaoqiangxianSPW = new SpinerPopWindow(this);
        zerenSPW = new SpinerPopWindow(this);
        sijiSPW = new SpinerPopWindow(this);
        glassSPW = new SpinerPopWindow(this);
        bumSPW = new SpinerPopWindow(this);
        scratchSPW = new SpinerPopWindow(this);
        wadeSPW = new SpinerPopWindow(this);
        goodsSPW = new SpinerPopWindow(this);
        spiritSPW = new SpinerPopWindow(this);
        chengkeSPW=new SpinerPopWindow(this);
        companySPW.refreshData(companyList, 0);
        cardamageSPW.refreshData(isinsureList, 0);
        carDaoqiangxianSPW.refreshData(isinsureList,0);
        zerenSPW.refreshData(othersList,0);
        sijiSPW.refreshData(driver_insurances_List,0);
        glassSPW.refreshData(glass_insurances_List,0);
        bumSPW.refreshData(isinsureList,0);
        chengkeSPW.refreshData(passenger_insurances_List,0);
        scratchSPW.refreshData(scratch_insurances_List,0);
        wadeSPW.refreshData(isinsureList,0);
        goodsSPW.refreshData(goods_insurances_List,0);
        spiritSPW.refreshData(spirit_insurances_List,0);
        // Choosing a company only changes the displayed text. The provider code is derived from
        // that text at submit time.
        companySPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                insuranceName.setText(companyList.get(pos));
            }
        });
        cardamageSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carSunshixian.setText(isinsureList.get(pos));
            }
        });
        carDaoqiangxianSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carDaoqiangxian.setText(isinsureList.get(pos));
            }
        });
        zerenSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                zeren.setText(othersList.get(pos));
            }
        });
        sijiSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                sijiText.setText(driver_insurances_List.get(pos));
            }
        });
        chengkeSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                chengkeText.setText(passenger_insurances_List.get(pos));
            }
        });
        glassSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                boliText.setText(glass_insurances_List.get(pos));
            }
        });
        bumSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                ziranText.setText(isinsureList.get(pos));
            }
        });
        scratchSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                huahenText.setText(scratch_insurances_List.get(pos));
            }
        });
        wadeSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                sheshuiText.setText(isinsureList.get(pos));
            }
        });
        goodsSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                huowuText.setText(goods_insurances_List.get(pos));
            }
        });
        spiritSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                jingshenText.setText(spirit_insurances_List.get(pos));
            }
        });
    }

    /**
     * Dispatches every bound click by view id. Text views open their picker, mianpei rows toggle a
     * deductible flag and its image, back closes the screen and up_data submits.
     */
    @OnClick({R.id.back, R.id.mianpei1_lin, R.id.car_sunshixian, R.id.mianpei2_lin, R.id.car_daoqiangxian, R.id.mianpei3_lin, R.id.zeren, R.id.mianpei4_lin, R.id.siji_text, R.id.mianpei5_lin, R.id.chengke_text, R.id.mianpei6_lin, R.id.ziran_text,R.id.boli_text, R.id.up_data
            ,R.id.insurance_name,
            R.id.mianpei7_lin, R.id.huahen_text, R.id.mianpei8_lin, R.id.sheshui_text, R.id.mianpei9_lin, R.id.huowu_text, R.id.mianpei10_lin, R.id.jingshen_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.insurance_name://保险公司
                // The company picker is drawn 400 wide, while every other picker uses 200,
                // presumably for the longer company names.
                showSpinWindow(companySPW,insuranceName,400,0);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.mianpei1_lin://免赔
                // Each toggle flips the flag first and then picks the image from the new value:
                // baoxian_cheeck2 when on, baoxian_cheeck1 when off. The image therefore always
                // reflects the flag after the tap.
                isdeductibleFromDamage=!isdeductibleFromDamage;//车损险
                if (isdeductibleFromDamage){
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.car_sunshixian://车损险
                showSpinWindow(cardamageSPW,carSunshixian,200,0);
                break;
            case R.id.mianpei2_lin:
                // The second row drives the theft flag (sent as flag_1005), and the third row
                // drives the third-party flag (flag_1002). Row numbers do not follow the key
                // order.
                isdeductibleFromDaoqiang=!isdeductibleFromDaoqiang;
                if(isdeductibleFromDaoqiang){
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.car_daoqiangxian://盗抢险
                showSpinWindow(carDaoqiangxianSPW,carDaoqiangxian,200,0);
                break;
            case R.id.mianpei3_lin:
                isdeductibleFromZeren=!isdeductibleFromZeren;
                if(isdeductibleFromZeren){
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.zeren://三险责
                showSpinWindow(zerenSPW,zeren,200,0);
                break;
            case R.id.mianpei4_lin:
                isdeductibleFromSiji=!isdeductibleFromSiji;
                if (isdeductibleFromSiji){
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.siji_text://司机
                showSpinWindow(sijiSPW,sijiText,200,0);
                break;
            case R.id.mianpei5_lin:
                isdeductibleFromChengke=!isdeductibleFromChengke;
                if (isdeductibleFromChengke){
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.chengke_text://乘客
                showSpinWindow(chengkeSPW,chengkeText,200,0);
                break;
            case R.id.mianpei6_lin:
                isdeductibleFromBum=!isdeductibleFromBum;
                if (isdeductibleFromBum){
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.ziran_text://自燃
                showSpinWindow(bumSPW,ziranText,200,0);
                break;
            case R.id.boli_text://玻璃
                showSpinWindow(glassSPW,boliText,200,0);
                break;
            case R.id.up_data://提交数据
                // The upload runs off the UI thread, and the screen stays open until a reply with
                // status "1" arrives.
                upDataFromHttp();
                break;
            case R.id.mianpei7_lin:
                isdeductibleFromScratch=!isdeductibleFromScratch;
                if (isdeductibleFromScratch){
                    mianpei7.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei7.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.huahen_text:
                showSpinWindow(scratchSPW,huahenText,200,0);
                break;
            case R.id.mianpei8_lin:
                isdeductibleFromWade=!isdeductibleFromWade;
                if (isdeductibleFromWade){
                    mianpei8.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei8.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.sheshui_text:
                showSpinWindow(wadeSPW,sheshuiText,200,0);
                break;
            case R.id.mianpei9_lin:
                isdeductibleFromGoods=!isdeductibleFromGoods;
                if (isdeductibleFromGoods){
                    mianpei9.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei9.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.huowu_text:
                showSpinWindow(goodsSPW,huowuText,200,0);
                break;
            case R.id.mianpei10_lin:
                isdeductibleFromSpirit=!isdeductibleFromSpirit;
                if (isdeductibleFromSpirit){
                    mianpei10.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                }else {
                    mianpei10.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.jingshen_text:
                showSpinWindow(spiritSPW,jingshenText,200,0);
                break;
        }
    }

    /**
     * Starts a new thread that builds the request, posts it and parses the reply. Each tap of
     * submit starts another independent thread.
     */
    private void upDataFromHttp() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // Reads the current text of each field and converts it. Boxes such as
                    // is_insure_ carry a boolean, code_ carries an amount or code, and flag_
                    // carries the deductible toggle.
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("userId",id);
                    jsonObject.put("carNo",carNo);
                    // The value is null when the displayed company is not one of the five known
                    // names.
                    jsonObject.put("providerCode",conversionToProviderCode(insuranceName.getText().toString()));
                    jsonObject.put("is_insure_1001",conversionToInsurance(carSunshixian.getText().toString()));
                    jsonObject.put("flag_1001",isdeductibleFromDamage);
                    // The text is turned into an int and wrapped as a BigDecimal. For example,
                    // "1万" becomes 10000, and "不投保" or any unknown text becomes 0.
                    jsonObject.put("code_1002", BigDecimal.valueOf(conversionToCount(zeren.getText().toString())));
                    jsonObject.put("flag_1002",isdeductibleFromZeren);
                    jsonObject.put("code_1003",BigDecimal.valueOf(conversionToCount(sijiText.getText().toString())));
                    jsonObject.put("flag_1003",isdeductibleFromSiji);
                    jsonObject.put("code_1004",BigDecimal.valueOf(conversionToCount(chengkeText.getText().toString())));
                    jsonObject.put("flag_1004",isdeductibleFromChengke);
                    jsonObject.put("is_insure_1005",conversionToInsurance(carDaoqiangxian.getText().toString()));
                    jsonObject.put("flag_1005",isdeductibleFromDaoqiang);
                    // Glass cover is sent as a string code, not as an amount. See
                    // conversionToGlass.
                    jsonObject.put("code_2000",conversionToGlass(boliText.getText().toString()));
                    // Unlike the other yes/no covers, self-ignition is sent under code_2001 rather
                    // than an is_insure_ key.
                    jsonObject.put("code_2001",conversionToInsurance(ziranText.getText().toString()));//true 投保
                    jsonObject.put("flag_2001",isdeductibleFromBum);
                    Log.e("flag_2001",""+isdeductibleFromBum);
                    jsonObject.put("code_2002",BigDecimal.valueOf(conversionToCount(huahenText.getText().toString())));
                    jsonObject.put("flag_2002",isdeductibleFromScratch);
                    jsonObject.put("is_insure_2003",conversionToInsurance(sheshuiText.getText().toString()));//true 投保
                    jsonObject.put("flag_2003",isdeductibleFromWade);
                    jsonObject.put("code_2004",BigDecimal.valueOf(conversionToCount(huowuText.getText().toString())));
                    jsonObject.put("flag_2004",isdeductibleFromGoods);
                    jsonObject.put("code_2005",BigDecimal.valueOf(conversionToCount(jingshenText.getText().toString())));
                    jsonObject.put("flag_2005",isdeductibleFromSpirit);
                    Log.e("json",""+jsonObject);
                    HttpClient httpClient=new DefaultHttpClient();
                    HttpPost httpPost=new HttpPost("http://insurance-service.example/app/insurance/submitOrder");
                    // The body is the JSON text encoded as UTF-8, with a JSON content type set on
                    // the next lines.
                    StringEntity stringEntity=new StringEntity(jsonObject.toString(),"UTF8");
                    httpPost.setEntity(stringEntity);
                    httpPost.setHeader("Content-type", "application/json");
                    HttpResponse resp=httpClient.execute(httpPost);
                    // Only a 200 status is parsed. Any other status is logged, and nothing is
                    // shown to the user.
                    if (resp!=null){
                        Log.e("code",""+resp.getStatusLine().getStatusCode());
                        if (resp.getStatusLine().getStatusCode()==200){
                            String body=EntityUtils.toString(resp.getEntity());
                            Log.e("body>>>",""+body);
                            JSONObject jsonObject1=new JSONObject(body);
                            // optString yields an empty string when a key is absent, so the equals
                            // check below never sees null.
                            final String status=jsonObject1.optString("status");
                            final String msg=jsonObject1.optString("msg");
                            // finish and Toast must run on the main thread, so the result is
                            // handed back through runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "1" closes the form. Any other status shows the
                                    // server's msg, which may be empty.
                                    if (status.equals("1")){
                                        finish();
                                    }else {
                                        Toast.makeText(NewInsuranceInquiryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any failure in building the JSON, the request or the parse ends here. It is
                    // only printed, and the form stays open with no message.
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /**
     * Sets the popup width and shifts it right so its right edge lines up with the anchor view.
     * For example, an anchor 720 wide and a dropWidth of 200 give an x offset of 520. dropHeight
     * is used as the y offset and is always 0 here.
     */
    private void showSpinWindow(SpinerPopWindow spinerPopWindow, View view,int dropWidth,int dropHeight) {

        spinerPopWindow.setWidth(dropWidth);
        spinerPopWindow.showAsDropDown(view,view.getWidth()-dropWidth,dropHeight);
    }

    /**
     * Exact string match against five names, returning "1001" through "1005" in the order checked.
     * Any other text, including surrounding whitespace, gives null.
     */
    private String conversionToProviderCode(String company){
        String provider_code=null;
        if (company.equals("中国平安")){
            provider_code="1001";
        }else if (company.equals("太平洋保险")){
            provider_code="1002";
        }else if (company.equals("中国人民保险")){
            provider_code="1003";
        }else if (company.equals("中国大地保险")){
            provider_code="1004";
        }else if (company.equals("英大泰和财险")){
            provider_code="1005";
        }
        return provider_code;
    }

    /**
     * Returns true only for the exact text "投保". "不投保" and any other text give false.
     */
    private boolean conversionToInsurance(String isinsure){
        boolean iii = false;
        if (isinsure.equals("投保")){
            iii=true;
        }
        return iii;

    }
    /**
     * Maps each known amount text to its number. Plain digits are read as they are, and "万" texts
     * are multiplied by 10000: "50万" gives 500000 and "300万" gives 3000000. "不投保" and any unlisted
     * text both return 0.
     */
    private int conversionToCount(String count){
        int i=0;
        if (count.equals("2000")){
            i=2000;
        }else if (count.equals("5000")){
            i=5000;
        }else if (count.equals("1万")){
            i=10000;
        }else if (count.equals("2万")){
            i=20000;
        }else if (count.equals("不投保")){
            i=0;
        }else if(count.equals("3万")){
            i=30000;
        }else if (count.equals("4万")){
            i=40000;
        }else if (count.equals("5万")){
            i=50000;
        }else if (count.equals("10万")){
            i=100000;
        }else if (count.equals("15万")){
            i=150000;
        }else if (count.equals("20万")){
            i=200000;
        }else if (count.equals("50万")){
            i=500000;
        }else if (count.equals("100万")){
            i=1000000;
        }else if (count.equals("150万")){
            i=1500000;
        }else if (count.equals("200万")){
            i=2000000;
        }else if (count.equals("250万")){
            i=2500000;
        }else if (count.equals("300万")){
            i=3000000;
        }

        return i;
    }
    /**
     * Returns "0" for "不投保", "1" for "国产" and "2" for "进口". Any other text gives null.
     */
    private String conversionToGlass(String count){
        String provider_string=null;
        if (count.equals("不投保")){
            provider_string="0";
        }else if (count.equals("国产")){
            provider_string="1";
        }else if (count.equals("进口")){
            provider_string="2";
        }
        return provider_string;
    }
}
