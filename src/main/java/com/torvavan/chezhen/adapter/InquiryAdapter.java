/*
 * Shows a list of insurance orders, each with its provider name, amount and a status label chosen
 * by its state, and lets the user pay an order through a bottom popup. Only rows in state 2 show a
 * pay button; tapping it stores the row position in count, fills the popup with that order's
 * number and amount, and opens the popup, which initPop builds once in the constructor. The
 * popup's confirm button reads which of its two checkboxes is checked. For Alipay it fetches
 * signed payment info from the payment server and runs the Alipay SDK PayTask on a worker thread,
 * which posts the result to mHandler for a toast. For WeChat it fetches prepay parameters with
 * Volley and sends them through the IWXAPI instance created just before.
 */
package com.torvavan.chezhen.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.InsuranceCarOrderContentBean;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.zhifubao.PayResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class InquiryAdapter extends BaseAdapter {


    /**
     * Created and registered in the popup's pay handler before go2PayFromWeixin is called, so it
     * is already set when the Volley response callback calls sendReq.
     */
    private IWXAPI api;
    private LinearLayout weixin, zhifubao;
    private CheckBox checkbox_zhifubao, checkbox_weixin;
    private Button pop_pay;
    private TextView text_orderNum;
    private TextView payNum;
    private ImageView close;
    //支付宝
    private final int SDK_PAY_FLAG = 2;
    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 until setLsit supplies data.
     */
    List<InsuranceCarOrderContentBean> list;
    private Activity activity;
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    /**
     * Position of the row whose pay button was tapped last, written in getView's click listener
     * and read by the popup's pay button. It is 0 until a pay button is tapped.
     */
    private int count = 0;
    private View mParentView;

    /**
     * mContext must be an Activity, or the cast throws ClassCastException. initPop runs before
     * mParentView is assigned, which works because the popup is only shown later from a click.
     */
    public InquiryAdapter(Context mContext, View mParentView) {
        this.mContext = mContext;
        list = new ArrayList<>();
        activity = (Activity) mContext;
        initPop();
        this.mParentView = mParentView;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.insurance_inquiry_item, null);
            holder.insurance_name = (TextView) view.findViewById(R.id.insurance_name);
            holder.insurance_statu = (TextView) view.findViewById(R.id.insurance_statu);
            holder.insurance_amount = (TextView) view.findViewById(R.id.insurance_amount);
            holder.pay = (Button) view.findViewById(R.id.pay);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // 每次绑定都重设监听，避免复用的条目指向旧的位置
        holder.pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = i;
                text_orderNum.setText("订单编号:" + list.get(i).getOrderNo());
                payNum.setText(list.get(i).getAmount() + "元");
                // The popup content slides in while the window opens at the bottom of mParentView,
                // full width and sized to its content.
                ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                pop.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
            }
        });
        holder.insurance_name.setText(list.get(i).getProviderName());
        holder.insurance_amount.setText(list.get(i).getAmount() + "元");
        // Hidden by default so a recycled row that last showed a state-2 order does not keep a
        // visible button; only state 2 turns it back on.
        holder.pay.setVisibility(View.GONE);
        // States 1 to 5 each map to one label. Any other state value sets no status text in this
        // call.
        if (list.get(i).getState() == 1) {
            holder.insurance_statu.setText("询价中");

        } else if (list.get(i).getState() == 2) {
            holder.insurance_statu.setText("待支付");
            holder.pay.setVisibility(View.VISIBLE);

        } else if (list.get(i).getState() == 3) {
            holder.insurance_statu.setText("核保中");

        } else if (list.get(i).getState() == 4) {
            holder.insurance_statu.setText("承保中");

        } else if (list.get(i).getState() == 5) {
            holder.insurance_statu.setText("配送中");

        }
        return view;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws the rows. A null list would make
     * getCount throw.
     */
    public void setLsit(List<InsuranceCarOrderContentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    private class ViewHolder {
        private TextView insurance_name;
        private TextView insurance_statu;
        private TextView insurance_amount;
        private Button pay;
    }

    /**
     * Inflates the payment popup once and wires its listeners. All popup views are kept in fields
     * so getView can refill the order number and amount before each show.
     */
    private void initPop() {
        // 利用layoutInflater获得View
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.pop_pay_select, null);
        checkbox_zhifubao = (CheckBox) view.findViewById(R.id.checkbox_zhifubao);
        checkbox_weixin = (CheckBox) view.findViewById(R.id.checkbox_weixin);
        weixin = (LinearLayout) view.findViewById(R.id.weixin);
        zhifubao = (LinearLayout) view.findViewById(R.id.zhifubao);
        pop_pay = (Button) view.findViewById(R.id.pop_pay);
        payNum = (TextView) view.findViewById(R.id.payNum);
        close = (ImageView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        text_orderNum = (TextView) view.findViewById(R.id.text_orderNum);
        // A checkbox still toggles itself, so tapping a checked box unchecks it and leaves neither
        // method chosen, which the pay button reports with a toast. Tapping the surrounding row
        // always selects that method instead.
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
        pop = new PopupWindow(activity);
        pop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置允许在外点击消失
        pop.setBackgroundDrawable(new BitmapDrawable());
        // 设置此参数获得焦点，否则无法点击
        pop.setFocusable(true);
        // Together with the background drawable and focus, a touch outside the popup dismisses it.
        pop.setOutsideTouchable(true);
        // 设置布局
        pop.setContentView(view);
        // Every dismiss path, whether the close icon, an outside touch or a started payment,
        // restores full window alpha here.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_weixin.setChecked(true);
                checkbox_zhifubao.setChecked(false);
            }
        });
        zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkbox_zhifubao.setChecked(true);
                checkbox_weixin.setChecked(false);
            }
        });
        // The two checkboxes exclude each other through their listeners, so at most one branch
        // below runs. The popup is dismissed only once a payment actually starts; the WeChat
        // checks keep it open and show a toast when they fail.
        pop_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkbox_zhifubao.isChecked()) {
                    go2Pay(count);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
                if (checkbox_weixin.isChecked()) {
                    boolean bb = WeixinUtils.isWXAppInstalledAndSupported(mContext);
                    if (bb) {
                        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        api.registerApp("YOUR_WX_APP_ID");
                        int wxSdkVersion = api.getWXAppSupportAPI();
                        // The installed app's reported API level must reach this threshold before
                        // the prepay request is sent.
                        if (wxSdkVersion >= 570425345) {
                            go2PayFromWeixin(count);
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        } else {
                            Toast.makeText(mContext, "当前微信版本不支持支付，请更新最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }

                }
                if (!checkbox_zhifubao.isChecked() && !checkbox_weixin.isChecked()) {
                    Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Writes bgAlpha, from 0.0 to 1.0, into the activity window's layout attributes object. It is
     * called with 1f when the popup is dismissed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
    }

    /**
     * 支付宝支付
     */
    private void go2Pay(int i) {
        // A zero or negative amount is raised to the smallest payable value, e.g. 0 becomes 0.01,
        // and is sent in yuan.
        float amount = list.get(i).getAmount();
        if (amount < 0.01) {
            amount = 0.01f;
        }
        Log.e("amountNum", amount + "");
        // The user id comes from shared preferences under "id", and is empty if none is stored.
        String phone = PreferencesUtils.getString(mContext, "id", "");

        // type=1 selects Alipay on the server. subject and detail are URL-encoded with the
        // platform default charset; the user id, amount and order number are appended as they are.
        final String url = "https://pay.example/app/pay?userId=" + phone + "&amount=" + amount + "&type=1&subject=" + URLEncoder.encode("保险订单") + "&detail=" + URLEncoder.encode(list.get(i).getProviderName()) + "&orderNumber=" + list.get(i).getOrderNo();
        Log.e("zhifubao", url + "");
        OkHttpUtils.get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("ok", s);
                        JSONObject object = null;
                        try {
                            object = new JSONObject(s);
                            // Payment starts only when status is "1" and content is not the
                            // literal string "null". Any other response is only logged.
                            if (object.optString("status").equals("1")) {
                                final String payInfo = object.optString("content");
                                if (!payInfo.equals("null")) {
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            // PayTask.pay blocks until the Alipay flow ends, so it
                                            // runs on its own thread, and the result string is
                                            // handed to mHandler to reach the thread that owns the
                                            // handler.
                                            PayTask alipay = new PayTask(activity);
                                            String result = alipay.pay(payInfo, true);
                                            Message msg = new Message();
                                            msg.what = SDK_PAY_FLAG;
                                            msg.obj = result;
                                            mHandler.sendMessage(msg);
                                        }
                                    };
                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is only logged, and the user gets no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 微信支付
     */
    private void go2PayFromWeixin(int i) {
        String phone = PreferencesUtils.getString(mContext, "id", "");
        // Same floor as go2Pay: an amount below 0.01 is raised to 0.01.
        float amount = list.get(i).getAmount();
        if (amount < 0.01) {
            amount = 0.01f;
        }
        // type=2 selects WeChat, and the amount is multiplied by 100, e.g. 12.5 is sent as 1250.0
        // because a float is concatenated.
        String url = "https://pay.example/app/pay?userId=" + phone + "&amount=" + 100f * amount + "&type=2&subject=" + URLEncoder.encode("保险订单") + "&detail=" + URLEncoder.encode(list.get(i).getProviderName()) + "&orderNumber=" + list.get(i).getOrderNo();
        Log.e("weixin", url);
        // Volley delivers the response on the main thread, where the PayReq is built and sent.
        StringRequest payWeixinRequest = new StringRequest(url
                , new com.android.volley.Response.Listener<String>() {

            @Override
            public void onResponse(String arg0) {
                Log.e("get server pay params:", arg0);
                try {
                    JSONObject payinfo = new JSONObject(arg0);
                    // getJSONObject throws if content is missing or not an object, which ends in
                    // the catch below. The optString reads give empty strings for absent keys,
                    // whose names follow the server's field spelling.
                    JSONObject json = payinfo.getJSONObject("content");
                    String appid = json.optString("appid");
                    String partnerid = json.optString("partnerId");
                    String prepayid = json.optString("prepay_id");
                    String packagevalue = json.optString("package1");
                    String noncestr = json.optString("nonce_str");
                    String timestamp = json.optString("timestamp");
                    String sign = json.optString("sign");
                    PayReq request = new PayReq();
                    request.appId = appid;
                    request.partnerId = partnerid;
                    request.prepayId = prepayid;
                    request.nonceStr = noncestr;
                    request.timeStamp = timestamp;
                    request.packageValue = packagevalue;
                    request.sign = sign;

                    // 调微信
                    api.sendReq(request);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        });
        // Requests go through the app-wide Volley queue held by MyApp.
        MyApp.requestQueue.add(payWeixinRequest);

    }

    /**
     * Built when the adapter is constructed, so it uses that thread's looper, normally the main
     * thread, which lets the toasts below run there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw result string from PayTask, and only the status
                    // code is used to pick the toast.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就判断为支付失败
                            Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }
    };

}
