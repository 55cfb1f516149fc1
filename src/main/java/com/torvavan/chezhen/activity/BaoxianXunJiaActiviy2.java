/*
 * Collects the options for a car insurance quote on one screen and posts them as a JSON request,
 * together with the vehicle and owner data passed in by the starting Intent. onCreate reads the
 * extras, binds the views, and then wires the listeners. Each drop-down writes its chosen entry
 * into a TextView and sets an isBuy flag, and each deductible row flips an ismianpei flag. The
 * date rows open one shared TimePickerView, and the count field decides which row gets the chosen
 * date. On submit, unless every isBuy flag is false, a worker thread reads those texts and flags,
 * builds the body and posts it, then goes back to the UI thread to open the order center or show
 * an error. initView must bind the views before initView2 attaches listeners, and initData must
 * fill the lists before any pop-up gets data or any initial text is set.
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is itself the click listener for the five date rows only. Every other clickable
 * view gets its own anonymous listener in initView2.
 */
public class BaoxianXunJiaActiviy2 extends Activity implements View.OnClickListener {
    private ImageView back;
    private View mStatusBar;
    private ImageView mianpei1;
    private ImageView mianpei2;
    private ImageView mianpei3;
    private ImageView mianpei4;
    private ImageView mianpei5;
    private ImageView mianpei6;
    private LinearLayout mianpei1_lin;
    private LinearLayout mianpei2_lin;
    private LinearLayout mianpei3_lin;
    private LinearLayout mianpei4_lin;
    private LinearLayout mianpei5_lin;
    private LinearLayout mianpei6_lin;
    /**
     * Deductible toggles, all off at start. In the request, ismianpei1 goes with kind 1,
     * ismianpei2 with kind 5, ismianpei3 with kind 2, ismianpei4 with kind 3, ismianpei5 with kind
     * 4 and ismianpei6 with kind 8. Kinds 6, 7 and 9 always send deductibleFlag 1, whatever these
     * hold.
     */
    private boolean ismianpei1 = false;
    private boolean ismianpei2 = false;
    private boolean ismianpei3 = false;
    private boolean ismianpei4 = false;
    private boolean ismianpei5 = false;
    private boolean ismianpei6 = false;

    private SpinerPopWindow mSpinerPopWindow1;
    private SpinerPopWindow mSpinerPopWindow2;//过户车
    private SpinerPopWindow mSpinerPopWindow3;//车辆损失险
    private SpinerPopWindow mSpinerPopWindow4;//盗抢险
    private SpinerPopWindow mSpinerPopWindow5;//责任险
    private SpinerPopWindow mSpinerPopWindow6;//司机责任险
    private SpinerPopWindow mSpinerPopWindow7;//乘客责任险
    private SpinerPopWindow mSpinerPopWindow8;//发动机险

    private SpinerPopWindow mSpinerPopWindow9;//划痕险
    private SpinerPopWindow mSpinerPopWindow10;//自燃险
    private SpinerPopWindow mSpinerPopWindow11;//玻璃险

    /**
     * Filled from string-array resources by initData. toubaoList backs pop-ups 3, 4, 8 and 10, and
     * sichengliList backs pop-ups 6 and 7. For every list except guohuList, the item listeners
     * treat the last entry as the decline choice.
     */
    private List<String> toubaoList = new ArrayList<String>();
    private List<String> guohuList = new ArrayList<String>();
    private List<String> zerenList = new ArrayList<String>();
    private List<String> huahengList = new ArrayList<String>();
    private List<String> boliList = new ArrayList<String>();
    private List<String> sichengliList = new ArrayList<String>();
    /**
     * One picker is shared by all five date rows. It is created in initView, and its range and
     * listener are set in initView2.
     */
    private TimePickerView pvTime;
    private Calendar calendar;
    /**
     * Set to 1 through 5 by onClick before the picker is shown. The select listener reads it to
     * choose which TextView receives the date.
     */
    private int count;
    private LinearLayout lin_start_shangyexian;
    private TextView start_shangyexian;
    private LinearLayout lin_end_shangyexian;
    private TextView end_shangyexian;
    private LinearLayout lin_startjiaoqiangxian;
    private LinearLayout lin_end_jiaoqiangxian;
    private TextView startjiaoqiangxian;
    private TextView end_jiaoqiangxian;
    private LinearLayout fujiaxian;
    private TextView guohuche;
    private RelativeLayout Rel_guohuriqi;
    private LinearLayout lin_guohuche;
    private TextView guohuriqi;
    private LinearLayout lin_guohuriqi;
    private LinearLayout lin_car_sunshixian;
    private TextView car_sunshixian;
    private LinearLayout lin_car_daoqiangxian;
    private TextView car_daoqiangxian;
    private LinearLayout lin_zeren;
    private TextView zeren;
    private LinearLayout lin_siji;
    private TextView siji_text;
    private LinearLayout lin_chengke;
    private TextView chengke_text;
    private LinearLayout lin_fadongji;
    private TextView fadongji_text;
    private LinearLayout lin_huaheng;
    private TextView huaheng_text;
    private LinearLayout lin_ziran;
    private TextView ziran_text;
    private LinearLayout lin_boli;
    private TextView boli_text;
    private View view_guohuriqi;
    /**
     * Changed only by the transfer pop-up: entry 0 sets it true and entry 1 sets it false. It
     * decides whether the request sends chgOwnerFlag "1" with the date text, or "0" with an empty
     * date.
     */
    private boolean isGuohu = false;
    private Button up_data;
    /**
     * These strings come from Intent extras in getIntentData and stay null for any missing key.
     * xingzhi, chengshi and yunying are compared with equals while the body is built, so a null in
     * one of them raises inside that try block.
     */
    private String xingzhi;
    private String chengshi;
    private String chudengriqi;
    private String xingming;
    private String idcard;
    private String phone;
    private String yunying;
    private String brandName;
    private String plate;
    private String fadongji;
    private String chejia;
    private String licenseType;
    private String baoxian;
    private String purchasePrice;
    private String modelCode;
    private String seatCount;
    private String purchasePriceNotTax;
    private String enrollDate;
    /**
     * Read again from preferences on every submit, with an empty default, and appended to the URL
     * as the userId query parameter.
     */
    private String id;
    private SVProgressHUD mSVProgressHUD;

