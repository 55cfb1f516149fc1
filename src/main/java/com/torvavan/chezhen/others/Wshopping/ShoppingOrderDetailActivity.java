/*
 * Shows one shop order. It first fills the screen from the order passed in the intent, then asks
 * the server for that order's current detail and redraws the screen when the reply reports
 * success. newIntent stores the order as a serializable extra, and onCreate reads it back before
 * the base setup runs. Error replies are shown as short toasts with the server message. The
 * progress dialog is dismissed on every reply path.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.GoodsOrder;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

@BindContentView(R.layout.activity_shopping_order_detail) public class ShoppingOrderDetailActivity
    extends BaseActivity {

  public static final String ORDER = "order";

  @Bind(R.id.order_no_tv) TextView mOrderNoTv;
  @Bind(R.id.pay_time_tv) TextView mPayTimeTv;
  @Bind(R.id.sjr_tv) TextView mSjrTv;
  @Bind(R.id.phone_tv) TextView mPhoneTv;
  @Bind(R.id.address_tv) TextView mAddressTv;
  @Bind(R.id.express_company_tv) TextView mExpressCompanyTv;
  @Bind(R.id.express_no_tv) TextView mExpressNoTv;
  @Bind(R.id.goods_info_tv) TextView mGoodsInfoTv;
  @Bind(R.id.goods_price_tv) TextView mGoodsPriceTv;
  @Bind(R.id.cut_amount_tv) TextView mCutAmountTv;
  @Bind(R.id.total_amount_tv) TextView mTotalAmountTv;

  GoodsOrder mOrder;

  /**
   * The order is read back as a Serializable in onCreate, so GoodsOrder must be serializable for
   * this round trip.
   */
  public static Intent newIntent(Context context, GoodsOrder order) {
    Intent intent = new Intent(context, ShoppingOrderDetailActivity.class);
    intent.putExtra(ORDER, order);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    if (getIntent() != null) {
      // The extra is read before super.onCreate, so mOrder is already set if the base setup calls
      // initViews.
      mOrder = (GoodsOrder) getIntent().getSerializableExtra(ORDER);
    }
    super.onCreate(savedInstanceState);
  }

  /**
   * The screen needs an order in its intent, because mOrder.getId() is read here to build the
   * request.
   */
  @Override protected void initViews() {
    super.initViews();
    // The passed order is drawn at once, so the screen shows data while the request is still
    // running.
    showOrder(mOrder);
    ProgressDialogUtils.showProgress(mContext, "");
    HttpService.getInstance()
        .getGoodsOrderDetail2(mOrder.getId(),
            new HttpUtils.HttpCallback<GoodsOrder.DetailResult>(GoodsOrder.DetailResult.class) {
              @Override public void onSuccess(GoodsOrder.DetailResult result) {
                Log.e(">>>", "" + result.getStatus());
                if (result == null || result.getContent() == null) {
                  Toast.makeText(ShoppingOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                } else if(result.getStatus() == 1) {
                  mOrder = result.getContent();
                  showOrder(mOrder);
                } else {
                  Toast.makeText(ShoppingOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
                ProgressDialogUtils.dismiss();
              }

              @Override public void onError(HttpResultBase result) {
                Toast.makeText(ShoppingOrderDetailActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                ProgressDialogUtils.dismiss();
              }
            });
  }

  /**
   * A null order leaves every view unchanged. The three amounts are formatted with the same price
   * string resource.
   */
  private void showOrder(GoodsOrder order) {
    if(order != null) {
      mOrderNoTv.setText(order.getNo());
      mPayTimeTv.setText(order.getPayTime());
      mSjrTv.setText(order.getExpressName());
      mPhoneTv.setText(order.getExpressPhone());
      mAddressTv.setText(order.getExpressAddress());
      mExpressCompanyTv.setText(order.getExpressCompany());
      mExpressNoTv.setText(order.getExpressNo());

      mGoodsInfoTv.setText(order.getTitle());
      mGoodsPriceTv.setText(getString(R.string.shopping_goods_price_yuan, order.getAmount()));
      mCutAmountTv.setText(getString(R.string.shopping_goods_price_yuan, order.getDiscountAmount()));
      mTotalAmountTv.setText(getString(R.string.shopping_goods_price_yuan, order.getActualAmount()));
    }
  }

  /**
   * Supplies the title text that the base activity shows in its center title.
   */
  @Override protected int getCenterTitleResId() {
    return R.string.shopping_order_detail;
  }
}
