/*
 * Drives an insurance entry screen: the user picks an insured province and city from a two-level
 * picker, picks a plate prefix from a slide-in keypad panel, types the rest of the plate and the
 * owner's name, then presses next. The picker is filled from a remote area list fetched with
 * OkHttpUtils, and a bundled asset file supplies entries whose text is copied into the prefix
 * label when the chosen province matches. nextData checks the form in a fixed order, then shows a
 * message, opens the car-details screen, or calls createTaskId. createTaskId posts the plate and
 * owner on a worker thread and returns to the UI thread to route by the reply's status and the
 * car's registration date. A reply whose status is not 1 brings up an ID-card alert, whose confirm
 * button makes CreateTaskIDAgain repeat the post with that number.
 */
package com.torvavan.chezhen.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.activity.Webview;
import com.torvavan.chezhen.activity.insurance.FHCompleteCarInfoActivity;
import com.torvavan.chezhen.activity.insurance.FHGetAllCarActivity;
import com.torvavan.chezhen.activity.insurance.SelectInsuranceActivity;
import com.torvavan.chezhen.bean.ToubaoAllBean;
import com.torvavan.chezhen.bean.ToubaoforCityBean;
import com.torvavan.chezhen.bean.insurance.AreaAgreementAreasCity;
import com.torvavan.chezhen.bean.insurance.FHCreateTaskAllBean;
import com.torvavan.chezhen.bean.insurance.FHCreateTaskCarInfo;
import com.torvavan.chezhen.bean.insurance.FHCreateTaskContent;
import com.torvavan.chezhen.bean.insurance.FHSeachCarCarModelInfos;
import com.torvavan.chezhen.bean.insurance.FHSeachCarContent;
import com.torvavan.chezhen.bean.insurance.FHSeachCarRoot;
import com.torvavan.chezhen.bean.insurance.InsuranceAreaAgreementAreas;
import com.torvavan.chezhen.bean.insurance.InsuranceAreaAllBean;
import com.torvavan.chezhen.bean.insurance.InsuranceAreaContent;
import com.torvavan.chezhen.util.AllCapTransformationMethod;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.GetUserInfo;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.Regularutils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Form state lives in fields shared by view callbacks, network callbacks and worker threads.
 * position1 and position2 index insuranceAreaAgreementAreasList, so the picker lists built from it
 * must keep its order.
 */
public class InsuranceFragment extends Fragment {

