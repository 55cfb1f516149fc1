/*
 * Collects the owner details for an insurance price quote and passes them, together with vehicle
 * data received from the previous screen, to BaoxianXunJiaActiviy2. onCreate reads the incoming
 * extras first, then looks up the views, then fills and wires them, so the wiring step can rely on
 * both. Three spinner popups take their choices from string-array resources, and a date picker
 * sets the first-registration date. The next button checks the network and the typed name, ID
 * number and phone in a fixed order, and it starts the next screen only when every check passes.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.Regularutils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the picker's listener so that a chosen date comes back through onTimeSelect.
 */
public class BaoxianXunJiaActivity1 extends Activity implements TimePickerView.OnTimeSelectListener {

    private View mStatusBar;
    private LinearLayout lin_xingzhi, lin_chengshi, lin_chudengriqi, lin_yunying;
    private TextView user_xingzhi, user_chengshi, user_chudengriqi;
    private TextView user_yunying;
    private SpinerPopWindow mSpinerPopWindow, mSpinerPopWindow2, mSpinerPopWindow3;
    private List<String> nameList = new ArrayList<>();
    private List<String> cityList = new ArrayList<>();
    private List<String> yunyingList = new ArrayList<>();
    private TimePickerView pvTime;
    private Calendar calendar;
    private ImageView back;
    private Button next;
    private String plate;
    private String fadongji;
    private String chejia;
    private String brandName;
    private TextView plate_text, faongji_text, chejia_text, brandName_text, purchasePrice_text;
    private String purchasePrice;
    private EditText user_name, user_num;
    private EditText user_phone;
    private SVProgressHUD mSVProgressHUD;
    private String phone;
    private String baoxian;
    /**
     * The order getInentData, initView, initView2 matters: initView2 dereferences the views found
     * by initView and displays the values read by getInentData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxian_xun_jia1);
        getInentData();
        initView();
        initView2();
    }

    /**
     * Any extra that the caller did not put in the intent reads as null, and it is forwarded as
     * null by the next-button handler.
     */
    private void getInentData() {
        Intent intent = getIntent();
        plate = intent.getStringExtra("plate");
        fadongji = intent.getStringExtra("fadongji");
        chejia = intent.getStringExtra("chejia");
        brandName = intent.getStringExtra("brandName");
        modelCode = intent.getStringExtra("modelCode");
        purchasePrice = intent.getStringExtra("purchasePrice");
        purchasePriceNotTax = intent.getStringExtra("purchasePriceNotTax");
        seatCount = intent.getStringExtra("seatCount");
        // The phone number is read from stored preferences, not from the intent, and is only used
        // to prefill the editable phone field.
        phone = PreferencesUtils.getString(BaoxianXunJiaActivity1.this, "phone");
        baoxian = intent.getStringExtra("baoxian");
        licenseType = intent.getStringExtra("licenseType");
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

        }
    };

    /**
     * Fills the vehicle summary, seeds the three spinners and the date picker with defaults, and
     * attaches every click handler.
     */
    private void initView2() {
        InitStatusBarUtil.InitStatus(mStatusBar,BaoxianXunJiaActivity1.this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaoxianXunJiaActivity1.this.finish();
            }
        });

        plate_text.setText(plate);
        faongji_text.setText(fadongji);
        chejia_text.setText(chejia);
        brandName_text.setText(brandName);
        // String concatenation turns a null purchasePrice into the text "null" followed by the
        // currency sign.
        purchasePrice_text.setText(purchasePrice + "元");
        user_phone.setText(phone);
        // initData must run before refreshData and the get(0) calls below. The lists only ever
        // grow, so a second call would duplicate every entry.
        initData();
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            public void onItemClick(int pos) {

                user_xingzhi.setText(nameList.get(pos));
            }
        });

        mSpinerPopWindow2.refreshData(cityList, 0);
        mSpinerPopWindow2.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            public void onItemClick(int pos) {

                user_chengshi.setText(cityList.get(pos));
            }
        });
        mSpinerPopWindow3.refreshData(yunyingList, 0);
        mSpinerPopWindow3.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {

            public void onItemClick(int pos) {

                user_yunying.setText(yunyingList.get(pos));
            }
        });
        // Each spinner shows its first resource entry until the user picks another. An empty
        // string array would make get(0) throw IndexOutOfBoundsException.
        user_xingzhi.setText(nameList.get(0));
        user_chengshi.setText(cityList.get(0));
        user_yunying.setText(yunyingList.get(0));
        // The first-registration date defaults to today, in the yyyy-MM-dd form from getTime.
        user_chudengriqi.setText(getTime(new Date(System.currentTimeMillis())));
        // The calendar was captured once in initView, so the range is ten years either side of the
        // year the screen opened. If that year is Y, the picker spans Y-10 to Y+10.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);//设置年份范围
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("车辆初登日期");
        pvTime.setOnTimeSelectListener(this);

        lin_xingzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The popup is 200 wide with no vertical offset. showSpinWindow right-aligns it
                // with the tapped row.
                showSpinWindow(mSpinerPopWindow, user_xingzhi, 200, 0);
            }
        });

        lin_chudengriqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pvTime.show();
            }
        });

        // The checks run in this order: network, name present, ID present, ID format, phone
        // present, phone format. Only the first failure is reported and nothing is sent. This
        // local phone is the edited field text and shadows the stored field.
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String user_namestr = user_name.getText().toString().trim();
                String user_numstr = user_num.getText().toString().trim();
                String phone = user_phone.getText().toString().trim();

                if (NetUtil.isNetworkConnected(BaoxianXunJiaActivity1.this)) {
                     if (user_namestr.equals("")){

                        mSVProgressHUD.showErrorWithStatus("请输入名字");
                    } else {

                        if (user_numstr.equals("")){
                            mSVProgressHUD.showErrorWithStatus("请输入本人身份证号");
                        } else {
                            if (Regularutils.personIdValidation(user_numstr)) {
                                if (phone.equals("")) {
                                    mSVProgressHUD.showErrorWithStatus("请输入手机号");
                                } else {
                                    if (Regularutils.isMobileNO(phone)) {
                                        Intent intent = new Intent(BaoxianXunJiaActivity1.this,
                                                BaoxianXunJiaActiviy2.class);
                                        // Vehicle values are forwarded exactly as they were
                                        // received, so any nulls pass through unchanged.
                                        intent.putExtra("plate",plate);
                                        intent.putExtra("fadongji",fadongji);
                                        intent.putExtra("chejia",chejia);
                                        intent.putExtra("brandName",brandName);
                                        // The empty-string prefix turns purchasePrice into a
                                        // String extra, and a null value becomes the text "null".
                                        intent.putExtra("purchasePrice",""+purchasePrice);
                                        // getText() returns a CharSequence, so xingzhi, chengshi
                                        // and chudengriqi are stored as CharSequence extras.
                                        // yunying and enrollDate are converted to String.
                                        intent.putExtra("xingzhi",user_xingzhi.getText());
                                        intent.putExtra("chengshi",user_chengshi.getText());
                                        intent.putExtra("chudengriqi",user_chudengriqi.getText());
                                        intent.putExtra("xingming",user_namestr);
                                        intent.putExtra("idcard",user_numstr);
                                        intent.putExtra("yunying",user_yunying.getText().toString());
                                        intent.putExtra("phone",phone);
                                        intent.putExtra("seatCount",seatCount);
                                        intent.putExtra("modelCode",modelCode);
                                        intent.putExtra("baoxian",baoxian);
                                        // This is the same date text as chudengriqi, but stored as
                                        // a String under a second key.
                                        intent.putExtra("enrollDate",user_chudengriqi.getText().toString());
                                        intent.putExtra("purchasePriceNotTax",purchasePriceNotTax);
                                        intent.putExtra("licenseType",licenseType);
                                        startActivity(intent);
                                    } else {
                                        mSVProgressHUD.showErrorWithStatus("手机号格式有误!");
                                    }

                                }

                            } else {
                                mSVProgressHUD.showErrorWithStatus("身份证号格式有误!");
                            }
                        }
                    }
                }  else {

                    mSVProgressHUD.showErrorWithStatus("请检查网络连接");
                }

            }
        });
        lin_chengshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showSpinWindow(mSpinerPopWindow2, user_chengshi, 200, 0);
            }
        });
        lin_yunying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow3, user_yunying, 200, 0);
            }
        });


    }

    /**
     * Copies the three string-array resources in order into the lists that back the spinners and
     * their item listeners. A position picked in a popup indexes the same list.
     */
    private void initData() {
        String[] car_geren = getResources().getStringArray(R.array.car_geren);
        for (int i = 0; i < car_geren.length; i++) {
            nameList.add(car_geren[i]);
        }
        String[] car_city = getResources().getStringArray(R.array.car_city);
        for (int i = 0; i < car_city.length; i++) {
            cityList.add(car_city[i]);
        }
        String[] car_yunying = getResources().getStringArray(R.array.car_yunying);
        for (int i = 0; i < car_yunying.length; i++) {
            yunyingList.add(car_yunying[i]);
        }
    }

    /**
     * Besides finding views, this creates the three popups, the year-month-day picker and the
     * calendar, all of which initView2 configures afterwards.
     */
    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        back = (ImageView) findViewById(R.id.back);
        user_xingzhi = (TextView) findViewById(R.id.user_xingzhi);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow2 = new SpinerPopWindow(this);
        mSpinerPopWindow3 = new SpinerPopWindow(this);
        user_chudengriqi = (TextView) findViewById(R.id.user_chudengriqi);
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        calendar = Calendar.getInstance();
        next = (Button) findViewById(R.id.next);
        user_chengshi = (TextView) findViewById(R.id.user_chengshi);
        user_yunying = (TextView) findViewById(R.id.user_yunying);
        lin_xingzhi = (LinearLayout) findViewById(R.id.lin_xingzhi);
        lin_chengshi = (LinearLayout) findViewById(R.id.lin_chengshi);
        lin_chudengriqi = (LinearLayout) findViewById(R.id.lin_chudengriqi);
        lin_yunying = (LinearLayout) findViewById(R.id.lin_yunying);
        plate_text = (TextView) findViewById(R.id.plate_text);
        faongji_text = (TextView) findViewById(R.id.faongji_text);
        chejia_text = (TextView) findViewById(R.id.chejia_text);
        brandName_text = (TextView) findViewById(R.id.brandName_text);
        purchasePrice_text = (TextView) findViewById(R.id.purchasePrice_text);
        user_name = (EditText) findViewById(R.id.user_name);
        user_num = (EditText) findViewById(R.id.user_num);
        user_phone = (EditText) findViewById(R.id.user_phone);

        mSVProgressHUD = new SVProgressHUD(this);
    }

    /**
     * The x offset view.getWidth() - width lines the popup's right edge up with the anchor's right
     * edge. For example, an anchor 600 wide with width 200 gives an offset of 400. ysoffect is
     * passed straight through as the vertical offset.
     */
    private void showSpinWindow(SpinerPopWindow spinerPopWindow, View view, int width, int ysoffect) {
        spinerPopWindow.setWidth(width);
        spinerPopWindow.showAsDropDown(view, view.getWidth() - width, ysoffect);
    }

    /**
     * Called by the picker after a date is chosen. It overwrites the displayed date, which the
     * next button reads when it builds the intent.
     */
    @Override
    public void onTimeSelect(Date date) {
        user_chudengriqi.setText(getTime(date));
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone, and renders the
     * date as a four-digit year with two-digit month and day, joined by hyphens.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public void finishThis() {
    }

    /**
     * These four fields are set only in getInentData and are forwarded unchanged to the next
     * screen.
     */
    private String modelCode;// 车辆车型代码
    private String purchasePriceNotTax;// 新车购置价不含税金
    private String seatCount;// 座位数
    private String licenseType ;//车牌颜色

}
