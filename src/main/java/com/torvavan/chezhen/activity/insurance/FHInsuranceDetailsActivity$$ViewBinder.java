/*
 * Copies the activity's layout views into its fields and wires its click handlers. bind looks up
 * each view id in source, casts the view to the field's declared type and stores it on target. The
 * five views whose lookup text also names 'onClick' get a debouncing listener that forwards to
 * target.onClick. unbind later clears every field that bind set, so the two methods must keep the
 * same field set. The activity calls ButterKnife.bind(this) right after setContentView, and that
 * call is what reaches bind here.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Generic over T so the same binder also serves subclasses of the activity. It writes the
 * activity's package-private fields directly, which is why it must sit in the activity's package.
 */
public class FHInsuranceDetailsActivity$$ViewBinder<T extends FHInsuranceDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches, here the activity itself. findRequiredView throws
   * when an id is absent from the inflated layout, and castView throws when the view is not of the
   * expected class. A layout change that removes or retypes any of these ids therefore fails here
   * at startup, not later on a null field. The quoted text only feeds those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each listener is attached right after its
    // cast, while view still points at that control.
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = (ColorView) finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // back is both stored and made clickable; the listener goes on the same view object that was
    // just cast.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (LinearLayout) finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener drops a click that comes before its posted re-enable runs. That
    // gate is shared across all its instances, so taps on two different bound controls in the same
    // frame also collapse into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = (PercentRelativeLayout) finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'orderStatus'");
    target.orderStatus = (TextView) finder.castView(view, R.id.order_status, "field 'orderStatus'");
    view = finder.findRequiredView(source, R.id.order_content, "field 'orderContent'");
    target.orderContent = (TextView) finder.castView(view, R.id.order_content, "field 'orderContent'");
    // btnStatus and btnStatus2 route to the same onClick as back. The activity tells them apart by
    // view id, so the ids here and in its switch must match.
    view = finder.findRequiredView(source, R.id.btn_status, "field 'btnStatus' and method 'onClick'");
    target.btnStatus = (Button) finder.castView(view, R.id.btn_status, "field 'btnStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_status2, "field 'btnStatus2' and method 'onClick'");
    target.btnStatus2 = (Button) finder.castView(view, R.id.btn_status2, "field 'btnStatus2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_name, "field 'insuranceName'");
    target.insuranceName = (TextView) finder.castView(view, R.id.insurance_name, "field 'insuranceName'");
    view = finder.findRequiredView(source, R.id.all_price, "field 'allPrice'");
    target.allPrice = (TextView) finder.castView(view, R.id.all_price, "field 'allPrice'");
    view = finder.findRequiredView(source, R.id.business_insurance_data_start, "field 'businessInsuranceDataStart'");
    target.businessInsuranceDataStart = (TextView) finder.castView(view, R.id.business_insurance_data_start, "field 'businessInsuranceDataStart'");
    view = finder.findRequiredView(source, R.id.power_insurance_data_start, "field 'powerInsuranceDataStart'");
    target.powerInsuranceDataStart = (TextView) finder.castView(view, R.id.power_insurance_data_start, "field 'powerInsuranceDataStart'");
    view = finder.findRequiredView(source, R.id.policyNo_biz, "field 'policyNoBiz'");
    target.policyNoBiz = (TextView) finder.castView(view, R.id.policyNo_biz, "field 'policyNoBiz'");
    view = finder.findRequiredView(source, R.id.policyNo_efc, "field 'policyNoEfc'");
    target.policyNoEfc = (TextView) finder.castView(view, R.id.policyNo_efc, "field 'policyNoEfc'");
    view = finder.findRequiredView(source, R.id.basic_info_img, "field 'basicInfoImg'");
    target.basicInfoImg = (ImageView) finder.castView(view, R.id.basic_info_img, "field 'basicInfoImg'");
    view = finder.findRequiredView(source, R.id.basic_info_text, "field 'basicInfoText'");
    target.basicInfoText = (TextView) finder.castView(view, R.id.basic_info_text, "field 'basicInfoText'");
    // basicInfo and insuranceInfo are the two tab headers. Only these containers are clickable;
    // their icon and text children are bound only so the activity can restyle them.
    view = finder.findRequiredView(source, R.id.basic_info, "field 'basicInfo' and method 'onClick'");
    target.basicInfo = (LinearLayout) finder.castView(view, R.id.basic_info, "field 'basicInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_info_img, "field 'insuranceInfoImg'");
    target.insuranceInfoImg = (ImageView) finder.castView(view, R.id.insurance_info_img, "field 'insuranceInfoImg'");
    view = finder.findRequiredView(source, R.id.insurance_info_text, "field 'insuranceInfoText'");
    target.insuranceInfoText = (TextView) finder.castView(view, R.id.insurance_info_text, "field 'insuranceInfoText'");
    view = finder.findRequiredView(source, R.id.insurance_info, "field 'insuranceInfo' and method 'onClick'");
    target.insuranceInfo = (LinearLayout) finder.castView(view, R.id.insurance_info, "field 'insuranceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The section views come in pairs: each TableLayout receives rows added at runtime, and its
    // matching LinearLayout is the wrapper the activity makes visible once a row is added.
    view = finder.findRequiredView(source, R.id.fee_carinfo, "field 'feeCarinfo'");
    target.feeCarinfo = (TableLayout) finder.castView(view, R.id.fee_carinfo, "field 'feeCarinfo'");
    view = finder.findRequiredView(source, R.id.lin_carinfo, "field 'linCarinfo'");
    target.linCarinfo = (LinearLayout) finder.castView(view, R.id.lin_carinfo, "field 'linCarinfo'");
    view = finder.findRequiredView(source, R.id.fee_carOwner, "field 'feeCarOwner'");
    target.feeCarOwner = (TableLayout) finder.castView(view, R.id.fee_carOwner, "field 'feeCarOwner'");
    view = finder.findRequiredView(source, R.id.lin_carOwner, "field 'linCarOwner'");
    target.linCarOwner = (LinearLayout) finder.castView(view, R.id.lin_carOwner, "field 'linCarOwner'");
    view = finder.findRequiredView(source, R.id.fee_applicant, "field 'feeApplicant'");
    target.feeApplicant = (TableLayout) finder.castView(view, R.id.fee_applicant, "field 'feeApplicant'");
    view = finder.findRequiredView(source, R.id.lin_applicant, "field 'linApplicant'");
    target.linApplicant = (LinearLayout) finder.castView(view, R.id.lin_applicant, "field 'linApplicant'");
    view = finder.findRequiredView(source, R.id.fee_insured, "field 'feeInsured'");
    target.feeInsured = (TableLayout) finder.castView(view, R.id.fee_insured, "field 'feeInsured'");
    view = finder.findRequiredView(source, R.id.lin_insured, "field 'linInsured'");
    target.linInsured = (LinearLayout) finder.castView(view, R.id.lin_insured, "field 'linInsured'");
    view = finder.findRequiredView(source, R.id.fee_beneficiary, "field 'feeBeneficiary'");
    target.feeBeneficiary = (TableLayout) finder.castView(view, R.id.fee_beneficiary, "field 'feeBeneficiary'");
    view = finder.findRequiredView(source, R.id.lin_beneficiary, "field 'linBeneficiary'");
    target.linBeneficiary = (LinearLayout) finder.castView(view, R.id.lin_beneficiary, "field 'linBeneficiary'");
    view = finder.findRequiredView(source, R.id.fee_delivery, "field 'feeDelivery'");
    target.feeDelivery = (TableLayout) finder.castView(view, R.id.fee_delivery, "field 'feeDelivery'");
    view = finder.findRequiredView(source, R.id.lin_delivery, "field 'linDelivery'");
    target.linDelivery = (LinearLayout) finder.castView(view, R.id.lin_delivery, "field 'linDelivery'");
    // basicShow and insuranceShow are the two panels swapped by the tab headers, and feeTl is the
    // table that receives the premium rows.
    view = finder.findRequiredView(source, R.id.basic_show, "field 'basicShow'");
    target.basicShow = (LinearLayout) finder.castView(view, R.id.basic_show, "field 'basicShow'");
    view = finder.findRequiredView(source, R.id.fee_tl, "field 'feeTl'");
    target.feeTl = (TableLayout) finder.castView(view, R.id.fee_tl, "field 'feeTl'");
    view = finder.findRequiredView(source, R.id.insurance_show, "field 'insuranceShow'");
    target.insuranceShow = (LinearLayout) finder.castView(view, R.id.insurance_show, "field 'insuranceShow'");
  }

  /**
   * Sets every field back to null in the same order bind filled them; after this the views must
   * not be used through these fields. Listeners already set on the views stay attached, since only
   * the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.orderStatus = null;
    target.orderContent = null;
    target.btnStatus = null;
    target.btnStatus2 = null;
    target.insuranceName = null;
    target.allPrice = null;
    target.businessInsuranceDataStart = null;
    target.powerInsuranceDataStart = null;
    target.policyNoBiz = null;
    target.policyNoEfc = null;
    target.basicInfoImg = null;
    target.basicInfoText = null;
    target.basicInfo = null;
    target.insuranceInfoImg = null;
    target.insuranceInfoText = null;
    target.insuranceInfo = null;
    target.feeCarinfo = null;
    target.linCarinfo = null;
    target.feeCarOwner = null;
    target.linCarOwner = null;
    target.feeApplicant = null;
    target.linApplicant = null;
    target.feeInsured = null;
    target.linInsured = null;
    target.feeBeneficiary = null;
    target.linBeneficiary = null;
    target.feeDelivery = null;
    target.linDelivery = null;
    target.basicShow = null;
    target.feeTl = null;
    target.insuranceShow = null;
  }
}
