/*
 * Shows a SIM's remaining data for the month, lets the user pick a data size and then a billing
 * period, creates an order and pays it through Alipay or WeChat. On start it sends two Volley
 * requests: one for usage, which also stores the SIM's iccid in preferences, and one for the plan
 * list, which is parsed into OrderBean objects, sorted and grouped by data size into listList. The
 * first grid shows one cell per size and the second shows the plans of the selected size; the
 * indices count and count2 pick the current plan, and every label and the order request read
 * listList.get(count).get(count2). Paying runs in order: createOrder stores the order number,
 * detail, user id and amount returned by the server, then opens a bottom popup whose chosen method
 * sends a pay request built from those stored values. The Alipay result comes back on a worker
 * thread and is posted to a Handler, which shows the outcome and opens OrderCenterActivity.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.OrderBean;
import com.torvavan.chezhen.util.DisplayUtil;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.zhifubao.PayResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All screen state lives in fields of this activity, and the adapters are inner classes, so they
 * read the same lists and selection indices directly.
 */
public class FlowRechargeActivity extends Activity {

    private TextView lastText;//剩余流量
    private Button inquire;//查询
    private LinearLayout pay;//立即支付
    private float flowLast;//剩余流量,单位：M
    /**
     * gridView1 lists the distinct data sizes; gridView2 lists the billing periods available for
     * the size selected in gridView1.
     */
    private GridView gridView1,gridView2;
    private MyAdapter adapter;
    /**
     * list1 and list2 collect the cell views of the two grids in the order getView first inflates
     * them, and the click handlers restyle them by index.
     */
    private List<View> list1=null;
    private List<View> list2=null;
    /**
     * list3 and list4 hold one 0/1 flag per cell of each grid, with a single 1 marking the
     * selected cell; initData and initData2 rebuild them.
     */
    private List<Integer> list3=null;
    private List<Integer> list4=null;
    /**
     * list5 and list6 are the text views inside those cells, filled in step with list1 and list2
     * so the text colour can follow the background.
     */
    private List<TextView> list5=null;
    private List<TextView> list6=null;
    /**
     * dataList holds each distinct dataMegabyte string once, in the order first seen in the plan
     * response, and it drives gridView1.
     */
    private List<String> dataList=null;
    /**
     * listList has one group per dataList entry at the same index, each holding the sorted plans
     * of that size; gridView2 shows listList.get(count).
     */
    private List<List<OrderBean>> listList=null;
    private List<OrderBean> orderBeanList=null;
    /**
     * temp is only a scratch list for the group being built in sequenceList.
     */
    private List<OrderBean> temp=null;
    private String userId;
    private SVProgressHUD mSVProgressHUD;
    /**
     * count is the selected index in gridView1 and count2 the selected plan inside that group;
     * together they pick the plan that every label and createOrder read.
     */
    private int count=0;
    private int count2=0;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private View mParentView;
    private CheckBox checkbox_zhifubao,checkbox_weixin;
    private LinearLayout weixin,zhifubao;
    private TextView select_pack;//所选套餐
    private TextView text_pay;//立即支付
    private TextView text_yuanjia;//原价
    private String orderNo;//订单编号
    private String detail;//内容
    /**
     * id is the userId echoed back by the create-order response, and both pay requests send it
     * rather than userId.
     */
    private String id;
    private String deviceName;
    private TextView liuliang_text;//设备号
    private TextView memo;//备注信息
    private MyAdapter2 adapter2;
    private TextView text_orderNum;//订单编号
    private TextView payNum;//支付金额
    private Button pop_pay;//立即支付
    /**
     * Message code for the Alipay result, the only case mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 2;
    private ImageView close;
    /**
     * amount is the order total from the create-order response, in hundredths of the plan price:
     * createOrder sends the price times 100 and the popup divides it back.
     */
    private float amount;
    /**
     * api is created only when the WeChat option is paid, and go2PayFromWeixin's response later
     * uses it to send the pay request.
     */
    private IWXAPI api;
    private ImageView back;//返回按钮
    private View mStatusBar;//状态栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in mParentView because the payment popup is later anchored to
        // it with showAtLocation.
        mParentView = getLayoutInflater().inflate(R.layout.activity_flow_recharge, null);
        setContentView(mParentView);
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);//设置状态栏
        // init must run first: it creates the lists, the progress HUD and the grids that
        // initURLData's response fills.
        init();
        initURLData();
        // Picking a data size switches the plan group, resets the plan choice to the first plan
        // and restyles both grids.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                count=position;
                // count2 is reset because the new group may be shorter than the old index, e.g.
                // index 2 in a group of one plan would be out of range.
                count2=0;
                initData(list3,position);
                // Every recorded size cell is restyled: flag 1 gets the highlighted background and
                // white text, the others the plain look.
                for (int i = 0; i < list3.size(); i++) {
                    if (list3.get(i)==1){
                        list1.get(i).setBackgroundResource(R.drawable.image_main);
                        list5.get(i).setTextColor(getResources().getColor(R.color.white));
                    }else {
                        list1.get(i).setBackgroundResource(R.drawable.image_juxing);
                        list5.get(i).setTextColor(getResources().getColor(R.color.defult_text_color));
                    }
                }
                // Plan flags are rebuilt against the new group's size, with its first plan
                // selected.
                initData2(list4,0);
                // list2 only holds plan cells inflated so far, so the loop stops at whichever list
                // is shorter.
                for (int i = 0; i < list4.size() && i < list2.size(); i++) {
                    if (list4.get(i)==1){
                        list2.get(i).setBackgroundResource(R.drawable.image_main);
                        list6.get(i).setTextColor(getResources().getColor(R.color.white));
                    }else {
                        list2.get(i).setBackgroundResource(R.drawable.image_juxing);
                        list6.get(i).setTextColor(getResources().getColor(R.color.defult_text_color));
                    }
                }
                // Labels now describe the new group's first plan; text_yuanjia keeps the
                // strike-through set in init.
                memo.setText(listList.get(count).get(count2).getMemo());
                select_pack.setText("所选套餐:"+listList.get(count).get(count2).getName());
                text_pay.setText("立即支付:"+listList.get(count).get(count2).getPayAmount()+"元");
                text_yuanjia.setText(listList.get(count).get(count2).getOriginalPrice()+"");
                // notifyDataSetChanged makes gridView2 re-query MyAdapter2, whose count and items
                // follow the new count.
                adapter2.notifyDataSetChanged();
            }
        });
        // Picking a plan only changes count2; the size grid and count stay as they are.
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                count2=position;
                initData2(list4,position);
                for (int i = 0; i < list4.size() && i < list2.size(); i++) {
                    if (list4.get(i)==1){
                        list2.get(i).setBackgroundResource(R.drawable.image_main);
                        list6.get(i).setTextColor(getResources().getColor(R.color.white));
                    }else {
                        list2.get(i).setBackgroundResource(R.drawable.image_juxing);
                        list6.get(i).setTextColor(getResources().getColor(R.color.defult_text_color));
                    }
                }
                memo.setText(listList.get(count).get(count2).getMemo());
                select_pack.setText("所选套餐:"+listList.get(count).get(count2).getName());
                text_pay.setText("立即支付:"+listList.get(count).get(count2).getPayAmount()+"元");
                text_yuanjia.setText(listList.get(count).get(count2).getOriginalPrice()+"");
                adapter2.notifyDataSetChanged();
            }
        });
    }

    /*
	初始化字段
	 */
    private void init() {
        // userId is read here for the two startup requests; createOrder reads it again when an
        // order is made.
        userId=PreferencesUtils.getString(this,"id","");
        initProgressDialog();
        lastText=(TextView)findViewById(R.id.last);
        //当前剩余流量(这部分数据从后台获取)
        inquire=(Button)findViewById(R.id.inquire);//查询
        select_pack=(TextView)findViewById(R.id.select_pack);
        text_yuanjia=(TextView)findViewById(R.id.text_yuanjia);
        text_pay=(TextView)findViewById(R.id.text_pay);
        text_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); //实现中划线
        pay=(LinearLayout)findViewById(R.id.pay);
        liuliang_text=(TextView)findViewById(R.id.liuliang_text);
        memo=(TextView)findViewById(R.id.memo);
        // The device name is shown only when the stored value is neither empty nor the text
        // "null".
        deviceName=PreferencesUtils.getString(this,"deviceName");
        if (!(deviceName.equals("")||deviceName.equals("null"))){
            liuliang_text.setText(deviceName);
        }
        //集合数据
        list1=new ArrayList<>();
        list2=new ArrayList<>();
        list3=new ArrayList<>();
        list4=new ArrayList<>();
        list5=new ArrayList<>();
        list6=new ArrayList<>();
        dataList=new ArrayList<>();
        listList=new ArrayList<>();
        orderBeanList=new ArrayList<>();
        gridView1=(GridView)findViewById(R.id.gridview);
        gridView2=(GridView)findViewById(R.id.gridview2);
        //初始化数据
        initFlowData(0);

        inquire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query button reruns the same usage request with type 1, which adds a success
                // toast.
                initFlowData(1);
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Orders are only created while a network is reported; otherwise a toast asks the
                // user to check the connection and nothing is sent.
                if (NetUtil.isNetworkConnected(FlowRechargeActivity.this)){
                    createOrder();
                }else {
                    Toast.makeText(FlowRechargeActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                }
            }
        });
        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //自定义popwindow
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_select, null);
        checkbox_zhifubao=(CheckBox)view.findViewById(R.id.checkbox_zhifubao);
        checkbox_weixin=(CheckBox)view.findViewById(R.id.checkbox_weixin);
        weixin=(LinearLayout)view.findViewById(R.id.weixin);
        zhifubao=(LinearLayout)view.findViewById(R.id.zhifubao);
        pop_pay=(Button)view.findViewById(R.id.pop_pay);
        payNum=(TextView)view.findViewById(R.id.payNum);
        close=(ImageView)view.findViewById(R.id.close);
        // Closing also clears the slide-in animation that createOrder started on the popup layout.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        text_orderNum=(TextView)view.findViewById(R.id.text_orderNum);//订单编号
        // Tapping either checkbox unchecks the other, and tapping a row below checks its own box
        // and unchecks the other, so at most one method is selected.
        checkbox_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_weixin.setChecked(false);
            }
        });
        checkbox_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_zhifubao.setChecked(false);
            }
        });
        ll_popup = (LinearLayout) view.findViewById(R.id.pop_ll);
        //是真正的popwindow
        pop = new PopupWindow(this);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // With a background set, focusable and outside-touchable, the popup closes on a tap
        // outside it or on back, and each dismissal runs the listener that restores full window
        // opacity.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_zhifubao.setChecked(true);
                checkbox_weixin.setChecked(false);
            }
        });
        pop_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two methods are tested separately, but the mutual unchecking means at most
                // one branch runs.
                if (checkbox_zhifubao.isChecked()){
                    go2Pay();
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
                if (checkbox_weixin.isChecked()){
                    // The WeChat branch checks in turn that the app is installed and that its
                    // reported API level meets the threshold; on either failure the popup stays
                    // open and a toast explains why.
                    if (WeixinUtils.isWXAppInstalledAndSupported(FlowRechargeActivity.this)){
                        api = WXAPIFactory.createWXAPI(FlowRechargeActivity.this, "YOUR_WECHAT_APP_ID");
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // 微信支付所需的最低SDK版本
                        if (api.getWXAppSupportAPI() >= 570425345) {
                            go2PayFromWeixin();
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        }else {
                            Toast.makeText(FlowRechargeActivity.this,"当前微信版本不支持支付，请更新最新版本",Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(FlowRechargeActivity.this,"请安装微信客户端",Toast.LENGTH_SHORT).show();
                    }
                }
                // With neither box checked no request is sent and the popup stays open.
                if (!checkbox_zhifubao.isChecked()&&!checkbox_weixin.isChecked()){
                    Toast.makeText(FlowRechargeActivity.this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Sets the activity window's alpha: createOrder passes 0.5 to dim the screen behind the popup,
     * and the popup's dismiss listener passes 1 to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
    /*
    创建订单
     */
    private void createOrder() {
        // Shows a HUD, sends a GET request for the selected plan and, on success, stores the order
        // details used by both pay methods and opens the popup.
        mSVProgressHUD.showWithStatus("正在创建订单...");
        userId=PreferencesUtils.getString(this,"id","");
        // The price is sent as a whole number of hundredths: a payAmount of 29.9 gives
        // Math.round(2990.0) = 2990, and rounding absorbs float error in the multiplication.
        int payAmount= Math.round(listList.get(count).get(count2).getPayAmount()*100);
        // The iccid comes from preferences, where initFlowData stores it after a successful usage
        // query.
        String iccid=PreferencesUtils.getString(this,"iccid","");
        // The plan name and the fixed type name pass through Encode because they are Chinese text;
        // the plan code is sent as both subject and productCode.
        String url="http://carlink.example/app/createOrder?userId="+userId+"&subject="+listList.get(count).get(count2).getPlanCode()+"&detail="+Encode(listList.get(count).get(count2).getName())+"&type=1&typeName="+ Encode("套餐充值")+"&amount="+ payAmount+"&simIccid="+iccid+"&productCode="+listList.get(count).get(count2).getPlanCode();
        Log.e("url",url);
        StringRequest createOrderRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("createOrderRequest",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    if (status.equals("1")){
                        JSONObject jsonObject1=jsonObject.optJSONObject("content");
                        if (jsonObject1!=null){
                            orderNo=jsonObject1.optString("orderNo");
                            detail=jsonObject1.optString("detail");
                            id=jsonObject1.optString("userId");
                            // amount is parsed from the response rather than reused from
                            // payAmount, so the popup and pay requests use the value the server
                            // recorded.
                            amount= Float.parseFloat(jsonObject1.optString("amount"));
                            mSVProgressHUD.dismiss();
                            backgroundAlpha(0.5f);
                            text_orderNum.setText("订单编号:"+orderNo);
                            // E.g. an amount of 2990 displays as 29.9元.
                            payNum.setText(amount/100+"元");
                            // The animation starts on the popup's inner layout, then the window is
                            // shown at the bottom of the activity root.
                            ll_popup.startAnimation(AnimationUtils.loadAnimation(FlowRechargeActivity.this, R.anim.activity_translate_in));
                            pop.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                        }
                    }else {
                        // Any status other than "1" replaces the spinner with an error message and
                        // no popup is shown.
                        mSVProgressHUD.dismiss();
                        mSVProgressHUD.showErrorWithStatus("生成订单失败");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network error the spinner is only dismissed, with no message to the user.
                mSVProgressHUD.dismiss();
            }
        });
        MyApp.requestQueue.add(createOrderRequest);
    }

    /*
	初始化流量数据
	 */
    private void initFlowData(final int type) {
        // Queries the SIM's plan usage; type only decides whether a success toast follows.
        mSVProgressHUD.showWithStatus("正在查询...");
        //构造请求路径

        String url="http://carlink.example/app/sim/ratePlanUsage?userId="+userId;
        StringRequest rateplanRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    String msg=jsonObject.optString("msg");
                    if (status.equals("1")){
                        JSONObject jsonObject1=jsonObject.optJSONObject("content");
                        if (jsonObject1!=null){
                            String iccid=jsonObject1.optString("iccid");
                            // Saving the iccid here is what supplies createOrder's simIccid
                            // parameter.
                            PreferencesUtils.putString(FlowRechargeActivity.this,"iccid",iccid);
                            float dataMegabyte=Float.parseFloat(jsonObject1.optString("dataMegabyte"));
                            float monthToDateUsage=Float.parseFloat(jsonObject1.optString("monthToDateUsage"));
                            // Remaining data in MB, e.g. 1024 - 300.456 = 723.544.
                            flowLast=dataMegabyte-monthToDateUsage;
                            // Rounds to two decimals: Math.round(72354.4) = 72354, divided by 100
                            // gives 723.54.
                            lastText.setText("当月剩余流量:"+Math.round(flowLast*100)/(float)100+"MB");//剩余流量
                        }
                        mSVProgressHUD.dismiss();
                        if (type==1){
                            Toast.makeText(FlowRechargeActivity.this,"查询成功",Toast.LENGTH_SHORT).show();
                        }

                    }else {
                        mSVProgressHUD.dismiss();
                        Toast.makeText(FlowRechargeActivity.this,msg,Toast.LENGTH_LONG).show();
                        // A failed status shows the server's msg and hides the pay button, so no
                        // order can be started from this screen.
                        pay.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mSVProgressHUD.dismiss();
            }
        });
        MyApp.requestQueue.add(rateplanRequest);
    }

    /*
	初始化加载动画
	 */
    private void initProgressDialog() {
        mSVProgressHUD=new SVProgressHUD(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
	初始化数据1
	 */
    private void initData(List<Integer> list, int i){
        // Rebuilds the size flags with one entry per dataList item and a 1 only at index i, e.g.
        // three sizes and i = 1 give [0, 1, 0].
        list.clear();
        for (int j = 0; j <dataList.size() ; j++) {
            if (j==i){
                list.add(1);
            }else
                list.add(0);
        }
    }
    /*
	初始化数据2
	 */
    private void initData2(List<Integer> list, int i){
        // Same as initData but sized to the current group listList.get(count), so count must be
        // set before calling it; an i past the end leaves all flags 0.
        list.clear();
        for (int j = 0; j <listList.get(count).size() ; j++) {
            if (j==i){
                list.add(1);
            }else
                list.add(0);
        }
    }
    /*
        将套餐列表按照流量大小分组
         */
    private void sequenceList(){
        // For each distinct size, collects the plans whose dataMegabyte string matches exactly; as
        // orderBeanList is already sorted, each group keeps that order, and each group has at
        // least one plan since every size came from a plan.
        for (int i = 0; i <dataList.size() ; i++) {
            temp=new ArrayList<>();
            for (int j = 0; j <orderBeanList.size() ; j++) {
                if (orderBeanList.get(j).getDataMegabyte().equals(dataList.get(i))){
                    temp.add(orderBeanList.get(j));
                }
            }
            // listList is appended to and never cleared here, so this relies on running once per
            // loaded plan list.
            listList.add(temp);
        }
        // Labels start on listList.get(0).get(0) at load time, since count and count2 are still 0.
        memo.setText(listList.get(count).get(count2).getMemo());
        text_pay.setText("立即支付:"+listList.get(count).get(count2).getPayAmount()+"元");
        select_pack.setText("所选套餐:"+listList.get(count).get(count2).getName());
        text_yuanjia.setText(listList.get(count).get(count2).getOriginalPrice()+"");
    }
    /*
    获取服务器数据
     */
    private void initURLData(){

        // Loads the plan list once from onCreate and builds the state both grids read.
        String ratePlanInfoUrl="http://carlink.example/app/sim/ratePlanes?userId="+userId;
        StringRequest ratePlanInfoRequest=new StringRequest(ratePlanInfoUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Log.e("stringRequest",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    String msg=jsonObject.optString("msg");
                    if (status.equals("1")){
                        JSONArray jsonArray=jsonObject.optJSONArray("content");
                        if (jsonArray!=null){
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                OrderBean orderBean=new OrderBean();
                                JSONObject jsonObject1=jsonArray.getJSONObject(i);
                                String dataMegabyte=jsonObject1.optString("dataMegabyte");//流量大小(M)
                                String payType=jsonObject1.optString("payType");
                                // Prices are parsed as floats, while dataMegabyte stays a string,
                                // so grouping and display use the server's text.
                                float payAmount= Float.parseFloat(jsonObject1.optString("payAmount"));
                                String memo=jsonObject1.optString("memo");
                                String name=jsonObject1.optString("name");
                                float originalPrice= Float.parseFloat(jsonObject1.optString("originalPrice"));
                                String planCode=jsonObject1.optString("planCode");
                                // contains keeps dataList to one entry per size, ordered by first
                                // appearance in the response rather than by the sort below.
                                if (!dataList.contains(dataMegabyte)){
                                    dataList.add(dataMegabyte);//流量大小
                                }
                                orderBean.setDataMegabyte(dataMegabyte);
                                orderBean.setMemo(memo);//备注信息
                                orderBean.setPayAmount(payAmount);//支付金额
                                orderBean.setPayType(payType);//支付方式
                                orderBean.setName(name);//套餐名称
                                orderBean.setOriginalPrice(originalPrice);//原价
                                orderBean.setPlanCode(planCode);//套餐代码
                                orderBeanList.add(orderBean);
                            }
                        }
                        // Sorting uses OrderBean's own ordering, so the groups built from it list
                        // their plans in that order.
                        Collections.sort(orderBeanList);
                        // With no plans the pay button is hidden and no adapters are attached,
                        // which keeps sequenceList from reading an empty listList.
                        if (orderBeanList.isEmpty()){
                            pay.setVisibility(View.GONE);
                            return;
                        }
                        sequenceList();
                        // Adapters are built only after sequenceList because their constructors
                        // and counts read dataList and listList.
                        adapter=new MyAdapter();
                        adapter2=new MyAdapter2();
                        gridView1.setAdapter(adapter);
                        gridView2.setAdapter(adapter2);
                    }else {
                        pay.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        MyApp.requestQueue.add(ratePlanInfoRequest);
    }

    /**
     * Holder cached in each cell's tag so recycled cells skip findViewById.
     */
    private class ViewHolder{
        TextView button;
    }
    /*
	custom Adapter1
	 */
    private class MyAdapter extends BaseAdapter{
        /**
         * Marks the first size as selected, matching the highlighted first cell getView draws.
         */
        public MyAdapter() {
            initData(list3,0);
        }
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder=null;
            if (view==null){
                // Cell views are registered in list1 and list5 only on first inflation, so
                // recycled cells are not added twice.
                view=LayoutInflater.from(FlowRechargeActivity.this).inflate(R.layout.btn_item,null);
                viewHolder=new ViewHolder();
                viewHolder.button=(TextView)view.findViewById(R.id.btn);
                list5.add(viewHolder.button);
                // Each cell is a quarter of the screen width and one eighteenth of its height.
                view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.getMobileWidth(FlowRechargeActivity.this)/4, DisplayUtil.getMobileHeight(FlowRechargeActivity.this)/18));
                list1.add(view);
                // Highlighting is decided only when a cell is created; later changes come from the
                // click handlers through list1 and list5.
                if (position==0){
                    view.setBackgroundResource(R.drawable.image_main);
                    viewHolder.button.setTextColor(getResources().getColor(R.color.white));
                }else view.setBackgroundResource(R.drawable.image_juxing);
                view.setTag(viewHolder);
            }else viewHolder=(ViewHolder)view.getTag();
            // Sizes under 1024 MB show as MB and the rest as whole GB by integer division: "512"
            // shows 512MB, "2048" shows 2GB, "1536" shows 1GB.
            int dataSize=(int) Float.parseFloat(dataList.get(position));
            if (dataSize<1024){
                viewHolder.button.setText(dataSize+"MB");//套餐大小
            }else
            viewHolder.button.setText((dataSize/1024 )+"GB");
            return view;
        }
    }
    private class ViewHolder2{
        TextView button;
    }
    /*
	custom Adapter2
	 */
    private class MyAdapter2 extends BaseAdapter{
        /**
         * Selects the first plan of the current group, as count2 starts at 0.
         */
        public MyAdapter2() {
            initData2(list4,0);
        }
        @Override
        public int getCount() {
            // Count and items follow count, so notifyDataSetChanged after a size change shows the
            // new group.
            return listList.get(count).size();
        }

        @Override
        public Object getItem(int position) {
            return listList.get(count).get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder2 viewHolder=null;
            if (view==null){
                view=LayoutInflater.from(FlowRechargeActivity.this).inflate(R.layout.btn_item,null);
                viewHolder=new ViewHolder2();
                viewHolder.button=(TextView)view.findViewById(R.id.btn);
                list6.add(viewHolder.button);
                view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.getMobileWidth(FlowRechargeActivity.this)/4, DisplayUtil.getMobileHeight(FlowRechargeActivity.this)/18));
                if (position==0){
                    view.setBackgroundResource(R.drawable.image_main);
                    viewHolder.button.setTextColor(getResources().getColor(R.color.white));
                }else view.setBackgroundResource(R.drawable.image_juxing);
                list2.add(view);
                view.setTag(viewHolder);
            }else viewHolder=(ViewHolder2)view.getTag();
            // payType MONTH_PAY, YEARHALF_PAY and YEAR_PAY map to 1, 6 and 12 months; any other
            // value leaves the cell text unchanged.
            if (listList.get(count).get(position).getPayType().equals("MONTH_PAY")){
                viewHolder.button.setText("1个月");
            }else if (listList.get(count).get(position).getPayType().equals("YEARHALF_PAY")){
                viewHolder.button.setText("6个月");
            }else if (listList.get(count).get(position).getPayType().equals("YEAR_PAY")){
                viewHolder.button.setText("12个月");
            }
            return view;
        }
    }

    /**
     * URLEncoder.encode()方法的使用
     */
    private String Encode(String string) {
        // Single-argument URLEncoder.encode uses the platform default charset, turning spaces into
        // '+' and Chinese text into percent-escapes.
        return URLEncoder.encode(string);
    }
    /**
     * 调用微信支付
     */
    private void go2PayFromWeixin() {
        // Asks the server for WeChat pay parameters (type=2) for the order createOrder stored;
        // amount is sent as stored, without the division by 100 that go2Pay applies.
        String url="http://carlink.example/app/pay?userId="+id+"&amount="+amount+"&type=2&subject="+URLEncoder.encode("流量充值")+"&detail="+Encode(detail)+"&orderNumber="+orderNo;
        Log.e("url",url);
        StringRequest payWeixinRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                Log.e("get server pay params:",s);
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    // getJSONObject throws if content is absent, which the catch turns into a
                    // logged stack trace with nothing sent to WeChat.
                    JSONObject jsonObject1=jsonObject.getJSONObject("content");
                    String appid=jsonObject1.optString("appid");
                    String partnerid=jsonObject1.optString("partnerId");
                    String prepayid=jsonObject1.optString("prepay_id");
                    // The package value is read from the key package1, and the other fields are
                    // copied into PayReq unchanged.
                    String packageValue=jsonObject1.optString("package1");
                    String noncestr=jsonObject1.optString("nonce_str");
                    String timestamp=jsonObject1.optString("timestamp");
                    String sign=jsonObject1.optString("sign");
                    PayReq req = new PayReq();
                    req.appId=appid;
                    req.partnerId=partnerid;
                    req.prepayId=prepayid;
                    req.nonceStr=noncestr;
                    req.timeStamp=timestamp;
                    req.packageValue=packageValue;
                    req.sign=sign;
                    // sendReq hands the request to the WeChat app through the api created in the
                    // popup's pay handler; no result handling for it appears in this class.
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        MyApp.requestQueue.add(payWeixinRequest);
    }

    private void go2Pay() {
        // Converts the stored amount back to the plan's price, e.g. 2990 / 100 = 29.9.
        final float amountNum= amount/100.0F;
        // type=1 requests the Alipay order string for the same order number.
        String url="http://carlink.example/app/pay?userId="+id+"&amount="+amountNum+"&type=1&subject="+URLEncoder.encode("流量充值")+"&detail="+Encode(detail)+"&orderNumber="+orderNo;
        StringRequest payRequest=new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    String status=jsonObject.optString("status");
                    if (status.equals("1")){
                        String content=jsonObject.optString("content");
                        // A JSON null content reads back from optString as the text "null", in
                        // which case no payment starts.
                        if (!content.equals("null")){
                            final String payInfo = content;
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(FlowRechargeActivity.this);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(payInfo, true);

                                    // The result is posted to mHandler so the toast and the next
                                    // screen are handled on the main thread rather than on the pay
                                    // thread.
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        MyApp.requestQueue.add(payRequest);
    }

    /**
     * Created on the main thread along with the activity, so its messages are handled there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string; only resultStatus decides the toast,
                    // and resultInfo is not used further.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(FlowRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(FlowRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(FlowRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Whatever the status, the order centre opens after the toast, without
                    // finishing this activity.
                    Intent intent=new Intent(FlowRechargeActivity.this,OrderCenterActivity.class);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
