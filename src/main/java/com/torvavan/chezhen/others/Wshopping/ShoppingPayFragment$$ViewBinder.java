/*
 * Binds ShoppingPayFragment's six views from the view passed as source, with no parent binder. The
 * alipay and wxpay icons and the pay button get debounced click listeners that forward to the
 * fragment's onClick. The close icon and the two text views are only assigned; the fragment sets
 * the close icon's click itself. unbind clears every field so the fragment stops holding views.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class ShoppingPayFragment$$ViewBinder<T extends ShoppingPayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each lookup throws when the id is missing and names the field in the message, so the layout
    // must contain all six ids.
    view = finder.findRequiredView(source, R.id.colse_iv, "field 'mColseIv'");
    target.mColseIv = finder.castView(view, R.id.colse_iv, "field 'mColseIv'");
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.alipay_iv, "field 'mAlipayIv' and method 'onClick'");
    target.mAlipayIv = finder.castView(view, R.id.alipay_iv, "field 'mAlipayIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.wxpay_iv, "field 'mWxpayIv' and method 'onClick'");
    target.mWxpayIv = finder.castView(view, R.id.wxpay_iv, "field 'mWxpayIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    target.mTotalAmountTv = finder.castView(view, R.id.total_amount_tv, "field 'mTotalAmountTv'");
    view = finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = finder.castView(view, R.id.pay_btn, "field 'mPayBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * These six assignments undo exactly the fields set in bind; the fragment calls this from
   * onDestroyView.
   */
  @Override public void unbind(T target) {
    target.mColseIv = null;
    target.mOrderNoTv = null;
    target.mAlipayIv = null;
    target.mWxpayIv = null;
    target.mTotalAmountTv = null;
    target.mPayBtn = null;
  }
}
