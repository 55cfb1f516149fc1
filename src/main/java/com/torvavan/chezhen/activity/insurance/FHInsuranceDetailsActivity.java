/*
 * Shows one insurance quote task's details: order state, premiums, policy numbers, the people
 * involved and a per-coverage premium table. onCreate binds the views, creates the progress
 * overlay, reads taskId and PrvId from the launching Intent, then requests the quote over HTTP.
 * The JSON reply is parsed in inGsonData, which fills text fields, appends rows to the section
 * tables and picks which action button to show by storing a code in btnStatu. onClick later reads
 * that code to start another screen or to call reimbursement, which sends the refund request and
 * then calls finish. The isBasic flag tracks which of the two panels is visible.
 */
package com.torvavan.chezhen.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailAllBean;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailApplicant;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailBeneficiary;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailBizInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarOwner;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailContent;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailDelivery;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailEfcInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailInsured;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailRiskKinds;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailTaxInsureInfo;
import com.torvavan.chezhen.bean.insurance.FHReimbursementContent;
import com.torvavan.chezhen.bean.insurance.FHReimbursementRoot;
import com.torvavan.chezhen.util.FHInsUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The annotated fields are filled by the generated binder when ButterKnife.bind runs, so they are
 * null before that call.
 */
