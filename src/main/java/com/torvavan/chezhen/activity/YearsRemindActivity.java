/*
 * Screen where a user registers cars by plate number and first registration date, and sees and
 * deletes the server's list of registered cars. On creation it binds views, sets up a date picker
 * and a list adapter, then fetches the user's list. Adding and deleting are both HTTP GET calls;
 * on a status of "1" each reloads the list, and that reload is what dismisses the progress HUD
 * opened before the call. The same SVProgressHUD instance and carReqContentList are shared by
 * every callback, so initView must have run before any request returns.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.torvavan.chezhen.adapter.CarRegAdapter;
import com.torvavan.chezhen.bean.CarReqContent;
import com.torvavan.chezhen.bean.CarReqRoot;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.GetUserInfo;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.view.MyListView;
import com.torvavan.chezhen.widget.MyAlertDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YearsRemindActivity extends Activity {


    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.car_num)
    EditText carNum;
    @Bind(R.id.car_register_date)
    TextView carRegisterDate;
    @Bind(R.id.updata)
    Button updata;
    @Bind(R.id.car_remind_list)
    MyListView carRemindList;
    @Bind(R.id.remind_lin)
    LinearLayout remindLin;
    @Bind(R.id.remind_info)
    TextView remindInfo;
    /**
     * Created once in initView and reused; picking a date writes it into carRegisterDate.
     */
    private TimePickerView pvTime;
    private Calendar calendar;
    private CarRegAdapter adapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Replaced on every reload; never left null after the first response, because an empty or
     * missing list is swapped for an empty ArrayList.
     */
    private List<CarReqContent> carReqContentList;
    /**
     * Starts false, so the first tap on remindLin shows remindInfo, the second hides it, and so
     * on.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_years_remind);


        // Binding must follow setContentView, since the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        initView();
        // Runs after initView because the response callback uses adapter and mSVProgressHUD, which
        // initView creates.
        initData();
    }

    private void initData() {
        getCarRemindInfo();
    }

    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        adapter = new CarRegAdapter(this);
        carRemindList.setAdapter(adapter);
        mSVProgressHUD = new SVProgressHUD(this);
        // The loading HUD stays up until getCarRemindInfo's callback dismisses it.
        mSVProgressHUD.showWithStatus("正在加载...");
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        calendar = Calendar.getInstance();
        // Limits the selectable years to ten before and ten after the current year, 21 years in
        // total.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 10, calendar.get(Calendar.YEAR) + 10);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle("车辆初登日期");
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                carRegisterDate.setText(DateUtils.getTime(date));
            }
        });
        carRemindList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The tapped row's position is passed on and later used as an index into
                // carReqContentList.
                showAlear(position);//对话框模块
            }
        });
    }

    /**
     * Fetches the current user's car list and hands it to the adapter; it also serves as the
     * refresh step after a successful add or delete.
     */
    private void getCarRemindInfo() {
        final String id = GetUserInfo.getUserID(this);
        String url = "http://service.example/app/carreg/list?userId=" + id;
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                mSVProgressHUD.dismiss();
                Gson gson = new Gson();
                CarReqRoot carReqRoot = gson.fromJson(s, CarReqRoot.class);
                carReqContentList = carReqRoot.getContent();
                // A null or empty content list is replaced with a fresh empty list, so the adapter
                // always gets a non-null list and later index lookups never meet null.
                if(carReqContentList != null && carReqContentList.size() != 0){
                    adapter.setData(carReqContentList);
                }else{
                    carReqContentList = new ArrayList<>();
                    adapter.setData(carReqContentList);
                }

            }
        });
    }


    @OnClick({R.id.back, R.id.updata, R.id.car_register_date,R.id.remind_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.updata:
                // The plate must be exactly 7 characters: 7 passes, while 6 or 8 are rejected with
                // an error in the HUD and nothing is sent.
                if (carNum.getText().toString().equals("") || carNum.getText().toString().length() != 7) {
                    mSVProgressHUD.showErrorWithStatus("车牌号有误");
                } else if (carRegisterDate.getText().toString().equals("请选择初登日期")) {
                    mSVProgressHUD.showErrorWithStatus("请选择初登日期");
                } else {
                    mSVProgressHUD.showWithStatus("正在保存...");
                    // The saving HUD is left showing; addCarRegInfo's callback either dismisses it
                    // on failure or hands it to the reload, which dismisses it.
                    addCarRegInfo();
                }
                //上传
                break;
            case R.id.car_register_date:
                pvTime.show();
                break;
            case R.id.remind_lin:
                isShow = !isShow;
                if(isShow){
                    remindInfo.setVisibility(View.VISIBLE);
                }else{
                    remindInfo.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void showAlear(final int position) {
        MyAlertDialog dialog = new MyAlertDialog(this);
        dialog.builder();
        dialog.setMsg("是否删除此数据!");
        ImageView im = new ImageView(this);
        im.setImageResource(R.mipmap.tanchuang_big_3);
        dialog.setView(im);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消什么都不干
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认删除
                mSVProgressHUD.showWithStatus("正在删除中...");
                // Runs only on confirm; cancel leaves both the list and the HUD untouched.
                delectCarRegInfo(position);
            }
        });
        dialog.show();
    }

    private void delectCarRegInfo(final int position) {
        // The record id comes from carReqContentList at the tapped position, so that list has to
        // match the rows the adapter is showing.
        String url = "http://service.example/app/carreg/del?id="+carReqContentList.get(position).getId();
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    // Only "1" counts as success and triggers a reload; any other status shows the
                    // server's msg in a Toast after closing the HUD.
                    if(status.equals("1")){
                        getCarRemindInfo();
                    }else{
                        mSVProgressHUD.dismiss();
                        Toast.makeText(YearsRemindActivity.this,msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addCarRegInfo() {
        String id = GetUserInfo.getUserID(this);
        // The plate number is URL-encoded because it can contain non-ASCII characters, while the
        // date text from DateUtils.getTime is appended as it is.
        String url = "http://service.example/app/carreg/newCar?userId=" + id + "&carNo=" + URLEncoder.encode(carNum.getText().toString()) + "&regDate=" + carRegisterDate.getText().toString();
        Log.e("url",url);
        OkHttpUtils.get(url).execute(new StringCallback() {
            @Override
            public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.optString("status");
                    String msg = jsonObject.optString("msg");
                    // On "1" the list is refetched so the new car appears, and that fetch closes
                    // the saving HUD; otherwise the HUD is closed here and the server's msg is
                    // shown.
                    if(status.equals("1")){
                        getCarRemindInfo();
                    }else{
                        mSVProgressHUD.dismiss();
                        Toast.makeText(YearsRemindActivity.this,msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
