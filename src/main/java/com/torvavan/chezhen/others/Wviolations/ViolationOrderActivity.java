/*
 * Shows one violation order taken from the launching intent and starts its payment. The order is
 * read in onCreate before the base class runs, so it is already set when initViews calls
 * showOrder. showOrder fills the text views and appends a service fee row. Tapping pay hands the
 * order to a ShoppingPayFragment and closes the screen once that fragment reports success.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.Wshopping.ShoppingPayFragment;
import com.torvavan.chezhen.others.bean.Order;
import com.torvavan.chezhen.others.bean.ViolationOrder;

@BindContentView(R.layout.activity_violation_order)
public class ViolationOrderActivity extends BaseActivity {

    /**
     * Extra key shared by newIntent, which writes the order, and onCreate, which reads it back.
     */
    public static final String ORDER = "order";

    @Bind(R.id.total_amount_tv)
    TextView mTotalAmountTv;
    @Bind(R.id.order_no_tv)
    TextView mOrderNoTv;
    @Bind(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.phone_tv)
    TextView mPhoneTv;
    @Bind(R.id.fine_amount_tv)
    TextView mFineAmountTv;
    @Bind(R.id.fee_amount_tv)
    TextView mFeeAmountTv;
    @Bind(R.id.pay_btn)
    Button mPayBtn;
    @Bind(R.id.fee_tl)
    TableLayout mFeeTl;

    ViolationOrder mOrder;


    /**
     * The caller must pass a ViolationOrder, because onCreate casts the extra back to that type.
     */
    public static Intent newIntent(Context context, Order order) {
        Intent intent = new Intent(context, ViolationOrderActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.violation_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // With no such extra, getSerializableExtra yields null, mOrder stays null and showOrder
        // leaves the views untouched.
        if (getIntent() != null) {
            mOrder = (ViolationOrder) getIntent().getSerializableExtra(ORDER);
        }
        // Comes after the read so mOrder is ready before any base setup uses it.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showOrder(mOrder);
    }

    protected void showOrder(ViolationOrder order) {
        if (order != null) {
            mOrderNoTv.setText(order.getNo());
            mPlateNoTv.setText(order.getCarNo());
            mNameTv.setText(order.getName());
            mPhoneTv.setText(order.getPhone());
            mFineAmountTv.setText(getString(R.string.violation_order_price, order.getFine()));
            // The fast fee gets a literal yuan sign, unlike the fine and the total, which are
            // formatted through string resources.
            mFeeAmountTv.setText("￥" + order.getFastFee());
            mTotalAmountTv.setText(getString(R.string.violation_order_amount, order.getAmount()));

            // 添加服务费
            float serviceFee = order.getAmount() - order.getFine();
            // The fee is the total minus the fine: an amount of 150 and a fine of 100 give a row
            // showing 50.
            addFeeTableRow(mFeeTl, "服务费：", serviceFee);
        }
    }

    private void addFeeTableRow(TableLayout layout, String title, float amount) {
        // With a non-null root, inflate attaches the row to the table and returns the table
        // itself, so the lookups below search the whole table.
        View rowView = LayoutInflater.from(mContext).inflate(R.layout.violation_order_detail_item, layout);
        TextView titleTv = (TextView) rowView.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) rowView.findViewById(R.id.content_tv);
        titleTv.setText(title);
        contentTv.setText(getString(R.string.violation_order_price, amount));
    }

    @OnClick(R.id.pay_btn)
    public void onClick() {
        pay();
    }

    /**
     * Uses mOrder without a null check, so it needs the order from the intent to be present.
     */
    private void pay() {
        mOrder.setTitle("违章订单");
        ShoppingPayFragment fragment = ShoppingPayFragment.newInstance(mOrder);
        fragment.setOnPaySuccessListener(new ShoppingPayFragment.OnPaySuccessListener() {
            @Override
            public void onSuccess() {
                ViolationOrderActivity.this.finish();
            }
        });
        // Added with no container and an empty tag; each tap adds a new fragment instance.
        getSupportFragmentManager().beginTransaction().add(fragment, "").commit();
    }
}