    /**
     * The Digit buttons make up the prefix keypad inside showLin. onClick sends each one to
     * changeText, so a new key needs a binding here, its id in the OnClick list and a case in the
     * switch.
     */
    @Bind(R.id.Digit1)
    Button Digit1;
    @Bind(R.id.Digit11)
    Button Digit11;
    @Bind(R.id.Digit12)
    Button Digit12;
    @Bind(R.id.Digit13)
    Button Digit13;
    @Bind(R.id.Digit14)
    Button Digit14;
    @Bind(R.id.Digit15)
    Button Digit15;
    @Bind(R.id.Digit16)
    Button Digit16;
    @Bind(R.id.Digit17)
    Button Digit17;
    @Bind(R.id.Digit18)
    Button Digit18;
    @Bind(R.id.Digit19)
    Button Digit19;
    @Bind(R.id.Digit2)
    Button Digit2;
    @Bind(R.id.Digit21)
    Button Digit21;
    @Bind(R.id.Digit22)
    Button Digit22;
    @Bind(R.id.Digit23)
    Button Digit23;
    @Bind(R.id.Digit24)
    Button Digit24;
    @Bind(R.id.Digit25)
    Button Digit25;
    @Bind(R.id.Digit26)
    Button Digit26;
    @Bind(R.id.Digit27)
    Button Digit27;
    @Bind(R.id.Digit28)
    Button Digit28;
    @Bind(R.id.Digit29)
    Button Digit29;
    @Bind(R.id.Digit3)
    Button Digit3;
    @Bind(R.id.Digit31)
    Button Digit31;
    @Bind(R.id.Digit32)
    Button Digit32;
    @Bind(R.id.Digit33)
    Button Digit33;
    @Bind(R.id.Digit34)
    Button Digit34;
    @Bind(R.id.Digit4)
    Button Digit4;
    @Bind(R.id.Digit5)
    Button Digit5;
    @Bind(R.id.Digit6)
    Button Digit6;
    @Bind(R.id.Digit7)
    Button Digit7;
    @Bind(R.id.Digit8)
    Button Digit8;
    @Bind(R.id.Digit9)
    Button Digit9;
    /**
     * Opens the saved-cars list for a logged-in user, otherwise the login screen.
     */
    @Bind(R.id.history)
    TextView history;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    /**
     * Shows "province city" after a picker selection.
     */
    @Bind(R.id.insurance_city)
    TextView insuranceCity;
    @Bind(R.id.insurance_city_lin)
    LinearLayout insuranceCityLin;
    /**
     * Plate prefix, set by a keypad key or by a province match in the picker listener. It is read
     * back as the start of every carLicenseNo that is sent.
     */
    @Bind(R.id.select_text)
    TextView selectText;
    @Bind(R.id.select_lin)
    LinearLayout selectLin;
    /**
     * Plate characters after the prefix. nextData requires exactly 6 of them unless the checkbox
     * is ticked.
     */
    @Bind(R.id.car_num)
    EditText carNum;
    /**
     * When ticked, nextData skips the plate checks and opens FHCompleteCarInfoActivity with type
     * 3.
     */
    @Bind(R.id.checkbox_car)
    CheckBox checkboxCar;
    @Bind(R.id.car_user)
    EditText carUser;
    @Bind(R.id.next)
    Button next;
    @Bind(R.id.numpad)
    TableLayout numpad;
    /**
     * Prefix keypad panel, tracked by isShow. Every hide path starts the slide-out animation, sets
     * GONE and clears isShow.
     */
    @Bind(R.id.show_lin)
    LinearLayout showLin;
    @Bind(R.id.web_insurance)
    ImageView webInsurance;
    /**
     * Created in initView. getProvinces both fills it and sets its selection listener, so it must
     * exist before getProvinces runs.
     */
    private OptionsPickerView pvOptions;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Replaced by the asset content in getJsonData and scanned on every picker selection.
     */
    private List<ToubaoforCityBean> toubaoforCityBeanList;
    /**
     * Remote area list from the latest reply. Every insureAreaCode sent or passed on is read from
     * it at position1 and position2.
     */
    private List<InsuranceAreaAgreementAreas> insuranceAreaAgreementAreasList;
    /**
     * options1Items holds one province name per area entry, in list order. options2Items_01 is a
     * scratch list rebuilt for each province while filling.
     */
    private ArrayList<String> options1Items, options2Items_01;
    /**
     * options2Items.get(i) holds the city names of province i, parallel to options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items;
    /**
     * Last picker indexes. They stay 0 until a choice is made, but nextData refuses to go on while
     * isSelectArea is false.
     */
    private int position1 = 0;
    private int position2 = 0;
    private boolean isSelectArea = false;
    /**
     * Price from the last successful model lookup, starting at "0". It is passed on as priceFromA
     * by showAlertDialog.
     */
    private String price = "0";
    private InputMethodManager imm;

