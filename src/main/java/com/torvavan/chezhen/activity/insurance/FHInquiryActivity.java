/*
 * Collects motor insurance quote options on one screen and submits them as a single JSON POST
 * request. onCreate binds the views, reads the vehicle, owner and provider data from the launching
 * Intent, loads option lists from string arrays and sets each option TextView to a default value.
 * Taps open a shared date picker or a SpinerPopWindow; each popup's listener writes the pick back
 * into its TextView and may update the shared flags isInsuredForVdi, isInsuredForTpi and
 * isInsuredVci, which gate dependent options. On up_data the owner fields are validated, then a
 * worker thread builds the request from the current view text and flags, posts it, and back on the
 * UI thread opens FHInquiryListActivity or shows the server's message. The int type passed by the
 * caller decides which car fields are sent and which endpoint is used.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.insurance.FHSubmitTaskContent;
import com.torvavan.chezhen.bean.insurance.FHSubmitTaskRoot;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.FHInsUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.Regularutils;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The UI thread sets every field here, and upDataFromHttp's worker thread also reads views and
 * fields while it builds the request.
 */
public class FHInquiryActivity extends Activity {

    /**
     * ButterKnife.bind fills these in onCreate; they are null until that call, so no init method
     * may run before it.
     */
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.start_jiaoqiangxian)
    TextView startJiaoqiangxian;
    @Bind(R.id.lin_start_jiaoqiangxian)
    LinearLayout linStartJiaoqiangxian;
    @Bind(R.id.Rel_start_jiaoqiangxian)
    RelativeLayout RelStartJiaoqiangxian;
    @Bind(R.id.start_shangyexian)
    TextView startShangyexian;
    @Bind(R.id.lin_start_shangyexian)
    LinearLayout linStartShangyexian;
    @Bind(R.id.Rel_start_shangyexian)
    RelativeLayout RelStartShangyexian;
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
    @Bind(R.id.carower_userName)
    TextView carowerUserName;
    @Bind(R.id.distribution_area)
    TextView distributionArea;
    @Bind(R.id.area_lin)
    RelativeLayout areaLin;
    @Bind(R.id.carower_idcard)
    EditText carowerIdcard;
    @Bind(R.id.carower_photo)
    EditText carowerPhoto;
    @Bind(R.id.up_data)
    Button upData;
    @Bind(R.id.distribution_parent)
    LinearLayout distributionParent;
    @Bind(R.id.change_carInfo)
    TextView changeCarInfo;
    @Bind(R.id.carower_price)
    EditText carowerPrice;
    @Bind(R.id.car_price_rel)
    RelativeLayout carPriceRel;
    @Bind(R.id.vci_text)
    TextView vciText;
    @Bind(R.id.MissedThirdPartyCla_text)
    TextView MissedThirdPartyClaText;
    @Bind(R.id.lin_MissedThirdPartyCla)
    LinearLayout linMissedThirdPartyCla;
    @Bind(R.id.MissedThirdPartyCla_rel)
    RelativeLayout MissedThirdPartyClaRel;


    /**
     * One popup per option TextView; initSpinerPopWindow creates each one and gives it its list
     * and listener, and showSpinWindow drops it down under its TextView.
     */
    private SpinerPopWindow VciSPW;
    private SpinerPopWindow cardamageSPW;
    private SpinerPopWindow carDaoqiangxianSPW;
    private SpinerPopWindow zerenSPW;
    private SpinerPopWindow sijiSPW;
    private SpinerPopWindow chengkeSPW;
    private SpinerPopWindow bumSPW;
    private SpinerPopWindow glassSPW;
    private SpinerPopWindow scratchSPW;
    private SpinerPopWindow wadeSPW;
    private SpinerPopWindow goodsSPW;
    private SpinerPopWindow spiritSPW;
    private SpinerPopWindow MisThirdPartyClaSPW;

    /////////////////////////////传过来的 数据///////////////////////////////////////
    private String idcardNo;
    /**
     * The Intent extras; onActivityResult can later replace registDate, vinCode, engineNo,
     * vehicleName, price, transferDate, type, vehicleId and isPrice.
     */
    private String carOwerPhoto;
    private String carOwerName;
    private String registDate;
    private String vinCode;
    private String engineNo;
    /**
     * getIntentData replaces this empty list with the extra, which is null when the caller sent
     * none; the worker then fails on prvId.size() and its catch shows the failure toast.
     */
    private ArrayList<String> prvId = new ArrayList<>();
    /**
     * Sent unchanged as insureAreaCode; a null value makes JSONObject.put remove the key, so the
     * key is simply left out.
     */
    private String insureAreaCode;
    private String carLicenseNo;
    /**
     * Only sent for types 0, 1 and 5, and only when the extra was present.
     */
    private String taskId;
    /**
     * Selects the request shape: 0 and 5 send carLicenseNo (5 also sends the typed price), 2 sends
     * the licence plus vehicle details with isNew N, 3 sends vehicle details with price and isNew
     * Y, and 1 sends no carInfo and posts to the human-quote endpoint for the first provider; it
     * is 0 when the extra is missing.
     */
    private int type;
    private String vehicleName;
    private String price;
    /**
     * Only used to prefill carowerPrice when type is 5.
     */
    private String priceFromA;
    /**
     * When non-null, carInfo gets isTransferCar Y plus this date; it is read only for types other
     * than 0 and 5.
     */
    private String transferDate;
    private String vehicleId;
    /**
     * For type 2 this decides whether price is sent; type 3 sends price regardless of it.
     */
    private boolean isPrice;

    ////////////////////////////////时间控件/////////////
    private TimePickerView pvTime;
    /**
     * Title of the shared picker, reassigned each time one of the date rows opens it.
     */
    private String data_title;
    /**
     * Which date field the shared picker writes: 0 for startJiaoqiangxian, 1 for startShangyexian;
     * onClick sets it before every show() because one picker serves both fields.
     */
    private int data_position = 0;
    /**
     * Only used to read the current year for the picker range.
     */
    private Calendar calendar;

    /**
     * initData fills these lists once from string arrays; isinsureList backs six popups. Each
     * listener maps the clicked position back through the same list its popup was given, so a
     * popup and its list must stay in step.
     */
    private List<String> isinsureList = new ArrayList<>();
    private List<String> othersList = new ArrayList<>();
    private List<String> driver_insurances_List = new ArrayList<>();
    private List<String> passenger_insurances_List = new ArrayList<>();
    private List<String> glass_insurances_List = new ArrayList<>();
    private List<String> scratch_insurances_List = new ArrayList<>();
    private List<String> goods_insurances_List = new ArrayList<>();
    private List<String> spirit_insurances_List = new ArrayList<>();
    /**
     * Used both for the upload's progress state and for the short validation messages in onClick.
     */
    private SVProgressHUD mSVProgressHUD;
    //////////////////////////////////是否免赔///////////////
    private boolean isdeductibleFromDamage = false;
    /**
     * The mianpei toggles in onClick flip these flags; each one becomes the notDeductible Y or N
     * of one riskKinds entry, and all start false.
     */
    private boolean isdeductibleFromZeren = false;
    private boolean isdeductibleFromDaoqiang = false;
    private boolean isdeductibleFromSiji = false;
    private boolean isdeductibleFromChengke = false;
    private boolean isdeductibleFromGoods = false;

    private boolean isdeductibleFromBum = false;
    private boolean isdeductibleFromScratch = false;
    private boolean isdeductibleFromWade = false;
    private boolean isdeductibleFromSpirit = false;

    /**
     * While isInsuredForVdi is false, bumSPW, glassSPW, scratchSPW, wadeSPW and
     * MisThirdPartyClaSPW refuse picks; goodsSPW does the same while isInsuredForTpi is false.
     * isInsuredVci decides whether efcInsureInfo and taxInsureInfo go into insureInfo.
     */
    private boolean isInsuredForVdi = true;
    private boolean isInsuredForTpi = true;
    private boolean isInsuredVci = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhinquiry);
        // Must come before every init call below, since each of them touches bound views.
        ButterKnife.bind(this);
        initView();
        // Runs after initView and before initTextViewData, so it can hide changeCarInfo and its
        // owner extras are ready to be copied into the form.
        getIntentData();
        initTimePickerView();
        // Must precede initSpinerPopWindow and initTextViewData: both read the option lists, and
        // initTextViewData indexes into them directly.
        initData();
        initSpinerPopWindow();
        initTextViewData();
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        prvId = getIntent().getStringArrayListExtra("prvId");
        insureAreaCode = intent.getStringExtra("insureAreaCode");
        carLicenseNo = intent.getStringExtra("carLicenseNo");
        type = intent.getIntExtra("type", 0);
        carOwerName = intent.getStringExtra("carOwerName");
        idcardNo = intent.getStringExtra("idcardNo");
        carOwerPhoto = intent.getStringExtra("carOwerPhoto");
        registDate = intent.getStringExtra("registDate");
        vinCode = intent.getStringExtra("vinCode");
        engineNo = intent.getStringExtra("engineNo");
        vehicleName = intent.getStringExtra("vehicleName");
        price = intent.getStringExtra("price");
        transferDate = intent.getStringExtra("transferDate");
        vehicleId = intent.getStringExtra("vehicleId");
        isPrice = intent.getBooleanExtra("isPrice", false);
        priceFromA = intent.getStringExtra("priceFromA");
        Log.e("isPrice", isPrice + "");
        Log.e("price", price + "");
        Log.e("transferDate", transferDate + "");
        // Types 0 and 1 hide the change-vehicle link, and type 5 hides it too and instead reveals
        // the price row prefilled from priceFromA; types 2 and 3 keep the link visible.
        if (type == 0 || type == 1) {
            changeCarInfo.setVisibility(View.GONE);
        }
        if (type == 5) {
            changeCarInfo.setVisibility(View.GONE);
            carPriceRel.setVisibility(View.VISIBLE);
            carowerPrice.setText(priceFromA);
        }
    }

    /**
     * 初始化时间控件
     */
    private void initTimePickerView() {
        // A single picker serves both date fields; its callback chooses the target field by
        // data_position at the moment of selection.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        calendar = Calendar.getInstance();
        // Year range runs from the current year to ten years later: in year Y the picker offers Y
        // through Y+10.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 10);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Any data_position other than 0 or 1 drops the selection; onClick only ever sets
                // those two values.
                if (data_position == 0) {
                    startJiaoqiangxian.setText(DateUtils.getTime(date));
                } else if (data_position == 1) {
                    startShangyexian.setText(DateUtils.getTime(date));
                }
            }
        });
    }

    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        // Both start dates default to the current day in DateUtils.getTime format, the same format
        // the picker callback writes, so upDataFromHttp can pass either text to
        // DateUtils.getNextYearDate.
        startJiaoqiangxian.setText(DateUtils.getTime(new Date(System.currentTimeMillis())));
        startShangyexian.setText(DateUtils.getTime(new Date(System.currentTimeMillis())));
    }

    /**
     * One handler for all 28 clickable ids; the binder attaches a debouncing listener to each of
     * them and forwards the click here.
     */
    @OnClick({R.id.back, R.id.lin_start_jiaoqiangxian, R.id.mianpei1_lin,
            R.id.car_sunshixian, R.id.mianpei2_lin, R.id.car_daoqiangxian, R.id.mianpei3_lin, R.id.zeren, R.id.mianpei4_lin, R.id.siji_text, R.id.mianpei5_lin, R.id.chengke_text,
            R.id.mianpei6_lin, R.id.ziran_text, R.id.boli_text, R.id.up_data, R.id.change_carInfo, R.id.vci_text, R.id.lin_start_shangyexian,
            R.id.MissedThirdPartyCla_text, R.id.mianpei7_lin, R.id.huahen_text, R.id.mianpei8_lin, R.id.sheshui_text, R.id.mianpei9_lin,
            R.id.huowu_text, R.id.mianpei10_lin, R.id.jingshen_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.lin_start_jiaoqiangxian:
                // Set before show() so that the shared callback writes into startJiaoqiangxian.
                data_position = 0;
                data_title = "交强险起保日期";
                pvTime.setTitle(data_title);
                pvTime.show();
                break;
            case R.id.lin_start_shangyexian:
                data_position = 1;
                data_title = "商业险起保日期";
                pvTime.setTitle(data_title);
                pvTime.show();
                break;
            case R.id.mianpei1_lin:
                // Flips the flag and swaps the image to match, baoxian_cheeck2 when on and
                // baoxian_cheeck1 when off; only the flag reaches the request.
                isdeductibleFromDamage = !isdeductibleFromDamage;
                if (isdeductibleFromDamage) {
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.car_sunshixian:
                // Opens the popup 200 wide under carSunshixian and right-aligned to it;
                // cardamageSPW's listener then applies the pick.
                showSpinWindow(cardamageSPW, carSunshixian, 200, 0);
                break;
            case R.id.mianpei2_lin:
                // This row drives the TheftIns flag, and mianpei3_lin below drives the
                // ThirdPartyIns flag.
                isdeductibleFromDaoqiang = !isdeductibleFromDaoqiang;
                if (isdeductibleFromDaoqiang) {
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.car_daoqiangxian:
                showSpinWindow(carDaoqiangxianSPW, carDaoqiangxian, 200, 0);
                break;
            case R.id.mianpei3_lin:
                isdeductibleFromZeren = !isdeductibleFromZeren;
                if (isdeductibleFromZeren) {
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.zeren:
                showSpinWindow(zerenSPW, zeren, 200, 0);
                break;
            case R.id.mianpei4_lin:
                isdeductibleFromSiji = !isdeductibleFromSiji;
                if (isdeductibleFromSiji) {
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.siji_text:
                showSpinWindow(sijiSPW, sijiText, 200, 0);
                break;
            case R.id.mianpei5_lin:
                isdeductibleFromChengke = !isdeductibleFromChengke;
                if (isdeductibleFromChengke) {
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.chengke_text:
                showSpinWindow(chengkeSPW, chengkeText, 200, 0);
                break;
            case R.id.mianpei6_lin:
                isdeductibleFromBum = !isdeductibleFromBum;
                if (isdeductibleFromBum) {
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.ziran_text:
                showSpinWindow(bumSPW, ziranText, 200, 0);
                break;
            // boli_text has no matching toggle; GlassIns is always sent with notDeductible N.
            case R.id.boli_text:
                showSpinWindow(glassSPW, boliText, 200, 0);
                break;
            case R.id.vci_text:
                showSpinWindow(VciSPW, vciText, 200, 0);
                break;
            case R.id.up_data:
                // Checks run in order and stop at the first failure, each showing its own HUD
                // message: name non-empty, ID number non-empty, ID number passes
                // personIdValidation, phone non-empty, phone passes isMobileNO. The upload starts
                // only when all five pass.
                if (!carowerUserName.getText().toString().equals("")) {
                    if (!carowerIdcard.getText().toString().equals("")) {
                        if (Regularutils.personIdValidation(carowerIdcard.getText().toString())) {
                            if (!carowerPhoto.getText().toString().equals("")) {
                                if (Regularutils.isMobileNO(carowerPhoto.getText().toString())) {
                                    upDataFromHttp();
                                } else {
                                    mSVProgressHUD.showInfoWithStatus("手机号有误");
                                }
                            } else {
                                mSVProgressHUD.showInfoWithStatus("请填写车主手机号");
                            }
                        } else {
                            mSVProgressHUD.showInfoWithStatus("证件号有误");
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("请填写车主证件号");
                    }
                } else {
                    mSVProgressHUD.showInfoWithStatus("请填写车主姓名");
                }
                break;
            case R.id.change_carInfo:
                // Passes the current vehicle fields to FHChangeCarInfoActivity; onActivityResult
                // never checks the request code 1, it only switches on the result code.
                Intent intent = new Intent(this, FHChangeCarInfoActivity.class);
                intent.putExtra("registDate", registDate);
                intent.putExtra("vinCode", vinCode);
                intent.putExtra("vehicleName", vehicleName);
                intent.putExtra("engineNo", engineNo);
                intent.putExtra("price", price);
                intent.putExtra("type", type);
                intent.putExtra("vehicleId", vehicleId);
                intent.putExtra("isPrice", isPrice);
                intent.putExtra("transferDate", transferDate);
                startActivityForResult(intent, 1);
                break;
            case R.id.MissedThirdPartyCla_text:
                showSpinWindow(MisThirdPartyClaSPW, MissedThirdPartyClaText, 200, 0);
                break;
            case R.id.mianpei7_lin:
                isdeductibleFromScratch = !isdeductibleFromScratch;
                if (isdeductibleFromScratch) {
                    mianpei7.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei7.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.huahen_text:
                showSpinWindow(scratchSPW, huahenText, 200, 0);
                break;
            case R.id.mianpei8_lin:
                isdeductibleFromWade = !isdeductibleFromWade;
                if (isdeductibleFromWade) {
                    mianpei8.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei8.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.sheshui_text:
                showSpinWindow(wadeSPW, sheshuiText, 200, 0);
                break;
            case R.id.mianpei9_lin:
                isdeductibleFromGoods = !isdeductibleFromGoods;
                if (isdeductibleFromGoods) {
                    mianpei9.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei9.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.huowu_text:
                showSpinWindow(goodsSPW, huowuText, 200, 0);
                break;
            case R.id.mianpei10_lin:
                isdeductibleFromSpirit = !isdeductibleFromSpirit;
                if (isdeductibleFromSpirit) {
                    mianpei10.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei10.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
                break;
            case R.id.jingshen_text:
                showSpinWindow(spiritSPW, jingshenText, 200, 0);
                break;
        }
    }

    /**
     * 上传信息
     */
    private void upDataFromHttp() {
        // Shown on the UI thread before the worker starts; the worker dismisses it through
        // runOnUiThread on a 200 reply, on a non-200 reply and on any exception.
        mSVProgressHUD.showWithStatus("正在上传数据...");
        // JSON building and the blocking HTTP call run on this worker thread; every UI change
        // inside goes back through runOnUiThread.
        Thread upDataThread = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The channel user id is read from preferences under key "id" at submit time,
                    // not cached.
                    jsonObject.put("channelUserId", PreferencesUtils.getString(FHInquiryActivity.this, "id"));
                    JSONObject carOwner = new JSONObject();
                    carOwner.put("name", carowerUserName.getText().toString());
                    // idcardType is always sent as "0", while the number itself is the validated
                    // field text.
                    carOwner.put("idcardType", "0");
                    carOwner.put("idcardNo", carowerIdcard.getText().toString());
                    carOwner.put("phone", carowerPhoto.getText().toString());
                    JSONObject carInfo = new JSONObject();
                    // For types 0 and 5 carInfo starts with only the licence; type 5 also adds the
                    // price typed into carowerPrice, not the price extra.
                    if (type == 0 || type == 5) {
                        carInfo.put("carLicenseNo", carLicenseNo);
                        if (type == 5) {
                            carInfo.put("price", carowerPrice.getText().toString());
                        }
                    } else if (type == 2) {
                        carInfo.put("carLicenseNo", carLicenseNo);
                        if (isPrice) {
                            carInfo.put("price", price);
                        }
                        carInfo.put("isNew", "N");
                    } else if (type == 3) {
                        carInfo.put("price", price);
                        carInfo.put("isNew", "Y");
                    }
                    // Vehicle details are added for every type except 0 and 5, but type 1 later
                    // drops carInfo entirely; any null extra makes put remove that key, so it is
                    // simply absent from the request.
                    if (type != 0 && type != 5) {
                        if (transferDate != null) {
                            carInfo.put("isTransferCar", "Y");
                            carInfo.put("transferDate", transferDate);
                        }
                        carInfo.put("vinCode", vinCode);
                        carInfo.put("engineNo", engineNo);
                        carInfo.put("registDate", registDate);
                        carInfo.put("vehicleName", vehicleName);
                        carInfo.put("vehicleId", vehicleId);
                    }
                    JSONArray providers = new JSONArray();
                    // One {"prvId": id} object per provider, in intent order; for prvId ["a","b"],
                    // providers becomes [{"prvId":"a"},{"prvId":"b"}].
                    for (int j = 0; j < prvId.size(); j++) {
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("prvId", prvId.get(j));
                        providers.put(j, jsonObject1);
                    }
                    JSONObject insureInfo = new JSONObject();
                    JSONObject efcInsureInfo = new JSONObject();
                    // Start date is the startJiaoqiangxian text, end date is
                    // DateUtils.getNextYearDate of that same text, and amount and premium are
                    // fixed at 1 and 0.
                    String efcDate = startJiaoqiangxian.getText().toString();
                    efcInsureInfo.put("startDate", efcDate);
                    efcInsureInfo.put("endDate", DateUtils.getNextYearDate(efcDate));
                    efcInsureInfo.put("amount", 1);
                    efcInsureInfo.put("premium", 0);


                    JSONObject taxInsureInfo = new JSONObject();
                    // Always carries isPaymentTax Y, and is sent only together with efcInsureInfo.
                    taxInsureInfo.put("isPaymentTax", "Y");


                    JSONObject bizInsureInfo = new JSONObject();
                    String bizDate = startShangyexian.getText().toString();
                    bizInsureInfo.put("startDate", bizDate);
                    bizInsureInfo.put("endDate", DateUtils.getNextYearDate(bizDate));
                    // Each call appends one riskKinds entry unless its TextView shows "不投保";
                    // entries keep the order of these calls.
                    JSONArray riskKinds = new JSONArray();
                    addJsonArrayFormIns("VehicleDemageIns", carSunshixian.getText().toString(), riskKinds, isdeductibleFromDamage);
                    addJsonArrayFormIns("ThirdPartyIns", zeren.getText().toString(), riskKinds, isdeductibleFromZeren);
                    addJsonArrayFormIns("DriverIns", sijiText.getText().toString(), riskKinds, isdeductibleFromSiji);
                    addJsonArrayFormIns("PassengerIns", chengkeText.getText().toString(), riskKinds, isdeductibleFromChengke);
                    addJsonArrayFormIns("TheftIns", carDaoqiangxian.getText().toString(), riskKinds, isdeductibleFromDaoqiang);
                    // GlassIns and VehicleDemageMissedThirdPartyCla pass false because no toggle
                    // exists for them, so both always send notDeductible N.
                    addJsonArrayFormIns("GlassIns", boliText.getText().toString(), riskKinds, false);
                    addJsonArrayFormIns("CombustionIns", ziranText.getText().toString(), riskKinds, isdeductibleFromBum);
                    addJsonArrayFormIns("ScratchIns", huahenText.getText().toString(), riskKinds, isdeductibleFromScratch);
                    addJsonArrayFormIns("WadingIns", sheshuiText.getText().toString(), riskKinds, isdeductibleFromWade);
                    addJsonArrayFormIns("GoodsOnVehicleIns", huowuText.getText().toString(), riskKinds, isdeductibleFromGoods);
                    addJsonArrayFormIns("CompensationForMentalDistressIns", jingshenText.getText().toString(), riskKinds, isdeductibleFromSpirit);
                    addJsonArrayFormIns("VehicleDemageMissedThirdPartyCla", MissedThirdPartyClaText.getText().toString(), riskKinds, false);
                    bizInsureInfo.put("riskKinds", riskKinds);
                    // When VciSPW last picked "不投保", both blocks are left out and insureInfo holds
                    // only bizInsureInfo.
                    if (isInsuredVci) {
                        insureInfo.put("efcInsureInfo", efcInsureInfo);
                        insureInfo.put("taxInsureInfo", taxInsureInfo);
                    }
                    insureInfo.put("bizInsureInfo", bizInsureInfo);
                    jsonObject.put("carOwner", carOwner);
                    // Type 1 sends no carInfo; every other type sends the object built above.
                    if (type != 1) {
                        jsonObject.put("carInfo", carInfo);
                    }
                    // taskId goes only with types 0, 1 and 5; for types 2 and 3 the extra is
                    // ignored even when it is present.
                    if (type == 0 || type == 1 || type == 5) {
                        if (taskId != null) {
                            jsonObject.put("taskId", taskId);
                        }
                    }
                    jsonObject.put("insureAreaCode", insureAreaCode);
                    jsonObject.put("providers", providers);
                    jsonObject.put("insureInfo", insureInfo);
                    Log.e("json", jsonObject + "");
                    HttpClient hc = new DefaultHttpClient();
                    HttpPost p = null;
                    // A type outside 0, 1, 2, 3 and 5 leaves p null, so setEntity throws and the
                    // catch reports the failure.
                    if (type == 0 || type == 2 || type == 3 || type == 5) {
                        p = new HttpPost("http://api.example/app/fanhua/submitQuote");
                    } else if (type == 1) {
                        // The human-quote request names only prvId.get(0) in its query; an empty
                        // provider list throws here and ends in the catch.
                        p = new HttpPost("http://api.example/app/fanhua/submitHumanQuote?prvId=" + prvId.get(0));
                        Log.e("url", "http://api.example/app/fanhua/submitHumanQuote?prvId=" + prvId.get(0));
                    }
                    // The body is the JSON text encoded with the charset name "UTF8", labelled
                    // application/json by the header.
                    StringEntity entity = new StringEntity(jsonObject.toString(), "UTF8");
                    p.setEntity(entity);
                    p.setHeader("Content-type", "application/json");
                    HttpResponse resp = hc.execute(p);
                    if (resp != null) {
                        Log.e("code", resp.getStatusLine().getStatusCode() + "");
                        // Only status 200 reads the body; any other code just dismisses the HUD
                        // and shows no message.
                        if (resp.getStatusLine().getStatusCode() == 200) {
                            final String body = EntityUtils.toString(resp.getEntity());
                            Log.e("body>>>", body + "");
                            if (type != 1) {
                                Gson gson = new Gson();
                                // Parsed with Gson on the worker thread; the Runnable only reads
                                // the final local copies.
                                final FHSubmitTaskRoot fhSubmitTaskRoot = gson.fromJson(body, FHSubmitTaskRoot.class);
                                final FHSubmitTaskContent content = fhSubmitTaskRoot.getContent();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        // Status 1 opens the result list; any other status shows
                                        // the server's msg in a dialog whose button listener does
                                        // nothing itself.
                                        if (fhSubmitTaskRoot.getStatus() == 1) {
                                            Intent intent = new Intent(FHInquiryActivity.this, FHInquiryListActivity.class);
                                            // Without a carLicenseNo extra, the list gets the
                                            // fixed prefix text followed by the returned taskId as
                                            // its licence label.
                                            if (carLicenseNo != null) {
                                                intent.putExtra("carLicenseNo", carLicenseNo);
                                            } else {
                                                intent.putExtra("carLicenseNo", "新车未上牌" + content.getTaskId());
                                            }
                                            // The list is opened with type 1 here whatever this
                                            // screen's own type was.
                                            intent.putExtra("type", 1);
                                            startActivity(intent);
                                        } else {
                                            MyAlertDialog myAlertDialog = new MyAlertDialog(FHInquiryActivity.this);
                                            myAlertDialog.builder();
                                            myAlertDialog.setMsg(fhSubmitTaskRoot.getMsg());
                                            myAlertDialog.setNegativeButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            });
                                            myAlertDialog.show();
                                        }
                                    }
                                });
                            } else {
                                // The human-quote reply is read with org.json instead of Gson;
                                // optString returns "" for a missing key, so a reply without
                                // status counts as a failure and toasts msg.
                                JSONObject jsonObject1 = new JSONObject(body);
                                final String status = jsonObject1.optString("status");
                                final String msg = jsonObject1.optString("msg");
                                runOnUiThread((new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        if (status.equals("1")) {
                                            Intent intent = new Intent(FHInquiryActivity.this, FHInquiryListActivity.class);
                                            intent.putExtra("type", 1);
                                            intent.putExtra("carLicenseNo", carLicenseNo);
                                            startActivity(intent);
                                        } else {
                                            Toast.makeText(FHInquiryActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }));

                            }
                        } else {
                            // A non-200 reply only dismisses the HUD and gives the user no
                            // message.
                            runOnUiThread((new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismiss();
                                }
                            }));
                        }
                    }

                } catch (Exception e) {
                    // Catches everything thrown on the worker, including JSON, network and
                    // null-value failures, then dismisses the HUD and shows the generic retry
                    // toast.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSVProgressHUD.dismiss();
                            Toast.makeText(FHInquiryActivity.this, "上传失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        };
        upDataThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to result code 0 and ignores the request code; when data is present it
        // replaces the vehicle fields and type, so the next upload sends the edited values. Views
        // that getIntentData set up from the old type are not changed.
        switch (resultCode) {
            case 0:
                if (data != null) {
                    registDate = data.getStringExtra("registDate");
                    vinCode = data.getStringExtra("vinCode");
                    engineNo = data.getStringExtra("engineNo");
                    vehicleName = data.getStringExtra("vehicleName");
                    price = data.getStringExtra("price");
                    transferDate = data.getStringExtra("transferDate");
                    type = data.getIntExtra("type", 0);
                    vehicleId = data.getStringExtra("vehicleId");
                    isPrice = data.getBooleanExtra("isPrice", false);
                }
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Copies eight string-array resources into the option lists; this must run only once,
        // because addAllData appends and a second call would duplicate every option.
        String[] isinsures = this.getResources().getStringArray(R.array.car_toubao);
        String[] others_insurances = this.getResources().getStringArray(R.array.car_zeren);
        String[] driver_insurances = this.getResources().getStringArray(R.array.car_sicheng);
        String[] passenger_insurances = this.getResources().getStringArray(R.array.car_chengke);
        String[] glass_insurances = this.getResources().getStringArray(R.array.car_boli);
        String[] scratch_insurances = this.getResources().getStringArray(R.array.car_huahen);
        String[] goods_insurances = this.getResources().getStringArray(R.array.car_goods);
        String[] spirit_insurances = this.getResources().getStringArray(R.array.car_spirit);
        addAllData(isinsures, isinsureList);
        addAllData(others_insurances, othersList);
        addAllData(driver_insurances, driver_insurances_List);
        addAllData(passenger_insurances, passenger_insurances_List);
        addAllData(glass_insurances, glass_insurances_List);
        addAllData(scratch_insurances, scratch_insurances_List);
        addAllData(goods_insurances, goods_insurances_List);
        addAllData(spirit_insurances, spirit_insurances_List);
    }

    /**
     * Appends in array order; an empty array leaves the list empty, which setTextViewData cannot
     * handle.
     */
    private void addAllData(String[] s, List<String> list) {
        for (int i = 0; i < s.length; i++) {
            list.add(s[i]);
        }
    }

    /**
     * Shows the first option as the default; an empty list throws IndexOutOfBoundsException here.
     */
    private void setTextViewData(TextView textView, List<String> list) {
        textView.setText(list.get(0));
    }

    /**
     * Creates thirteen popups, gives each one its option list, and registers listeners that map
     * the picked position back through that same list.
     */
    private void initSpinerPopWindow() {
        VciSPW = new SpinerPopWindow(this);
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
        chengkeSPW = new SpinerPopWindow(this);
        MisThirdPartyClaSPW = new SpinerPopWindow(this);
        VciSPW.refreshData(isinsureList, 0);
        cardamageSPW.refreshData(isinsureList, 0);
        carDaoqiangxianSPW.refreshData(isinsureList, 0);
        zerenSPW.refreshData(othersList, 0);
        sijiSPW.refreshData(driver_insurances_List, 0);
        glassSPW.refreshData(glass_insurances_List, 0);
        bumSPW.refreshData(isinsureList, 0);
        chengkeSPW.refreshData(passenger_insurances_List, 0);
        scratchSPW.refreshData(scratch_insurances_List, 0);
        wadeSPW.refreshData(isinsureList, 0);
        goodsSPW.refreshData(goods_insurances_List, 0);
        spiritSPW.refreshData(spirit_insurances_List, 0);
        MisThirdPartyClaSPW.refreshData(isinsureList, 0);
        // Besides showing the pick, sets isInsuredVci and hides or shows the first start-date row;
        // the date text itself is left as it was.
        VciSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                vciText.setText(isinsureList.get(pos));
                if (isinsureList.get(pos).equals("不投保")) {
                    isInsuredVci = false;
                    RelStartJiaoqiangxian.setVisibility(View.GONE);
                } else {
                    isInsuredVci = true;
                    RelStartJiaoqiangxian.setVisibility(View.VISIBLE);
                }
                Log.e("isInsuredVci", isInsuredVci + "");
            }
        });
        // Picking "不投保" clears isInsuredForVdi and forces boliText, ziranText, huahenText,
        // sheshuiText and MissedThirdPartyClaText to "不投保", and their popups then refuse picks.
        // Picking any other value re-enables those popups but leaves the five texts unchanged.
        cardamageSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carSunshixian.setText(isinsureList.get(pos));
                if (isinsureList.get(pos).equals("不投保")) {
                    isInsuredForVdi = false;
                    boliText.setText("不投保");
                    ziranText.setText("不投保");
                    huahenText.setText("不投保");
                    sheshuiText.setText("不投保");
                    MissedThirdPartyClaText.setText("不投保");
                } else {
                    isInsuredForVdi = true;
                }
            }
        });
        carDaoqiangxianSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carDaoqiangxian.setText(isinsureList.get(pos));
            }
        });
        // Same pattern for othersList: "不投保" clears isInsuredForTpi and forces huowuText to "不投保",
        // which blocks goodsSPW until another value is picked.
        zerenSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                zeren.setText(othersList.get(pos));
                if (othersList.get(pos).equals("不投保")) {
                    isInsuredForTpi = false;
                    huowuText.setText("不投保");
                } else {
                    isInsuredForTpi = true;
                }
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
        // Drops the pick with a toast while cardamageSPW's last choice was "不投保"; bumSPW,
        // scratchSPW, wadeSPW and MisThirdPartyClaSPW below follow the same rule.
        glassSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForVdi) {
                    boliText.setText(glass_insurances_List.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保车损险", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bumSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForVdi) {
                    ziranText.setText(isinsureList.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保车损险", Toast.LENGTH_SHORT).show();
                }
            }
        });
        scratchSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForVdi) {
                    huahenText.setText(scratch_insurances_List.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保车损险", Toast.LENGTH_SHORT).show();
                }
            }
        });
        wadeSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForVdi) {
                    sheshuiText.setText(isinsureList.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保车损险", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Gated by isInsuredForTpi, which only zerenSPW changes.
        goodsSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForTpi) {
                    huowuText.setText(goods_insurances_List.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保第三方责任险险", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // spiritSPW has no gate, so its pick applies whatever the other options say.
        spiritSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                jingshenText.setText(spirit_insurances_List.get(pos));
            }
        });
        MisThirdPartyClaSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                if (isInsuredForVdi) {
                    MissedThirdPartyClaText.setText(isinsureList.get(pos));
                } else {
                    Toast.makeText(FHInquiryActivity.this, "需要投保车损险", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void initTextViewData() {
        // Each option TextView starts on index 0 of its list, so every list needs at least one
        // entry.
        setTextViewData(vciText, isinsureList);
        setTextViewData(carSunshixian, isinsureList);
        setTextViewData(carDaoqiangxian, isinsureList);
        setTextViewData(zeren, othersList);
        setTextViewData(sijiText, driver_insurances_List);
        setTextViewData(chengkeText, passenger_insurances_List);
        setTextViewData(boliText, glass_insurances_List);
        setTextViewData(ziranText, isinsureList);
        setTextViewData(huahenText, scratch_insurances_List);
        setTextViewData(sheshuiText, isinsureList);
        setTextViewData(huowuText, goods_insurances_List);
        setTextViewData(jingshenText, spirit_insurances_List);
        // Starts on index 1, not 0 like the others, so car_toubao needs at least two entries.
        MissedThirdPartyClaText.setText(isinsureList.get(1));
        // Owner fields are prefilled only when the extras exist; otherwise they keep their layout
        // text, which the up_data checks then validate.
        if (carOwerName != null) {
            carowerUserName.setText(carOwerName);
        }
        if (idcardNo != null) {
            carowerIdcard.setText(idcardNo);
        }
        if (carOwerPhoto != null) {
            carowerPhoto.setText(carOwerPhoto);
        }
    }

    private void showSpinWindow(SpinerPopWindow spinerPopWindow, View view, int x, int y) {
        // The popup is x wide and is offset by view.getWidth() - x, so its right edge lines up
        // with the anchor's right edge; for an anchor 500 wide and x 200 the offset is 300. y is
        // the vertical offset under the anchor, and every caller passes 200 and 0.
        spinerPopWindow.setWidth(x);
        spinerPopWindow.showAsDropDown(view, view.getWidth() - x, y);
    }

    /**
     * 保险 数据的添加
     *
     * @param insName    险种代码
     * @param type       选中的保额文字，为"不投保"时不添加
     * @param jsonArray  要添加到的 riskKinds 数组
     * @param deductible 是否不计免赔
     */
    private void addJsonArrayFormIns(String insName, String type, JSONArray jsonArray, boolean deductible) {
        // Here type is the parameter holding the option text, and it shadows the activity's type
        // field. For any text but "不投保", amount is FHInsUtils.conversionToCount of that text sent
        // as a string, riskCode is insName, and notDeductible is Y when the toggle is on.
        if (!type.equals("不投保")) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("amount", FHInsUtils.getInstance().conversionToCount(type) + "");
                jsonObject.put("riskCode", insName);
                jsonObject.put("notDeductible", deductible ? "Y" : "N");
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                // A JSONException drops only this one entry; the other risk kinds are still added
                // and the upload continues.
                e.printStackTrace();
            }
        }
    }
}
