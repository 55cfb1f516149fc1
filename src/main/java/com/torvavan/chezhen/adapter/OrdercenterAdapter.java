/*
 * Lists order records as ListView rows and lets the user pay pending ones through a bottom popup
 * that offers Alipay or WeChat Pay. getView binds each Ordercenterinfo row. For payable rows it
 * wires a pay button that stores the row index in count, fills the popup, dims the activity window
 * and shows the popup. The popup's pay button reads count and calls go2Pay or go2PayFromWeixin.
 * Each of these asks the payment server over Volley for signed parameters and hands them to the
 * matching SDK. Alipay results return from a worker thread through mHandler, which shows a Toast
 * for the status code.
 */
package com.torvavan.chezhen.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.bean.Ordercenterinfo;
import com.torvavan.chezhen.util.ChangeTime;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.zhifubao.PayResult;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrdercenterAdapter extends BaseAdapter {
    private Context mContext;
    private List<Ordercenterinfo> ordercenterinfoList;
    private PopupWindow pop = null;
    private LinearLayout ll_popup, weixin, zhifubao;
    private View mParentView;
    private CheckBox checkbox_zhifubao, checkbox_weixin;
    private ImageView close;
    private Button pop_pay;
    private OrderCenterActivity activity;
    /**
     * count holds the list position of the row whose pay button was tapped last; the popup's pay
     * button reads it, so it must be set before the popup is shown.
     */
    private int type = 0, count = 0;
    private TextView payNum, text_orderNum;
    private final int SDK_PAY_FLAG = 1;
    /**
     * Created and registered in the popup's pay handler just before go2PayFromWeixin is called;
     * that method's Volley response later sends the PayReq through it.
     */
    private IWXAPI api;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the adapter; the
     * Alipay worker thread posts its raw result string here so the Toasts run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw Alipay result string, and only its status code
                    // decides which Toast appears.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(mContext, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the payment popup once and reuses it for every row. The context must be an
     * OrderCenterActivity, because it is cast here for window dimming and for the Alipay PayTask.
     * parentView is the anchor the popup is shown against.
     */
    public OrdercenterAdapter(Context context, View parentView) {
        mContext = context;
        ordercenterinfoList = new ArrayList<Ordercenterinfo>();
        activity = (OrderCenterActivity) mContext;
        mParentView = parentView;
        View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_pay_select, null);
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.parent);
        checkbox_zhifubao = (CheckBox) popView.findViewById(R.id.checkbox_zhifubao);
        checkbox_weixin = (CheckBox) popView.findViewById(R.id.checkbox_weixin);
        pop_pay = (Button) popView.findViewById(R.id.pop_pay);
        payNum = (TextView) popView.findViewById(R.id.payNum);
        text_orderNum = (TextView) popView.findViewById(R.id.text_orderNum);
        close = (ImageView) popView.findViewById(R.id.close);

        weixin = (LinearLayout) popView.findViewById(R.id.weixin);
        zhifubao = (LinearLayout) popView.findViewById(R.id.zhifubao);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                ll_popup.clearAnimation();
            }
        });
        // Each checkbox unchecks the other when clicked, so at most one method is selected;
        // clicking an already checked box clears it and leaves none selected.
        checkbox_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_weixin.setChecked(false);
            }
        });
        checkbox_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkbox_zhifubao.setChecked(false);
            }
        });
        // Tapping anywhere on a method's row selects it outright instead of toggling, and clears
        // the other method.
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
        ll_popup = (LinearLayout) popView.findViewById(R.id.pop_ll);
        pop = new PopupWindow(mContext);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with focus and outside touch, tapping
        // outside the popup or pressing back dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(popView);
        // Every dismissal, whether by close, pay or an outside tap, restores the full window alpha
        // that the row's pay button lowered to 0.5.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        pop_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both payment branches use count, the position saved by the last row pay tap,
                // rather than any value held by the popup itself.
                if (checkbox_zhifubao.isChecked()) {
                    go2Pay(count);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
                if (checkbox_weixin.isChecked()) {
                    // WeChat Pay needs the app installed and supported, and the API object is
                    // created and registered before the request so that the later response can use
                    // it.
                    if (WeixinUtils.isWXAppInstalledAndSupported(mContext)) {

                        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WEIXIN_APP_ID");
                        api.registerApp("YOUR_WEIXIN_APP_ID");
                        int wxSdkVersion = api.getWXAppSupportAPI();
                        // Payment starts only when the installed WeChat reports an API level at or
                        // above this threshold; otherwise the popup stays open and a Toast asks
                        // for an update.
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
                // Runs after both branches, so the prompt appears only when no method is checked.
                if (!checkbox_zhifubao.isChecked() && !checkbox_weixin.isChecked()) {
                    Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a type=2 request to the payment server for the order at position, with the name
     * URL-encoded as both subject and detail. On status "1" it copies the returned content fields
     * into a PayReq and sends it through api.
     */
    private void go2PayFromWeixin(int position) {
        float amount1 = Float.parseFloat(ordercenterinfoList.get(position).getAmount());
        // The raw amount string is sent without scaling and is raised to at least 1, so "0.5" is
        // sent as 1.0 and "1250" as 1250.0.
        if (amount1 < 1) {
            amount1 = 1;
        }
        final float amount = amount1;
        String weixin_payRequest_url = "https://pay-server.example/app/pay?userId=" + ordercenterinfoList.get(position).getUserId() + "&amount=" + amount
                + "&type=2&subject=" + URLEncoder.encode(ordercenterinfoList.get(position).getName()) + "&detail=" + Encode(ordercenterinfoList.get(position).getName()) + "&orderNumber=" + ordercenterinfoList.get(position).getOrderNo();
        Log.e("weixin", weixin_payRequest_url);
        StringRequest payWeixinRequest = new StringRequest(weixin_payRequest_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responsePayWeixin) {
                Log.e("get server pay params:", responsePayWeixin);
                try {
                    JSONObject json = new JSONObject(responsePayWeixin);
                    final String msg = json.optString("msg");
                    // Only status "1" carries a content object; any other status shows the
                    // server's msg text.
                    if (json.optString("status").equals("1")) {
                        JSONObject content = json.getJSONObject("content");
                        String appid = content.optString("appid");
                        String partnerId = content.optString("partnerId");
                        String prepay_id = content.optString("prepay_id");
                        String package1 = content.optString("package1");
                        String nonce_str = content.optString("nonce_str");
                        String timestamp = content.optString("timestamp");
                        String sign = content.optString("sign");

                        PayReq payReq = new PayReq();
                        payReq.appId = appid;
                        payReq.partnerId = partnerId;
                        payReq.prepayId = prepay_id;
                        payReq.nonceStr = nonce_str;
                        payReq.timeStamp = timestamp;
                        payReq.packageValue = package1;
                        payReq.sign = sign;
                        // The WeChat app handles the request from here; this adapter does not read
                        // the result back.
                        api.sendReq(payReq);
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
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
        MyApp.requestQueue.add(payWeixinRequest);
    }

    @Override
    public int getCount() {
        return ordercenterinfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return ordercenterinfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled through ViewHolder1 tags, so every field that varies by order is set again
     * on each call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder1 viewHolder;
        final int i = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.order_item, viewGroup, false);
            viewHolder = new ViewHolder1();
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.orderNum = (TextView) convertView.findViewById(R.id.orderNum);
            viewHolder.typeName = (TextView) convertView.findViewById(R.id.typeName);
            viewHolder.amount = (TextView) convertView.findViewById(R.id.amount);
            viewHolder.image_status = (ImageView) convertView.findViewById(R.id.image_status);
            viewHolder.pay_btn = (Button) convertView.findViewById(R.id.pay_btn);
            viewHolder.order_info = (TextView) convertView.findViewById(R.id.order_info);
            viewHolder.order_type = (TextView) convertView.findViewById(R.id.order_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder1) convertView.getTag();
        }
        // Status "1" or "2" marks a pending order that gets a pay button, and the listener
        // captures i so that a tap selects this row's position.
        if (ordercenterinfoList.get(i).getStatus().equals("1") || ordercenterinfoList.get(i).getStatus().equals("2")) {
            viewHolder.pay_btn.setVisibility(View.VISIBLE);
            viewHolder.typeName.setText("待支付");
            viewHolder.pay_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    count = i;
                    // Amounts are stored in hundredths; "1250" shows as 12.5元 in the popup.
                    payNum.setText(Float.parseFloat(ordercenterinfoList.get(i).getAmount()) / 100 + "元");
                    text_orderNum.setText("订单编号:" + ordercenterinfoList.get(i).getOrderNo());
                    backgroundAlpha(0.5f);
                    ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_translate_in));
                    pop.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                }
            });
        } else if (ordercenterinfoList.get(i).getStatus().equals("3")) {
            viewHolder.typeName.setText("已完成");
            viewHolder.pay_btn.setVisibility(View.GONE);
        }
        // The type code picks the label, the info text and the icon. Types "2" and "3" hide the
        // pay button even when their status marked them pending.
        if (ordercenterinfoList.get(i).getType().equals("1")) {
            viewHolder.order_type.setText("流量订单");
            // A detail holding the literal text "null" is shown as an empty line.
            if (!ordercenterinfoList.get(i).getDetail().equals("null")) {
                viewHolder.order_info.setText(ordercenterinfoList.get(i).getDetail());
            } else {
                viewHolder.order_info.setText("");
            }
            viewHolder.image_status.setBackgroundResource(R.mipmap.liuliangdingdan);
        } else if (ordercenterinfoList.get(i).getType().equals("4")) {
            viewHolder.order_type.setText("购物订单");
            viewHolder.order_info.setText("商品名称:" + ordercenterinfoList.get(i).getName());
            viewHolder.image_status.setBackgroundResource(R.mipmap.gouwudingdan);
        } else if (ordercenterinfoList.get(i).getType().equals("2")) {
            viewHolder.order_type.setText("违章订单");
            viewHolder.order_info.setText("车牌号:" + ordercenterinfoList.get(i).getName());
            viewHolder.pay_btn.setVisibility(View.GONE);
            viewHolder.image_status.setBackgroundResource(R.mipmap.weizhangdingdan);
        } else if (ordercenterinfoList.get(i).getType().equals("3")) {
            viewHolder.order_type.setText("保险订单");
            viewHolder.pay_btn.setVisibility(View.GONE);
            viewHolder.order_info.setText(ordercenterinfoList.get(i).getName());
            viewHolder.image_status.setBackgroundResource(R.mipmap.baoxiandingdan);
        }
        // The row amount uses the same hundredths scaling as the popup: "399" gives 3.99f, which
        // Float.toString renders as "3.99".
        float process = Float.parseFloat(ordercenterinfoList.get(i).getAmount()) / 100;
        viewHolder.orderNum.setText("订单编号:" + ordercenterinfoList.get(i).getOrderNo());
        String orderNum = Float.toString(process);
        viewHolder.amount.setText(orderNum + "元");
        // createTime is passed to ChangeTime together with a year.month.day hour:minute pattern.
        viewHolder.time.setText(ChangeTime.showCurrentTime(ordercenterinfoList.get(i).getCreateTime(), "yyyy.MM.dd HH:mm"));
        return convertView;
    }

    /**
     * Keeps the caller's list reference rather than a copy and refreshes the rows, so later
     * changes to that list show on the next redraw.
     */
    public void setOrdercenterinfoList(List<Ordercenterinfo> mlist, int mType) {
        type = mType;
        ordercenterinfoList = mlist;
        notifyDataSetChanged();
    }

    /**
     * Builds a type=1 request to the same payment server. The amount is divided by 100, so "1250"
     * is sent as 12.5, and typeName is the subject. A status "1" response returns an Alipay order
     * string in content.
     */
    private void go2Pay(int position) {
        float amount1 = Float.parseFloat(ordercenterinfoList.get(position).getAmount()) / 100;
        Log.e("amount---zhifubao", amount1 + "");
        final float amount = amount1;
        String payRequestUrl = "https://pay-server.example/app/pay?userId=" + ordercenterinfoList.get(position).getUserId() + "&amount=" + amount
                + "&type=1&subject=" + URLEncoder.encode(ordercenterinfoList.get(position).getTypeName()) + "&detail=" + Encode(ordercenterinfoList.get(position).getName()) + "&orderNumber=" + ordercenterinfoList.get(position).getOrderNo();
        Log.e("zhifubao", payRequestUrl);
        StringRequest payRequest = new StringRequest(payRequestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String responsePay) {
                Log.e("payRequest", responsePay);
                try {
                    JSONObject json = new JSONObject(responsePay);
                    final String status = json.optString("status");
                    final String msg = json.optString("msg");
                    if (status.equals("1")) {
                        final String payInfo = json.optString("content");
                        // A content value of "null" starts no payment and shows no message.
                        if (!payInfo.equals("null")) {
                            // PayTask.pay is run on a new thread, and its result string is passed
                            // to mHandler under SDK_PAY_FLAG for the Toast.
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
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
                    } else {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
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
     * Caches one row's child views in the row's tag so that recycled rows skip repeated
     * findViewById lookups.
     */
    private class ViewHolder1 {
        private TextView time, orderNum, typeName, amount, order_info, order_type;
        private ImageView image_status;
        private Button pay_btn;
    }

    /**
     * Uses the one-argument URLEncoder.encode, which encodes with the platform's default charset.
     */
    private String Encode(String str) {
        return URLEncoder.encode(str);
    }


    /**
     * Sets the alpha of the whole activity window, from 0.0 to 1.0; the popup uses 0.5 while open
     * and 1 on dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private double changeNum(String numString) {
        double num = Double.parseDouble(numString);
        BigDecimal b = new BigDecimal(num);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }
}