    /**
     * The lists are created here so the picker code can append and read before any data arrive.
     * options2Items_01 is created per province instead.
     */
    public InsuranceFragment() {
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        toubaoforCityBeanList = new ArrayList<>();
        insuranceAreaAgreementAreasList = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.insurance_fragment, container, false);
        ButterKnife.bind(this, view);
        // initView must run before getJsonData, because getProvinces, reached from getJsonData,
        // calls methods on pvOptions, which initView creates.
        initView();
        getJsonData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        ButterKnife.unbind(this);
    }

    private void initView() {
        pvOptions = new OptionsPickerView(getActivity());
        mSVProgressHUD = new SVProgressHUD(getActivity());
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Touching the plate field hides the system keyboard when the input method is active and
        // closes the prefix panel. Returning false leaves the touch to the EditText, so it still
        // takes focus and shows its cursor.
        carNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                carNum.setCursorVisible(true);
                if (isShow) {
                    showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_out));
                    showLin.setVisibility(View.GONE);
                    isShow = false;
                }
                return false;
            }
        });
        // A TransformationMethod changes only what is drawn, so getText still returns the typed
        // case. That is why the plate is upper-cased with toUpperCase wherever it is sent.
        carNum.setTransformationMethod(new AllCapTransformationMethod());
        // The owner-name field leaves the keyboard alone and only closes the prefix panel. It also
        // returns false so normal editing goes on.
        carUser.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                carUser.setCursorVisible(true);
                if (isShow) {
                    showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_out));
                    showLin.setVisibility(View.GONE);
                    isShow = false;
                }
                return false;
            }
        });

        // The ID-card alert is built once here and reused whenever a createTaskId reply has a
        // status other than 1.
        initAlertViewExt();
    }

    private void getJsonData() {
        //解析数据
        Gson gson = new Gson();
        // Reads the whole asset as one string and maps it with Gson. The resulting list is used
        // only to match a chosen province and fill selectText.
        ToubaoAllBean bean = gson.fromJson(getFromAssets("province_data.txt"), ToubaoAllBean.class);
        toubaoforCityBeanList = bean.getContent();
        // The network fetch is skipped once the area list has been loaded.
        if (!mProvincesLoaded) {
            getProvinces();
        }
    }

    /**
     * readLine drops line breaks, so the lines are joined without them. An empty file gives "" and
     * any read error gives null.
     */
    private String getFromAssets(String fileName) {
        String result = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            result = "";
            String line = "";
            while ((line = bufReader.readLine()) != null)
                result += line;
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Set only after a reply with non-null content has filled the picker lists. Each reply checks
     * it first, so a second request still in flight cannot append the same provinces twice. The
     * city row also checks it, to choose between opening the picker and fetching again.
     */
    boolean mProvincesLoaded = false;

    /**
     * Runs from getJsonData and again from the city row for as long as the list is not loaded, and
     * each run sets the selection listener anew.
     */
    private void getProvinces() {
        // The reply is handled in the OkHttpUtils callback. The selection listener below is set at
        // once, before any data arrive.
        OkHttpUtils.get("http://insurance-api.example/app/fanhua/getAgreementAreas")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (mProvincesLoaded) return;
                        Log.e("投保城市", s);
                        Gson gson = new Gson();
                        InsuranceAreaAllBean insuranceAreaAllBean = gson.fromJson(s, InsuranceAreaAllBean.class);
                        InsuranceAreaContent insuranceAreaContentList = insuranceAreaAllBean.getContent();
                        // A reply without content leaves mProvincesLoaded false, so the next tap
                        // on the city row requests the list again.
                        if (insuranceAreaContentList != null) {
                            insuranceAreaAgreementAreasList = insuranceAreaContentList.getAgreementAreas();
                            // Builds both picker levels in area-list order. With areas [A: a1, a2;
                            // B: b1], options1Items becomes [A, B] and options2Items becomes [[a1,
                            // a2], [b1]]. Picker indexes (1, 0) then map back to area 1, city 0.
                            for (int i = 0; i < insuranceAreaAgreementAreasList.size(); i++) {
                                options1Items.add(insuranceAreaAgreementAreasList.get(i).getProvinceName());
                                options2Items_01 = new ArrayList<>();
                                List<AreaAgreementAreasCity> areaAgreementAreasCityList = insuranceAreaAgreementAreasList.get(i).getCitys();
                                for (int j = 0; j < areaAgreementAreasCityList.size(); j++) {
                                    options2Items_01.add(areaAgreementAreasCityList.get(j).getCityName());
                                }
                                options2Items.add(options2Items_01);
                            }
                            mProvincesLoaded = true;
                            pvOptions.setPicker(options1Items, options2Items, true);
                            pvOptions.setTitle("选择城市");
                            pvOptions.setCyclic(false, false, false);
                            // mProvinceIndex and mCityIndex are both 0 in this class, so the
                            // picker opens on the first province and its first city.
                            pvOptions.setSelectOptions(mProvinceIndex, mCityIndex);
                        }
                    }
                });
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                //返回的分别是三个级别的选中位置
                isSelectArea = true;
                // Stores the picked indexes for the later area-code lookup. options3 is unused
                // because the picker has two levels.
                position1 = options1;
                position2 = options2;
                // Picking (1, 0) in the example above shows "B b1".
                insuranceCity.setText(options1Items.get(options1) + " " + options2Items.get(options1).get(options2));
                // Each entry whose getN value occurs inside the province name sets selectText, so
                // with several matches the last one in the list wins. With no match, the prefix
                // stays as it was.
                for (int i = 0; i < toubaoforCityBeanList.size(); i++) {
                    if (options1Items.get(options1).contains(toubaoforCityBeanList.get(i).getN())) {
                        selectText.setText(toubaoforCityBeanList.get(i).getJ());
                    }
                }
            }
        });
    }

    /**
     * Start indexes for setSelectOptions. Nothing in this class changes either of them.
     */
    int mProvinceIndex = 0;

    int mCityIndex = 0;

    /**
     * True while showLin is visible. Each path that hides the panel resets it, so the toggle on
     * select_lin stays in step.
     */
    private boolean isShow = false;

    /**
     * Shared by every prefix key: the key's label becomes the plate prefix and the panel slides
     * out.
     */
    private void changeText(Button b) {
        selectText.setText(b.getText().toString());
        isShow = false;
        showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_out));
        showLin.setVisibility(View.GONE);
    }

    @OnClick({R.id.next, R.id.select_lin, R.id.history, R.id.insurance_city_lin, R.id.Digit1, R.id.Digit2, R.id.Digit3, R.id.Digit4, R.id.Digit5,
            R.id.Digit6, R.id.Digit7, R.id.Digit8, R.id.Digit9, R.id.Digit11, R.id.Digit12, R.id.Digit13, R.id.Digit14, R.id.Digit15, R.id.Digit16,
            R.id.Digit17, R.id.Digit18, R.id.Digit19, R.id.Digit21, R.id.Digit22, R.id.Digit23, R.id.Digit24, R.id.Digit25, R.id.Digit26, R.id.Digit27,
            R.id.Digit28, R.id.Digit29, R.id.Digit31, R.id.Digit32, R.id.Digit33, R.id.Digit34, R.id.web_insurance})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_lin:
                // Toggles the prefix panel with its slide-in or slide-out animation. It also hides
                // the system keyboard when the input method is active.
                isShow = !isShow;
                if (isShow) {
                    showLin.setVisibility(View.VISIBLE);
                    showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_in));
                } else {
                    showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_out));
                    showLin.setVisibility(View.GONE);
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.history:
                // Login state decides the destination: the saved-cars list when logged in,
                // otherwise the login screen.
                if (GetUserInfo.getUserStatus(getActivity())) {
                    Intent intent = new Intent(getActivity(), FHGetAllCarActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.insurance_city_lin:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                if (isShow) {
                    showLin.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.activity_translate_out));
                    showLin.setVisibility(View.GONE);
                    isShow = false;
                }
                // Opens the picker only once the area list is loaded. Otherwise it shows a wait
                // message and requests the list again, and the user must tap again after it
                // arrives.
                if (mProvincesLoaded) {
                    pvOptions.show();
                } else {
                    mSVProgressHUD.showInfoWithStatus("正在加载,请稍后...");
                    getProvinces();
                }
                break;
            case R.id.web_insurance:
                // A logged-in user gets a Webview whose page address carries their user id, plus a
                // title extra. Others are sent to log in.
                if (GetUserInfo.getUserStatus(getActivity())) {
                    Intent intent = new Intent(getActivity(), Webview.class);
                    intent.putExtra("webUrl", "http://203.0.113.10:8088/app/dadi/insurance?userId=" + GetUserInfo.getUserID(getActivity()));
                    Log.e("webUrl", "http://203.0.113.10:8088/app/dadi/insurance?userId=" + GetUserInfo.getUserID(getActivity()));
                    intent.putExtra("title", "保险");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), Login.class);
                    startActivity(intent);
                }
                break;
            case R.id.next:
                //关闭软键盘
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                // All form checks and routing happen in nextData.
                nextData();
                break;
            case R.id.Digit1:
                // Each prefix key passes its own button, so changeText can read that button's
                // label.
                changeText(Digit1);
                break;
            case R.id.Digit2:
                changeText(Digit2);
                break;
            case R.id.Digit3:
                changeText(Digit3);
                break;
            case R.id.Digit4:
                changeText(Digit4);
                break;
            case R.id.Digit5:
                changeText(Digit5);
                break;
            case R.id.Digit6:
                changeText(Digit6);
                break;
            case R.id.Digit7:
                changeText(Digit7);
                break;
            case R.id.Digit8:
                changeText(Digit8);
                break;
            case R.id.Digit9:
                changeText(Digit9);
                break;
            case R.id.Digit11:
                changeText(Digit11);
                break;
            case R.id.Digit12:
                changeText(Digit12);
                break;
            case R.id.Digit13:
                changeText(Digit13);
                break;
            case R.id.Digit14:
                changeText(Digit14);
                break;
            case R.id.Digit15:
                changeText(Digit15);
                break;
            case R.id.Digit16:
                changeText(Digit16);
                break;
            case R.id.Digit17:
                changeText(Digit17);
                break;
            case R.id.Digit18:
                changeText(Digit18);
                break;
            case R.id.Digit19:
                changeText(Digit19);
                break;
            case R.id.Digit21:
                changeText(Digit21);
                break;
            case R.id.Digit22:
                changeText(Digit22);
                break;
            case R.id.Digit23:
                changeText(Digit23);
                break;
            case R.id.Digit24:
                changeText(Digit24);
                break;
            case R.id.Digit25:
                changeText(Digit25);
                break;
            case R.id.Digit26:
                changeText(Digit26);
                break;
            case R.id.Digit27:
                changeText(Digit27);
                break;
            case R.id.Digit28:
                changeText(Digit28);
                break;
            case R.id.Digit29:
                changeText(Digit29);
                break;
            case R.id.Digit31:
                changeText(Digit31);
                break;
            case R.id.Digit32:
                changeText(Digit32);
                break;
            case R.id.Digit33:
                changeText(Digit33);
                break;
            case R.id.Digit34:
                changeText(Digit34);
                break;
        }
    }

    /**
     * Checks run in a fixed order and the first failure shows one message: login, then area
     * chosen, then owner name. Only after that does the checkbox pick the route.
     */
    private void nextData() {
        if (GetUserInfo.getUserStatus(getActivity())) {
            if (isSelectArea) {
                if (!carUser.getText().toString().equals("")) {
                    // A ticked box skips the plate and passes the owner name, type 3 and the
                    // picked city's area code.
                    if (checkboxCar.isChecked()) {
                        Intent intent = new Intent(getActivity(), FHCompleteCarInfoActivity.class);
                        intent.putExtra("carOwerName", carUser.getText().toString());
                        intent.putExtra("type", 3);
                        intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                        startActivity(intent);
                    } else {
                        if (!carNum.getText().toString().equals("")) {
                            // The prefix lives in selectText, so carNum alone must be exactly 6
                            // characters and pass Regularutils.check. For example, "ab1234" passes
                            // the length test and would be sent as the prefix followed by
                            // "AB1234".
                            if (Regularutils.check(carNum.getText().toString()) && (carNum.length() == 6)) {
                                createTaskId();
                            } else {
                                mSVProgressHUD.showInfoWithStatus("车牌类型不对");
                            }
                        } else {
                            mSVProgressHUD.showInfoWithStatus("请输入车牌号");
                        }
                    }
                } else {
                    mSVProgressHUD.showInfoWithStatus("请输入车主名字");
                }
            } else {
                mSVProgressHUD.showInfoWithStatus("请选择投保地区");
            }
        } else {
            Intent intent = new Intent(getActivity(), Login.class);
            startActivity(intent);
        }
    }

    /**
     * Set from a status-1 task reply before any screen is opened. It is passed on as the taskId
     * extra by the direct route and by showAlertDialog.
     */
    private String taskId;//任务id

    /**
     * Runs the blocking Apache HttpClient POST on a new thread, since Android forbids network
     * calls on the main thread. All view changes happen later inside runOnUiThread.
     */
    private void createTaskId() {
        // This HUD is dismissed by the UI runnable after a 200 reply, or by dismissProgressOnUi
        // after another status code or an exception.
        mSVProgressHUD.showWithStatus("正在处理数据...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                    jsonObject.put("channelUserId", PreferencesUtils.getString(getActivity(), "id"));
                    // carLicenseNo is the chosen prefix followed by the upper-cased plate field.
                    jsonObject.put("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
                    jsonObject.put("carOwner", carUser.getText().toString());
                    Log.e("json", "" + jsonObject);
                    org.apache.http.client.HttpClient hc = new DefaultHttpClient();
                    HttpPost p = new HttpPost("https://insurance-api.example/app/fanhua/createTaskA");
                    Log.e("url", "https://insurance-api.example/app/fanhua/createTaskA");
                    // The body is sent as UTF-8 JSON with a matching Content-type header.
                    p.setEntity(new StringEntity(jsonObject.toString(), "UTF8"));
                    p.setHeader("Content-type", "application/json");
                    org.apache.http.HttpResponse resp = hc.execute(p);
                    if (resp != null) {
                        Log.e("code", "" + resp.getStatusLine().getStatusCode());
                        // Only HTTP 200 leads to parsing and routing.
                        if (resp.getStatusLine().getStatusCode() == 200) {
                            HttpEntity he = resp.getEntity();
                            String body = EntityUtils.toString(he);
                            Log.e("body>>>", "" + body);
                            Gson gson = new Gson();
                            final FHCreateTaskAllBean createTaskAllBean = gson.fromJson(body, FHCreateTaskAllBean.class);
                            final FHCreateTaskContent fhCreateTaskContent = createTaskAllBean.getContent();
                            // Parsing happens on the worker thread, and only the parsed results,
                            // held in final locals, cross to the UI thread.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismiss();
                                    // Status 1 means a task was created: its id is stored, then
                                    // the car's registration date picks the route.
                                    if (createTaskAllBean.getStatus() == 1) {
                                        FHCreateTaskCarInfo createTaskCarInfo = fhCreateTaskContent.getCarInfo();
                                        taskId = fhCreateTaskContent.getTaskId();
                                        String date1 = createTaskCarInfo.getRegistDate();
                                        // date2 comes from DateUtils.getLastDateStr(270) and
                                        // judgeTime2Date compares it with the registration date. A
                                        // true result leads to the price lookup; false goes
                                        // straight to SelectInsuranceActivity with type 0.
                                        String date2 = DateUtils.getLastDateStr(270);
                                        boolean isDataOld = DateUtils.judgeTime2Date(date1, date2);
                                        if (isDataOld) {
                                            // Looks up car models by the reply's vehicle name,
                                            // first page of up to 100. showAlertDialog runs
                                            // whatever the lookup status. price is overwritten
                                            // only by a status-1 reply with a non-empty list, from
                                            // its first entry, and otherwise keeps its current
                                            // value.
                                            OkHttpUtils.get("http://insurance-api.example/app/fanhua/getCarModelInfos?pageSize=100&pageNum=1&vehicleName=" + createTaskCarInfo.getVehicleName())
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                            Log.e("json", s);
                                                            FHSeachCarRoot fhSeachCarRoot = gson.fromJson(s, FHSeachCarRoot.class);
                                                            if (fhSeachCarRoot.getStatus() == 1) {
                                                                FHSeachCarContent fhSeachCarContent = fhSeachCarRoot.getContent();
                                                                List<FHSeachCarCarModelInfos> list = fhSeachCarContent.getCarModelInfos();
                                                                if (list.size() != 0) {
                                                                    price = list.get(0).getPrice();
                                                                }
                                                                showAlertDialog();
                                                            } else {
                                                                showAlertDialog();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            // The extras are rebuilt from the live views, so they
                                            // reflect the form when the reply arrives rather than
                                            // when the request was sent.
                                            Intent intent = new Intent(getActivity(), SelectInsuranceActivity.class);
                                            intent.putExtra("taskId", taskId);
                                            intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                                            intent.putExtra("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
                                            intent.putExtra("carOwerName", carUser.getText().toString());
                                            intent.putExtra("type", 0);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // Any other status opens the ID-card alert after a 500 ms
                                        // pause on a separate thread. The alert is not shown at
                                        // all if the fragment has left its activity by then.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                super.run();
                                                try {
                                                    sleep(500);
                                                    Activity activity = getActivity();
                                                    if (activity == null) return;
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            mAlertViewExt.show();
                                                        }
                                                    });
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }.start();
                                    }
                                }
                            });
                        } else {
                            // A non-200 reply only dismisses the HUD and shows no message.
                            dismissProgressOnUi();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure while building, sending or parsing also ends here and only
                    // dismisses the HUD.
                    dismissProgressOnUi();
                }
            }
        }.start();
    }

    /**
     * Worker threads can finish after the fragment is detached, when getActivity returns null, and
     * in that case nothing is posted.
     */
    private void dismissProgressOnUi() {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSVProgressHUD.dismiss();
                }
            });
        }
    }

    /**
     * Opens SelectInsuranceActivity with type 5 and the looked-up price as priceFromA. Both
     * callers set taskId before the lookup that leads here.
     */
    private void showAlertDialog() {
        Intent intent = new Intent(getActivity(), SelectInsuranceActivity.class);
        intent.putExtra("taskId", taskId);
        intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
        intent.putExtra("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
        intent.putExtra("carOwerName", carUser.getText().toString());
        intent.putExtra("type", 5);
        intent.putExtra("priceFromA", price);
        startActivity(intent);
    }

    /**
     * Created once in initAlertViewExt and shown whenever a createTaskId reply has a status other
     * than 1. Its extra view holds etName.
     */
    private AlertView mAlertViewExt;//拓展窗口

    /**
     * ID-card number field in the alert's extra view. Both alert buttons read its text.
     */
    private EditText etName;//拓展View内容

    /**
     * 关闭键盘事件
     */
    private void closeKeyboard() {
        //关闭软键盘
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        //恢复位置
        mAlertViewExt.setMarginBottom(0);
    }

    /**
     * 初始化AlertViewExt
     */
    private void initAlertViewExt() {
        //拓展窗口
        mAlertViewExt = new AlertView("提示", "请完善你的个人资料！", "跳过查询", null, new String[]{"精确查询"}, getActivity(), AlertView.Style.Alert, new com.bigkoo.alertview.OnItemClickListener() {
            // AlertView passes the clicked alert and the button index. CANCELPOSITION marks the
            // cancel button, and the only other button is the one in the String array.
            @Override
            public void onItemClick(Object o, int position) {
                // Runs first, so the keyboard goes away and the margin raised by the focus
                // listener returns to 0 before either branch acts.
                closeKeyboard();
                // Confirm needs a non-empty ID number that passes Regularutils.personIdValidation
                // before the task is requested again. Otherwise a toast is shown and nothing else
                // happens.
                if (o == mAlertViewExt && position != AlertView.CANCELPOSITION) {
                    String name = etName.getText().toString();
                    if (name.isEmpty()) {
                        Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        if (Regularutils.personIdValidation(name)) {
                            CreateTaskIDAgain(name);
                        } else {
                            Toast.makeText(getActivity(), "身份证有误", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (position == AlertView.CANCELPOSITION) {
                    // Cancel opens FHCompleteCarInfoActivity with type 3, like the checkbox route
                    // in nextData. It adds whatever etName holds, which may be empty.
                    String name = etName.getText().toString();
                    Intent intent = new Intent(getActivity(), FHCompleteCarInfoActivity.class);
                    intent.putExtra("carOwerName", carUser.getText().toString());
                    intent.putExtra("type", 3);
                    intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                    intent.putExtra("idcardNo", name);
                    startActivity(intent);
                }
            }
        });

        // The extra form is inflated without a parent and handed to the alert by addExtView.
        // etName is found here, before any listener uses it.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.alertext_form, null);
        etName = (EditText) extView.findViewById(R.id.etName);
        // The lift set here uses the same bottom margin that closeKeyboard resets to 0.
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
                mAlertViewExt.setMarginBottom(isOpen && hasFocus ? 120 : 0);//输入法打开也弹起对话框，避免被遮挡
            }
        });
        mAlertViewExt.addExtView(extView);
    }

    /**
     * Repeats createTaskId's POST with idcardNo added, for the alert's confirm button. It shows no
     * HUD, and a non-200 reply or an exception is only printed.
     */
    private void CreateTaskIDAgain(final String name) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                    jsonObject.put("channelUserId", PreferencesUtils.getString(getActivity(), "id"));
                    jsonObject.put("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
                    jsonObject.put("carOwner", carUser.getText().toString());
                    jsonObject.put("idcardNo", name);
                    // Logs only whether the ID number is non-null, never the number itself.
                    Log.e("idcardNo", (name != null) + ">>");
                    org.apache.http.client.HttpClient hc = new DefaultHttpClient();
                    HttpPost p = new HttpPost("https://insurance-api.example/app/fanhua/createTaskA");
                    Log.e("url", "https://insurance-api.example/app/fanhua/createTaskA");
                    p.setEntity(new StringEntity(jsonObject.toString(), "UTF8"));
                    p.setHeader("Content-type", "application/json");
                    org.apache.http.HttpResponse resp = hc.execute(p);
                    if (resp != null) {
                        Log.e("code", "" + resp.getStatusLine().getStatusCode());
                        if (resp.getStatusLine().getStatusCode() == 200) {
                            HttpEntity he = resp.getEntity();
                            String body = EntityUtils.toString(he);
                            Log.e("body>>>", "" + body);
                            Gson gson = new Gson();
                            final FHCreateTaskAllBean createTaskAllBean = gson.fromJson(body, FHCreateTaskAllBean.class);
                            final FHCreateTaskContent fhCreateTaskContent = createTaskAllBean.getContent();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Status 1 routes as in createTaskId. The direct route to
                                    // SelectInsuranceActivity also carries idcardNo, while the
                                    // price-lookup route through showAlertDialog does not.
                                    if (createTaskAllBean.getStatus() == 1) {
                                        FHCreateTaskCarInfo createTaskCarInfo = fhCreateTaskContent.getCarInfo();
                                        taskId = fhCreateTaskContent.getTaskId();
                                        String date1 = createTaskCarInfo.getRegistDate();
                                        String date2 = DateUtils.getLastDateStr(270);
                                        boolean isDataOld = DateUtils.judgeTime2Date(date1, date2);
                                        if (isDataOld) {
                                            OkHttpUtils.get("http://insurance-api.example/app/fanhua/getCarModelInfos?pageSize=100&pageNum=1&vehicleName=" + createTaskCarInfo.getVehicleName())
                                                    .execute(new StringCallback() {
                                                        @Override
                                                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                                            Log.e("json", s);
                                                            FHSeachCarRoot fhSeachCarRoot = gson.fromJson(s, FHSeachCarRoot.class);
                                                            if (fhSeachCarRoot.getStatus() == 1) {
                                                                FHSeachCarContent fhSeachCarContent = fhSeachCarRoot.getContent();
                                                                List<FHSeachCarCarModelInfos> list = fhSeachCarContent.getCarModelInfos();
                                                                if (list.size() != 0) {
                                                                    price = list.get(0).getPrice();
                                                                }
                                                                showAlertDialog();
                                                            } else {
                                                                showAlertDialog();
                                                            }
                                                        }
                                                    });
                                        } else {
                                            Intent intent = new Intent(getActivity(), SelectInsuranceActivity.class);
                                            intent.putExtra("taskId", taskId);
                                            intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                                            intent.putExtra("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
                                            intent.putExtra("carOwerName", carUser.getText().toString());
                                            intent.putExtra("type", 0);
                                            intent.putExtra("idcardNo", name);
                                            startActivity(intent);
                                        }
                                    } else {
                                        // When the message contains the given text,
                                        // FHCompleteCarInfoActivity opens with type 2, the plate
                                        // and idcardNo. The message is toasted either way, and the
                                        // alert is not shown again.
                                        if (createTaskAllBean.getMsg().contains("车辆信息不齐全,请补齐车辆信息")) {
                                            Intent intent = new Intent(getActivity(), FHCompleteCarInfoActivity.class);
                                            intent.putExtra("type", 2);
                                            intent.putExtra("carOwerName", carUser.getText().toString());
                                            intent.putExtra("insureAreaCode", insuranceAreaAgreementAreasList.get(position1).getCitys().get(position2).getCity());
                                            intent.putExtra("carLicenseNo", selectText.getText() + carNum.getText().toString().toUpperCase());
                                            intent.putExtra("idcardNo", name);
                                            startActivity(intent);
                                        }
                                        Toast.makeText(getActivity(), createTaskAllBean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Adds nothing to the base class's behaviour.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
