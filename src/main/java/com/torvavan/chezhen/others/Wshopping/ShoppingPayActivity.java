/*
 * Shows one order's number and amount and pays it through PayUtils with the method picked by two
 * radio buttons. The order arrives as a Serializable extra put in by newIntent and is read in
 * onCreate. initViews then uses it to fill the two texts, and onClick passes it on when the pay
 * button is tapped. Success toasts and closes the activity; an error only shows the returned
 * message.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.bean.Order;
import com.torvavan.chezhen.others.util.PayUtils;
import com.torvavan.chezhen.others.util.ToastUtils;

/**
 * Activity that shows one order's number and amount and pays it through the chosen pay radio
 * button; it expects the order in the launch Intent.
 */
@BindContentView(R.layout.activity_shopping_pay)
public class ShoppingPayActivity extends BaseActivity {

    public static final String ORDER = "order";

    @Bind(R.id.order_no_tv)
    TextView mOrderNoTv;
    @Bind(R.id.order_amount_tv)
    TextView mOrderAmountTv;
    @Bind(R.id.wxpay_rb)
    RadioButton mWxpayRb;
    @Bind(R.id.alpay_rb)
    RadioButton mAlpayRb;
    @Bind(R.id.pay_btn)
    Button mPayBtn;

    Order mOrder = null;

    /**
     * 新建Intent
     */
    public static Intent newIntent(Context context, Order order) {
        Intent intent = new Intent(context, ShoppingPayActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // mOrder is assigned before the base onCreate runs, so it is already in place for any view
        // setup started from there; initViews reads it directly.
        if (getIntent() != null) {
            mOrder = (Order) getIntent().getSerializableExtra(ORDER);
        }

        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initViews() {

        super.initViews();



        mOrderNoTv.setText(getString(R.string.shopping_order_no, mOrder.getNo()));
        mOrderAmountTv.setText(getString(R.string.shopping_order_total_price, mOrder.getAmount()));
        // Starts with mWxpayRb checked, which matches the pay branch treating every state other
        // than a checked mAlpayRb as wxpay.
        mWxpayRb.setChecked(true);
        mAlpayRb.setChecked(false);
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.shopping_order_pay;
    }

    @OnClick({R.id.pay_btn, R.id.wxpay_rb, R.id.alpay_rb})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.pay_btn:
                Log.e(ORDER, mOrder.getContent() + "  " + mOrder.getAmount() + "  ");
                // One listener serves both methods: success toasts and finishes the activity,
                // while an error shows the message from PayUtils and leaves the screen open for
                // another try.
                PayUtils.OnResultListener listener = new PayUtils.OnResultListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast(mContext, "支付成功");
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtils.showToast(mContext, msg);
                    }
                };
                // Only a checked mAlpayRb chooses alipay; any other state, including neither
                // button checked, goes to wxpay.
                if (mAlpayRb.isChecked()) {
                    PayUtils.getInstance().alipay(mContext, mOrder, listener);
                } else {
                    PayUtils.getInstance().wxpay(mContext, mOrder, listener);
                }
                break;
            case R.id.wxpay_rb:
                // Each radio case checks its own button and unchecks the other, so after any click
                // here exactly one of the two is checked.
                mWxpayRb.setChecked(true);
                mAlpayRb.setChecked(false);

                break;
            case R.id.alpay_rb:
                mWxpayRb.setChecked(false);
                mAlpayRb.setChecked(true);
                break;
        }
    }

}
