/*
 * A screen that fetches a quote's party details, prefills an underwriting form, lets the user copy
 * applicant entries into the other sections, and has them choose a delivery region from a
 * three-level picker. onCreate binds the views, then runs initView, which creates the progress HUD
 * and the picker and fills the picker from a bundled asset. It then reads TaskId and PrvId from
 * the intent and sends the query. getHttpData relies on that order, because it uses the HUD and
 * both ids. The picker's callback stores three indices; startIntentToNext uses them to look up
 * region codes in lists that run parallel to the picker's names. On a valid form, every entry and
 * those codes go as extras to FHUnderwritAgainActivity.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.insurance.AllCitysContentBean;
import com.torvavan.chezhen.bean.insurance.AllCtiysBean;
import com.torvavan.chezhen.bean.insurance.ChildsContent;
import com.torvavan.chezhen.bean.insurance.CitysChildsBean;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailAllBean;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailApplicant;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailBeneficiary;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarInfo;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailCarOwner;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailContent;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailDelivery;
import com.torvavan.chezhen.bean.insurance.FHInquiryDetailInsured;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.Regularutils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FHUnderwritingActivity extends Activity {

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.car_plate)
    TextView carPlate;
    @Bind(R.id.user_name)
    TextView userName;
    @Bind(R.id.card_status)
    TextView cardStatus;
    @Bind(R.id.card_num)
    TextView cardNum;
    @Bind(R.id.uese_photo)
    TextView uesePhoto;
    @Bind(R.id.insured_userName)
    EditText insuredUserName;
    @Bind(R.id.toubao_card_num_edt)
    EditText toubaoCardNumEdt;
    @Bind(R.id.insured_photo_edt)
    EditText insuredPhotoEdt;
    @Bind(R.id.same_beibao)
    LinearLayout sameBeibao;
    @Bind(R.id.beibao_user_name)
    EditText beibaoUserName;
    @Bind(R.id.beibao_card_num_edt)
    EditText beibaoCardNumEdt;
    @Bind(R.id.beibao_photo_edt)
    EditText beibaoPhotoEdt;
    @Bind(R.id.same_suopei)
    LinearLayout sameSuopei;
    @Bind(R.id.suopei_user_name)
    EditText suopeiUserName;
    @Bind(R.id.suopei_card_num_edt)
    EditText suopeiCardNumEdt;
    @Bind(R.id.suopei_photo_edt)
    EditText suopeiPhotoEdt;
    @Bind(R.id.same_peisong)
    LinearLayout samePeisong;
    @Bind(R.id.distribution_userName)
    EditText distributionUserName;
    @Bind(R.id.distribution_photo)
    EditText distributionPhoto;
    @Bind(R.id.distribution_area)
    TextView distributionArea;
    @Bind(R.id.area_lin)
    RelativeLayout areaLin;
    @Bind(R.id.distribution_user_address)
    EditText distributionUserAddress;
    @Bind(R.id.distribution_recommended_code)
    EditText distributionRecommendedCode;
    @Bind(R.id.distribution_parent)
    LinearLayout distributionParent;
    @Bind(R.id.next)
    Button next;
    /**
     * Created in initView and configured in getCityData; the distribution_area click only calls
     * show on it.
     */
    private OptionsPickerView pvOptions;
    /**
     * Province names: options1Items.get(i) is the label for province i, and the picker shows this
     * list on its first wheel.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * City names by province: options2Items.get(i).get(j) is city j of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names: options3Items.get(i).get(j).get(k) is district k of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Scratch list for the province being built in getCityData; each finished one is added to
     * lists.
     */
    private List<List<ChildsContent>> listContent;
    /**
     * lists.get(i).get(j).get(k) is the district record behind the label
     * options3Items.get(i).get(j).get(k), so the same picker indices reach its codes.
     */
    private List<List<List<ChildsContent>>> lists = new ArrayList<>();
    /**
     * The next six fields are loop scratch for getCityData, reassigned on each pass; only the
     * lists they are added to keep the data.
     */
    private ArrayList<String> options2Items_01;
    private ArrayList<String> options3Items_01_01;
    private ArrayList<ArrayList<String>> options3Items_01;
    private List<CitysChildsBean> citysChildsBeen;
    private List<AllCitysContentBean> allCitysContentBeen;
    private List<ChildsContent> childsContents;
    /**
     * Province codes kept at the same index as options1Items, so provinceCode.get(position1)
     * matches the chosen province name.
     */
    private List<String> provinceCode = new ArrayList<>();
    /**
     * The three picker indices stay 0 until onOptionsSelect stores the user's choice.
     */
    private int position1 = 0;
    private int position2 = 0;
    private int position3 = 0;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Both ids come from intent extras; they go into the query and are passed on to the next
     * screen.
     */
    private String TaskId;
    private String PrvId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhunderwriting);
        // Binding must come before initView, because initView styles the bound statusBar.
        ButterKnife.bind(this);

        // initView creates mSVProgressHUD, so it must run before getHttpData, which shows that HUD
        // at once.
        initView();
        getIntentData();
        getHttpData();
    }

    /**
     * Sends a GET with TaskId and PrvId as query parameters, then fills the form from the JSON
     * reply. A status of 1 fills the sections; any other status shows the reply's msg. The HUD is
     * dismissed on both success and error.
     */
    private void getHttpData() {
        mSVProgressHUD.showWithStatus("正在加载中...");
        // The ids are concatenated unencoded; a missing extra is null, and string concatenation
        // writes it as the text null.
        OkHttpUtils.get("http://insurance-api.example/app/fanhua/queryQuoteInfo?taskId=" + TaskId + "&prvId=" + PrvId)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // The whole reply body is logged at error level under the tag json.
                        Log.e("json", s);
                        mSVProgressHUD.dismiss();
                        Gson gson = new Gson();
                        FHInquiryDetailAllBean fhInquiryDetailAllBean = gson.fromJson(s, FHInquiryDetailAllBean.class);
                        // A status of 1 is the only value treated as success here.
                        if (fhInquiryDetailAllBean.getStatus() == 1) {
                            FHInquiryDetailContent fhInquiryDetailContent = fhInquiryDetailAllBean.getContent();
                            FHInquiryDetailCarInfo inquiryDetailCarInfo = fhInquiryDetailContent.getCarInfo();
                            FHInquiryDetailCarOwner inquiryDetailCarOwner = fhInquiryDetailContent.getCarOwner();
                            FHInquiryDetailApplicant fhInquiryDetailApplicant = fhInquiryDetailContent.getApplicant();
                            FHInquiryDetailInsured fhInquiryDetailInsured = fhInquiryDetailContent.getInsured();
                            FHInquiryDetailBeneficiary fhInquiryDetailBeneficiary = fhInquiryDetailContent.getBeneficiary();
                            FHInquiryDetailDelivery fhInquiryDetailDelivery = fhInquiryDetailContent.getDelivery();
                            // Car owner data only goes into read-only TextViews; startIntentToNext
                            // later passes those texts on as userName, cardId and userPhoto.
                            carPlate.setText(inquiryDetailCarInfo.getCarLicenseNo());
                            // Each section is filled only when its object is present, so an absent
                            // section keeps whatever the layout or the user already put there.
                            if (inquiryDetailCarOwner != null) {
                                userName.setText(inquiryDetailCarOwner.getName());
                                cardNum.setText(inquiryDetailCarOwner.getIdcardNo());
                                uesePhoto.setText(inquiryDetailCarOwner.getPhone());
                            }
                            if (fhInquiryDetailApplicant != null) {
                                insuredUserName.setText(fhInquiryDetailApplicant.getName());
                                toubaoCardNumEdt.setText(fhInquiryDetailApplicant.getIdcardNo());
                                insuredPhotoEdt.setText(fhInquiryDetailApplicant.getPhone());
                            }
                            if (fhInquiryDetailInsured != null) {
                                beibaoUserName.setText(fhInquiryDetailInsured.getName());
                                beibaoCardNumEdt.setText(fhInquiryDetailInsured.getIdcardNo());
                                beibaoPhotoEdt.setText(fhInquiryDetailInsured.getPhone());
                            }
                            if (fhInquiryDetailBeneficiary != null) {
                                suopeiUserName.setText(fhInquiryDetailBeneficiary.getName());
                                suopeiCardNumEdt.setText(fhInquiryDetailBeneficiary.getIdcardNo());
                                suopeiPhotoEdt.setText(fhInquiryDetailBeneficiary.getPhone());
                            }
                            // The delivery section fills only name and phone; the area, address
                            // and referral code stay for the user.
                            if (fhInquiryDetailDelivery != null) {
                                distributionUserName.setText(fhInquiryDetailDelivery.getName());
                                distributionPhoto.setText(fhInquiryDetailDelivery.getPhone());
                            }
                        } else {
                            // Any non-1 status shows the server's msg as a short toast and changes
                            // no fields.
                            Toast.makeText(FHUnderwritingActivity.this, fhInquiryDetailAllBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // On failure the HUD is dismissed, and no message is added beyond what the
                        // callback's parent does.
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    /**
     * getStringExtra returns null for a missing key, and that null is kept as is.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        TaskId = intent.getStringExtra("TaskId");
        PrvId = intent.getStringExtra("PrvId");
    }

    /**
     * The picker is created before getCityData, because getCityData configures it and attaches its
     * listener.
     */
    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        pvOptions = new OptionsPickerView(this);
        mSVProgressHUD = new SVProgressHUD(this);
        getCityData();
    }

    /**
     * The ViewBinder's listeners route clicks here, and the view id picks the action.
     */
    @OnClick({R.id.back, R.id.next, R.id.distribution_area, R.id.same_beibao, R.id.same_suopei, R.id.same_peisong})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                upDataInfo();
                break;
            case R.id.distribution_area:
                pvOptions.show();
                break;
            // Copies the applicant's name, ID number and phone into the insured person's three
            // fields.
            case R.id.same_beibao:
                sameInfo(insuredUserName.getText().toString(), toubaoCardNumEdt.getText().toString()
                        , insuredPhotoEdt.getText().toString(), beibaoUserName, beibaoCardNumEdt, beibaoPhotoEdt);
                break;
            case R.id.same_suopei:
                sameInfo(insuredUserName.getText().toString(), toubaoCardNumEdt.getText().toString()
                        , insuredPhotoEdt.getText().toString(), suopeiUserName, suopeiCardNumEdt, suopeiPhotoEdt);
                break;
            // Only name and phone are copied: the phone goes in the cardId slot and lands in
            // distributionPhoto, and the null third string means the null third field is never
            // touched.
            case R.id.same_peisong:
                sameInfo(insuredUserName.getText().toString(), insuredPhotoEdt.getText().toString()
                        , null, distributionUserName, distributionPhoto, null);
                break;
        }
    }

    /**
     * Checks the fields in a fixed order: applicant, insured, claimant, then recipient. Only the
     * first failing check shows its message, and nothing else happens. For example, if the
     * applicant's ID fails personIdValidation, the user sees that message even when later fields
     * are empty. The recommended code field is never checked.
     */
    private void upDataInfo() {
        if (!checkEdt(insuredUserName)) {
            mSVProgressHUD.showInfoWithStatus("请输入投保人姓名");
        } else if (!checkEdt(toubaoCardNumEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入投保人证件号");
        } else if (!Regularutils.personIdValidation(toubaoCardNumEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("投保人证件号有误");
        } else if (!checkEdt(insuredPhotoEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入投保人手机号");
        } else if (!Regularutils.isMobileNO(insuredPhotoEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("投保人手机号有误");
        } else if (!checkEdt(beibaoUserName)) {
            mSVProgressHUD.showInfoWithStatus("请输入被保人姓名");
        } else if (!checkEdt(beibaoCardNumEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入被保人证件号");
        } else if (!Regularutils.personIdValidation(beibaoCardNumEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("被保人证件号有误");
        } else if (!checkEdt(beibaoPhotoEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入被保人手机号");
        } else if (!Regularutils.isMobileNO(beibaoPhotoEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("被保人手机号有误");
        } else if (!checkEdt(suopeiUserName)) {
            mSVProgressHUD.showInfoWithStatus("请输入索赔人姓名");
        } else if (!checkEdt(suopeiCardNumEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入索赔人证件号");
        } else if (!Regularutils.personIdValidation(suopeiCardNumEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("索赔人证件号有误");
        } else if (!checkEdt(suopeiPhotoEdt)) {
            mSVProgressHUD.showInfoWithStatus("请输入索赔人手机号");
        } else if (!Regularutils.isMobileNO(suopeiPhotoEdt.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("索赔人手机号有误");
        } else if (!checkEdt(distributionUserName)) {
            mSVProgressHUD.showInfoWithStatus("请输入收件人姓名");
        } else if (!checkEdt(distributionPhoto)) {
            mSVProgressHUD.showInfoWithStatus("请输入收件人手机号");
        } else if (!Regularutils.isMobileNO(distributionPhoto.getText().toString())) {
            mSVProgressHUD.showInfoWithStatus("收件人手机号有误");
        } else if (distributionArea.getText().toString().equals("请选择配送地区")) {
            mSVProgressHUD.showInfoWithStatus("请选择配送地区");
        } else if (!checkEdt(distributionUserAddress)) {
            mSVProgressHUD.showInfoWithStatus("请输入收件人详细地址");
        } else {
            startIntentToNext();
        }
    }

    /**
     * Passes every form value as a string extra under a fixed key, plus the two request ids and
     * three region codes. The codes are looked up with the stored picker indices. With
     * position1=2, position2=0 and position3=3, province is provinceCode.get(2). City is the
     * parentid of lists.get(2).get(0).get(3), and area is that same record's comcode.
     */
    private void startIntentToNext() {
        Intent intent = new Intent(this, FHUnderwritAgainActivity.class);
        intent.putExtra("userName", userName.getText().toString());
        intent.putExtra("cardId", cardNum.getText().toString());
        intent.putExtra("userPhoto", uesePhoto.getText().toString());
        intent.putExtra("TBuserName", insuredUserName.getText().toString());
        intent.putExtra("TBcardId", toubaoCardNumEdt.getText().toString());
        intent.putExtra("TBuserPhoto", insuredPhotoEdt.getText().toString());
        intent.putExtra("BBuserName", beibaoUserName.getText().toString());
        intent.putExtra("BBcardId", beibaoCardNumEdt.getText().toString());
        intent.putExtra("BBuserPhoto", beibaoPhotoEdt.getText().toString());
        intent.putExtra("SPuserName", suopeiUserName.getText().toString());
        intent.putExtra("SPcardId", suopeiCardNumEdt.getText().toString());
        intent.putExtra("SPuserPhoto", suopeiPhotoEdt.getText().toString());
        intent.putExtra("PSuserName", distributionUserName.getText().toString());
        intent.putExtra("PSuserPhoto", distributionPhoto.getText().toString());
        intent.putExtra("PSArea", distributionArea.getText().toString());
        intent.putExtra("PSAddress", distributionUserAddress.getText().toString());
        intent.putExtra("PSCode", distributionRecommendedCode.getText().toString());
        intent.putExtra("TaskId", TaskId);
        intent.putExtra("PrvId", PrvId);
        intent.putExtra("province", provinceCode.get(position1));
        intent.putExtra("city", lists.get(position1).get(position2).get(position3).getParentid());
        intent.putExtra("area", lists.get(position1).get(position2).get(position3).getComcode());
        startActivity(intent);
    }

    /**
     * Only an exactly empty string fails; text made only of spaces passes.
     */
    private boolean checkEdt(EditText edt) {
        if (edt.getText().toString().equals("")) {
            return false;
        }
        return true;
    }

    /**
     * Writes each non-null string into its matching field, and a null string leaves that field
     * unchanged. The same_peisong case passes null for the third string and a null third field
     * together, so setText is skipped for that pair.
     */
    private void sameInfo(String name, String cardId, String photo, EditText edt_name, EditText edt_carId, EditText edt_Photo) {
        if (name != null) edt_name.setText(name);
        if (cardId != null) edt_carId.setText(cardId);
        if (photo != null) edt_Photo.setText(photo);
    }

    // Builds the province / city / district picker from the bundled city list
    private void getCityData() {
        // Reads the bundled city.txt, parses it into provinces with cities and districts, and
        // builds the name lists and code lists together. For each province, the loop appends a
        // name, a code, a city-name list, a list of district-name lists, and a list of district
        // records. Each list therefore gains one entry per province, which keeps them all at
        // matching indices.
        Gson gson = new Gson();
        String s = getFromAssets("city.txt");
        AllCtiysBean allCtiysBean = gson.fromJson(s, AllCtiysBean.class);
        allCitysContentBeen = allCtiysBean.getContent();
        for (int i = 0; i < allCitysContentBeen.size(); i++) {
            citysChildsBeen = allCitysContentBeen.get(i).getChilds();
            options1Items.add(allCitysContentBeen.get(i).getComcodename());
            provinceCode.add(allCitysContentBeen.get(i).getComcode());
            // New lists are made for each province, so each index keeps its own cities and
            // districts.
            options2Items_01 = new ArrayList<String>();
            options3Items_01 = new ArrayList<ArrayList<String>>();
            listContent = new ArrayList<List<ChildsContent>>();
            for (int j = 0; j < citysChildsBeen.size(); j++) {
                childsContents = citysChildsBeen.get(j).getChilds();
                listContent.add(childsContents);
                options2Items_01.add(citysChildsBeen.get(j).getComcodename());
                // A new district-name list is made for each city, matching the listContent entry
                // added for that city.
                options3Items_01_01 = new ArrayList<String>();
                for (int k = 0; k < childsContents.size(); k++) {
                    options3Items_01_01.add(childsContents.get(k).getComcodename());
                }
                options3Items_01.add(options3Items_01_01);
            }
            options2Items.add(options2Items_01);
            options3Items.add(options3Items_01);
            lists.add(listContent);
        }
        // All three levels are passed together, so the second and third wheels are chosen through
        // the first wheel's index.
        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
        pvOptions.setTitle("选择城市");
        // None of the three wheels wraps around.
        pvOptions.setCyclic(false, false, false);
        // The picker opens on the first province, city and district.
        pvOptions.setSelectOptions(0, 0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The indices are kept for startIntentToNext's code lookups.
                position1 = options1;
                position2 = option2;
                position3 = options3;
                // The label joins the three names with no separator, so "A", "B" and "C" show as
                // "ABC".
                String tx01 = options1Items.get(options1) + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                distributionArea.setText(tx01);
            }
        });
    }

    /**
     * Reads an asset file line by line into one string and returns it. An empty file gives "". Any
     * exception prints its trace and returns null.
     */
    public String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";

            // readLine strips line terminators and none are added back, so the lines are joined
            // directly.
            while ((line = bufReader.readLine()) != null)
                Result += line;
        } catch (Exception e) {
            e.printStackTrace();
            Result = null;
        }
        return Result;
    }

}
