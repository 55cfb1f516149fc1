/*
 * Wires ShoppingPayActivity's views to its fields on top of the base activity's binding. bind
 * looks up each view by id in the source and casts it into the matching target field. It attaches
 * a debounced click listener to the two pay radio buttons and the pay button, and each listener
 * forwards to the activity's onClick. unbind runs the base unbind and then clears the same five
 * fields, so it only makes sense after bind.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ShoppingPayActivity$$ViewBinder<T extends ShoppingPayActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the base activity's fields are filled before this class's
    // own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.order_no_tv, "field 'mOrderNoTv'");
    target.mOrderNoTv = finder.castView(view, R.id.order_no_tv, "field 'mOrderNoTv'");
    view = finder.findRequiredView(source, R.id.order_amount_tv, "field 'mOrderAmountTv'");
    target.mOrderAmountTv = finder.castView(view, R.id.order_amount_tv, "field 'mOrderAmountTv'");
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field and handler in that error.
    view = finder.findRequiredView(source, R.id.wxpay_rb, "field 'mWxpayRb' and method 'onClick'");
    target.mWxpayRb = finder.castView(view, R.id.wxpay_rb, "field 'mWxpayRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.alpay_rb, "field 'mAlpayRb' and method 'onClick'");
    target.mAlpayRb = finder.castView(view, R.id.alpay_rb, "field 'mAlpayRb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.onClick(view);
      }
    });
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
   * The base fields are released first, then this class's five; nulling them stops the activity
   * from holding views after unbinding.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mOrderNoTv = null;
    target.mOrderAmountTv = null;
    target.mWxpayRb = null;
    target.mAlpayRb = null;
    target.mPayBtn = null;
  }
}