    /**
     * All nine flags start true and change only when an entry is picked in the matching pop-up:
     * the last entry of its list sets false and any other entry sets true. A false flag still
     * sends that kind, with insuredAmount "不投保".
     */
    private boolean isBuyCheSun = true;
    private boolean isBuyDaoQiang = true;
    private boolean isBuySanZhe = true;
    private boolean isBuySiJi = true;
    private boolean isBuyChengKe = true;
    private boolean isBuyFadongji = true;
    private boolean isBuyHuahen = true;
    private boolean isBuyZiRan = true;
    private boolean isBuyBoli = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baoxian_xun_jia_activiy2);
        getIntentData();
        initView();
        initView2();
    }

    /**
     * 获得传递过来的值
     */
    private void getIntentData() {
        Intent intent = getIntent();
        plate = intent.getStringExtra("plate");
        fadongji = intent.getStringExtra("fadongji");
        chejia = intent.getStringExtra("chejia");
        brandName = intent.getStringExtra("brandName");
        xingzhi = intent.getStringExtra("xingzhi");
        chengshi = intent.getStringExtra("chengshi");
        chudengriqi = intent.getStringExtra("chudengriqi");
        xingming = intent.getStringExtra("xingming");
        idcard = intent.getStringExtra("idcard");
        phone = intent.getStringExtra("phone");
        yunying = intent.getStringExtra("yunying");
        purchasePrice = intent.getStringExtra("purchasePrice");
        modelCode = intent.getStringExtra("modelCode");
        seatCount = intent.getStringExtra("seatCount");
        baoxian = intent.getStringExtra("baoxian");
        enrollDate = intent.getStringExtra("enrollDate");
        purchasePriceNotTax = intent.getStringExtra("purchasePriceNotTax");
        licenseType = intent.getStringExtra("licenseType");
        // This logs the intent extras other than name, id card and phone, under the tag "info".
        Log.e("info", plate + "  " + fadongji + "  " + chejia + "  " + brandName + "  " + xingzhi + "  "
                + chengshi + "  " + chudengriqi + "  "
                + purchasePrice + " " + baoxian + "   " + purchasePriceNotTax + "  " + licenseType);

    }

    /**
     * 添加数据
     */
    private void initView2() {
        InitStatusBarUtil.InitStatus(mStatusBar, this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs before the refreshData calls and before the initial setText calls below, because
        // both index into these lists.
        initData();
        mianpei1_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same toggle is repeated for all six rows. The flag is flipped, then
                // baoxian_cheeck2 is shown when it is on and baoxian_cheeck1 when it is off, so
                // the icon always mirrors the flag.
                ismianpei1 = !ismianpei1;
                if (ismianpei1) {
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei1.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        mianpei2_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismianpei2 = !ismianpei2;
                if (ismianpei2) {
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei2.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        mianpei3_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismianpei3 = !ismianpei3;
                if (ismianpei3) {
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei3.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        mianpei4_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismianpei4 = !ismianpei4;
                if (ismianpei4) {
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei4.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        mianpei5_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismianpei5 = !ismianpei5;
                if (ismianpei5) {
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei5.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        mianpei6_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ismianpei6 = !ismianpei6;
                if (ismianpei6) {
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck2);
                } else {
                    mianpei6.setBackgroundResource(R.mipmap.baoxian_cheeck1);
                }
            }
        });
        // This is the only pop-up given 1 rather than 0, in step with the guohuList.get(1) text
        // set further down and with isGuohu starting false.
        mSpinerPopWindow2.refreshData(guohuList, 1);
        mSpinerPopWindow2.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                guohuche.setText(guohuList.get(pos));
                // guohuList (R.array.car_guohu) is position 0 = yes and 1 = no. Choosing yes shows
                // the transfer-date row, and the request then sends chgOwnerFlag "1" together with
                // that date.
                if (pos == 1) {
                    //否
                    isGuohu = false;
                    Rel_guohuriqi.setVisibility(View.GONE);
                    view_guohuriqi.setVisibility(View.GONE);
                } else if (pos == 0) {
                    //是
                    isGuohu = true;
                    Rel_guohuriqi.setVisibility(View.VISIBLE);
                    view_guohuriqi.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each pop-up listener below follows one rule: the chosen entry becomes the TextView text,
        // which the request builder reads back, and the flag is false only for the last index.
        // Example: with five entries, pos 4 sets the flag false and pos 0 to 3 set it true.
        mSpinerPopWindow3.refreshData(toubaoList, 0);
        mSpinerPopWindow3.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                car_sunshixian.setText(toubaoList.get(pos));
                if (pos == toubaoList.size() - 1) {
                    //不投保
                    isBuyCheSun = false;
                } else {
                    isBuyCheSun = true;
                }
            }
        });
        mSpinerPopWindow5.refreshData(zerenList, 0);
        mSpinerPopWindow5.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                zeren.setText(zerenList.get(pos));
                if (pos == zerenList.size() - 1) {
                    //不投保
                    isBuySanZhe = false;
                } else {
                    isBuySanZhe = true;
                }
            }
        });
        // Theft uses the same toubaoList as vehicle damage, so it offers the same entries and
        // declines at the same last position.
        mSpinerPopWindow4.refreshData(toubaoList, 0);
        mSpinerPopWindow4.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                car_daoqiangxian.setText(toubaoList.get(pos));
                if (pos == toubaoList.size() - 1) {
                    //不投保
                    isBuyDaoQiang = false;
                } else {
                    isBuyDaoQiang = true;
                }
            }
        });
        // The driver and passenger pop-ups share sichengliList but write to separate TextViews and
        // flags, so each can be chosen on its own.
        mSpinerPopWindow6.refreshData(sichengliList, 0);
        mSpinerPopWindow6.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                siji_text.setText(sichengliList.get(pos));
                if (pos == sichengliList.size() - 1) {
                    //不投保
                    isBuySiJi = false;
                } else {
                    isBuySiJi = true;
                }
            }
        });
        mSpinerPopWindow7.refreshData(sichengliList, 0);
        mSpinerPopWindow7.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                chengke_text.setText(sichengliList.get(pos));

                if (pos == sichengliList.size() - 1) {
                    //不投保
                    isBuyChengKe = false;
                } else {
                    isBuyChengKe = true;
                }
            }
        });
        mSpinerPopWindow8.refreshData(toubaoList, 0);
        mSpinerPopWindow8.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                fadongji_text.setText(toubaoList.get(pos));
                if (pos == toubaoList.size() - 1) {
                    //不投保
                    isBuyFadongji = false;
                } else {
                    isBuyFadongji = true;
                }
            }
        });
        // The scratch entries become numeric amounts only for the four texts that the request
        // builder matches. Any other entry that is bought sends no insuredAmount key.
        mSpinerPopWindow9.refreshData(huahengList, 0);
        mSpinerPopWindow9.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                huaheng_text.setText(huahengList.get(pos));
                if (pos == huahengList.size() - 1) {
                    //不投保
                    isBuyHuahen = false;
                } else {
                    isBuyHuahen = true;
                }
            }
        });
        mSpinerPopWindow10.refreshData(toubaoList, 0);
        mSpinerPopWindow10.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                ziran_text.setText(toubaoList.get(pos));
                if (pos == toubaoList.size() - 1) {
                    //不投保
                    isBuyZiRan = false;
                } else {
                    isBuyZiRan = true;
                }
            }
        });
        // For glass, a bought entry sends "1" when its text equals "国产" and "2" for any other
        // text.
        mSpinerPopWindow11.refreshData(boliList, 0);
        mSpinerPopWindow11.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                boli_text.setText(boliList.get(pos));
                if (pos == boliList.size() - 1) {
                    //不投保
                    isBuyBoli = false;
                } else {
                    isBuyBoli = true;
                }
            }
        });

        // Every view starts on entry 0 of its list (the transfer view on its "否" entry 1), which
        // matches the preselected index given to refreshData above. This means every kind starts as bought unless its entry 0 is "不投保".
        // An empty resource array would throw here.
        guohuche.setText(guohuList.get(1));
        car_sunshixian.setText(toubaoList.get(0));
        car_daoqiangxian.setText(toubaoList.get(0));
        zeren.setText(zerenList.get(0));
        siji_text.setText(sichengliList.get(0));
        chengke_text.setText(sichengliList.get(0));
        fadongji_text.setText(toubaoList.get(0));
        huaheng_text.setText(huahengList.get(0));
        ziran_text.setText(toubaoList.get(0));
        boli_text.setText(boliList.get(0));

        // Both start dates and the transfer date default to today, formatted by
        // BaoxianXunJiaActivity1.getTime. Each end date is derived from its start date text by
        // DateUtils.getNextYearDate. Picking a new start date later does not recompute the end
        // date, because the picker writes only one TextView.
        start_shangyexian.setText(BaoxianXunJiaActivity1.getTime(new Date(System.currentTimeMillis())));
        end_shangyexian.setText(DateUtils.getNextYearDate(start_shangyexian.getText().toString()));
        startjiaoqiangxian.setText(BaoxianXunJiaActivity1.getTime(new Date(System.currentTimeMillis())));
        end_jiaoqiangxian.setText(DateUtils.getNextYearDate(startjiaoqiangxian.getText().toString()));
        guohuriqi.setText(BaoxianXunJiaActivity1.getTime(new Date(System.currentTimeMillis())));

        // With current year Y read from calendar, the picker offers Y-10 to Y+10 and opens on
        // today. Non-cyclic wheels stop at the range ends.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // count 1 and 2 are the commercial start and end rows, 3 and 4 the
                        // compulsory start and end rows, and 5 the transfer date, as set in
                        // onClick. Any other value drops the selection.
                        if (count == 1) {
                            start_shangyexian.setText(BaoxianXunJiaActivity1.getTime(date));
                        } else if (count == 2) {
                            end_shangyexian.setText(BaoxianXunJiaActivity1.getTime(date));
                        } else if (count == 3) {
                            startjiaoqiangxian.setText(BaoxianXunJiaActivity1.getTime(date));
                        } else if (count == 4) {
                            end_jiaoqiangxian.setText(BaoxianXunJiaActivity1.getTime(date));
                        } else if (count == 5) {
                            guohuriqi.setText(BaoxianXunJiaActivity1.getTime(date));
                        }
                    }
                });

        // These five rows use the activity's onClick, which sets title and count before showing
        // the shared picker.
        lin_start_shangyexian.setOnClickListener(this);
        lin_end_shangyexian.setOnClickListener(this);
        lin_startjiaoqiangxian.setOnClickListener(this);
        lin_end_jiaoqiangxian.setOnClickListener(this);
        lin_guohuriqi.setOnClickListener(this);

        // Every spinner row opens its pop-up through showSpinWindow with the row's TextView as
        // anchor. The transfer pop-up is 100 wide and the others are 200.
        lin_guohuche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //是否过户车辆
                showSpinWindow(mSpinerPopWindow2, guohuche, 100, 0);
            }
        });
        lin_car_sunshixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow3, car_sunshixian, 200, 0);
            }
        });
        lin_car_daoqiangxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow4, car_daoqiangxian, 200, 0);
            }
        });
        lin_zeren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow5, zeren, 200, 0);
            }
        });
        lin_siji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow6, siji_text, 200, 0);
            }
        });
        lin_chengke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow7, chengke_text, 200, 0);
            }
        });
        lin_fadongji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow8, fadongji_text, 200, 0);
            }
        });
        lin_huaheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow9, huaheng_text, 200, 0);
            }
        });
        lin_ziran.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinWindow(mSpinerPopWindow10, ziran_text, 200, 0);
            }
        });
        lin_boli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The glass pop-up alone gets a vertical offset of -100, which places it 100
                // pixels higher than the other drop-downs.
                showSpinWindow(mSpinerPopWindow11, boli_text, 200, -100);
            }
        });

        // Submit is refused only when all nine kinds are declined. Any other mix of bought and
        // declined kinds is sent as is.
        up_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交数据  没有投保商业险
                if (!isALLNoBaoxian()) {
                    upInfoNoShangyexian();
                } else {
                    //请您至少投保一种商业险
                    mSVProgressHUD.showErrorWithStatus("至少投保一种商业险");
                }
            }
        });
    }

    /**
     * 提交询价数据
     */
    private void upInfoNoShangyexian() {
        mSVProgressHUD.showWithStatus("数据正在提交...");
        // The id is reloaded from preferences on every call. With the empty default, the URL ends
        // in "userId=".
        id = PreferencesUtils.getString(BaoxianXunJiaActiviy2.this, "id", "");
        final String url = "https://quote-service.example/app/ebtins/insurance/quote?userId=" + id;
        Log.e("upInfoNoShangyexian", url + ">>>>");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // A fresh DefaultHttpClient is made for each submit, inside the thread.
                HttpClient hc = new DefaultHttpClient();
                HttpPost p = new HttpPost(url);
                JSONObject object = new JSONObject();
                try {
                    // companyType carries the baoxian extra unchanged, and licenseFlag and
                    // isRenewal are fixed at 1 and 0. The four date keys take whatever the date
                    // TextViews show at this moment.
                    object.put("companyType", baoxian);
                    object.put("licenseFlag", 1);
                    object.put("startDateBI", start_shangyexian.getText().toString());
                    object.put("endDateBI", end_shangyexian.getText().toString());
                    object.put("startDateCI", startjiaoqiangxian.getText().toString());
                    object.put("endDateCI", end_jiaoqiangxian.getText().toString());
                    object.put("runArea", chengshi);
                    //440300,  440100
                    if (chengshi.equals("深圳")) {
                        object.put("runAreaCode", "440300");
                    } else if (chengshi.equals("广州")) {
                        object.put("runAreaCode", "440100");
                    }
                    object.put("isRenewal", 0);
                    // carModelInfo passes the vehicle extras through as strings and fixes modelId
                    // at 0.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("brandName", brandName);
                    jsonObject.put("modelCode", modelCode);
                    jsonObject.put("purchasePrice", purchasePrice);
                    jsonObject.put("purchasePriceNotTax", purchasePriceNotTax);
                    jsonObject.put("seatCount", seatCount);
                    jsonObject.put("modelId", 0);
                    object.put("carModelInfo", jsonObject);

                    JSONObject carLicenseInfo = new JSONObject();
                    carLicenseInfo.put("licenseNo", plate);
                    carLicenseInfo.put("engineNo", fadongji);
                    carLicenseInfo.put("enrollDate", enrollDate);
                    carLicenseInfo.put("vin", chejia);
                    // Example: with the transfer choice set to entry 0 and the date row showing
                    // today, this sends chgOwnerFlag "1" and today's formatted text.
                    if (isGuohu) {
                        carLicenseInfo.put("chgOwnerFlag", "1");
                        carLicenseInfo.put("chgOwnerDate", guohuriqi.getText().toString());
                    } else {
                        carLicenseInfo.put("chgOwnerFlag", "0");
                        carLicenseInfo.put("chgOwnerDate", "");
                    }
                    // Owner type mapping: 个人 sends 01 for both keys, 机关 sends 02 for both, and 企业
                    // sends ownerNature 02 with the customerType literal as written. Any other
                    // text leaves both keys out.
                    if (xingzhi.equals("个人")) {
                        carLicenseInfo.put("ownerNature", "01");
                        carLicenseInfo.put("customerType", "01");
                    } else if (xingzhi.equals("机关")) {
                        carLicenseInfo.put("ownerNature", "02");
                        carLicenseInfo.put("customerType", "02");
                    } else if (xingzhi.equals("企业")) {
                        carLicenseInfo.put("ownerNature", "02");
                        carLicenseInfo.put("customerType", "03 ");
                    }

                    carLicenseInfo.put("licenseType", licenseType);//车种类
                    // useNature is 1 only for the exact text 运营. Any other value, including other
                    // spellings, sends 2.
                    if (yunying.equals("运营")) {
                        carLicenseInfo.put("useNature", 1);
                    } else {
                        carLicenseInfo.put("useNature", 2);
                    }
                    object.put("carLicenseInfo", carLicenseInfo);

                    // Owner name, id number and phone come straight from the extras, and ownerAge
                    // and ownerSex are sent as 0.
                    JSONObject carOwnerInfo = new JSONObject();
                    carOwnerInfo.put("carOwner", xingming);
                    carOwnerInfo.put("ownerIdentifyNumber", idcard);
                    carOwnerInfo.put("ownerPhone", phone);
                    carOwnerInfo.put("ownerAge", 0);
                    carOwnerInfo.put("ownerSex", 0);
                    object.put("carOwnerInfo", carOwnerInfo);

                    // The list always holds nine entries, placed at fixed indexes 0 to 8 with
                    // index equal to kindCode minus 1. Every entry gets category 1, and every
                    // declined kind sends insuredAmount "不投保" with deductibleFlag "1".
                    JSONArray array = new JSONArray();

                    JSONObject arrayObj1 = new JSONObject();
                    arrayObj1.put("kindCode", "1");//车损险
                    // When bought, vehicle damage sends the word "投保" instead of a numeric amount,
                    // and its deductibleFlag follows ismianpei1.
                    if (isBuyCheSun) {
                        arrayObj1.put("insuredAmount", "投保");//车损险投保的不为空
                        if (ismianpei1) {
                            arrayObj1.put("deductibleFlag", "1");
                        } else {
                            arrayObj1.put("deductibleFlag", "0");
                        }
                    } else {
                        //不投保
                        arrayObj1.put("insuredAmount", "不投保");
                        arrayObj1.put("deductibleFlag", "1");
                    }
                    arrayObj1.put("category", 1);
                    array.put(0, arrayObj1);

                    JSONObject arrayObj2 = new JSONObject();
                    arrayObj2.put("kindCode", "2");//第三者责任
                    if (isBuySanZhe) {
                        // The amount comes from matching the TextView text exactly against these
                        // literals, so the resource entries must be spelled the same way. Example:
                        // "30万" sends "300000". Text outside this chain adds no insuredAmount key.
                        if (zeren.getText().toString().equals("5万")) {
                            arrayObj2.put("insuredAmount", "50000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("10万")) {
                            arrayObj2.put("insuredAmount", "100000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("15万")) {
                            arrayObj2.put("insuredAmount", "150000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("20万")) {
                            arrayObj2.put("insuredAmount", "200000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("30万")) {
                            arrayObj2.put("insuredAmount", "300000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("50万")) {
                            arrayObj2.put("insuredAmount", "500000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("100万")) {
                            arrayObj2.put("insuredAmount", "1000000");//第三者责任险投保金额?不为空
                        } else if (zeren.getText().toString().equals("200万")) {
                            arrayObj2.put("insuredAmount", "2000000");//第三者责任险投保金额?不为空
                        }
                        if (ismianpei3) {
                            arrayObj2.put("deductibleFlag", "1");
                        } else {
                            arrayObj2.put("deductibleFlag", "0");
                        }
                    } else {
                        //不投保
                        arrayObj2.put("insuredAmount", "不投保");
                        arrayObj2.put("deductibleFlag", "1");
                    }
                    arrayObj2.put("category", 1);
                    array.put(1, arrayObj2);

                    JSONObject arrayObj3 = new JSONObject();
                    arrayObj3.put("kindCode", "3");//司机
                    if (isBuySiJi) {
                        // Same text-matching scheme for the driver cover. Example: "4万" gives
                        // "40000". An unmatched bought text sends the entry without an amount.
                        if (siji_text.getText().toString().equals("1万")) {
                            arrayObj3.put("insuredAmount", "10000");
                        } else if (siji_text.getText().toString().equals("2万")) {
                            arrayObj3.put("insuredAmount", "20000");
                        } else if (siji_text.getText().toString().equals("3万")) {
                            arrayObj3.put("insuredAmount", "30000");
                        } else if (siji_text.getText().toString().equals("4万")) {
                            arrayObj3.put("insuredAmount", "40000");
                        } else if (siji_text.getText().toString().equals("5万")) {
                            arrayObj3.put("insuredAmount", "50000");
                        } else if (siji_text.getText().toString().equals("10万")) {
                            arrayObj3.put("insuredAmount", "100000");
                        } else if (siji_text.getText().toString().equals("15万")) {
                            arrayObj3.put("insuredAmount", "150000");
                        } else if (siji_text.getText().toString().equals("20万")) {
                            arrayObj3.put("insuredAmount", "200000");
                        }
                        if (ismianpei4) {
                            arrayObj3.put("deductibleFlag", "1");
                        } else {
                            arrayObj3.put("deductibleFlag", "0");
                        }
                    } else {
                        //不投保
                        arrayObj3.put("insuredAmount", "不投保");
                        arrayObj3.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj3.put("category", 1);
                    array.put(2, arrayObj3);

                    JSONObject arrayObj4 = new JSONObject();
                    arrayObj4.put("kindCode", "4");//乘客
                    if (isBuyChengKe) {
                        // Passenger amounts use the same literals and values as the driver cover,
                        // but they read chengke_text and follow ismianpei5.
                        if (chengke_text.getText().toString().equals("1万")) {
                            arrayObj4.put("insuredAmount", "10000");
                        } else if (chengke_text.getText().toString().equals("2万")) {
                            arrayObj4.put("insuredAmount", "20000");
                        } else if (chengke_text.getText().toString().equals("3万")) {
                            arrayObj4.put("insuredAmount", "30000");
                        } else if (chengke_text.getText().toString().equals("4万")) {
                            arrayObj4.put("insuredAmount", "40000");
                        } else if (chengke_text.getText().toString().equals("5万")) {
                            arrayObj4.put("insuredAmount", "50000");
                        } else if (chengke_text.getText().toString().equals("10万")) {
                            arrayObj4.put("insuredAmount", "100000");
                        } else if (chengke_text.getText().toString().equals("15万")) {
                            arrayObj4.put("insuredAmount", "150000");
                        } else if (chengke_text.getText().toString().equals("20万")) {
                            arrayObj4.put("insuredAmount", "200000");
                        }
                        if (ismianpei5) {
                            arrayObj4.put("deductibleFlag", "1");
                        } else {
                            arrayObj4.put("deductibleFlag", "0");
                        }
                    } else {
                        //不投保
                        arrayObj4.put("insuredAmount", "不投保");
                        arrayObj4.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj4.put("category", 1);
                    array.put(3, arrayObj4);

                    JSONObject arrayObj5 = new JSONObject();
                    arrayObj5.put("kindCode", "5");//盗抢
                    // Like vehicle damage, a bought theft cover sends "投保" rather than an amount.
                    // Its deductible follows ismianpei2, not the second row in kind order.
                    if (isBuyDaoQiang) {
                        arrayObj5.put("insuredAmount", "投保");
                        if (ismianpei2) {
                            arrayObj5.put("deductibleFlag", "1");
                        } else {
                            arrayObj5.put("deductibleFlag", "0");
                        }
                    } else {
                        arrayObj5.put("insuredAmount", "不投保");
                        arrayObj5.put("deductibleFlag", "1");
                    }
                    arrayObj5.put("category", 1);
                    array.put(4, arrayObj5);

                    JSONObject arrayObj6 = new JSONObject();
                    arrayObj6.put("kindCode", "6");//玻璃险
                    if (isBuyBoli) {
                        if (boli_text.getText().toString().equals("国产")) {
                            arrayObj6.put("insuredAmount", "1");
                        } else {
                            arrayObj6.put("insuredAmount", "2");
                        }
                        arrayObj6.put("deductibleFlag", "1");//绝对免赔率
                    } else {
                        arrayObj6.put("insuredAmount", "不投保");
                        arrayObj6.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj6.put("category", 1);
                    array.put(5, arrayObj6);

                    JSONObject arrayObj7 = new JSONObject();
                    arrayObj7.put("kindCode", "7");//划痕险
                    if (isBuyHuahen) {
                        // "2000" and "5000" pass through unchanged, "1万" becomes "10000" and "2万"
                        // becomes "20000". The deductibleFlag is "1" whether the cover is bought
                        // or not.
                        if (huaheng_text.getText().toString().equals("2000")) {
                            arrayObj7.put("insuredAmount", "2000");
                        } else if (huaheng_text.getText().toString().equals("5000")) {
                            arrayObj7.put("insuredAmount", "5000");
                        } else if (huaheng_text.getText().toString().equals("1万")) {
                            arrayObj7.put("insuredAmount", "10000");
                        } else if (huaheng_text.getText().toString().equals("2万")) {
                            arrayObj7.put("insuredAmount", "20000");
                        }
                        arrayObj7.put("deductibleFlag", "1");//绝对免赔率
                    } else {
                        arrayObj7.put("insuredAmount", "不投保");
                        arrayObj7.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj7.put("category", 1);
                    array.put(6, arrayObj7);

                    JSONObject arrayObj8 = new JSONObject();
                    arrayObj8.put("kindCode", "8");//自燃险
                    // Self-ignition sends "投保" when bought, with its deductible taken from
                    // ismianpei6.
                    if (isBuyZiRan) {
                        arrayObj8.put("insuredAmount", "投保");
                        if (ismianpei6) {
                            arrayObj8.put("deductibleFlag", "1");
                        } else {
                            arrayObj8.put("deductibleFlag", "0");
                        }
                    } else {
                        arrayObj8.put("insuredAmount", "不投保");
                        arrayObj8.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj8.put("category", 1);
                    array.put(7, arrayObj8);

                    JSONObject arrayObj9 = new JSONObject();
                    arrayObj9.put("kindCode", "9");//发动机险
                    // The engine cover has no deductible toggle, so both branches send
                    // deductibleFlag "1" and only insuredAmount differs.
                    if (isBuyFadongji) {
                        arrayObj9.put("insuredAmount", "投保");
                        arrayObj9.put("deductibleFlag", "1");//绝对免赔率
                    } else {
                        arrayObj9.put("insuredAmount", "不投保");
                        arrayObj9.put("deductibleFlag", "1");//绝对免赔率
                    }
                    arrayObj9.put("category", 1);
                    array.put(8, arrayObj9);

                    object.put("carQuoteInsItemList", array);
                    Log.e("object", object + "");
                } catch (Exception e) {
                }
                try {
                    String message = object.toString();
                    // The body is the JSON text encoded as UTF-8 and sent with a JSON content
                    // type.
                    p.setEntity(new StringEntity(message, "UTF8"));
                    p.setHeader("Content-type", "application/json");

                    HttpResponse resp = hc.execute(p);
                    if (resp != null) {
                        // Only HTTP 200 goes on to parse the body. Any other status reads and logs
                        // the body, then shows the generic failure text.
                        if (resp.getStatusLine().getStatusCode() == 200) {
                            String s = EntityUtils.toString(resp.getEntity());
                            Log.e("body>>>", "" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");
                            Log.e("status", status + "");
                            // Only a status of "1" counts as a quote success, and any other status
                            // shows the server's msg. If content or quoteList is missing, the
                            // lines below throw. The outer catch prints that exception and shows
                            // an error, so the order screen is not opened.
                            if (status.equals("1")) {
                                JSONObject content = jsonObject.optJSONObject("content");
                                content.optString("status");
                                JSONArray quoteList = content.optJSONArray("quoteList");
                                // An empty quoteList also throws here, because index 0 is read.
                                // Neither this result nor content's status is used afterwards;
                                // these calls only require both to be present.
                                quoteList.getJSONObject(0);
                                // startActivity and the HUD are posted to the UI thread because
                                // this code runs on the worker thread. TimerTask serves here only
                                // as the Runnable.
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        Intent intent = new Intent(BaoxianXunJiaActiviy2.this, OrderCenterActivity.class);
                                        // OrderCenterActivity receives type 2. This screen is not
                                        // finished, so pressing back returns to it with its
                                        // choices kept.
                                        intent.putExtra("type", 2);
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                runOnUiThread(new TimerTask() {
                                    @Override
                                    public void run() {
                                        mSVProgressHUD.dismiss();
                                        // Shows the server's msg text as returned by optString.
                                        mSVProgressHUD.showErrorWithStatus(msg);
                                    }
                                });
                            }
                        } else {
                            String s = EntityUtils.toString(resp.getEntity());
                            Log.e("body>>>", "" + s);
                            runOnUiThread(new TimerTask() {
                                @Override
                                public void run() {
                                    mSVProgressHUD.dismiss();
                                    mSVProgressHUD.showErrorWithStatus("数据提交失败");
                                }
                            });
                        }
                    }
                    Log.e("Status line", "" + resp.getStatusLine().getStatusCode());
                } catch (Exception e) {
                    // Network, parsing and missing-field failures all land here and show the same
                    // generic failure message.
                    e.printStackTrace();
                    runOnUiThread(new TimerTask() {
                        @Override
                        public void run() {
                            mSVProgressHUD.dismiss();
                            mSVProgressHUD.showErrorWithStatus("数据提交失败");
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Copies six string-array resources into the lists in resource order. Only initView2 calls it,
     * once per activity; the lists are never cleared, so a second call would append duplicates.
     */
    private void initData() {
        String[] car_toubao = getResources().getStringArray(R.array.car_toubao);
        for (int i = 0; i < car_toubao.length; i++) {
            toubaoList.add(car_toubao[i]);
        }
        String[] car_guohu = getResources().getStringArray(R.array.car_guohu);
        for (int i = 0; i < car_guohu.length; i++) {
            guohuList.add(car_guohu[i]);
        }
        String[] car_zeren = getResources().getStringArray(R.array.car_zeren);
        for (int i = 0; i < car_zeren.length; i++) {
            zerenList.add(car_zeren[i]);
        }
        String[] car_huahen = getResources().getStringArray(R.array.car_huahen);
        for (int i = 0; i < car_huahen.length; i++) {
            huahengList.add(car_huahen[i]);
        }
        String[] car_boli = getResources().getStringArray(R.array.car_boli);
        for (int i = 0; i < car_boli.length; i++) {
            boliList.add(car_boli[i]);
        }
        String[] car_sicheng = getResources().getStringArray(R.array.car_sicheng);
        for (int i = 0; i < car_sicheng.length; i++) {
            sichengliList.add(car_sicheng[i]);
        }
    }

    /**
     * Binds every view by id and creates all eleven SpinerPopWindow instances, the date picker and
     * the Calendar. Each cast assumes the id has that widget type in the layout set in onCreate.
     */
    private void initView() {
        mSVProgressHUD = new SVProgressHUD(this);
        mStatusBar = findViewById(R.id.status_bar);
        back = (ImageView) findViewById(R.id.back);
        mianpei1 = (ImageView) findViewById(R.id.mianpei1);
        mianpei2 = (ImageView) findViewById(R.id.mianpei2);
        mianpei3 = (ImageView) findViewById(R.id.mianpei3);
        mianpei4 = (ImageView) findViewById(R.id.mianpei4);
        mianpei5 = (ImageView) findViewById(R.id.mianpei5);
        mianpei6 = (ImageView) findViewById(R.id.mianpei6);
        mianpei1_lin = (LinearLayout) findViewById(R.id.mianpei1_lin);
        mianpei2_lin = (LinearLayout) findViewById(R.id.mianpei2_lin);
        mianpei3_lin = (LinearLayout) findViewById(R.id.mianpei3_lin);
        mianpei4_lin = (LinearLayout) findViewById(R.id.mianpei4_lin);
        mianpei5_lin = (LinearLayout) findViewById(R.id.mianpei5_lin);
        mianpei6_lin = (LinearLayout) findViewById(R.id.mianpei6_lin);

        mSpinerPopWindow1 = new SpinerPopWindow(this);
        mSpinerPopWindow2 = new SpinerPopWindow(this);
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // Captured once here. initView2 reads its year to bound the picker.
        calendar = Calendar.getInstance();
        //商业险起保日期
        lin_start_shangyexian = (LinearLayout) findViewById(R.id.lin_start_shangyexian);
        start_shangyexian = (TextView) findViewById(R.id.start_shangyexian);
        //商业险终保日期
        lin_end_shangyexian = (LinearLayout) findViewById(R.id.lin_end_shangyexian);
        end_shangyexian = (TextView) findViewById(R.id.end_shangyexian);
        //交强险起保日期
        lin_startjiaoqiangxian = (LinearLayout) findViewById(R.id.lin_startjiaoqiangxian);
        lin_end_jiaoqiangxian = (LinearLayout) findViewById(R.id.lin_end_jiaoqiangxian);
        startjiaoqiangxian = (TextView) findViewById(R.id.startjiaoqiangxian);
        end_jiaoqiangxian = (TextView) findViewById(R.id.end_jiaoqiangxian);
        //附加险
        fujiaxian = (LinearLayout) findViewById(R.id.fujiaxian);
        guohuche = (TextView) findViewById(R.id.guohuche);
        Rel_guohuriqi = (RelativeLayout) findViewById(R.id.Rel_guohuriqi);
        lin_guohuche = (LinearLayout) findViewById(R.id.lin_guohuche);
        guohuriqi = (TextView) findViewById(R.id.guohuriqi);
        lin_guohuriqi = (LinearLayout) findViewById(R.id.lin_guohuriqi);

        lin_car_sunshixian = (LinearLayout) findViewById(R.id.lin_car_sunshixian);
        car_sunshixian = (TextView) findViewById(R.id.car_sunshixian);
        mSpinerPopWindow3 = new SpinerPopWindow(this);
        lin_car_daoqiangxian = (LinearLayout) findViewById(R.id.lin_car_daoqiangxian);
        car_daoqiangxian = (TextView) findViewById(R.id.car_daoqiangxian);
        mSpinerPopWindow4 = new SpinerPopWindow(this);
        lin_zeren = (LinearLayout) findViewById(R.id.lin_zeren);
        zeren = (TextView) findViewById(R.id.zeren);
        mSpinerPopWindow5 = new SpinerPopWindow(this);
        lin_siji = (LinearLayout) findViewById(R.id.lin_siji);
        siji_text = (TextView) findViewById(R.id.siji_text);
        mSpinerPopWindow6 = new SpinerPopWindow(this);
        lin_chengke = (LinearLayout) findViewById(R.id.lin_chengke);
        chengke_text = (TextView) findViewById(R.id.chengke_text);
        mSpinerPopWindow7 = new SpinerPopWindow(this);
        lin_fadongji = (LinearLayout) findViewById(R.id.lin_fadongji);
        fadongji_text = (TextView) findViewById(R.id.fadongji_text);
        mSpinerPopWindow8 = new SpinerPopWindow(this);

        mSpinerPopWindow9 = new SpinerPopWindow(this);
        lin_huaheng = (LinearLayout) findViewById(R.id.lin_huaheng);
        huaheng_text = (TextView) findViewById(R.id.huaheng_text);
        mSpinerPopWindow10 = new SpinerPopWindow(this);
        lin_ziran = (LinearLayout) findViewById(R.id.lin_ziran);
        ziran_text = (TextView) findViewById(R.id.ziran_text);
        mSpinerPopWindow11 = new SpinerPopWindow(this);
        lin_boli = (LinearLayout) findViewById(R.id.lin_boli);
        boli_text = (TextView) findViewById(R.id.boli_text);

        view_guohuriqi = (View) findViewById(R.id.view_guohuriqi);
        up_data = (Button) findViewById(R.id.up_data);
    }

    /**
     * 下拉列表
     */
    private void showSpinWindow(SpinerPopWindow window, final View view, int width, int distance) {
        window.setWidth(width);
        window.showAsDropDown(view, view.getWidth() - width, distance);
    }

    @Override
    public void onClick(View v) {
        String title = null;
        switch (v.getId()) {
            case R.id.lin_start_shangyexian:
                //商业险起保日期
                title = "商业险起保日期";
                count = 1;
                break;
            case R.id.lin_end_shangyexian:
                //商业险终保日期
                title = "商业险终保日期";
                count = 2;
                break;
            case R.id.lin_startjiaoqiangxian:
                //交强险起保日期
                title = "交强险起保日期";
                count = 3;
                break;
            case R.id.lin_end_jiaoqiangxian:
                //交强险终保日期
                title = "交强险终保日期";
                count = 4;
                break;
            case R.id.lin_guohuriqi:
                //过户日期
                title = "过户日期";
                count = 5;
                break;
        }
        pvTime.setTitle(title);
        pvTime.show();
    }

    /**
     * 判断是否所有商业险都不投保
     */
    private boolean isALLNoBaoxian() {
        boolean isNoBaoxian = false;
        if (!isBuyCheSun && !isBuyDaoQiang && !isBuySanZhe && !isBuySiJi && !isBuyChengKe && !isBuyFadongji
                && !isBuyHuahen && !isBuyZiRan && !isBuyBoli) {
            isNoBaoxian = true;
        }
        return isNoBaoxian;
    }
}
