/*
 * Runs one screen that either registers a new car or shows and edits a saved one, chosen by the
 * intent extra "type". Types 1 and 3 fill the fields from intent extras and lock them until the
 * edit toggle is pressed; saving then goes through upCarInfo to the updateCar request. Types 0 and
 * 2 save through saveInfo to the newCar request. The plate-prefix button panel, the city picker,
 * the date picker, the license-type popup and the model search screen each write into shared
 * fields (select_text, provinceId, cityId, licenseType, vehicleId), and both requests read them.
 * When the server answers status "1", the screen opens UpDataImageActivity with carId and type.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.IllegalBean;
import com.torvavan.chezhen.bean.ProvinceBean;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.AllCapTransformationMethod;
import com.torvavan.chezhen.util.ChangeTime;
import com.torvavan.chezhen.util.Citys;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.Regularutils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfoActivity extends Activity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener , TimePickerView.OnTimeSelectListener {

    /** Opens a car's details (the content of a fecthCarDetail answer) to edit, as the car list does. */
    public static Intent newDetailsIntent(Context context, JSONObject content) {
        // optString gives "" for a missing key, and subSequence(0, 1) on "" throws, so the content
        // must hold a plate of at least one character.
        String plate = content.optString("plate");
        Intent intent = new Intent(context, CarInfoActivity.class);
        intent.putExtra("title", "车辆详情");
        // Type 1 makes initView show the record read-only, with an edit toggle, and save through
        // updateCar.
        intent.putExtra("type", 1);
        intent.putExtra("btnStr", "编辑");
        // The plate is split after its first character, so "粤B12345" becomes prefix "粤" and number
        // "B12345". The prefix goes on the panel label and the number into the plate field.
        intent.putExtra("chepaiName", plate.subSequence(0, 1));
        intent.putExtra("chepaiNum", plate.subSequence(1, plate.length()));
        intent.putExtra("fadongji", content.optString("engineNo"));
        intent.putExtra("chejia", content.optString("frameNo"));
        intent.putExtra("vehicleName", content.optString("vehicleName"));
        // The record id is passed as "carId", and upCarInfoFromUser sends it as the id parameter
        // of updateCar.
        intent.putExtra("carId", content.optString("id"));
        intent.putExtra("registDate", content.optString("registDate"));
        intent.putExtra("provinceName", content.optString("provinceName"));
        intent.putExtra("cityName", content.optString("cityName"));
        intent.putExtra("cityId", content.optString("cityId"));
        intent.putExtra("provinceId", content.optString("provinceId"));
        intent.putExtra("licenseType", content.optString("licenseType"));
        return intent;
    }
    private LinearLayout show_lin;
    private TextView select_text;

    private ImageView back;
    private View mStatusBar;
    private String titleStr;
    private int type;
    private TextView title;
    private String btnStr;
    private Button save;
    private EditText car_num;
    private TextView car_brand;
    private LinearLayout select_lin;
    private EditText car_engineNo;
    private EditText car_frameNo;
    private TextView registration_Date;
    private TextView drive_car;

    private Button Digit1, Digit2, Digit3, Digit4, Digit5, Digit6, Digit7, Digit8, Digit9, Digit11, Digit12,
            Digit13, Digit14, Digit15, Digit16, Digit17, Digit18, Digit19, Digit21, Digit22,
            Digit23, Digit24, Digit25, Digit26, Digit27, Digit28, Digit29, Digit31, Digit32,
            Digit33, Digit34;
    
    /**
     * True while the plate-prefix panel show_lin is visible. select_lin toggles it, and the field
     * touch handlers, the location click and changeText clear it.
     */
    private boolean isShow = false;
    private TimePickerView pvTime;

    private Calendar calendar;

    private SVProgressHUD mSVProgressHUD;
    /**
     * The user id is re-read from preferences just before each request is built.
     */
    private String id;
    /**
     * Comes from the intent in types 1 and 3. After a newCar success it is replaced by the
     * response content, and it is always what UpDataImageActivity receives.
     */
    private String carId;
    private TextView edit;
    /**
     * Starts false, so types 1 and 3 open with the save button hidden. Each press of the edit
     * toggle flips it.
     */
    private boolean isEdit = false;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * License-type labels from R.array.car_name. Positions 0 to 3 line up with the codes set in
     * onItemClick.
     */
    private List<String> nameList = new ArrayList<String>();
    private TextView mTView;
    /**
     * The code sent as licenseType. It defaults to "02" for new records and is replaced by the
     * intent extra in types 1 and 3 or by a spinner pick.
     */
    private String licenseType = "02";
    private LinearLayout ll_lowwarn;
    private InputMethodManager imm;
    private OptionsPickerView pvOptions;
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();//一级列表
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//二级列表
    /**
     * Parallel to options2Items: the outer index is the province and the inner index is the city.
     * A picker position (i, j) can therefore look up the ids in arrayLists.get(i).get(j).
     */
    private ArrayList<ArrayList<IllegalBean>> arrayLists = new ArrayList<>();//实体列表
    /**
     * Set only by onActivityResult. Until a model is picked it is null, and string concatenation
     * writes the text "null" into the vehicleId query parameter.
     */
    private String vehicleId;
    private String vehicleName;
    private String chepaiName;
    private String chepaiNum;
    private String chejia;
    private String fadongji;
    /**
     * These defaults are what a new record sends unless the city picker changes them; type 0 shows
     * the matching text "广东省深圳".
     */
    private String provinceId="44";
    private String provinceName="广东省";
    private String cityId="4403";
    private String cityName="深圳";
    private String registDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info);
        initView();
    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        // Sizes the status bar placeholder view for this activity.
        InitStatusBarUtil.InitStatus(mStatusBar,this);


        mTView = (TextView) findViewById(R.id.tv_value);
        ll_lowwarn = (LinearLayout) findViewById(R.id.ll_lowwarn);

        edit = (TextView) findViewById(R.id.edit);
        back = (ImageView) findViewById(R.id.back);
        mSVProgressHUD = new SVProgressHUD(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save = (Button) findViewById(R.id.save);
        title = (TextView) findViewById(R.id.title);
        car_num = (EditText) findViewById(R.id.car_num);
        car_brand = (TextView) findViewById(R.id.car_brand);
        select_lin = (LinearLayout) findViewById(R.id.select_lin);
        select_text = (TextView) findViewById(R.id.select_text);
        car_engineNo = (EditText) findViewById(R.id.car_engineNo);
        car_frameNo = (EditText) findViewById(R.id.car_frameNo);
        registration_Date = (TextView) findViewById(R.id.registration_Date);
        drive_car = (TextView) findViewById(R.id.drive_car);
        // A TransformationMethod changes only the displayed text, so getText still returns what
        // was typed. Upper-casing for the server is done with toUpperCase where the URLs are
        // built.
        car_num.setTransformationMethod(new AllCapTransformationMethod());
        car_frameNo.setTransformationMethod(new AllCapTransformationMethod());

        // Kept for hiding the soft keyboard before pickers, panels and requests.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        Intent intent = getIntent();
        titleStr = intent.getStringExtra("title");
        type = intent.getIntExtra("type",0);//type为1时是车辆信息修改，为0时是新增车主信息
        btnStr = intent.getStringExtra("btnStr");
        title.setText(titleStr);
        save.setText(btnStr);
        // Builds pvTime and pvOptions and loads the city data. It must run before any click
        // handler below can call pvOptions or pvTime.
        initSelectOption();
        // Types 1 and 3 show an existing car taken from extras such as the ones newDetailsIntent
        // writes.
        if(type==1||type==3){
            // isEdit is still false here, so this always hides the save button on entry.
            if(!isEdit){
                save.setVisibility(View.GONE);
            }
            edit.setVisibility(View.VISIBLE);
            chepaiName = intent.getStringExtra("chepaiName");
            chepaiNum = intent.getStringExtra("chepaiNum");
            chejia = intent.getStringExtra("chejia");
            fadongji = intent.getStringExtra("fadongji");
            vehicleName = intent.getStringExtra("vehicleName");
            carId = intent.getStringExtra("carId");
            provinceName = intent.getStringExtra("provinceName");
            cityName = intent.getStringExtra("cityName");
            cityId = intent.getStringExtra("cityId");
            provinceId = intent.getStringExtra("provinceId");
            provinceName = intent.getStringExtra("provinceName");
            registDate = intent.getStringExtra("registDate");
            licenseType = intent.getStringExtra("licenseType");

            car_brand.setTextColor(getResources().getColor(R.color.defult_text_color));
            // These checks compare with the text "null" because org.json's optString turns a JSON
            // null into that string. Every extra must be present, since a missing one gives null
            // and equals would throw.
            if (!vehicleName.equals("null")&&!vehicleName.equals("")) {

                car_brand.setText(vehicleName);
            }else {
                car_brand.setText("请输入车型名称");
            }
            if (!chepaiName.equals("null")) {
                select_text.setText(chepaiName);
            }
            if (!chepaiNum.equals("null")) {
                car_num.setText(chepaiNum);
            }
            if (!fadongji.equals("null")) {
                car_engineNo.setText(fadongji);
            }
            if (!chejia.equals("null")) {
                car_frameNo.setText(chejia);
            }
            if (!registDate.equals("null")) {
                registration_Date.setText(registDate);
            }
            // The location text is shown only when both names are present; otherwise the layout's
            // own text stays.
            if (!provinceName.equals("null")&&!cityName.equals("null")) {
                drive_car.setText(provinceName+cityName);

            }
            // Same code-to-label mapping that onItemClick uses in reverse. An unknown code leaves
            // the label unchanged.
            if (licenseType.equals("02")) {
                mTView.setText("小型车");
            } else if (licenseType.equals("01")) {
                mTView.setText("大型车");
            } else if (licenseType.equals("16")) {
                mTView.setText("教练汽车");
            } else if (licenseType.equals("22")) {
                mTView.setText("临时行驶车");
            }
            // Every input starts disabled in view mode; the edit toggle below re-enables them.
            select_lin.setEnabled(false);
            car_num.setEnabled(false);
            car_engineNo.setEnabled(false);
            car_frameNo.setEnabled(false);
            car_brand.setEnabled(false);
            ll_lowwarn.setEnabled(false);
            registration_Date.setEnabled(false);
            drive_car.setEnabled(false);
            // Entering edit mode enables all inputs and shows save, relabelled "保存". Cancelling
            // hides save and disables them again but does not restore values already typed.
            edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isEdit = !isEdit;
                    if (isEdit) {
                        edit.setText("取消");
                        save.setVisibility(View.VISIBLE);
                        save.setText("保存");
                        select_lin.setEnabled(true);
                        car_num.setEnabled(true);
                        car_engineNo.setEnabled(true);
                        car_frameNo.setEnabled(true);
                        car_brand.setEnabled(true);
                        ll_lowwarn.setEnabled(true);
                        registration_Date.setEnabled(true);
                        drive_car.setEnabled(true);
                    } else {
                        edit.setText("编辑");
                        save.setVisibility(View.GONE);
                        select_lin.setEnabled(false);
                        car_num.setEnabled(false);
                        car_engineNo.setEnabled(false);
                        car_frameNo.setEnabled(false);
                        car_brand.setEnabled(false);
                        ll_lowwarn.setEnabled(false);
                        registration_Date.setEnabled(false);
                        drive_car.setEnabled(false);
                    }
                }
            });

            // In view mode, save validates the plate and sends updateCar for carId.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    upCarInfo(view);
                }
            });
        }else if(type==0){
            // A new record starts with today's date as yyyy-MM-dd and the default city text,
            // matching the provinceId and cityId defaults.
            registration_Date.setText(ChangeTime.getTime(new Date(System.currentTimeMillis()),"yyyy-MM-dd"));
            drive_car.setText("广东省深圳");
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInfo(view);
                }
            });
        }
        else if(type==2){
            // Type 2 also creates a record but keeps the layout's date and location text. Any type
            // other than 0 to 3 leaves save with no listener.
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveInfo(view);
                }
            });
        }

        // Both fields go through onClick's switch, which opens the date picker or the city picker.
        registration_Date.setOnClickListener(this);
        drive_car.setOnClickListener(this);

        // Touching a text field closes the prefix panel. Returning false lets the EditText still
        // take focus and the touch as usual.
        car_num.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                car_num.setCursorVisible(true);
                if (isShow) {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                    isShow = false;
                }
                return false;
            }
        });
        car_engineNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShow) {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                    isShow = false;
                }
                return false;
            }
        });
        car_frameNo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isShow) {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                    isShow = false;
                }
                return false;
            }
        });
        // Opens the model search screen with request code 1. Its answer is read in
        // onActivityResult.
        car_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                    isShow = false;
                }
                Intent intent = new Intent(CarInfoActivity.this, SeachCarInfoActivity.class);
                startActivityForResult(intent, 1);

            }
        });

        // The touch listeners above read show_lin only when they fire, which is after this
        // assignment.
        show_lin = (LinearLayout) findViewById(R.id.show_lin);
        // Every prefix button is routed to onClick, which copies its label into select_text
        // through changeText.
        Digit1 = (Button) findViewById(R.id.Digit1);
        Digit2 = (Button) findViewById(R.id.Digit2);
        Digit3 = (Button) findViewById(R.id.Digit3);
        Digit4 = (Button) findViewById(R.id.Digit4);
        Digit5 = (Button) findViewById(R.id.Digit5);
        Digit6 = (Button) findViewById(R.id.Digit6);
        Digit7 = (Button) findViewById(R.id.Digit7);
        Digit8 = (Button) findViewById(R.id.Digit8);
        Digit9 = (Button) findViewById(R.id.Digit9);
        Digit11 = (Button) findViewById(R.id.Digit11);
        Digit12 = (Button) findViewById(R.id.Digit12);
        Digit13 = (Button) findViewById(R.id.Digit13);
        Digit14 = (Button) findViewById(R.id.Digit14);
        Digit15 = (Button) findViewById(R.id.Digit15);
        Digit16 = (Button) findViewById(R.id.Digit16);
        Digit17 = (Button) findViewById(R.id.Digit17);
        Digit18 = (Button) findViewById(R.id.Digit18);
        Digit19 = (Button) findViewById(R.id.Digit19);
        Digit21 = (Button) findViewById(R.id.Digit21);
        Digit22 = (Button) findViewById(R.id.Digit22);
        Digit23 = (Button) findViewById(R.id.Digit23);
        Digit24 = (Button) findViewById(R.id.Digit24);
        Digit25 = (Button) findViewById(R.id.Digit25);
        Digit26 = (Button) findViewById(R.id.Digit26);
        Digit27 = (Button) findViewById(R.id.Digit27);
        Digit28 = (Button) findViewById(R.id.Digit28);
        Digit29 = (Button) findViewById(R.id.Digit29);
        Digit31 = (Button) findViewById(R.id.Digit31);
        Digit32 = (Button) findViewById(R.id.Digit32);
        Digit33 = (Button) findViewById(R.id.Digit33);
        Digit34 = (Button) findViewById(R.id.Digit34);
        Digit1.setOnClickListener(this);
        Digit2.setOnClickListener(this);
        Digit3.setOnClickListener(this);
        Digit4.setOnClickListener(this);
        Digit5.setOnClickListener(this);
        Digit6.setOnClickListener(this);
        Digit7.setOnClickListener(this);
        Digit8.setOnClickListener(this);
        Digit9.setOnClickListener(this);
        Digit11.setOnClickListener(this);
        Digit12.setOnClickListener(this);
        Digit13.setOnClickListener(this);
        Digit14.setOnClickListener(this);
        Digit15.setOnClickListener(this);
        Digit16.setOnClickListener(this);
        Digit17.setOnClickListener(this);
        Digit18.setOnClickListener(this);
        Digit19.setOnClickListener(this);
        Digit21.setOnClickListener(this);
        Digit22.setOnClickListener(this);
        Digit23.setOnClickListener(this);
        Digit24.setOnClickListener(this);
        Digit25.setOnClickListener(this);
        Digit26.setOnClickListener(this);
        Digit27.setOnClickListener(this);
        Digit28.setOnClickListener(this);
        Digit29.setOnClickListener(this);
        Digit31.setOnClickListener(this);
        Digit32.setOnClickListener(this);
        Digit33.setOnClickListener(this);
        Digit34.setOnClickListener(this);
        // Toggles the prefix panel and also hides the keyboard and the city picker, so only one
        // input surface is open at a time.
        select_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShow = !isShow;
                if (isShow) {
                    show_lin.setVisibility(View.VISIBLE);
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_in));
                } else {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                if (pvOptions.isShowing()){
                    pvOptions.dismiss();
                }
            }
        });
        // Fills nameList in resource order; that order must match the position-to-code mapping in
        // onItemClick.
        String names[] = getResources().getStringArray(R.array.car_name);
        for (int i = 0; i < names.length; i++) {
            nameList.add(names[i]);
        }

        mSpinerPopWindow = new SpinerPopWindow(this);
        // Loads the labels into the popup with position 0 marked as selected.
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(this);
        // For code "02" the label becomes nameList's first entry, replacing the text set in the
        // view-mode branch. Other codes keep that earlier label.
        if (licenseType.equals("02")) {
            mTView.setText(nameList.get(0));
        }
        // The license-type row opens the popup list, and a pick comes back through onItemClick.
        ll_lowwarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSpinWindow();
            }
        });
    }

    private void initSelectOption() {
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        calendar = Calendar.getInstance();
        pvOptions = new OptionsPickerView(this);
        //控制时间范围
        pvTime.setRange(calendar.get(Calendar.YEAR)-10, calendar.get(Calendar.YEAR) + 10);
        // The picker opens on today's date, whatever the field currently shows.
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("车辆初登日期");
        // Confirmed dates arrive in onTimeSelect.
        pvTime.setOnTimeSelectListener(this);
        getOvpitionData();
    }

    private void getOvpitionData() {
        // Citys holds two JSON texts. province has a "content" array of name, code and shortName.
        // city has a "city" array whose element i lists, under "content", the cities of the
        // province at index i.
        Citys citys = new Citys();
        //初始化城市数据
        try {
            JSONObject jsonObject = new JSONObject(citys.province);
            JSONArray content = jsonObject.optJSONArray("content");
            for (int i = 0; i < content.length(); i++) {
                JSONObject jsonObject1 = content.getJSONObject(i);
                String name = jsonObject1.optString("name");
                String code = jsonObject1.optString("code");
                String shortName = jsonObject1.optString("shortName");
                // Each ProvinceBean gets its list index, and its picker text forms the first
                // wheel.
                options1Items.add(new ProvinceBean(i, name, code, shortName));
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        try {
            JSONObject jsonObject = new JSONObject(citys.city);
            JSONArray jsonArray = jsonObject.optJSONArray("city");
            for (int i = 0; i < jsonArray.length(); i++) {
                // One name list for the wheel and one bean list for the ids are built per
                // province, so both stay index-aligned.
                ArrayList<String> options2Items_01 = new ArrayList<>();
                ArrayList<IllegalBean> illegalBeanArrayList = new ArrayList<>();
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                // getJSONArray throws if a province entry has no "content", which ends the whole
                // city loop in the catch below.
                JSONArray jsonArray1 = jsonObject1.getJSONArray("content");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    IllegalBean illegalBean = new IllegalBean();
                    JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                    String cityName = jsonObject2.optString("cityName");
                    String isenable = jsonObject2.optString("isenable");
                    String frameLength = jsonObject2.optString("frameLength");
                    String engineLength = jsonObject2.optString("engineLength");
                    String provinceId = jsonObject2.optString("provinceId");
                    String cityId = jsonObject2.optString("cityId");
                    illegalBean.setCityId(cityId);
                    illegalBean.setCityName(cityName);
                    illegalBean.setEngineLength(engineLength);
                    illegalBean.setFrameLength(frameLength);
                    illegalBean.setIsenable(isenable);
                    illegalBean.setProvinceId(provinceId);
                    options2Items_01.add(cityName);
                    illegalBeanArrayList.add(illegalBean);

                }
                arrayLists.add(illegalBeanArrayList);
                options2Items.add(options2Items_01);
            }


        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // The true flag links the second wheel to the first, so the city list follows the chosen
        // province.
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setTitle("选择城市");
        pvOptions.setCyclic(false, false, true);
//设置默认选中项
        pvOptions.setSelectOptions(0, 0);
//监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                if (options2Items.get(options1).size() != 0) {
                    // The shown text is the province picker text followed by the city name, for
                    // example "广东省" plus "深圳" gives "广东省深圳".
                    String tx = options1Items.get(options1).getPickerViewText()
                            + options2Items.get(options1).get(option2);
                    drive_car.setText(tx);
                    // The ids come from the bean at the same (province, city) position, so they
                    // always match the names shown.
                    provinceId = arrayLists.get(options1).get(option2).getProvinceId();
                    provinceName = options1Items.get(options1).getName();
                    cityId = arrayLists.get(options1).get(option2).getCityId();
                    cityName = arrayLists.get(options1).get(option2).getCityName();
                } else {
                    drive_car.setText("未知");
                }
            }
        });
    }

    private void upCarInfo(View view) {
        // Hides the keyboard before any error message or progress view appears.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Checks run in order: network, a non-empty number, then a Regularutils check together
        // with an exact length of 6. For example "B12345" passes the length check and "B1234"
        // fails it.
        if (NetUtil.isNetworkConnected(this)) {
            if (!car_num.getText().toString().equals("")) {
                if (Regularutils.check(car_num.getText().toString()) && car_num.length() == 6) {
                    upCarInfoFromUser();
                } else {
                    mSVProgressHUD.showErrorWithStatus("车牌类型不对");
                }
            }else {
                mSVProgressHUD.showErrorWithStatus("车牌号不能为空");
            }
        } else {
            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
        }
    }

    /**
     * Sends the edited car to updateCar as a GET query. The free-text values are URL-encoded,
     * while the ids and licenseType are appended as they are.
     */
    private void upCarInfoFromUser() {
        id = PreferencesUtils.getString(CarInfoActivity.this, "id");
        String carLicenseNo = car_brand.getText().toString();
        // The placeholder text counts as no model, so an empty vehicleName is sent.
        if (carLicenseNo.equals("请输入车型名称")) {
            carLicenseNo = "";
        }

        // The plate is the prefix label plus the upper-cased number, so "粤" with "b12345" is sent
        // as the encoded form of "粤B12345".
        String url = "http://carservice.example/app/mycar/updateCar" + "?id=" + carId
                + "&userId=" + id
                + "&plate=" + URLEncoder.encode(select_text.getText() + car_num.getText().toString().toUpperCase())
                + "&vehicleName=" + URLEncoder.encode(carLicenseNo)
                + "&engineNo=" + URLEncoder.encode(car_engineNo.getText().toString())
                + "&frameNo=" + URLEncoder.encode(car_frameNo.getText().toString().toUpperCase())
                + "&licenseType=" + licenseType
                + "&provinceId=" + provinceId
                + "&cityId=" + cityId
                + "&provinceName=" + URLEncoder.encode(provinceName)
                + "&cityName=" + URLEncoder.encode(cityName)
                + "&vehicleId=" + vehicleId
                + "&registDate=" + URLEncoder.encode(registration_Date.getText().toString());
        Log.e("url",url);
        mSVProgressHUD.showWithStatus("正在提交数据...");
        // tag(this) groups the request under this activity. connTimeOut is 300000 ms, five
        // minutes. Both requests in this class share the cache key "upcarinfodata".
        OkHttpUtils.get(url)
                .tag(this)
                .connTimeOut(300000)
                .cacheKey("upcarinfodata")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("response", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            // Only status "1" counts as success. Any other status shows the
                            // server's msg text.
                            if (status.equals("1")) {
                                mSVProgressHUD.dismiss();
                                // The next step is the image upload screen for the same carId.
                                // This activity is not finished, so back returns here.
                                Intent intent = new Intent(CarInfoActivity.this, UpDataImageActivity.class);
                                intent.putExtra("carId", carId);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            } else {
                                mSVProgressHUD.dismiss();
                                mSVProgressHUD.showErrorWithStatus(msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On a network error the progress view is closed with no message shown.
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    private void saveInfo(View view) {
        // Hides the keyboard before any message or progress view appears.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

        }
        // The new-car path checks the network and a non-empty number only, with no format or
        // length check.
        if (NetUtil.isNetworkConnected(CarInfoActivity.this)) {
            if (!car_num.getText().toString().equals("")) {
                upDataInfo();
            }
            else {
                mSVProgressHUD.showErrorWithStatus("车牌号不能为空");
            }
        } else {
            mSVProgressHUD.showErrorWithStatus("请检查网络连接");
        }
    }

    /**
     * Sends a new car to newCar as a GET query built from the same fields as the update, but
     * without an id parameter. frameNo is sent as typed, without toUpperCase.
     */
    private void upDataInfo() {
        id = PreferencesUtils.getString(CarInfoActivity.this, "id");
        String carLicenseNo = car_brand.getText().toString();
        if (carLicenseNo.equals("请输入车型名称")) {
            carLicenseNo = "";
        }
        String url = "http://carservice.example/app/mycar/newCar" + "?"
                + "userId=" + id
                + "&plate=" + URLEncoder.encode(select_text.getText() + car_num.getText().toString().toUpperCase())
                + "&vehicleName=" + URLEncoder.encode(carLicenseNo)
                + "&engineNo=" + URLEncoder.encode(car_engineNo.getText().toString())
                + "&frameNo=" + URLEncoder.encode(car_frameNo.getText().toString())
                + "&licenseType=" + licenseType
                + "&provinceId=" + provinceId
                + "&cityId=" + cityId
                + "&provinceName=" + URLEncoder.encode(provinceName)
                + "&cityName=" + URLEncoder.encode(cityName)
                + "&vehicleId=" + vehicleId
                + "&registDate="+URLEncoder.encode(registration_Date.getText().toString());

        Log.e("url",url);
        mSVProgressHUD.showWithStatus("正在提交数据...");
        OkHttpUtils.get(url)
                .tag(this)
                .connTimeOut(300000)
                .cacheKey("upcarinfodata")
                .cacheMode(CacheMode.DEFAULT)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("response", s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            if (status.equals("1")) {
                                mSVProgressHUD.dismiss();
                                // newCar answers with the new record id in content. It is kept in
                                // carId so the image screen receives it.
                                carId = jsonObject.optString("content");
                                Intent intent = new Intent(CarInfoActivity.this, UpDataImageActivity.class);
                                intent.putExtra("carId", carId);
                                intent.putExtra("type", type);
                                startActivity(intent);
                            } else {
                                mSVProgressHUD.dismiss();
                                mSVProgressHUD.showErrorWithStatus(msg);
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On a network error the progress view is closed with no message shown.
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Single dispatcher for the prefix buttons, the date field and the location field, all of
        // them registered with setOnClickListener(this).
        switch (view.getId()) {
            case R.id.Digit1:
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
            case R.id.registration_Date:
                // The chosen date is written back in onTimeSelect.
                pvTime.show();
                break;
            case R.id.drive_car:
                // Closes the prefix panel and the keyboard before the city picker opens over the
                // form.
                if (isShow) {
                    show_lin.startAnimation(AnimationUtils.loadAnimation(
                            CarInfoActivity.this, R.anim.activity_translate_out));
                    show_lin.setVisibility(View.GONE);
                    isShow = false;
                }
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                }
                pvOptions.show();
                break;
            default:
                break;
        }

    }

    private void changeText(Button btn) {
        // Copies the button's label as the plate prefix, then always closes the panel and clears
        // isShow.
        select_text.setText(btn.getText().toString());
        isShow = false;
        show_lin.startAnimation(AnimationUtils.loadAnimation(CarInfoActivity.this, R.anim.activity_translate_out));
        show_lin.setVisibility(View.GONE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 from the model search screen is handled, and the request code is not
        // checked. In that case data must carry vehicleId and vehicleName.
        if (resultCode == 2) {
            // The picked model id is sent as vehicleId by both newCar and updateCar.
            vehicleId = data.getStringExtra("vehicleId");
            String vehicleCode = data.getStringExtra("vehicleName");
            // Sets the normal text colour in place of the placeholder style.
            car_brand.setTextColor(getResources().getColor(R.color.defult_text_color));
            car_brand.setText(vehicleCode);
        }
    }

    private int getEditTextCursorIndex(EditText mEditText) {

        // Returns where the selection starts in the given field.
        return mEditText.getSelectionStart();

    }

    @Override
    public void onItemClick(int pos) {
        // Maps popup positions to codes: 0 to "02", 1 to "01", 2 to "16", 3 to "22". Any other
        // position still sets the label but keeps the previous code.
        if (pos == 0) {
            licenseType = "02";
        } else if (pos == 1) {
            licenseType = "01";
        } else if (pos == 2) {
            licenseType = "16";
        } else if (pos == 3) {
            licenseType = "22";
        }
        mTView.setText(nameList.get(pos));

    }

    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        // The popup is 50 px wider than the row and drawn 20 px higher than its bottom edge.
        // Before layout getWidth is 0, giving a width of 50.
        mSpinerPopWindow.setWidth(ll_lowwarn.getWidth() + 50);
        mSpinerPopWindow.showAsDropDown(ll_lowwarn, 0, -20);
    }

    @Override
    public void onTimeSelect(Date date) {
        // The date is stored as yyyy-MM-dd text, for example 5 March 2020 becomes "2020-03-05".
        // That text is sent as registDate.
        registration_Date.setText(ChangeTime.getTime(date,"yyyy-MM-dd"));
    }
}
