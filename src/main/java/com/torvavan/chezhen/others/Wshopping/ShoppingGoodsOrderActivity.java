/*
 * Lets a user order the selected goods type: choose a quantity from 1 to 10, pick a coupon and a
 * delivery contact, then pay by Alipay or WeChat. The quantity is kept as text in mAmountTv and
 * copied into mGoodsOrder, whose calcAmount gives the total shown. The coupon and contact come
 * back through onActivityResult. Pressing pay submits the order to the server, and a bottom popup
 * for choosing the payment method opens only when the server returns an order. Alipay's blocking
 * pay call runs on a worker thread and reports through mHandler, while WeChat fetches prepay
 * parameters and hands them to the WeChat API.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.telratro.library.android.view.list.FullHeightListView;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.UserCenterActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.Coupon;
import com.torvavan.chezhen.others.bean.Goods;
import com.torvavan.chezhen.others.bean.GoodsOrder;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.Person;
import com.torvavan.chezhen.others.bean.User;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.UserUtils;
import com.torvavan.chezhen.util.MyApp;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.WeixinUtils;
import com.torvavan.chezhen.zhifubao.PayResult;

import java.net.URLEncoder;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品订单界面
 */
@BindContentView(R.layout.activity_shopping_goods_order)
public class ShoppingGoodsOrderActivity extends ShoppingGoodsBaseActivity {
    /**
     * Created only when WeChat is chosen in the popup, just before go2PayFromWeixin is called.
     * That method's response callback sends the payment request through this field.
     */
    private IWXAPI api;

    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.price_tv)
    TextView mPriceTv;
    @Bind(R.id.plus_btn)
    Button mPlusBtn;
    /**
     * Its text is the single source of the quantity; getAmount parses it back whenever a number is
     * needed.
     */
    @Bind(R.id.total_price_tv)
    TextView mAmountTv;//商品数量
    @Bind(R.id.minus_btn)
    Button mMinusBtn;
    @Bind(R.id.use_coupon_tv)
    TextView mUseCouponTv;
    @Bind(R.id.coupon_list)
    FullHeightListView mCouponList;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_phone_tv)
    TextView mUserPhoneTv;
    @Bind(R.id.user_address_tv)
    TextView mUserAddressTv;
    @Bind(R.id.user_layout)
    LinearLayout mUserLayout;
    @Bind(R.id.total_amount_tv)
    TextView mTotalAmountTv;//总计的价格
    @Bind(R.id.pay_btn)
    TextView mPayBtn;//支付按钮
    @Bind(R.id.coupon_value_tv)
    TextView mCouponValueTv;
    @Bind(R.id.mParentView)
    LinearLayout mParentView;
    /**
     * The order built on this screen: goods, contact, quantity and coupon are set into it as the
     * user edits, and its calcAmount gives the displayed total.
     */
    GoodsOrder mGoodsOrder;
    /**
     * Delivery contact, created in initViews and refreshed with restore after the user center
     * returns.
     */
    Person mPerson;

    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.center_tv)
    TextView centerTv;

    /**
     * Inclusive bounds checked in updateAmount; a step that would leave the range 1 to 10 is
     * ignored.
     */
    public static final int MAX_AMOUNT = 10;
    public static final int MIN_AMOUNT = 1;

    /**
     * 跳转至当前Activity
     *
     * @param context
     * @param goods
     */
    public static Intent newIntent(Context context, Goods goods) {
        // Delegates to the base class helper, passing this activity class so the goods reach this
        // screen.
        return newIntent(context, ShoppingGoodsOrderActivity.class, goods);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        centerTv.setText(getResources().getString(R.string.shopping_goods_order));
        // The popup is built once here and reused for every payment attempt; showPay fills in its
        // order number and amount each time.
        initPop();
    }

    /**
     * Views inside the payment popup, looked up in initPop rather than bound by the view binder.
     */
    private CheckBox checkbox_zhifubao;
    private CheckBox checkbox_weixin;
    private LinearLayout weixin, zhifubao;
    private Button pop_pay;
    /**
     * The order returned by the server in showPay; the popup pays for this object, not for
     * mGoodsOrder.
     */
    private GoodsOrder order;
    private ImageView close;
    private TextView payNum;
    private TextView text_orderNum;

    //popupWindow
    private void initPop() {
        // Inflated without a parent because it becomes the popup's content view, not part of the
        // activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.pop_pay_select, null);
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
        // Checking either box clears the other. Tapping a box that is already checked unchecks it,
        // which can leave neither selected.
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
        pop = new PopupWindow(this);
        pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A non-null background, together with setOutsideTouchable, lets touches outside the popup
        // dismiss it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        // Runs on every dismissal, whether it comes from the close icon, an outside touch or a
        // successful payment start.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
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
        pop_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Alipay pays the server order at once and closes the popup. No client check is
                // needed on this path.
                if (checkbox_zhifubao.isChecked()) {
                    go2Pay(order);
                    pop.dismiss();
                    ll_popup.clearAnimation();
                }
                if (checkbox_weixin.isChecked()) {
                    // WeChat needs an installed client whose API level is high enough. If either
                    // check fails, the popup stays open and a toast explains why.
                    if (WeixinUtils.isWXAppInstalledAndSupported(ShoppingGoodsOrderActivity.this)) {
                        api = WXAPIFactory.createWXAPI(ShoppingGoodsOrderActivity.this, "YOUR_WECHAT_APP_ID");
                        api.registerApp("YOUR_WECHAT_APP_ID");
                        // 微信支付所需的最低SDK版本
                        if (api.getWXAppSupportAPI() >= 570425345) {
                            go2PayFromWeixin(order);
                            pop.dismiss();
                            ll_popup.clearAnimation();
                        } else {
                            Toast.makeText(ShoppingGoodsOrderActivity.this, "当前微信版本不支持支付，请更新最新版本", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ShoppingGoodsOrderActivity.this, "请安装微信客户端", Toast.LENGTH_SHORT).show();
                    }
                }
                // With neither box checked, nothing is paid and the popup stays open.
                if (!checkbox_zhifubao.isChecked() && !checkbox_weixin.isChecked()) {
                    Toast.makeText(ShoppingGoodsOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The quantity starts at 1 and must be set before getAmount reads it into the order below.
        mAmountTv.setText("1");
        mPerson = new Person(this);
        updateUser(mPerson);
        mGoodsOrder = new GoodsOrder();
        mGoodsOrder.setGoods(mGoods);
        mGoodsOrder.setPerson(mPerson);
        mGoodsOrder.setNum(getAmount());
    }

    @Override
    protected void showGoods(Goods goods) {
        // Does nothing until both the goods and the name view exist. If no type is selected, the
        // name is shown empty and the price as 0.
        if (goods != null && mNameTv != null) {
            String name = "";
            float price = 0;
            Goods.Type type = goods.getSelectedType();
            if (type != null) {
                name = type.getName();
                price = type.getPrice();
            }
            mNameTv.setText(name);
            mPriceTv.setText(getString(R.string.shopping_goods_price, price));
            // The total comes from mGoodsOrder's calcAmount, not from the price just displayed.
            updateTotalPrice();
        }
    }

    /**
     * Shows the contact, falling back to the phone when the contact is null or empty. For example,
     * an empty contact with a phone set shows the phone.
     */
    void updateUser(User user) {
        if (user != null) {
            mUserNameTv.setText(user.getName());
            String contact = user.getContact();
            if (TextUtils.isEmpty(contact)) {
                contact = user.getPhone();
            }
            mUserPhoneTv.setText(contact);
            mUserAddressTv.setText(user.getAddress());
        }
    }


    /**
     * Request codes 32 (coupon list) and 3 (user center) are checked again in onActivityResult, so
     * both places must change together.
     */
    @OnClick({R.id.pay_btn, R.id.minus_btn, R.id.plus_btn, R.id.user_layout, R.id.use_coupon_tv, R.id.coupon_value_tv})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_btn:
                showPay();
                break;
            case R.id.minus_btn:
                minus();
                break;
            case R.id.plus_btn:
                plus();
                break;
            case R.id.use_coupon_tv:
            case R.id.coupon_value_tv:
                startActivityForResult(new Intent(mContext, ShoppingCouponActivity.class), 32);
                break;
            case R.id.user_layout:
                startActivityForResult(new Intent(mContext, UserCenterActivity.class), 3);
                break;
        }
    }

    /**
     * Requires a non-empty address before contacting the server. The order is submitted with the
     * user id, goods id and quantity. The selected type id and coupon id are sent when present,
     * otherwise null. On success, the popup shows the server's order number and actual amount; on
     * error, the server's message is shown.
     */
    private void showPay() {
        mGoodsOrder.setPerson(mPerson);
        mGoodsOrder.setAmount(getAmount());
        Coupon coupon = mGoodsOrder.getCoupon();
        Goods.Type type = mGoods.getSelectedType();
        if (TextUtils.isEmpty(mPerson.getAddress())) {
            ProgressDialogUtils.showError(mContext, "地址不能为空");
        } else {
            ProgressDialogUtils.showProgress(mContext, "生成订单");
            HttpService.getInstance().submitGoodsOrder(UserUtils.getCurrentUserId(mContext), mGoods.getId(),
                    getAmount(), (type != null ? type.getId() : null), (coupon != null ? coupon.getId() : null), new HttpUtils.HttpCallback<GoodsOrder.DetailResult>(GoodsOrder.DetailResult.class) {
                        @Override
                        public void onSuccess(final GoodsOrder.DetailResult result) {
                            // Switches to the UI thread before touching views. The progress dialog
                            // is dismissed even when the result or its content is null, and in
                            // that case no popup appears.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null) {
                                        if (result.getContent() != null) {
                                            order = result.getContent();
                                            Log.e("result", "" + order.getTitle());
                                            text_orderNum.setText("订单编号:" + order.getNo());
                                            payNum.setText(order.getActualAmount() + "元");
                                            ll_popup.startAnimation(AnimationUtils.loadAnimation(ShoppingGoodsOrderActivity.this, R.anim.activity_translate_in));
                                            pop.showAtLocation(mParentView, Gravity.BOTTOM, 0, 0);
                                        }
                                    }
                                    ProgressDialogUtils.dismiss();
                                }
                            });
                        }

                        @Override
                        public void onError(HttpResultBase result) {
                            ProgressDialogUtils.showError(mContext, result.getMsg());
                        }
                    });
        }
    }


    /**
     * Amounts below 0.01 are raised to 0.01, and the amount is sent multiplied by 100 as a float.
     * For example, 12.5 goes into the query as 1250.0. This request uses type=2, while go2Pay uses
     * type=1.
     */
    private void go2PayFromWeixin(GoodsOrder order) {
        String userId = PreferencesUtils.getString(this, "id", "");
        float amountNum = order.getActualAmount();
        if (amountNum < 0.01) {
            amountNum = 0.01f;
        }
        String zhifubao_url = "https://pay.example/app/pay?userId=" + userId + "&amount=" + amountNum * 100 + "&type=2&subject=" + URLEncoder.encode(order.getTitle()) + "&detail=" + URLEncoder.encode(order.getTitle()) + "&orderNumber=" + order.getNo();
        Log.e("weixin", zhifubao_url);
        //从服务器上获取支付相关的前置订单信息
        StringRequest payWeixinRequest = new StringRequest(zhifubao_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("get server pay params:", response);
                        try {
                            // The response must hold a content object whose fields are copied into
                            // a PayReq for the WeChat app. A parse failure is only logged, and no
                            // request is sent.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject order = jsonObject.getJSONObject("content");
                            String appid = order.optString("appid");
                            String partnerid = order.optString("partnerId");
                            String prepayid = order.optString("prepay_id");
                            String packages = order.optString("package1");
                            String noncestr = order.optString("nonce_str");
                            String timestamp = order.optString("timestamp");
                            String sign = order.optString("sign");
                            PayReq req = new PayReq();
                            req.appId = appid;
                            req.partnerId = partnerid;
                            req.prepayId = prepayid;
                            req.nonceStr = noncestr;
                            req.timeStamp = timestamp;
                            req.packageValue = packages;
                            req.sign = sign;
                            api.sendReq(req);//向微信平台发出支付请求
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                    }
                }
        );
        // Queued on the app-wide Volley queue; Volley delivers the listener calls on the main
        // thread.
        MyApp.requestQueue.add(payWeixinRequest);
    }

    private void updateTotalPrice() {
        // Recomputed from the order each time quantity, goods or coupon changes.
        float amount = mGoodsOrder.calcAmount();
        mTotalAmountTv.setText(getString(R.string.shopping_goods_total_price, amount));
    }

    void plus() {
        updateAmount(1);
    }

    void minus() {
        updateAmount(-1);
    }

    /**
     * s is +1 or -1. For example, at 10, plus gives 11, which fails the bound check, so the text,
     * the order and the total all stay unchanged.
     */
    void updateAmount(int s) {
        int amount = getAmount();
        amount += s;
        if (amount >= MIN_AMOUNT && amount <= MAX_AMOUNT) {
            mAmountTv.setText("" + amount);
            mGoodsOrder.setNum(amount);
            updateTotalPrice();
        }
    }

    /**
     * Parses the quantity text and falls back to 1 when it is not a number, so callers always get
     * an integer.
     */
    int getAmount() {
        int amount = 1;
        try {
            amount = Integer.valueOf(mAmountTv.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return amount;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The user center result is handled whatever its resultCode: the person is restored, shown
        // again and set back into the order.
        if (3 == requestCode) {
            mPerson.restore(this);
            updateUser(mPerson);
            mGoodsOrder.setPerson(mPerson);
        } else if (32 == requestCode && RESULT_OK == resultCode && data != null) {
            Coupon coupon = (Coupon) data.getSerializableExtra("coupon");
            if (coupon != null) {
                mGoodsOrder.setCoupon(coupon);
                updateCoupon(coupon);
                updateTotalPrice();
            }
        }
    }

    private void updateCoupon(Coupon coupon) {
        if (coupon == null) {
            mCouponValueTv.setText("");
        } else {
            // Formats the value with two decimals, for example 5 as 5.00; the decimal separator
            // follows the default locale.
            mCouponValueTv.setText(String.format("%.02f", coupon.getValue()));
        }
    }


    //实例化SDK_PAY_FLAG变量
    private final int SDK_PAY_FLAG = 2;


    //获取支付宝的服务端交易信息
    private void go2Pay(final GoodsOrder mOrder) {
        // Uses the same 0.01 floor as WeChat, but the amount is sent unscaled, so 12.5 stays 12.5.
        float a = mOrder.getActualAmount();
        if (a < 0.01) {
            a = 0.01f;
        }
        Log.e("amountNum", a + "");
        String userId = PreferencesUtils.getString(this, "id", "");
        String zhifubao_url = "https://pay.example/app/pay?userId=" + userId + "&amount=" + a + "&type=1&subject=" + URLEncoder.encode(order.getTitle()) + "&detail=" + URLEncoder.encode(order.getTitle()) + "&orderNumber=" + mOrder.getNo();
        Log.e("zhifubao", zhifubao_url + "");
        OkHttpUtils
                .get(zhifubao_url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable okhttp3.Response response) {
                        Log.e("ok", s);
                        try {
                            JSONObject jasonObject = new JSONObject(s);
                            // Payment starts only when status is "1" and content is not the text
                            // "null". Any other reply is ignored without feedback to the user.
                            if (jasonObject.optString("status").equals("1")) {
                                String mm = jasonObject.optString("content");
                                if (!mm.equals("null")) {
                                    final String payInfo = mm;
                                    Runnable payRunnable = new Runnable() {
                                        @Override
                                        public void run() {
                                            // PayTask.pay blocks until the Alipay flow finishes,
                                            // which is why it runs on a new thread. Its raw result
                                            // string is posted to mHandler.
                                            PayTask alipay = new PayTask(ShoppingGoodsOrderActivity.this);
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
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper and the
     * result toasts appear on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为"9000"则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ShoppingGoodsOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ShoppingGoodsOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(ShoppingGoodsOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private PopupWindow pop = null;
    private LinearLayout ll_popup;

    /**
     * Sets the alpha of the whole activity window, from 0 to 1; the popup's dismiss listener
     * restores it to 1.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Reached from back_iv through the binder's no-argument listener; it only closes the screen.
     */
    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }
}
