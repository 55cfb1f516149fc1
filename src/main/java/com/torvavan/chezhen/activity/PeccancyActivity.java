/*
 * Runs a screen that collects a vehicle's plate, engine number, frame number and license type,
 * sends them as a GET query and opens ViolationDetailActivity with the returned list. onCreate
 * binds the views and then loads the user's earlier queries through Volley into a RecyclerView.
 * Tapping a history entry reruns a query by its id through the same queryData and parseData path
 * that the save button uses. The plate prefix comes from a panel of Digit buttons whose state is
 * tracked by isShow, which selectProvince, changeText, the carNum touch handler and onBackPressed
 * all share. The license-type code lives in licenseType and is changed only by onItemClick.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.cache.CacheMode;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.PeccancyHistoryAdapter;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.bean.PeccancyHistoryBean;
import com.torvavan.chezhen.bean.PhotoBean;
import com.torvavan.chezhen.event.ShareEvent;
import com.torvavan.chezhen.others.Wviolations.ViolationDetailActivity;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.AllCapTransformationMethod;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.Regularutils;
import com.torvavan.chezhen.util.TurnUtil;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 违章查询
 *
 * @ClassName:PeccancyActivity
 */
public class PeccancyActivity extends Activity implements AbstractSpinerAdapter.IOnItemSelectListener, PeccancyHistoryAdapter.ItemBtnClick {

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_relat)
    PercentRelativeLayout titleRelat;
    @Bind(R.id.car_num)
    EditText carNum;
    @Bind(R.id.car_type_choice_image)
    ImageView carTypeChoiceImage;
    @Bind(R.id.car_brand)
    TextView carBrand;
    @Bind(R.id.car_engineNo)
    EditText carEngineNo;
    @Bind(R.id.car_frameNo)
    EditText carFrameNo;
    @Bind(R.id.save)
    Button save;
    @Bind(R.id.select_text)
    TextView selectText;
    @Bind(R.id.select_lin)
    LinearLayout selectLin;
    @Bind(R.id.peccancy_query_pany)
    TextView peccancyQueryPany;
    @Bind(R.id.show_lin)
    LinearLayout showLin;
    /**
     * Each Digit button's label becomes the plate prefix through changeText when the button is
     * clicked.
     */
    @Bind(R.id.Digit1)
    Button Digit1;
    @Bind(R.id.Digit2)
    Button Digit2;
    @Bind(R.id.Digit3)
    Button Digit3;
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
    @Bind(R.id.Digit31)
    Button Digit31;
    @Bind(R.id.Digit32)
    Button Digit32;
    @Bind(R.id.Digit33)
    Button Digit33;
    @Bind(R.id.Digit34)
    Button Digit34;
    @Bind(R.id.peccancy_query_recyclerView)
    RecyclerView peccancyQueryRecyclerView;
    @Bind(R.id.numpad)
    TableLayout numpad;
    /**
     * Tracks whether the prefix panel showLin is open. selectProvince toggles it, while changeText
     * and onBackPressed clear it.
     */
    private boolean isShow;
    private SVProgressHUD mSVProgressHUD;
    private InputMethodManager imm;
    private PeccancyHistoryAdapter historyAdapter;
    /**
     * Extra key under which parseData passes the violation list to ViolationDetailActivity.
     */
    public static final String PECCANCYS = "peccancys";
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Filled from the car_name string array in initData. Its index order must match the
     * position-to-code mapping in onItemClick.
     */
    private List<String> nameList = new ArrayList<String>();

    /**
     * These are overwritten from the form on every save click, before validation runs.
     */
    private String carNo;
    private String carType;
    private String enginNo;
    private String frameNo;
    /**
     * User id read from preferences in onCreate. It is sent with both the history query and the
     * save query.
     */
    private String uId;
    /**
     * Starts as "02", the same code that onItemClick gives position 0. An untouched popup
     * therefore sends the same code as picking the first entry.
     */
    private String licenseType = "02";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancy);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before every field use below.
        ButterKnife.bind(this);
        InitStatusBarUtil.InitStatus(statusBar,this);
        isShow = false;
        // The HUD and imm are created before history() runs and before the touch listeners can
        // fire, because both of those use them.
        mSVProgressHUD = new SVProgressHUD(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        uId = PreferencesUtils.getString(this,"id");
        carNum.requestFocus();
        carNum.setFocusable(true);
        // Touching the prefix text hides the soft keyboard. Returning false leaves the touch
        // unconsumed, so the view's normal handling still runs.
        selectText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (imm.isActive() == true) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return false;
            }
        });
        // A TransformationMethod changes only what is displayed, and getText still returns the
        // typed characters. That is why peccancy uppercases the plate itself, while the frame
        // number is sent as typed.
        carNum.setTransformationMethod(new AllCapTransformationMethod());
        carFrameNo.setTransformationMethod(new AllCapTransformationMethod());
        // Touching the plate field hides the prefix panel when isShow is set. Returning false lets
        // the EditText still take focus and place the cursor.
        carNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(isShow)  showLin.setVisibility(View.GONE);
                return false;
            }
        });
        // History is requested once per creation. initData only builds the type popup and does not
        // depend on the history result.
        history();
        initData();
    }

    @OnClick({R.id.back, R.id.select_lin, R.id.car_brand, R.id.save, R.id.Digit1, R.id.Digit2,
            R.id.Digit3, R.id.Digit4, R.id.Digit5, R.id.Digit6, R.id.Digit7, R.id.Digit8,
            R.id.Digit9, R.id.Digit11, R.id.Digit12, R.id.Digit13, R.id.Digit14,
            R.id.Digit15, R.id.Digit16, R.id.Digit17, R.id.Digit18, R.id.Digit19,
            R.id.Digit21, R.id.Digit22, R.id.Digit23, R.id.Digit24, R.id.Digit25,
            R.id.Digit26, R.id.Digit27, R.id.Digit28, R.id.Digit29, R.id.Digit31,
            R.id.Digit32, R.id.Digit33, R.id.Digit34})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.select_lin:
                selectProvince(view);
                break;
            case R.id.car_brand:
                showSpinWindow();
                break;
            case R.id.save:
                peccancy();
                break;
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
        }
    }

    /**
     * Builds the license-type popup from the car_name array and registers this activity for its
     * item picks. It must run before car_brand can be clicked, because showSpinWindow uses
     * mSpinerPopWindow.
     */
    private void initData() {
        String[] names = getResources().getStringArray(R.array.car_name);
        Collections.addAll(nameList, names);
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.refreshData(nameList, 0);
        mSpinerPopWindow.setItemListener(this);
    }

    /**
     * Maps the popup position to licenseType: 0→"02", 1→"01", 2→"16", 3→"22". Any other position
     * keeps the previous code but still shows nameList.get(pos).
     */
    @Override
    public void onItemClick(int pos) {
        if(pos == 0) {
            licenseType = "02";
        } else if(pos == 1) {
            licenseType = "01";
        } else if(pos == 2) {
            licenseType = "16";
        } else if(pos == 3) {
            licenseType = "22";
        }
        carBrand.setText(nameList.get(pos));
    }

    /**
     * The popup is 100 px wider than the brand view and shifted 80 px left. For example, a 240 px
     * view gives a 340 px popup starting 80 px left of it.
     */
    private void showSpinWindow() {
        mSpinerPopWindow.setWidth(carBrand.getWidth() + 100);
        mSpinerPopWindow.showAsDropDown(carBrand, -80, 0);
    }

    /**
     * Toggles the prefix panel. The first call sets isShow and slides showLin in; the next plays
     * the out animation and sets it GONE.
     */
    private void selectProvince(View view) {
        isShow = !isShow;
        if(isShow) {
            showLin.setVisibility(View.VISIBLE);
            showLin.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_in));
        } else {
            showLin.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_out));
            showLin.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the tapped button's label into selectText as the plate prefix and closes the panel.
     * Resetting isShow means the next select_lin click opens the panel again.
     */
    private void changeText(Button button) {
        selectText.setText(button.getText().toString());
        isShow = false;
        showLin.startAnimation(AnimationUtils.loadAnimation(this,R.anim.activity_translate_out));
        showLin.setVisibility(View.GONE);
    }

    /**
     * 发送网络请求查询违章
     */
    private void peccancy() {
        // The plate sent is the prefix label followed by the typed characters, uppercased. For
        // example, prefix P and typed ab1234 give PAB1234.
        carNo = selectText.getText().toString() + carNum.getText().toString();
        carNo = carNo.toUpperCase();
        carType = carBrand.getText().toString();
        enginNo = carEngineNo.getText().toString();
        frameNo = carFrameNo.getText().toString();
        // The checks run in this order: plate present, then Regularutils.check and exactly 6
        // characters, then engine number, then frame number. The first failure shows its prompt
        // and no request is sent. The plate checks use the raw carNum text, not carNo with its
        // prefix.
        if(StringUtils.isNotEmpty(carNum.getText().toString())) {
            if(Regularutils.check(carNum.getText().toString()) && carNum.length() == 6) {
                if(StringUtils.isNotEmpty(enginNo)) {
                    if(StringUtils.isNotEmpty(frameNo)) {
                        // Every value is URL-encoded before being joined. The type parameter
                        // carries licenseType, not the brand text.
                        String url = "http://api.example/app/chewang/queryWeizhangDetailExt2?userId="+encodeParam(uId)+"&carNo="+encodeParam(carNo)+"&carType="+encodeParam(licenseType)+"&enginNo="+encodeParam(enginNo)+"&frameNo="+encodeParam(frameNo);
                        queryData(url);
                    } else {
                        mSVProgressHUD.showInfoWithStatus("请输入车架号");
                    }
                } else {
                    mSVProgressHUD.showInfoWithStatus("请输入发动机号");
                }
            } else {
                mSVProgressHUD.showInfoWithStatus("请输入正确的车牌号");
            }
        } else {
            mSVProgressHUD.showInfoWithStatus("请输入车牌号");
        }
    }

    /**
     * Null becomes an empty string, so a missing preference id yields an empty userId parameter.
     * Other values are form-encoded: a space becomes + and non-ASCII characters become %XX UTF-8
     * bytes. UTF-8 support is required on every Java platform, so the catch is not expected to
     * run.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Shared by save and history-item taps. Without a connection it only shows the HUD message and
     * a toast, and no request is made.
     */
    private void queryData(String url) {
        if (NetUtil.isNetworkConnected(this)) {
            mSVProgressHUD.showWithStatus(getResources().getString(R.string.load_peccancy_text));
            Log.e("syso",url);
            // Both query kinds use the same cache key, and the request is tagged with this
            // activity. The 30-second connect timeout is given in milliseconds.
            OkHttpUtils.get(url)//
                    .tag(this)//
                    .cacheKey("peccancysdata")//
                    .cacheMode(CacheMode.DEFAULT)//
                    .connTimeOut(30000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String result, Request request, @Nullable Response response) {
                            // The HUD is dismissed before parsing, so the messages shown inside
                            // parseData replace the loading state.
                            mSVProgressHUD.dismiss();
                            Log.e("syso","历史数据："+result);
                            parseData(result);
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            mSVProgressHUD.dismiss();
                        }
                    });
        } else {
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.net_connect_text));
            Toast.makeText(this, "网络没有连接，请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the user's past queries through the shared Volley queue in MyApp. Volley delivers
     * responses on the main thread, so parseHistoryData can touch views directly.
     */
    private void history() {
        if (NetUtil.isNetworkConnected(this)) {
            mSVProgressHUD.showWithStatus(getResources().getString(R.string.load_peccancy_text));
            String url = "http://api.example/app/chewang/queryWeizhangHistory?userId="+encodeParam(uId);
            Log.e("syso","查询历史地址："+url);
            StringRequest shockPhotoRequest = new StringRequest(url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            mSVProgressHUD.dismiss();
                            parseHistoryData(result);
                            Log.e("syso","历史数据："+result);
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            mSVProgressHUD.dismiss();
                        }
                    });
            MyApp.requestQueue.add(shockPhotoRequest);
        } else {
            mSVProgressHUD.showInfoWithStatus(getResources().getString(R.string.net_connect_text));
            Toast.makeText(this, "网络没有连接，请连接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 解析数据
     * @param jsonData json数据
     */
    private void parseData(String jsonData) {
        // State 0 and state -1 each show a message; any other state shows none. The list check
        // below runs regardless, so a non-empty weizhangList opens the detail screen whatever the
        // state.
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String msg = jsonObject.optString("msg");
            JSONObject content = jsonObject.optJSONObject("content");
            if(content != null) {
                String returnInfo = content.optString("returnInfo");
                int state = content.optInt("state");
                //数据查询提示
                if(state == 0) {
                    String stateText = "恭喜您没有违章！";
                    mSVProgressHUD.showInfoWithStatus(stateText);
                } else if(state == -1) {
                    String stateText = "无法查询到违章信息！";
                    mSVProgressHUD.showInfoWithStatus(stateText);
                }
                // When the list has entries, the whole response is parsed again with Gson into
                // PeccancyBean, and its list is passed under PECCANCYS. An empty or missing list
                // opens nothing.
                JSONArray dataArray = content.optJSONArray("weizhangList");
                if(dataArray != null) {
                    if(dataArray.length() > 0) {
                        TurnUtil.openActivity(this,ViolationDetailActivity.class,PECCANCYS,new Gson().fromJson(jsonData,PeccancyBean.class).getContent().getWeizhangList(),false);
                    }
                }
            } else {
                mSVProgressHUD.showInfoWithStatus("无法查询到违章信息！");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-empty content array is parsed again with Gson and installs a new adapter and layout
     * manager on the list. An empty or missing array shows msg in a toast; optString gives an
     * empty string when the response has no msg.
     */
    private void parseHistoryData(String jsonData) {
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String msg = jsonObject.optString("msg");
            JSONArray content = jsonObject.optJSONArray("content");
            if(content != null && content.length() > 0) {
                PeccancyHistoryBean peccancyHistoryBean = new Gson().fromJson(jsonData,PeccancyHistoryBean.class);
                Log.e("syso","查询历史数量："+peccancyHistoryBean.getContent().size());
                historyAdapter = new PeccancyHistoryAdapter(this, peccancyHistoryBean.getContent(),this);
                peccancyQueryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                peccancyQueryRecyclerView.setAdapter(historyAdapter);
            } else {
                Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open prefix panel and resets isShow. The screen is left only when the
     * panel is already hidden.
     */
    @Override
    public void onBackPressed() {
        if(showLin.getVisibility() == View.VISIBLE) {
            showLin.setVisibility(View.GONE);
            isShow = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The item is cast to PeccancyHistoryBean.ContentBean, so the adapter must pass that type. The
     * query sends only the entry's id as carId and goes through queryData, so its result opens the
     * detail screen just as a save does.
     */
    @Override
    public void itemClick(Object obj) {
        PeccancyHistoryBean.ContentBean contentBean = (PeccancyHistoryBean.ContentBean) obj;
        String url = "http://api.example/app/chewang/queryWeizhangDetail?carId="+encodeParam(String.valueOf(contentBean.getId()));
        queryData(url);
    }

    /**
     * Registration here is paired with unregistration in onStop. EventBus 3 rejects registering
     * the same subscriber twice, so these calls must stay balanced.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ShareEvent event){
        List<PhotoBean> shareBean = (List<PhotoBean>) event.getObject();
        Log.e("syso","shareBean="+shareBean.size());
    }
}
