/*
 * Shows an order's number and total in a dialog and lets the user pick alipay or wxpay through two
 * selectable icons. It then runs the payment through PayUtils. newInstance stores the order in the
 * arguments, and onCreateView reads it into mOrder for pay() and the two pay methods. Results
 * reach onPaySuccess and onPayError from the PayUtils callbacks or, for wxpay, from broadcasts
 * caught by mReceiver, which is registered in onCreate and unregistered in onDestroy. Success
 * dismisses, opens OrderCenterActivity and notifies the listener; failure dismisses and opens the
 * order center only for alipay.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.others.bean.Order;
import com.torvavan.chezhen.others.util.BroadcastManager;
import com.torvavan.chezhen.others.util.PayUtils;
import com.torvavan.chezhen.others.util.ToastUtils;
import com.torvavan.chezhen.util.WeixinUtils;

/**
 * 订单支付的Fragment
 */
public class ShoppingPayFragment extends DialogFragment {

    public static final String ORDER = "order";

    @Bind(R.id.colse_iv)
    ImageView mColseIv;
    @Bind(R.id.order_no_tv)
    TextView mOrderNoTv;
    @Bind(R.id.alipay_iv)
    ImageView mAlipayIv;
    @Bind(R.id.wxpay_iv)
    ImageView mWxpayIv;
    @Bind(R.id.total_amount_tv)
    TextView mTotalAmountTv;
    @Bind(R.id.pay_btn)
    Button mPayBtn;

    Order mOrder;
    OnPaySuccessListener mOnPaySuccessListener;

    /**
     * The order travels in the arguments Bundle rather than a field, so onCreateView rereads it
     * from there.
     */
    public static ShoppingPayFragment newInstance(Order order) {
        Bundle args = new Bundle();
        args.putSerializable(ORDER, order);
        ShoppingPayFragment fragment = new ShoppingPayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 这里设置了该Fragment使用自己的style
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PopupDialogStyle);

        super.onCreate(savedInstanceState);

        // 注册广播接收器，获取支付成功或失败消息
        BroadcastManager.getInstance(getContext())
                .register(mReceiver, "action_wxpay_success", "action_wxpay_error", "action_wxpay_cancel");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shopping_pay, container, false);
        ButterKnife.bind(this, view);

        // mOrder is only assigned here, so pay() relies on the view having been created first.
        Order order = mOrder = (Order) getArguments().getSerializable(ORDER);
        //订单号
        mOrderNoTv.setText(getString(R.string.shopping_order_pay_no, order.getNo()));
        //总计
        mTotalAmountTv.setText(getString(R.string.shopping_order_pay_yuan, order.getAmount()));

        // The close icon is not in the @OnClick list, so it gets its own listener, which dismisses
        // without paying.
        mColseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 默认选中支付宝支付方式
        mAlipayIv.setSelected(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放ButterKnife的资源
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // 注销广播接收器
        BroadcastManager.getInstance(getContext()).unreigster(mReceiver);

        super.onDestroy();
    }

    @OnClick({R.id.alipay_iv, R.id.wxpay_iv, R.id.pay_btn})
    public void onClick(View v) {

        // After either icon case exactly one icon is selected; a wxpay click that fails checkWxpay
        // falls back to alipay.
        switch (v.getId()) {
            case R.id.alipay_iv:
                v.setSelected(true);
                mWxpayIv.setSelected(false);
                break;
            case R.id.wxpay_iv:
                if (checkWxpay()) {
                    v.setSelected(true);
                    mAlipayIv.setSelected(false);
                } else {
                    // 微信的前置条件检验未成功，默认保持选中支付宝支付方式，并且这里不会做处理了，仅弹出Toast的提示
                    v.setSelected(false);
                    mAlipayIv.setSelected(true);
                }
                break;
            case R.id.pay_btn:
                // 去支付
                pay();
                break;
        }
    }

    /**
     * 检查微信支付的必要条件
     */
    private boolean checkWxpay() {
        // Returns true only when WeixinUtils reports the app installed and supported and the
        // reported API level reaches the threshold below; each failing step shows its own toast
        // before false is returned.
        FragmentActivity activity = getActivity();
        // 先检测手机有没有安装微信
        if (WeixinUtils.isWXAppInstalledAndSupported(activity)) {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            // 将该app注册到微信
            api.registerApp("YOUR_WX_APP_ID");
            // 微信支持支付的最低SDK版本
            if (api.getWXAppSupportAPI() >= 570425345) {
                return true;
            } else {
                ToastUtils.showToast(activity, "当前微信版本不支持支付，请更新最新版本");
            }
        } else {
            ToastUtils.showToast(activity, "请安装微信客户端");
        }
        return false;
    }

    /**
     * 支付
     */
    private void pay() {
        if (mAlipayIv.isSelected()) {
            // 使用支付宝支付
            alipay(mOrder);
        } else if (mWxpayIv.isEnabled()) {
            // 使用微信支付
            wxpay(mOrder);
        }
    }

    /**
     * 支付成功
     */
    protected void onPaySuccess(boolean isAlipay) {
        // 支付成功，关闭该Fragment
        dismiss();

        goOrderCenter();//启动中心
        if (mOnPaySuccessListener != null) {
            mOnPaySuccessListener.onSuccess();
        }
    }

    /**
     * 支付失败
     */
    protected void onPayError(boolean isAlipay) {
        // 支付失败，关闭该Fragment
        dismiss();
        // Only an alipay failure leads to the order center; a wxpay error or cancel just closes
        // the dialog.
        if(isAlipay)
            goOrderCenter();//启动中心
    }

    private void goOrderCenter()
    {
        Intent intent = new Intent(getContext(),OrderCenterActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing OrderCenterActivity in
        // the task, so it ends up on top without them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    /**
     * 支付宝支付
     */
    protected void alipay(final Order order) {
        // The activity is captured once in a final local so the callback's error toast can use it.
        final Activity activity = getActivity();
        PayUtils.getInstance().alipay(activity, order, new PayUtils.OnResultListener() {
            @Override
            public void onSuccess() {
                onPaySuccess(true);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
                onPayError(true);
            }
        });
    }

    /**
     * 微信支付
     */
    protected void wxpay(final Order order) {
        final Activity activity = getActivity();
        // A wxpay result can arrive here and also through mReceiver; both paths call onPaySuccess
        // or onPayError with false.
        PayUtils.getInstance().wxpay(activity, order, new PayUtils.OnResultListener() {
            @Override
            public void onSuccess() {
                onPaySuccess(false);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(activity, errorMessage);
                onPayError(false);
            }
        });
    }

    /**
     * 广播接收器
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Comparing with the constant first means a null action matches no branch and is
            // ignored.
            if ("action_wxpay_success".equals(action)) {
                onPaySuccess(false);
            } else if ("action_wxpay_error".equals(action)) {
                // Error and cancel differ only in the toast text; both end in onPayError(false).
                ToastUtils.showToast(context, "支付失败");
                onPayError(false);
            }else if ("action_wxpay_cancel".equals(action)) {
                ToastUtils.showToast(context, "支付已取消");
                onPayError(false);
            }
        }
    };

    /**
     * The listener is read only in onPaySuccess, so it must be set before a payment succeeds to be
     * notified.
     */
    public void setOnPaySuccessListener(OnPaySuccessListener onPaySuccessListener) {
        mOnPaySuccessListener = onPaySuccessListener;
    }

    public interface OnPaySuccessListener {
        void onSuccess();
    }
}