public class FHInsuranceDetailsActivity extends FragmentActivity {

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.order_status)
    TextView orderStatus;
    @Bind(R.id.order_content)
    TextView orderContent;
    @Bind(R.id.btn_status)
    Button btnStatus;
    @Bind(R.id.btn_status2)
    Button btnStatus2;
    @Bind(R.id.insurance_name)
    TextView insuranceName;//保险公司
    @Bind(R.id.all_price)
    TextView allPrice;//总价
    @Bind(R.id.policyNo_biz)
    TextView policyNoBiz;//保单号
    @Bind(R.id.business_insurance_data_start)
    TextView businessInsuranceDataStart;//商业保险开始时间
    @Bind(R.id.policyNo_efc)
    TextView policyNoEfc;//保单号
    @Bind(R.id.power_insurance_data_start)
    TextView powerInsuranceDataStart;//交强险开始时间
    @Bind(R.id.basic_info_img)
    ImageView basicInfoImg;  //基本信息图标
    @Bind(R.id.basic_info_text)
    TextView basicInfoText;
    @Bind(R.id.basic_info)
    LinearLayout basicInfo;
    @Bind(R.id.insurance_info_img)
    ImageView insuranceInfoImg;   //保险信息图标
    @Bind(R.id.insurance_info_text)
    TextView insuranceInfoText;
    @Bind(R.id.insurance_info)
    LinearLayout insuranceInfo;
    @Bind(R.id.fee_carinfo)
    TableLayout feeCarinfo;
    @Bind(R.id.lin_carinfo)
    LinearLayout linCarinfo;//车辆信息
    @Bind(R.id.fee_carOwner)
    TableLayout feeCarOwner;
    @Bind(R.id.lin_carOwner)
    LinearLayout linCarOwner;//车主信息
    @Bind(R.id.fee_applicant)
    TableLayout feeApplicant;
    @Bind(R.id.lin_applicant)
    LinearLayout linApplicant;//投保人信息
    @Bind(R.id.fee_insured)
    TableLayout feeInsured;
    @Bind(R.id.lin_insured)
    LinearLayout linInsured;//被保人信息
    @Bind(R.id.fee_beneficiary)
    TableLayout feeBeneficiary;//受益人信息
    @Bind(R.id.lin_beneficiary)
    LinearLayout linBeneficiary;
    @Bind(R.id.fee_delivery)
    TableLayout feeDelivery;//配送地址信息
    @Bind(R.id.lin_delivery)
    LinearLayout linDelivery;
    @Bind(R.id.basic_show)
    LinearLayout basicShow;
    @Bind(R.id.fee_tl)
    TableLayout feeTl;
    @Bind(R.id.insurance_show)
    LinearLayout insuranceShow;

    /**
     * taskId and PrvId come from the launching Intent and are reused in both request URLs and in
     * the extras passed to the next screens.
     */
    private String taskId;
    private String PrvId;
    /**
     * True while basicShow is the visible panel; because it starts true, a first click on
     * basicInfo does nothing.
     */
    private boolean isBasic = true;
    /**
     * Set once any risk kind in the reply is flagged Y; it decides how the closing summary row of
     * the premium table reads.
     */
    private boolean notDeductible =false; //不计免赔
    /**
     * Stays 0 unless the reply's state picks a code, and 0 matches no case in onClick, so
     * btnStatus then does nothing. States 19 and 22 both store 19.
     */
    private int btnStatu; //按钮操作，3：支付，5：上传，18：修改保险配置，19：退款
    /**
     * Kept in fields because onClick needs the car licence number and owner details after parsing;
     * both stay null until inGsonData handles a reply with status 1.
     */
    private FHInquiryDetailCarInfo inquiryDetailCarInfo;
    private FHInquiryDetailContent fhInquiryDetailContent;
    /**
     * Created in initView and shown while the quote request is in flight.
     */
    private SVProgressHUD mSVProgressHUD;

    /**
     * Order matters. bind must precede initView because initView uses statusBar. initView must
     * precede initData because initData shows mSVProgressHUD. getIntentData must also precede
     * initData, because the URL is built from taskId and PrvId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhinsurance_details);
        ButterKnife.bind(this);

        initView();
        getIntentData();
        initData();
    }

    /**
     * getStringExtra returns null for a missing key, and the string concatenation in initData
     * would then put the text null into the query.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskId");
        PrvId = intent.getStringExtra("PrvId");
    }

    /**
     * Shows the overlay, then fetches the quote. Success hands the body to inGsonData, which
     * dismisses the overlay; failure only dismisses it, leaving the screen as laid out.
     */
    private void initData() {
        mSVProgressHUD.showWithStatus("正在加载中...");
        Log.e("url","http://app-server.example/app/fanhua/queryQuoteInfo?taskId="+taskId+"&prvId="+PrvId);
        OkHttpUtils.get("http://app-server.example/app/fanhua/queryQuoteInfo?taskId="+taskId+"&prvId="+PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        inGsonData(s);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * Parses the reply into FHInquiryDetailAllBean. Only status 1 fills the screen; any other
     * status shows the reply's msg in a toast and leaves the views untouched.
     */
    private void inGsonData(String s) {
        mSVProgressHUD.dismiss();
        Log.e("QUERYQUOTEINFO",s);
        Gson gson = new Gson();
        FHInquiryDetailAllBean fhInquiryDetailAllBean = gson.fromJson(s, FHInquiryDetailAllBean.class);
        if (fhInquiryDetailAllBean.getStatus()==1){
            fhInquiryDetailContent = fhInquiryDetailAllBean.getContent();
            // The insure info supplies the Efc, Biz and Tax parts; Efc and Tax get null checks
            // with fallbacks further down.
            FHInquiryDetailInsureInfo fhInquiryDetailInsureInfo = fhInquiryDetailContent.getInsureInfo();
            FHInquiryDetailEfcInsureInfo fhInquiryDetailEfcInsureInfo = fhInquiryDetailInsureInfo.getEfcInsureInfo();
            FHInquiryDetailBizInsureInfo fhInquiryDetailBizInsureInfo = fhInquiryDetailInsureInfo.getBizInsureInfo();
            FHInquiryDetailTaxInsureInfo fhInquiryDetailTaxInsureInfo = fhInquiryDetailInsureInfo.getTaxInsureInfo();

            inquiryDetailCarInfo = fhInquiryDetailContent.getCarInfo();
            FHInquiryDetailCarOwner inquiryDetailCarOwner = fhInquiryDetailContent.getCarOwner();
            FHInquiryDetailApplicant fhInquiryDetailApplicant = fhInquiryDetailContent.getApplicant();
            FHInquiryDetailInsured fhInquiryDetailInsured = fhInquiryDetailContent.getInsured();
            FHInquiryDetailBeneficiary fhInquiryDetailBeneficiary = fhInquiryDetailContent.getBeneficiary();
            FHInquiryDetailDelivery fhInquiryDetailDelivery = fhInquiryDetailContent.getDelivery();
            //商业险险种列表
            List<FHInquiryDetailRiskKinds> list = fhInquiryDetailBizInsureInfo.getRiskKinds();

            //任务状态描述
            orderStatus.setText(FHInsUtils.getInstance().changeCode2Status(fhInquiryDetailContent.getState()));
            // orderContent falls back to the same state-derived text that orderStatus shows when
            // the reply has no description.
            if (fhInquiryDetailContent.getTaskStateDescription()==null){
                orderContent.setText(FHInsUtils.getInstance().changeCode2Status(fhInquiryDetailContent.getState()));
            }else {
                orderContent.setText(fhInquiryDetailContent.getTaskStateDescription());
            }

            // Maps the task state to the action buttons. States 3, 5 and 18 always show btnStatus
            // and store their own code. States 19 and 22 show it as refund only when isPayed, and
            // both store 19. State 5 with isPayed also shows btnStatus2 for refund. Any other
            // state leaves btnStatu at its previous value and both buttons as the layout set them.
            if (fhInquiryDetailContent.getState()==3){
                btnStatu=3;
                btnStatus.setVisibility(View.VISIBLE);
                btnStatus.setText("支付");
            }else if (fhInquiryDetailContent.getState()==5){
                btnStatu=5;
                //按钮状态
                btnStatus.setText("上传");
                btnStatus.setVisibility(View.VISIBLE); //显示按钮
                if (fhInquiryDetailContent.isPayed()){
                    btnStatus2.setVisibility(View.VISIBLE);
                    btnStatus2.setText("退款");
                }
            }else if (fhInquiryDetailContent.getState()==18) {
                btnStatu=18;
                btnStatus.setVisibility(View.VISIBLE);
                btnStatus.setText("修改保险配置");
            }else if (fhInquiryDetailContent.getState()==19){
                if (fhInquiryDetailContent.isPayed()){
                    btnStatu=19;
                    btnStatus.setVisibility(View.VISIBLE);
                    btnStatus.setText("退款");
                }
            }else if (fhInquiryDetailContent.getState()==22){
                if (fhInquiryDetailContent.isPayed()){
                    btnStatu=19;
                    btnStatus.setVisibility(View.VISIBLE);
                    btnStatus.setText("退款");
                }
            }


            //保费信息
            allPrice.setText("￥"+FHInsUtils.getInstance().getDouble(fhInquiryDetailContent.getAmount())); //总保费
            // The business start date is set only when Biz info exists; otherwise the view keeps
            // its layout text, unlike the Efc date below, which gets the placeholder.
            if (fhInquiryDetailBizInsureInfo!=null){
                String businessData=fhInquiryDetailBizInsureInfo.getStartDate();
                businessInsuranceDataStart.setText(businessData); //商业险开始时间
            }
            if (fhInquiryDetailEfcInsureInfo!=null){
                String powerData= fhInquiryDetailEfcInsureInfo.getStartDate();
                powerInsuranceDataStart.setText(powerData);
            }else {
                powerInsuranceDataStart.setText("暂无");
            }

            //保险信息
            if (fhInquiryDetailContent.getPrvName()!=null){
                insuranceName.setText(fhInquiryDetailContent.getPrvName());//保险公司
            }

            // Policy numbers fall back to the placeholder text when absent. For Efc, the same
            // placeholder covers both a missing Efc part and a missing number.
            if (fhInquiryDetailBizInsureInfo.getPolicyNo()!=null){
                policyNoBiz.setText(fhInquiryDetailBizInsureInfo.getPolicyNo());// 商业险保单号
            }else {
                policyNoBiz.setText("暂无");
            }
            if (fhInquiryDetailEfcInsureInfo!=null){
                if (fhInquiryDetailEfcInsureInfo.getPolicyNo()!=null){
                    policyNoEfc.setText(fhInquiryDetailEfcInsureInfo.getPolicyNo());//交强险保单号
                }else {
                    policyNoEfc.setText("暂无");
                }
            }else {
                policyNoEfc.setText("暂无");
            }

            //车辆信息
            if (inquiryDetailCarInfo!=null){
                // Each call adds a row only for a non-null value, so a car with every field null
                // adds no rows and linCarinfo keeps its layout visibility.
                addBasicFeeTableRow(true,linCarinfo,feeCarinfo,"车牌号:",inquiryDetailCarInfo.getCarLicenseNo());//车牌号
                addBasicFeeTableRow(true,linCarinfo,feeCarinfo,"品牌型号:",inquiryDetailCarInfo.getVehicleName());//品牌型号
                addBasicFeeTableRow(true,linCarinfo,feeCarinfo,"车辆识别代码:",inquiryDetailCarInfo.getVinCode());//车架号
                addBasicFeeTableRow(true,linCarinfo,feeCarinfo,"发动机号:",inquiryDetailCarInfo.getEngineNo());//发动机号
                addBasicFeeTableRow(true,linCarinfo,feeCarinfo,"初登日期:",inquiryDetailCarInfo.getRegistDate());//初登日期
            }else {
                // Passing false makes addBasicFeeTableRow return without touching anything, so a
                // missing section leaves its wrapper as the layout defines it.
                addBasicFeeTableRow(false,linCarinfo,null,null,null);
            }

            //车主信息
            if (inquiryDetailCarOwner!=null){
                addBasicFeeTableRow(true,linCarOwner,feeCarOwner,"姓名:",inquiryDetailCarOwner.getName());
                // The id-card type code is converted to a display name first; a null code is
                // passed through as null, which skips that row. The applicant, insured and
                // beneficiary sections below repeat this pattern.
                if (inquiryDetailCarOwner.getIdcardType()!=null){
                    addBasicFeeTableRow(true,linCarOwner,feeCarOwner,"证件类型:", FHInsUtils.getInstance().changeCode2IdcardType(inquiryDetailCarOwner.getIdcardType()));
                }else {
                    addBasicFeeTableRow(true,linCarOwner,feeCarOwner,"证件类型:",null);
                }
                addBasicFeeTableRow(true,linCarOwner,feeCarOwner,"证件号码:",inquiryDetailCarOwner.getIdcardNo());
                addBasicFeeTableRow(true,linCarOwner,feeCarOwner,"手机号码:",inquiryDetailCarOwner.getPhone());
            }else {
                addBasicFeeTableRow(false,linCarOwner,null,null,null);
            }

            //投保人信息
            if (fhInquiryDetailApplicant!=null){
                addBasicFeeTableRow(true,linApplicant,feeApplicant,"姓名:",fhInquiryDetailApplicant.getName());
                if (fhInquiryDetailApplicant.getIdcardType()!=null){
                    addBasicFeeTableRow(true,linApplicant,feeApplicant,"证件类型:", FHInsUtils.getInstance().changeCode2IdcardType(fhInquiryDetailApplicant.getIdcardType()));
                }else {
                    addBasicFeeTableRow(true,linApplicant,feeApplicant,"证件类型:",null);
                }

                addBasicFeeTableRow(true,linApplicant,feeApplicant,"证件号码:",fhInquiryDetailApplicant.getIdcardNo());
                addBasicFeeTableRow(true,linApplicant,feeApplicant,"手机号码:",fhInquiryDetailApplicant.getPhone());
            }else {
                addBasicFeeTableRow(false,linApplicant,null,null,null);
            }

            //被保人信息
            if (fhInquiryDetailInsured!=null){
                addBasicFeeTableRow(true,linInsured,feeInsured,"姓名:",fhInquiryDetailInsured.getName());
                if (fhInquiryDetailInsured.getIdcardType()!=null){
                    addBasicFeeTableRow(true,linInsured,feeInsured,"证件类型:", FHInsUtils.getInstance().changeCode2IdcardType(fhInquiryDetailInsured.getIdcardType()));
                }else {
                    addBasicFeeTableRow(true,linInsured,feeInsured,"证件类型:",null);
                }

                addBasicFeeTableRow(true,linInsured,feeInsured,"证件号码:",fhInquiryDetailInsured.getIdcardNo());
                addBasicFeeTableRow(true,linInsured,feeInsured,"手机号码:",fhInquiryDetailInsured.getPhone());
            }else {
                addBasicFeeTableRow(false,linInsured,null,null,null);
            }

            //受益人信息
            if (fhInquiryDetailBeneficiary!=null){
                addBasicFeeTableRow(true,linBeneficiary,feeBeneficiary,"姓名:",fhInquiryDetailBeneficiary.getName());
                if (fhInquiryDetailBeneficiary.getIdcardType()!=null){
                    addBasicFeeTableRow(true,linBeneficiary,feeBeneficiary,"证件类型:", FHInsUtils.getInstance().changeCode2IdcardType(fhInquiryDetailBeneficiary.getIdcardType()));
                }else {
                    addBasicFeeTableRow(true,linBeneficiary,feeBeneficiary,"证件类型:",null);
                }

                addBasicFeeTableRow(true,linBeneficiary,feeBeneficiary,"证件号码:",fhInquiryDetailBeneficiary.getIdcardNo());
                addBasicFeeTableRow(true,linBeneficiary,feeBeneficiary,"手机号码:",fhInquiryDetailBeneficiary.getPhone());
            }else {
                addBasicFeeTableRow(false,linBeneficiary,null,null,null);
            }

            //配送地址信息
            if (fhInquiryDetailDelivery!=null){
                addBasicFeeTableRow(true,linDelivery,feeDelivery,"姓名:",fhInquiryDetailDelivery.getName());
                // Unlike the person sections, delivery substitutes a fixed placeholder for each
                // missing field after the name, so those four rows always appear once delivery
                // info exists.
                if (fhInquiryDetailDelivery.getPhone()!=null){
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"手机号码:",fhInquiryDetailDelivery.getPhone());
                }else {
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"手机号码:","未知");
                }
                if (fhInquiryDetailDelivery.getAllAddress()!=null){
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"配送地址:",fhInquiryDetailDelivery.getAllAddress());
                }else {
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"配送地址:","未知");
                }

                if (fhInquiryDetailDelivery.getExpressCompanyName()!=null){
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"快递公司:",fhInquiryDetailDelivery.getExpressCompanyName());
                }else {
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"快递公司:","未知");
                }

                if (fhInquiryDetailDelivery.getExpressNo()!=null){
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"快递单号:",fhInquiryDetailDelivery.getExpressNo());
                }else {
                    addBasicFeeTableRow(true,linDelivery,feeDelivery,"快递单号:","未知");
                }
            }else{
                addBasicFeeTableRow(false,linDelivery,null,null,null);
            }


            //基本险险种
            addFeeTableRow(feeTl,"基本险险种","保额","保费",false);
            // When tax info is present, a row is added only if isPaymentTax equals Y, and any
            // other value adds no tax row. When tax info is absent, a row is added with amount 0.
            if (fhInquiryDetailTaxInsureInfo!=null){
                if (fhInquiryDetailTaxInsureInfo.getIsPaymentTax().equals("Y")){
                    addFeeTableRow(feeTl,"车船税","代缴",fhInquiryDetailTaxInsureInfo.getTaxFee()+"",false);
                }
            }else {
                addFeeTableRow(feeTl,"车船税","不代缴","0",false);
            }
            // The Efc row always appears, carrying its premium, or 0 when the Efc part is missing.
            if (fhInquiryDetailEfcInsureInfo!=null){
                addFeeTableRow(feeTl,"交强险","投保",fhInquiryDetailEfcInsureInfo.getPremium()+"",false);
            }else {
                addFeeTableRow(feeTl,"交强险","不投保","0",false);
            }
            // One row per risk kind, in list order. An amount above 5 is shown as a formatted
            // number, while 5 or less shows the fixed label instead. For example, an amount of
            // 50000 shows getDouble(50000), and an amount of 1 shows the label. Glass coverage,
            // matched by GlassIns in the risk code, shows the text getGlassInsType maps from its
            // amount.
            for (int i = 0; i < list.size(); i++) {
                // Any single risk kind flagged Y sets notDeductible, and once set it stays true.
                if (list.get(i).getNotDeductible().equals("Y")){
                    notDeductible=true;
                }
                String amount;
                if (list.get(i).getAmount()>5){
                    amount=""+FHInsUtils.getInstance().getDouble(list.get(i).getAmount());
                }else {
                    amount="投保";
                }
                if (list.get(i).getRiskCode().contains("GlassIns")){
                    addFeeTableRow(feeTl,list.get(i).getRiskName(), FHInsUtils.getInstance().getGlassInsType(list.get(i).getAmount()),""+FHInsUtils.getInstance().getDouble(list.get(i).getPremium()),false);
                }else {
                    addFeeTableRow(feeTl,list.get(i).getRiskName(),amount,""+FHInsUtils.getInstance().getDouble(list.get(i).getPremium()),false);
                }

            }

            // The closing row passes isLast true, which picks the second row layout. Its premium
            // is the Biz ncfPremium when any risk kind was flagged, otherwise fixed zero text.
            if (notDeductible){
                addFeeTableRow(feeTl,"不计免赔合计","投保",""+FHInsUtils.getInstance().getDouble(fhInquiryDetailBizInsureInfo.getNcfPremium()),true);
            }else {
                addFeeTableRow(feeTl,"不计免赔合计","不投保","0.00",true);
            }

        }else {
            Toast.makeText(this, fhInquiryDetailAllBean.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Colours the status bar through the shared helper and creates the progress overlay that
     * initData and inGsonData use.
     */
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
    }

    /**
     * One handler for all five clickable views, told apart by id; the binder wraps each one in a
     * debouncing listener before the click reaches here.
     */
    @OnClick({R.id.back, R.id.basic_info, R.id.insurance_info,R.id.btn_status,R.id.btn_status2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: //返回
                finish();
                break;
            case R.id.basic_info:
                // Switching to the basic panel restyles both headers and swaps panel visibility;
                // the flag check makes a click on the already active tab a no-op.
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
            case R.id.insurance_info:
                // Mirrors the basic case: swaps to the insurance panel and moves the active
                // styling to its header.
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
            case R.id.btn_status:
                // Acts on the code inGsonData stored. Before a successful reply, or for states
                // without a button, btnStatu is 0 and nothing happens.
                switch (btnStatu) {
                    case 18://保险配置
                        // Reopens the inquiry screen with type 1. The provider id goes as a
                        // one-element list under key prvId, and the owner extras are added only
                        // when the reply had an owner.
                        Intent intent = new Intent(this, FHInquiryActivity.class);
                        intent.putExtra("type",1);
                        intent.putExtra("taskId", taskId);
                        ArrayList<String> prvIds = new ArrayList<String>();
                        prvIds.add(PrvId);
                        intent.putStringArrayListExtra("prvId", prvIds);
                        intent.putExtra("insureAreaCode", fhInquiryDetailContent.getInsureAreaCode());
                        intent.putExtra("carLicenseNo", inquiryDetailCarInfo.getCarLicenseNo()); // 当前车牌号
                        if (fhInquiryDetailContent.getCarOwner() != null) {
                            intent.putExtra("carOwerName", fhInquiryDetailContent.getCarOwner().getName());
                            intent.putExtra("idcardNo", fhInquiryDetailContent.getCarOwner().getIdcardNo());
                            intent.putExtra("carOwerPhoto", fhInquiryDetailContent.getCarOwner().getPhone());
                        }
                        startActivity(intent);
                        break;
                    // Both code 19 here and btnStatus2, shown for paid state 5, lead to the same
                    // refund request.
                    case 19://退款
                        reimbursement();
                        break;
                    case 5://上传
                        // The upload screen receives TaskId and PrvId with capitalised keys,
                        // unlike the taskId and prvId keys sent to the inquiry screen.
                        Intent intent1 = new Intent(this, FHUpImageInfoActivity.class);
                        intent1.putExtra("TaskId", taskId);
                        intent1.putExtra("PrvId", PrvId);
                        intent1.putExtra("carLicenseNo", inquiryDetailCarInfo.getCarLicenseNo());
                        intent1.putExtra("type",1);
                        startActivity(intent1);
                        break;
                    case 3://支付
                          // Payment hands only TaskId and PrvId to FHUnderwritingActivity.
                          Intent intent2 = new Intent(this, FHUnderwritingActivity.class);
                          intent2.putExtra("TaskId",taskId);
                          intent2.putExtra("PrvId",PrvId);
                          startActivity(intent2);
                        break;
                }
                break;
            case R.id.btn_status2:
                reimbursement(); //退款
                break;
        }

    }

    //退款
    private void reimbursement() {
        // Sends the refund request for this task and provider without showing the overlay. Only
        // onResponse is overridden, so a failed request does nothing visible here.
        OkHttpUtils.get("http://app-server.example/app/fanhua/reimbursement?taskId="+taskId+"&prvId="+PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("reimbursement",s);
                        Gson gson = new Gson();
                        // Status 1 shows the message nested in content, and other statuses show
                        // the top-level msg; content is read before the status is checked.
                        FHReimbursementRoot fhReimbursementRoot = gson.fromJson(s, FHReimbursementRoot.class);
                        FHReimbursementContent fhReimbursementContent = fhReimbursementRoot.getContent();
                        if (fhReimbursementRoot.getStatus()==1){
                                Toast.makeText(FHInsuranceDetailsActivity.this, fhReimbursementContent.getMsg(), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(FHInsuranceDetailsActivity.this, fhReimbursementRoot.getMsg(), Toast.LENGTH_LONG).show();
                        }
                        // The screen finishes after any parsed reply, whatever its status.
                        finish();
                    }
                });

    }

    /**
     * 动态添加表格
     */
    private void addFeeTableRow(TableLayout tableLayout, String title, String type, String amount,boolean isLast) {
        // Inflates one three-column row and appends it to tableLayout; isLast picks the second
        // item layout, which only the closing summary row uses. Rows are only ever appended, never
        // cleared.
        View view;
        if (!isLast){
            // Inflating with a null parent means the layout_ attributes on the item's root are not
            // applied.
            view = LayoutInflater.from(this).inflate(R.layout.fh_table_detail_item1, null);
        }else {
            view = LayoutInflater.from(this).inflate(R.layout.fh_table_detail_item2, null);
        }

        TextView titleView = (TextView) view.findViewById(R.id.title_tv);
        TextView titleView2 = (TextView) view.findViewById(R.id.title_tv2);
        TextView contentView = (TextView) view.findViewById(R.id.content_tv);
        // Titles longer than 12 characters drop to text size 10, in scaled pixels for the
        // one-argument setTextSize. For example, a 13-character risk name shrinks, while a
        // 4-character one keeps the layout size.
        if (title.length()>12){
             titleView.setTextSize(10);
        }
        titleView.setText(title);
        titleView2.setText(type);
        contentView.setText(amount);
        tableLayout.addView(view);

    }


    /**
     * 动态添加表格
     */
    private void addBasicFeeTableRow(boolean isSHow,LinearLayout linearLayout,TableLayout tableLayout,String tv_left, String tv_right){
        // Adds one label/value row to tableLayout and makes linearLayout visible, but only when
        // isSHow is true and tv_right is non-null; otherwise nothing changes. This is how callers
        // skip null fields and whole missing sections. Because the wrapper is made visible only
        // here, an all-null section keeps its layout visibility.
        if (tv_right!=null&&isSHow) {
            linearLayout.setVisibility(View.VISIBLE);
            View view = LayoutInflater.from(this).inflate(R.layout.fh_detail_basic_item, null);
            TextView titleView = (TextView) view.findViewById(R.id.tv_left);
            TextView titleView2 = (TextView) view.findViewById(R.id.tv_right);
            titleView.setText(tv_left);
            // Values longer than 20 characters drop to text size 10.
            if (tv_right.length() > 20) {
                titleView2.setTextSize(10);
            }
            // Any value that contains the marker text is replaced by that marker alone, dropping
            // whatever surrounds it.
            if (tv_right.contains("新车未上牌")) {
                titleView2.setText("新车未上牌");
            } else {
                titleView2.setText(tv_right);
            }
            tableLayout.addView(view);
        }


    }

}
