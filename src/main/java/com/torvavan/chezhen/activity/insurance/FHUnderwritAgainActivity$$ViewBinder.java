/*
 * Binds the views of the insurance re-underwriting screen's layout to fields of a
 * FHUnderwritAgainActivity and wires its clickable views to the activity. In bind, each view is
 * looked up by resource id through the ButterKnife Finder, cast to the target field's type and
 * stored. Four views (back, basicInfo, insuranceInfo and undateBtn) get a debouncing click
 * listener that forwards to the activity's single onClick, which must tell them apart by the View
 * it receives. unbind clears the same fields, so it should follow bind and mirror it whenever a
 * binding is added or removed.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

/**
 * Typed on any subclass of FHUnderwritAgainActivity, so the same binder fills the inherited fields
 * of a subclass; each assigned field must be visible from this package for the direct writes to
 * compile.
 */
public class FHUnderwritAgainActivity$$ViewBinder<T extends FHUnderwritAgainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is final because the anonymous listeners below capture it; source is whatever the
   * finder searches, such as the activity or a root view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that carries the quoted description when the id is
    // absent from the layout, and castView fails the same way if the view is not of the field's
    // type, so a layout mismatch surfaces here rather than as a later null.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // The description names both the field and onClick because this one view feeds both bindings.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // The listener goes on the view just found and must be set before the shared view variable is
    // reassigned on the next lookup, or it would land on the title view instead.
    // DebouncingOnClickListener drops further clicks until its pending one has been handled, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.insurance_name, "field 'insuranceName'");
    target.insuranceName = finder.castView(view, R.id.insurance_name, "field 'insuranceName'");
    view = finder.findRequiredView(source, R.id.all_price, "field 'allPrice'");
    target.allPrice = finder.castView(view, R.id.all_price, "field 'allPrice'");
    view = finder.findRequiredView(source, R.id.business_insurance_data_start, "field 'businessInsuranceDataStart'");
    target.businessInsuranceDataStart = finder.castView(view, R.id.business_insurance_data_start, "field 'businessInsuranceDataStart'");
    view = finder.findRequiredView(source, R.id.power_insurance_data_start, "field 'powerInsuranceDataStart'");
    target.powerInsuranceDataStart = finder.castView(view, R.id.power_insurance_data_start, "field 'powerInsuranceDataStart'");
    view = finder.findRequiredView(source, R.id.basic_info_img, "field 'basicInfoImg'");
    target.basicInfoImg = finder.castView(view, R.id.basic_info_img, "field 'basicInfoImg'");
    view = finder.findRequiredView(source, R.id.basic_info_text, "field 'basicInfoText'");
    target.basicInfoText = finder.castView(view, R.id.basic_info_text, "field 'basicInfoText'");
    // Same pattern as back: stored in a field, then routed to the shared onClick.
    view = finder.findRequiredView(source, R.id.basic_info, "field 'basicInfo' and method 'onClick'");
    target.basicInfo = finder.castView(view, R.id.basic_info, "field 'basicInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.insurance_info_img, "field 'insuranceInfoImg'");
    target.insuranceInfoImg = finder.castView(view, R.id.insurance_info_img, "field 'insuranceInfoImg'");
    view = finder.findRequiredView(source, R.id.insurance_info_text, "field 'insuranceInfoText'");
    target.insuranceInfoText = finder.castView(view, R.id.insurance_info_text, "field 'insuranceInfoText'");
    // Third clickable view; onClick receives this view as p0.
    view = finder.findRequiredView(source, R.id.insurance_info, "field 'insuranceInfo' and method 'onClick'");
    target.insuranceInfo = finder.castView(view, R.id.insurance_info, "field 'insuranceInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The rows are bound as pairs, a fee view followed by its lin view, for car info, car owner,
    // applicant, insured, beneficiary and delivery.
    view = finder.findRequiredView(source, R.id.fee_carinfo, "field 'feeCarinfo'");
    target.feeCarinfo = finder.castView(view, R.id.fee_carinfo, "field 'feeCarinfo'");
    view = finder.findRequiredView(source, R.id.lin_carinfo, "field 'linCarinfo'");
    target.linCarinfo = finder.castView(view, R.id.lin_carinfo, "field 'linCarinfo'");
    view = finder.findRequiredView(source, R.id.fee_carOwner, "field 'feeCarOwner'");
    target.feeCarOwner = finder.castView(view, R.id.fee_carOwner, "field 'feeCarOwner'");
    view = finder.findRequiredView(source, R.id.lin_carOwner, "field 'linCarOwner'");
    target.linCarOwner = finder.castView(view, R.id.lin_carOwner, "field 'linCarOwner'");
    view = finder.findRequiredView(source, R.id.fee_applicant, "field 'feeApplicant'");
    target.feeApplicant = finder.castView(view, R.id.fee_applicant, "field 'feeApplicant'");
    view = finder.findRequiredView(source, R.id.lin_applicant, "field 'linApplicant'");
    target.linApplicant = finder.castView(view, R.id.lin_applicant, "field 'linApplicant'");
    view = finder.findRequiredView(source, R.id.fee_insured, "field 'feeInsured'");
    target.feeInsured = finder.castView(view, R.id.fee_insured, "field 'feeInsured'");
    view = finder.findRequiredView(source, R.id.lin_insured, "field 'linInsured'");
    target.linInsured = finder.castView(view, R.id.lin_insured, "field 'linInsured'");
    view = finder.findRequiredView(source, R.id.fee_beneficiary, "field 'feeBeneficiary'");
    target.feeBeneficiary = finder.castView(view, R.id.fee_beneficiary, "field 'feeBeneficiary'");
    view = finder.findRequiredView(source, R.id.lin_beneficiary, "field 'linBeneficiary'");
    target.linBeneficiary = finder.castView(view, R.id.lin_beneficiary, "field 'linBeneficiary'");
    view = finder.findRequiredView(source, R.id.fee_delivery, "field 'feeDelivery'");
    target.feeDelivery = finder.castView(view, R.id.fee_delivery, "field 'feeDelivery'");
    view = finder.findRequiredView(source, R.id.lin_delivery, "field 'linDelivery'");
    target.linDelivery = finder.castView(view, R.id.lin_delivery, "field 'linDelivery'");
    view = finder.findRequiredView(source, R.id.basic_show, "field 'basicShow'");
    target.basicShow = finder.castView(view, R.id.basic_show, "field 'basicShow'");
    view = finder.findRequiredView(source, R.id.fee_tl, "field 'feeTl'");
    target.feeTl = finder.castView(view, R.id.fee_tl, "field 'feeTl'");
    view = finder.findRequiredView(source, R.id.insurance_show, "field 'insuranceShow'");
    target.insuranceShow = finder.castView(view, R.id.insurance_show, "field 'insuranceShow'");
    // The checkbox and its label get no listener here, so toggling them never reaches onClick
    // through this binder.
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.checkbox_tv, "field 'checkboxTv'");
    target.checkboxTv = finder.castView(view, R.id.checkbox_tv, "field 'checkboxTv'");
    // The last of the four views that forward clicks to onClick.
    view = finder.findRequiredView(source, R.id.undate_btn, "field 'undateBtn' and method 'onClick'");
    target.undateBtn = finder.castView(view, R.id.undate_btn, "field 'undateBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every one of the 32 fields assigned in bind to null so the activity stops holding the
   * views; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.insuranceName = null;
    target.allPrice = null;
    target.businessInsuranceDataStart = null;
    target.powerInsuranceDataStart = null;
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
    target.checkbox = null;
    target.checkboxTv = null;
    // Must stay in step with bind: a field bound there but not cleared here keeps its view
    // referenced after unbinding.
    target.undateBtn = null;
  }
}
