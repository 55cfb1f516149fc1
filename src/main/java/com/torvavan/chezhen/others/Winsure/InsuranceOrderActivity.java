/*
 * Shows an insurance order's quote details in a list, with a footer that holds the total premium
 * and a pay button, then refreshes those details from the server. The order arrives as a
 * serializable extra built by newIntent. pay asks the server for a payment URL for the order's
 * task and provider and opens it in a web page. Leaving that page, either through its result or by
 * this screen resuming, opens the order center, returns -1 to the caller and finishes; mOpenPayUrl
 * keeps this from happening twice.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.OrderCenterActivity;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.WebActivity;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsurancePay;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

@BindContentView(R.layout.activity_insurance_order)
public class InsuranceOrderActivity extends BaseActivity {

  @Bind(R.id.info_list) ListView mInfoList;
  /**
   * Comes from the footer, which is inflated by hand, so it is looked up in initViews instead of
   * bound.
   */
  TextView mTotalPremiumTv;

  /**
   * Extra key shared by newIntent and onCreate.
   */
  public static final String ORDER = "order";

  InsuranceOrder mOrder;

  public static Intent newIntent(Context context, InsuranceOrder order) {
    Intent i = new Intent(context, InsuranceOrderActivity.class);
    i.putExtra(ORDER, order);
    return i;
  }

  /**
   * mOrder is filled before super.onCreate, so it exists before any setup the base class runs. A
   * missing extra gives an empty order instead of null.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    if (getIntent() != null) {
      mOrder = (InsuranceOrder) getIntent().getSerializableExtra(ORDER);
    }
    if (mOrder == null) {
      mOrder = new InsuranceOrder();
    }
    super.onCreate(savedInstanceState);
  }

  @Override protected void initViews() {
    super.initViews();

    View footerView =
        LayoutInflater.from(mContext).inflate(R.layout.insurance_quote_result_footer_item, null);
    Button btn = (Button) footerView.findViewById(R.id.next_btn);
    btn.setText(R.string.insurance_order_pay);
    btn.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        pay();
      }
    });
    mTotalPremiumTv = (TextView) footerView.findViewById(R.id.total_premium_tv);
    // The total is computed from the detail passed in the intent, before the server refresh below.
    mTotalPremiumTv.setText(
        getString(R.string.insurance_quote_result_total_premium, mOrder.getDetail().calcTotalPremium()));

    // The footer is added before setAdapter, as older ListView versions require.
    mInfoList.addFooterView(footerView);

    mInfoList.setAdapter(new OrderInfoAdapter(mContext, mOrder.getDetail()));

    // The fetch is keyed by the order id from the passed detail. On success, showOrder swaps in
    // the server's order. A null result or content keeps the order from the intent.
    ProgressDialogUtils.showProgress(mContext, "获取订单详情");
    HttpService.getInstance()
        .getInsuranceOrderDetail(mOrder.getDetail().getOrderId(),
            new HttpUtils.HttpCallback<InsuranceOrder.DetailResult>(InsuranceOrder.DetailResult.class) {
              @Override public void onSuccess(InsuranceOrder.DetailResult result) {
                ProgressDialogUtils.dismiss();
                if (result != null && result.getContent() != null) {
                  showOrder(result.getContent());
                }
              }

              @Override public void onError(HttpResultBase result) {
                ProgressDialogUtils.showError(mContext, result.getMsg());
              }
            });
  }

  /**
   * Reuses the quote-detail result adapter unchanged, with the order's detail as its data.
   */
  class OrderInfoAdapter extends InsuranceQuoteDetailActivity.ResultAdapter {

    public OrderInfoAdapter(Context context, InsuranceQuote.Detail detail) {
      super(context, detail);
    }
  }

  /**
   * True from the moment the payment page is opened until either onActivityResult or onResume
   * handles the return.
   */
  boolean mOpenPayUrl = false;

  /**
   * Results are delivered before onResume. A normal return from the payment page therefore clears
   * the flag in onActivityResult first, and this branch only runs if the activity resumes with the
   * flag still set.
   */
  @Override protected void onResume() {
    super.onResume();
    if (mOpenPayUrl) {
      mOpenPayUrl = false;
      goOrderCenter();
    }
  }

  private void showOrder(InsuranceOrder order) {
    if (order != null) {
      mOrder = order;
      mInfoList.setAdapter(new OrderInfoAdapter(mContext, order.getDetail()));
    }
  }

  /**
   * No progress is shown while this request runs. A success without content does nothing, and an
   * error shows the server's message.
   */
  private void pay() {
    InsuranceQuote.Detail detail = mOrder.getDetail();
    HttpService.getInstance()
        .submitInsurancePay(detail.getTaskId(), detail.getPrvId(),
            new HttpUtils.HttpCallback<InsurancePay.HttpResult>(InsurancePay.HttpResult.class) {
              @Override public void onSuccess(InsurancePay.HttpResult result) {
                if (result != null && result.getContent() != null) {
                  String url = result.getContent().getPayUrl();
                  // Request code 22 marks the pay web page. Returning from it goes to the order
                  // center in onActivityResult, which clears the flag so onResume does not go
                  // there again.
                  startActivityForResult(WebActivity.newIntent(mContext, false, null, url), 22);
                  mOpenPayUrl = true;
                }
              }

              @Override public void onError(HttpResultBase result) {
                ProgressDialogUtils.showError(mContext, result.getMsg());
              }
            });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (22 == requestCode) {
      mOpenPayUrl = false;
      goOrderCenter();
    }
  }

  /**
   * Opens the order center, reports -1 (RESULT_OK) to whoever started this screen, and finishes,
   * so the paid order screen is not left on the back stack.
   */
  private void goOrderCenter() {
    startActivity(new Intent(mContext, OrderCenterActivity.class));
    setResult(-1);
    finish();
  }

  @Override protected int getCenterTitleResId() {
    return R.string.insurance_order;
  }
}
