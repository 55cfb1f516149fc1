/*
 * Binds the order-detail screen's text views by resource id: order number, pay time, mSjrTv,
 * phone, address, courier company, tracking number, goods info, goods price, cut amount and total
 * amount. It builds on the base activity binder, which is called first in both bind and unbind.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ShoppingOrderDetailActivity$$ViewBinder<T extends com.torvavan.chezhen.others.Wshopping.ShoppingOrderDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder binds the fields BaseActivity declares before this class binds its own.
    super.bind(finder, target, source);
    View view;
    // Each of these eleven ids must exist in the content layout, or binding fails with an error
    // that names the quoted field.
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.pay_time_tv, "field 'mPayTimeTv'");
    target.mPayTimeTv = finder.castView(view, R.id.pay_time_tv, "field 'mPayTimeTv'");
    view = finder.findRequiredView(source, R.id.sjr_tv, "field 'mSjrTv'");
    target.mSjrTv = finder.castView(view, R.id.sjr_tv, "field 'mSjrTv'");
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = finder.castView(view, R.id.phone_tv, "field 'mPhoneTv'");
    view = finder.findRequiredView(source, R.id.address_tv, "field 'mAddressTv'");
    target.mAddressTv = finder.castView(view, R.id.address_tv, "field 'mAddressTv'");
    view = finder.findRequiredView(source, R.id.express_company_tv, "field 'mExpressCompanyTv'");
    target.mExpressCompanyTv = finder.castView(view, R.id.express_company_tv, "field 'mExpressCompanyTv'");
    view = finder.findRequiredView(source, R.id.express_no_tv, "field 'mExpressNoTv'");
    target.mExpressNoTv = finder.castView(view, R.id.express_no_tv, "field 'mExpressNoTv'");
    view = finder.findRequiredView(source, R.id.goods_info_tv, "field 'mGoodsInfoTv'");
    target.mGoodsInfoTv = finder.castView(view, R.id.goods_info_tv, "field 'mGoodsInfoTv'");
    view = finder.findRequiredView(source, R.id.goods_price_tv, "field 'mGoodsPriceTv'");
    target.mGoodsPriceTv = finder.castView(view, R.id.goods_price_tv, "field 'mGoodsPriceTv'");
    view = finder.findRequiredView(source, R.id.cut_amount_tv, "field 'mCutAmountTv'");
    target.mCutAmountTv = finder.castView(view, R.id.cut_amount_tv, "field 'mCutAmountTv'");
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    target.mTotalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'mTotalAmountTv'");
  }

  @Override public void unbind(T target) {
    // The base fields are released first, then this screen's fields are nulled.
    super.unbind(target);
    target.mOrderNoTv = null;
    target.mPayTimeTv = null;
    target.mSjrTv = null;
    target.mPhoneTv = null;
    target.mAddressTv = null;
    target.mExpressCompanyTv = null;
    target.mExpressNoTv = null;
    target.mGoodsInfoTv = null;
    target.mGoodsPriceTv = null;
    target.mCutAmountTv = null;
    target.mTotalAmountTv = null;
  }
}
