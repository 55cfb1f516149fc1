/*
 * Shows one insurer's quote for a vehicle insurance task, lets the user review the people and
 * delivery details handed in through the Intent, and then submits them and moves on to document
 * upload or payment. onCreate wires the views, reads the extras, and fetches the quote; the
 * response callback fills the summary, the basic-info tables and the coverage table. The submit
 * button requires the declaration checkbox, posts the collected details as JSON on a worker
 * thread, and on success opens a dialog whose buttons lead either to the upload screen or to the
 * pay request. Every request is keyed by the same TaskId and PrvId fields, and the single progress
 * HUD is shown and dismissed around each of them.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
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
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailAllBean;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailBizInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailContent;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailEfcInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailRiskKinds;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailTaxInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHPayContent;
import com.torvavan.chezhen.bean.insurance.FHPayRoot;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.util.FHInsUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.view.NoLineClickSpan;
import com.torvavan.chezhen.widget.MyAlertDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * The views below are bound by ButterKnife in onCreate, so they are null until that bind call has
 * run.
 */
public class FHUnderwritAgainActivity extends Activity {


    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.insurance_name)
    TextView insuranceName;
    @Bind(R.id.all_price)
    TextView allPrice;
    @Bind(R.id.business_insurance_data_start)
    TextView businessInsuranceDataStart;
    @Bind(R.id.power_insurance_data_start)
    TextView powerInsuranceDataStart;
    @Bind(R.id.basic_info_img)
    ImageView basicInfoImg;
    @Bind(R.id.basic_info_text)
    TextView basicInfoText;
    @Bind(R.id.basic_info)
    LinearLayout basicInfo;
    @Bind(R.id.insurance_info_img)
    ImageView insuranceInfoImg;
    @Bind(R.id.insurance_info_text)
    TextView insuranceInfoText;
    @Bind(R.id.insurance_info)
    LinearLayout insuranceInfo;
    @Bind(R.id.fee_carinfo)
    TableLayout feeCarinfo;
    @Bind(R.id.lin_carinfo)
    LinearLayout linCarinfo;
    @Bind(R.id.fee_carOwner)
    TableLayout feeCarOwner;
    @Bind(R.id.lin_carOwner)
    LinearLayout linCarOwner;
    @Bind(R.id.fee_applicant)
    TableLayout feeApplicant;
    @Bind(R.id.lin_applicant)
    LinearLayout linApplicant;
    @Bind(R.id.fee_insured)
    TableLayout feeInsured;
    @Bind(R.id.lin_insured)
    LinearLayout linInsured;
    @Bind(R.id.fee_beneficiary)
    TableLayout feeBeneficiary;
    @Bind(R.id.lin_beneficiary)
    LinearLayout linBeneficiary;
    @Bind(R.id.fee_delivery)
    TableLayout feeDelivery;
    @Bind(R.id.lin_delivery)
    LinearLayout linDelivery;
    @Bind(R.id.basic_show)
    LinearLayout basicShow;
    @Bind(R.id.fee_tl)
    TableLayout feeTl;
    @Bind(R.id.insurance_show)
    LinearLayout insuranceShow;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.checkbox_tv)
    TextView checkboxTv;
    @Bind(R.id.undate_btn)
    Button undateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhunderwrit_again);
        ButterKnife.bind(this);
        initView();
        getIntentData();
        getHttpData();
    }

    /**
     * Shows the loading HUD and fetches the quote for TaskId and PrvId; inGsonData dismisses the
     * HUD and handles the body inside the callback.
     */
    private void getHttpData() {
        mSVProgressHUD.showWithStatus("正在加载中...");
        Log.e("url", "http://api.insurance.example/app/fanhua/queryQuoteInfo?taskId=" + TaskId);

        OkHttpUtils
                .get("http://api.insurance.example/app/fanhua/queryQuoteInfo?taskId=" + TaskId + "&prvId=" + PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {

                        // The flags, request and response are ignored; only the body string is
                        // parsed.
                        inGsonData(s);
                    }
                });
    }

    /**
     * Task and insurer identifiers taken from the Intent; they are reused by the quote query, the
     * submit JSON, the pay request and the upload screen's extras.
     */
    private String TaskId;
    private String PrvId;


    /**
     * Delivery region parts that are sent only in the submit JSON; the delivery row on screen uses
     * PSArea instead.
     */
    private String province, city, area;


    /**
     * Copies every extra into a field. A missing extra leaves its field null, and later code
     * treats null differently in different places: the table rows skip it, and the JSON put drops
     * the key.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");

        cardId = intent.getStringExtra("cardId");

        userPhoto = intent.getStringExtra("userPhoto");
        TBuserName = intent.getStringExtra("TBuserName");
        TBcardId = intent.getStringExtra("TBcardId");
        TBuserPhoto = intent.getStringExtra("TBuserPhoto");

        BBuserName = intent.getStringExtra("BBuserName");
        BBcardId = intent.getStringExtra("BBcardId");
        BBuserPhoto = intent.getStringExtra("BBuserPhoto");

        SPuserName = intent.getStringExtra("SPuserName");
        SPcardId = intent.getStringExtra("SPcardId");
        SPuserPhoto = intent.getStringExtra("SPuserPhoto");

        PSuserName = intent.getStringExtra("PSuserName");
        PSuserPhoto = intent.getStringExtra("PSuserPhoto");
        PSArea = intent.getStringExtra("PSArea");
        PSAddress = intent.getStringExtra("PSAddress");
        PSCode = intent.getStringExtra("PSCode");

        TaskId = intent.getStringExtra("TaskId");
        PrvId = intent.getStringExtra("PrvId");
        province = intent.getStringExtra("province");
        city = intent.getStringExtra("city");
        area = intent.getStringExtra("area");

        Log.e("info", "province>>" + province + "   city>>" + city + "  area>>" + area);

    }


    /**
     * Tracks which tab is selected. It starts true, so a tap on the basic tab does nothing until
     * the insurance tab has been chosen once.
     */
    private boolean isBasic = true;

    /**
     * Set when any commercial risk kind is marked "Y" for no deductible; it picks which form the
     * final total row takes.
     */
    private boolean notDeductible = false;


    /**
     * Applies the status bar styling, creates the shared HUD, and turns part of the declaration
     * text into a link.
     */
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);

        mSVProgressHUD = new SVProgressHUD(this);


        // The string has 13 characters, so the span range 7 to 12 covers the opening bracket and
        // the four title characters and leaves the closing bracket unstyled.
        String textStr = "我已阅读并同意《投保声明》";
        SpannableString ss = new SpannableString(textStr);
        // Tapping the linked part opens the bundled HTML asset in the Webview screen instead of
        // toggling the checkbox.
        ss.setSpan(new NoLineClickSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(FHUnderwritAgainActivity.this, Webview.class);
                intent.putExtra("webUrl", "file:///android_asset/insurance.html");
                intent.putExtra("title", "注册协议");
                startActivity(intent);
            }
        }, 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Colours the same range as the link, because the click span does not set a colour here.
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_color)), 7, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkboxTv.setText(ss);
        // Without LinkMovementMethod the TextView would not send taps to the click span.
        checkboxTv.setMovementMethod(LinkMovementMethod.getInstance());


    }

    private SVProgressHUD mSVProgressHUD;

    /**
     * Builds the whole screen from the quote JSON. It runs only after the network callback, so
     * every table starts empty until this fills it.
     */
    private void inGsonData(String s) {
        mSVProgressHUD.dismiss();
        Log.e("QUERYQUOTEINFO", s);
        Gson gson = new Gson();
        FHInquiryDetailAllBean fhInquiryDetailAllBean = gson.fromJson(s, FHInquiryDetailAllBean.class);

        // A status other than 1 shows the server message as a toast, and every table stays empty.
        if (fhInquiryDetailAllBean.getStatus() == 1) {
            FHInquiryDetailContent fhInquiryDetailContent = fhInquiryDetailAllBean.getContent();

            // The compulsory, commercial and tax parts can each be absent; each branch below
            // checks its own part for null before using it.
            FHInquiryDetailInsureInfo fhInquiryDetailInsureInfo = fhInquiryDetailContent.getInsureInfo();
            FHInquiryDetailEfcInsureInfo fhInquiryDetailEfcInsureInfo = fhInquiryDetailInsureInfo.getEfcInsureInfo();
            FHInquiryDetailBizInsureInfo fhInquiryDetailBizInsureInfo = fhInquiryDetailInsureInfo.getBizInsureInfo();
            FHInquiryDetailTaxInsureInfo fhInquiryDetailTaxInsureInfo = fhInquiryDetailInsureInfo.getTaxInsureInfo();
            FHInquiryDetailCarInfo inquiryDetailCarInfo = fhInquiryDetailContent.getCarInfo();
            fhInquiryDetailContent.getCarOwner();
            //商业险险种列表
            List<FHInquiryDetailRiskKinds> list = fhInquiryDetailBizInsureInfo != null
                    ? fhInquiryDetailBizInsureInfo.getRiskKinds() : null;


            //总价
            allPrice.setText("￥" + fhInquiryDetailContent.getAmount());
            //商业险起保日期
            if (fhInquiryDetailBizInsureInfo != null) {
                String businessData = fhInquiryDetailBizInsureInfo.getStartDate();
                businessInsuranceDataStart.setText(businessData);
            }

            //交强险起保日期
            if (fhInquiryDetailEfcInsureInfo != null) {
                String powerData = fhInquiryDetailEfcInsureInfo.getStartDate();
                powerInsuranceDataStart.setText(powerData);
            } else {
                powerInsuranceDataStart.setText("暂无");
            }


            //保险公司名称
            if (fhInquiryDetailContent.getPrvName() != null) {
                insuranceName.setText(fhInquiryDetailContent.getPrvName());
            }


            // With car info present, five rows are added; a null value inside it skips just that
            // row, through addBasicFeeTableRow.
            if (inquiryDetailCarInfo != null) {
                //车牌号
                addBasicFeeTableRow(true, linCarinfo, feeCarinfo, "车牌号:", inquiryDetailCarInfo.getCarLicenseNo());
                //品牌型号
                addBasicFeeTableRow(true, linCarinfo, feeCarinfo, "品牌型号:", inquiryDetailCarInfo.getVehicleName());
                //车辆识别代码
                addBasicFeeTableRow(true, linCarinfo, feeCarinfo, "车辆识别代码:", inquiryDetailCarInfo.getVinCode());
                //发动机号
                addBasicFeeTableRow(true, linCarinfo, feeCarinfo, "发动机号:", inquiryDetailCarInfo.getEngineNo());
                //初登日期
                addBasicFeeTableRow(true, linCarinfo, feeCarinfo, "初登日期:", inquiryDetailCarInfo.getRegistDate());

            } else {
                // Passing false makes addBasicFeeTableRow do nothing, so the car section keeps its
                // layout visibility and gets no rows.
                addBasicFeeTableRow(false, linCarinfo, null, null, null);
            }

            //车主
            addBasicFeeTableRow(true, linCarOwner, feeCarOwner, "姓名:", userName);
            // The ID type is always code "0" for every person, which matches the idcardType sent
            // in the submit JSON.
            addBasicFeeTableRow(true, linCarOwner, feeCarOwner, "证件类型:", FHInsUtils.getInstance().changeCode2IdcardType("0"));
            addBasicFeeTableRow(true, linCarOwner, feeCarOwner, "证件号码:", cardId);
            addBasicFeeTableRow(true, linCarOwner, feeCarOwner, "手机号码:", userPhoto);
            //投保人
            Log.e("", "" + TBuserName);
            addBasicFeeTableRow(true, linApplicant, feeApplicant, "姓名:", TBuserName);
            addBasicFeeTableRow(true, linApplicant, feeApplicant, "证件类型:", FHInsUtils.getInstance().changeCode2IdcardType("0"));
            addBasicFeeTableRow(true, linApplicant, feeApplicant, "证件号码:", TBcardId);
            addBasicFeeTableRow(true, linApplicant, feeApplicant, "手机号码:", TBuserPhoto);
            //被保险人
            addBasicFeeTableRow(true, linInsured, feeInsured, "姓名:", BBuserName);
            addBasicFeeTableRow(true, linInsured, feeInsured, "证件类型:", FHInsUtils.getInstance().changeCode2IdcardType("0"));
            addBasicFeeTableRow(true, linInsured, feeInsured, "证件号码:", BBcardId);
            addBasicFeeTableRow(true, linInsured, feeInsured, "手机号码:", BBuserPhoto);
            //受益人
            addBasicFeeTableRow(true, linBeneficiary, feeBeneficiary, "姓名:", SPuserName);
            addBasicFeeTableRow(true, linBeneficiary, feeBeneficiary, "证件类型:", FHInsUtils.getInstance().changeCode2IdcardType("0"));
            addBasicFeeTableRow(true, linBeneficiary, feeBeneficiary, "证件号码:", SPcardId);
            addBasicFeeTableRow(true, linBeneficiary, feeBeneficiary, "手机号码:", SPuserPhoto);

            //配送信息
            addBasicFeeTableRow(true, linDelivery, feeDelivery, "姓名:", PSuserName);
            addBasicFeeTableRow(true, linDelivery, feeDelivery, "手机号码:", PSuserPhoto);
            // The concatenation is never null, so this row is added even when both delivery parts
            // are missing.
            addBasicFeeTableRow(true, linDelivery, feeDelivery, "配送地址:", PSArea + PSAddress);
            addBasicFeeTableRow(true, linDelivery, feeDelivery, "快递公司:", "未知");
            addBasicFeeTableRow(true, linDelivery, feeDelivery, "快递单号:", "未知");
            // The referral row appears only for a non-null, non-empty code.
            if (PSCode != null && !PSCode.equals("")) {
                addBasicFeeTableRow(true, linDelivery, feeDelivery, "推荐码:", PSCode);
            }


            //基本险种
            addFeeTableRow(feeTl, "基本险种", "保额", "保费", false);

            // When tax info exists but its flag is not "Y", no tax row is added at all; only a
            // missing tax part yields the "不代缴" row with 0.
            if (fhInquiryDetailTaxInsureInfo != null) {
                if (fhInquiryDetailTaxInsureInfo.getIsPaymentTax().equals("Y")) {
                    addFeeTableRow(feeTl, "车船税", "代缴", "" + fhInquiryDetailTaxInsureInfo.getTaxFee(), false);
                }
            } else {
                addFeeTableRow(feeTl, "车船税", "不代缴", "0", false);
            }

            // The compulsory row shows the premium when that part exists, or "不投保" with 0 when it
            // does not.
            if (fhInquiryDetailEfcInsureInfo != null) {
                addFeeTableRow(feeTl, "交强险", "投保", "" + fhInquiryDetailEfcInsureInfo.getPremium(), false);
            } else {
                addFeeTableRow(feeTl, "交强险", "不投保", "0", false);
            }


            // One row is added per commercial risk kind, in list order; the null check sits inside
            // the loop condition, so a null list adds nothing.
            for (int i = 0; list != null && i < list.size(); i++) {

                if (list.get(i).getNotDeductible().equals("Y")) {
                    notDeductible = true;
                }

                String amount;

                // Amounts of 5 or less show "投保" instead of a number. For example, an amount of
                // 500000 is formatted by getDouble, while an amount of 1 shows "投保".
                if (list.get(i).getAmount() > 5) {
                    amount = "" + FHInsUtils.getInstance().getDouble(list.get(i).getAmount());
                } else {
                    amount = "投保";
                }

                // Glass risks show the text that getGlassInsType gives for the amount, in place of
                // the numeric sum.
                if (list.get(i).getRiskCode().contains("GlassIns")) {
                    addFeeTableRow(feeTl, list.get(i).getRiskName(), FHInsUtils.getInstance().getGlassInsType(list.get(i).getAmount()), "" + FHInsUtils.getInstance().getDouble(list.get(i).getPremium()), false);
                } else {
                    addFeeTableRow(feeTl, list.get(i).getRiskName(), amount, "" + FHInsUtils.getInstance().getDouble(list.get(i).getPremium()), false);
                }
            }


            // notDeductible can only be true if the list existed, and the list exists only when
            // the commercial part is non-null, so getNcfPremium has an object to read here.
            if (notDeductible) {
                // The final row uses the second layout by passing isLast true.
                addFeeTableRow(feeTl, "不计免赔合计", "投保", "" + FHInsUtils.getInstance().getDouble(fhInquiryDetailBizInsureInfo.getNcfPremium()), true);
            } else {
                addFeeTableRow(feeTl, "不计免赔合计", "不投保", "0.00", true);
            }
        } else {
            Toast.makeText(this, fhInquiryDetailAllBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Inflates one three-column row and appends it to the table, using the second layout only for
     * the last row.
     */
    private void addFeeTableRow(TableLayout tableLayout, String title, String title2, String amount, boolean isLast) {

        View view;
        if (!isLast) {
            // Inflating with a null parent drops any layout params from the row XML's root;
            // addView then applies the table's default params.
            view = LayoutInflater.from(this).inflate(R.layout.fh_table_detail_item1, null);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.fh_table_detail_item2, null);
        }

        TextView titleView = (TextView) view.findViewById(R.id.title_tv);
        TextView titleView2 = (TextView) view.findViewById(R.id.title_tv2);
        TextView contentView = (TextView) view.findViewById(R.id.content_tv);

        // Titles longer than 12 characters drop to text size 10 so that long risk names fit.
        if (title.length() > 12) {
            titleView.setTextSize(10);
        }

        titleView.setText(title);
        titleView2.setText(title2);
        contentView.setText(amount);
        tableLayout.addView(view);
    }


    /**
     * Adds a label and value row to a basic-info table and makes its section visible. If isSHow is
     * false, nothing changes at all. If the value is null, the section is still made visible but
     * no row is added.
     */
    private void addBasicFeeTableRow(boolean isSHow, LinearLayout linearLayout, TableLayout tableLayout, String tv_left, String tv_right) {

        View view;
        if (isSHow) {
            linearLayout.setVisibility(View.VISIBLE);
            if (tv_right != null) {

                view = LayoutInflater.from(this).inflate(R.layout.fh_detail_basic_item, null);

                TextView titleView = (TextView) view.findViewById(R.id.tv_left);
                TextView titleView2 = (TextView) view.findViewById(R.id.tv_right);

                titleView.setText(tv_left);

                // Values longer than 20 characters shrink to size 10; the length is measured
                // before the text below is replaced.
                if (tv_right.length() > 20) {
                    titleView2.setTextSize(10);
                }

                // Any value containing "新车未上牌" is shown as just that phrase. For example, a plate
                // value of "新车未上牌-1" displays as "新车未上牌".
                if (tv_right.contains("新车未上牌")) {
                    titleView2.setText("新车未上牌");
                } else {
                    titleView2.setText(tv_right);
                }

                tableLayout.addView(view);
            }
        }
    }

    /**
     * Handles the back button, the two tab headers and the submit button.
     */
    @OnClick({R.id.back, R.id.basic_info, R.id.insurance_info, R.id.undate_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            //基本信息
            case R.id.basic_info:
                // The guard keeps repeated taps on the active tab from reapplying styles; each
                // branch swaps the colours and icons of both headers and shows one panel while
                // hiding the other.
                if (!isBasic) {
                    isBasic = true;
                    basicInfoText.setTextColor(getResources().getColor(R.color.text_color));
                    basicInfoImg.setImageResource(R.mipmap.jibenxinxi_2);

                    insuranceInfoText.setTextColor(getResources().getColor(R.color.order_no));
                    insuranceInfoImg.setImageResource(R.mipmap.xianzhongxinxi_1);

                    basicShow.setVisibility(View.VISIBLE);
                    insuranceShow.setVisibility(View.GONE);
                }

                break;

            //险种信息
            case R.id.insurance_info:

                if (isBasic) {
                    isBasic = false;

                    basicInfoText.setTextColor(getResources().getColor(R.color.order_no));
                    basicInfoImg.setImageResource(R.mipmap.jibenxinxi_1);

                    insuranceInfoText.setTextColor(getResources().getColor(R.color.text_color));
                    insuranceInfoImg.setImageResource(R.mipmap.xianzhongxinxi_2);

                    insuranceShow.setVisibility(View.VISIBLE);
                    basicShow.setVisibility(View.GONE);
                }

                break;

            case R.id.undate_btn:

                // Submission goes ahead only with the declaration checked; otherwise the HUD shows
                // a short prompt and nothing is sent.
                if (checkbox.isChecked()){

                    upDateInfo();
                }else {
                    mSVProgressHUD.showInfoWithStatus("请阅读协议");
                }


                break;
        }
    }

    /**
     * The person fields are grouped by prefix. The unprefixed ones fill the car owner section, TB
     * the applicant, BB the insured, SP the beneficiary, and PS the delivery section and its
     * referral code.
     */
    private String userName, BBuserName, PSuserName;

    private String cardId, BBcardId, PSAddress;

    private String userPhoto, BBuserPhoto, PSuserPhoto;

    private String TBuserName, SPuserName, PSArea;

    private String TBcardId, SPcardId, PSCode;

    private String TBuserPhoto, SPuserPhoto;


    //提交投保信息
    private void upDateInfo() {

        mSVProgressHUD.showWithStatus("正在提交数据...");
        try {

            //根节点
            final JSONObject jsonObject = new JSONObject();

            //被保险人
            JSONObject insured = new JSONObject();
            //车主
            JSONObject carOwner = new JSONObject();
            //配送信息
            JSONObject delivery = new JSONObject();
            //投保人
            JSONObject applicant = new JSONObject();
            //受益人
            JSONObject beneficiary = new JSONObject();

            // org.json's put drops the key when the value is null, so any missing Intent extra is
            // left out of its object instead of being sent as null.
            insured.put("phone", BBuserPhoto);
            insured.put("idcardNo", BBcardId);
            insured.put("name", BBuserName);
            insured.put("idcardType", "0");

            applicant.put("phone", TBuserPhoto);
            applicant.put("idcardNo", TBcardId);
            applicant.put("name", TBuserName);
            applicant.put("idcardType", "0");

            beneficiary.put("phone", SPuserPhoto);
            beneficiary.put("idcardNo", SPcardId);
            beneficiary.put("name", SPuserName);
            beneficiary.put("idcardType", "0");

            carOwner.put("phone", userPhoto);
            carOwner.put("idcardNo", cardId);
            carOwner.put("name", userName);
            carOwner.put("idcardType", "0");

            delivery.put("phone", PSuserPhoto);
            delivery.put("area", area);
            delivery.put("city", city);
            delivery.put("province", province);
            delivery.put("name", PSuserName);
            delivery.put("address", PSAddress);
            delivery.put("deliveryType", "1");

            jsonObject.put("taskId", TaskId);
            jsonObject.put("prvId", PrvId);
            // Only a null code is left out here; an empty code is still sent, even though the
            // table hides it.
            if (PSCode != null) {
                jsonObject.put("inviteCode", PSCode);
            }
            jsonObject.put("applicant", applicant);
            jsonObject.put("insured", insured);
            jsonObject.put("beneficiary", beneficiary);
            jsonObject.put("carOwner", carOwner);
            jsonObject.put("delivery", delivery);

            Log.e("json", "" + jsonObject);

            // The blocking Apache client must run off the main thread; Android forbids network
            // calls on the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    HttpClient hc = new DefaultHttpClient();
                    HttpPost p = new HttpPost("https://api.insurance.example/app/fanhua/updateInsureInfo");

                    try {
                        // The body is sent as UTF-8 JSON, with the content type set to match.
                        p.setEntity(new StringEntity(jsonObject.toString(), "UTF8"));
                        p.setHeader("Content-type", "application/json");

                        HttpResponse resp = hc.execute(p);
                        // A null response leaves the HUD showing, because neither branch below
                        // runs.
                        if (resp != null) {

                            Log.e("code", "" + resp.getStatusLine().getStatusCode());
                            // Any status other than 200 only dismisses the HUD, with no message to
                            // the user.
                            if (resp.getStatusLine().getStatusCode() == 200) {

                                String s = EntityUtils.toString(resp.getEntity()); //获得返回的结果
                                Log.e("body>>>", "" + s);

                                JSONObject jsonObject1 = new JSONObject(s);
                                // optString returns an empty string for a missing key, so the
                                // equals check below cannot fail on null.
                                final String status = jsonObject1.optString("status");
                                final String msg = jsonObject1.optString("msg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();

                                        // Only status "1" counts as success and moves on to the
                                        // upload or pay dialog; any other status shows the
                                        // server's message.
                                        if (status.equals("1")) {
                                            showAlert();
                                        } else {

                                            Toast.makeText(FHUnderwritAgainActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSVProgressHUD.showErrorWithStatus("提交失败，请稍后重试");
                            }
                        });
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Offers the next step after a successful submit. The "我要上传" button opens the upload screen
     * with the same task and insurer plus type 0, and the other button starts payment.
     */
    private void showAlert() {

        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();

        dialog.setMsg("上传证件有助于提高核保成功率哟!");

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.tanchuang_big_3);

        dialog.setView(imageView);

        dialog.setNegativeButton("我要上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FHUnderwritAgainActivity.this, FHUpImageInfoActivity.class);
                intent.putExtra("TaskId", TaskId);
                intent.putExtra("PrvId", PrvId);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });

        dialog.setPositiveButton("暂不上传", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pay();

            }
        });

        dialog.show();
    }

    /**
     * Requests a payment link for the same TaskId and PrvId. On status 1 it opens the link in
     * WebActivity; any other status shows the server message as an error on the HUD.
     */
    private void pay() {

        mSVProgressHUD.showWithStatus("请稍等");

        Log.e("payUrl", "http://api.insurance.example/app/fanhua/pay?taskId=" + TaskId + "&prvId=" + PrvId);

        OkHttpUtils
                .get("http://api.insurance.example/app/fanhua/pay?taskId=" + TaskId + "&prvId=" + PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        Log.e("pay", s);
                        // The HUD is dismissed before parsing, so a failure status can show its
                        // error on the same HUD right after.
                        mSVProgressHUD.dismiss();
                        Gson gson = new Gson();
                        FHPayRoot fhPayRoot = gson.fromJson(s, FHPayRoot.class);
                        if (fhPayRoot.getStatus() == 1) {
                            FHPayContent fhPayContent = fhPayRoot.getContent();
                            startActivity(WebActivity.newIntent(FHUnderwritAgainActivity.this, true, "保险支付", fhPayContent.getPayUrl()));
                        }else{

                            mSVProgressHUD.showErrorWithStatus(fhPayRoot.getMsg());
                        }

                    }
                });
    }
}
