/*
 * Attaches every view of the goods detail screen to its activity. bind runs the base binder, then
 * looks up each required view by id and casts it into its field. Five of these views get
 * debouncing click listeners that pass the clicked view to target.onClick(View). The back button
 * also calls onClick() with no arguments afterwards. unbind nulls every field after the base
 * unbind.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity$$ViewBinder;

public class ShoppingGoodsDetailActivity$$ViewBinder<T extends ShoppingGoodsDetailActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Views declared in the base activity are bound first, so the base binder's fields are set
    // before these.
    super.bind(finder, target, source);

    View view;
    // The two web views hold the detail page and the parameter page; only one is visible at a
    // time.
    view = finder.findRequiredView(source, R.id.info_wb, "field 'mInfoWb'");
    target.mInfoWb = finder.castView(view, R.id.info_wb, "field 'mInfoWb'");
    view = finder.findRequiredView(source, R.id.param_wb, "field 'mParamWb'");
    target.mParamWb = finder.castView(view, R.id.param_wb, "field 'mParamWb'");
    view = finder.findRequiredView(source, R.id.center_tv, "field 'centerTv'");
    target.centerTv = finder.castView(view, R.id.center_tv, "field 'centerTv'");
    // The description names two methods because back_iv is bound both by onClick(View) and by
    // onClick().
    view = finder.findRequiredView(source, R.id.back_iv, "field 'backIv', method 'onClick', and method 'onClick'");
    target.backIv = finder.castView(view, R.id.back_iv, "field 'backIv'");
    // The debouncing listener drops a second click that arrives right after the first, so a double
    // tap triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Both handlers run in this order on each back tap: onClick(View) reaches the back_iv case
        // and calls finish, then onClick() calls finish again.
        target.onClick(p0);
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.info_tv, "field 'infoTv'");
    target.infoTv = finder.castView(view, R.id.info_tv, "field 'infoTv'");
    view = finder.findRequiredView(source, R.id.rollHeaderView, "field 'mRollHeaderView'");
    target.mRollHeaderView = finder.castView(view, R.id.rollHeaderView, "field 'mRollHeaderView'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.price_tv, "field 'mPriceTv'");
    target.mPriceTv = finder.castView(view, R.id.price_tv, "field 'mPriceTv'");
    view = finder.findRequiredView(source, R.id.select_type_tv, "field 'mSelectTypeTv' and method 'onClick'");
    target.mSelectTypeTv = finder.castView(view, R.id.select_type_tv, "field 'mSelectTypeTv'");
    // The clicked view is passed through so the switch in onClick(View) can choose the action by
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.buy_now_btn, "field 'mBuyNowBtn' and method 'onClick'");
    target.mBuyNowBtn = finder.castView(view, R.id.buy_now_btn, "field 'mBuyNowBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.detail_layout, "field 'mDetailLayout' and method 'onClick'");
    target.mDetailLayout = finder.castView(view, R.id.detail_layout, "field 'mDetailLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.param_layout, "field 'mParamLayout' and method 'onClick'");
    target.mParamLayout = finder.castView(view, R.id.param_layout, "field 'mParamLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The total price and the picture are bound as fields only; they get no click listener.
    view = finder.findRequiredView(source, R.id.total_price_tv, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.total_price_tv, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.picture_iv, "field 'mPictureIv'");
    target.mPictureIv = finder.castView(view, R.id.picture_iv, "field 'mPictureIv'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Every field bound above is set to null here; the click listeners stay set on their views.
    target.mInfoWb = null;
    target.mParamWb = null;
    target.centerTv = null;
    target.backIv = null;
    target.infoTv = null;
    target.mRollHeaderView = null;
    target.mNameTv = null;
    target.mPriceTv = null;
    target.mSelectTypeTv = null;
    target.mBuyNowBtn = null;
    target.mDetailLayout = null;
    target.mParamLayout = null;
    target.mTotalPriceTv = null;
    target.mPictureIv = null;
  }
}
