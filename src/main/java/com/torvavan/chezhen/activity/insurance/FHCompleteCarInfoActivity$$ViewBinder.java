/*
 * Connects each view this screen's layout declares to a field of the target activity, and sends
 * six of those views' clicks to the activity's single onClick method. bind looks up every required
 * id in source, casts the view to the field's type and stores it. unbind later sets the same
 * nineteen fields back to null. bind has to run before the activity touches any bound field,
 * because until then those fields are null.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class FHCompleteCarInfoActivity$$ViewBinder<T extends com.torvavan.chezhen.activity.insurance.FHCompleteCarInfoActivity> implements ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the inflated layout stops binding
   * with an error that names the field in its description string. Fields bound before that point
   * stay set, and fields after it stay null. The order of the assignments follows the field list
   * and has no other meaning.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // For back, registerLin, modelCodeLin, carTransferLin, dataTransferLin and next, the same
    // looked-up view is stored in the field and also gets a click listener. The description string
    // names both uses, so it is clear which binding failed.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops a tap that arrives too soon after the previous one. It
        // then passes the real clicked view on, so the activity's onClick can tell the six sources
        // apart by view id.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.car_user, "field 'carUser'");
    target.carUser = finder.castView(view, R.id.car_user, "field 'carUser'");
    view = finder.findRequiredView(source, R.id.register_data, "field 'registerData'");
    target.registerData = finder.castView(view, R.id.register_data, "field 'registerData'");
    view = finder.findRequiredView(source, R.id.register_lin, "field 'registerLin' and method 'onClick'");
    target.registerLin = finder.castView(view, R.id.register_lin, "field 'registerLin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_car_Identifier, "field 'edtCarIdentifier'");
    target.edtCarIdentifier = finder.castView(view, R.id.edt_car_Identifier, "field 'edtCarIdentifier'");
    view = finder.findRequiredView(source, R.id.edt_car_engine, "field 'edtCarEngine'");
    target.edtCarEngine = finder.castView(view, R.id.edt_car_engine, "field 'edtCarEngine'");
    view = finder.findRequiredView(source, R.id.model_code, "field 'modelCode'");
    target.modelCode = finder.castView(view, R.id.model_code, "field 'modelCode'");
    view = finder.findRequiredView(source, R.id.model_code_lin, "field 'modelCodeLin' and method 'onClick'");
    target.modelCodeLin = finder.castView(view, R.id.model_code_lin, "field 'modelCodeLin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_car_price, "field 'edtCarPrice'");
    target.edtCarPrice = finder.castView(view, R.id.edt_car_price, "field 'edtCarPrice'");
    view = finder.findRequiredView(source, R.id.car_transfer, "field 'carTransfer'");
    target.carTransfer = finder.castView(view, R.id.car_transfer, "field 'carTransfer'");
    view = finder.findRequiredView(source, R.id.car_transfer_lin, "field 'carTransferLin' and method 'onClick'");
    target.carTransferLin = finder.castView(view, R.id.car_transfer_lin, "field 'carTransferLin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.data_transfer, "field 'dataTransfer'");
    target.dataTransfer = finder.castView(view, R.id.data_transfer, "field 'dataTransfer'");
    view = finder.findRequiredView(source, R.id.data_transfer_lin, "field 'dataTransferLin' and method 'onClick'");
    target.dataTransferLin = finder.castView(view, R.id.data_transfer_lin, "field 'dataTransferLin'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.data_transfer_rel, "field 'dataTransferRel'");
    target.dataTransferRel = finder.castView(view, R.id.data_transfer_rel, "field 'dataTransferRel'");
    // No cast is needed here because dataTransferLine is declared as a plain View in the activity.
    view = finder.findRequiredView(source, R.id.data_transfer_line, "field 'dataTransferLine'");
    target.dataTransferLine = view;
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears every field that bind set, including those that have click listeners. The listeners
   * stay attached to the views and still hold the target.
   */
  @Override public void unbind(T target) {
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.carUser = null;
    target.registerData = null;
    target.registerLin = null;
    target.edtCarIdentifier = null;
    target.edtCarEngine = null;
    target.modelCode = null;
    target.modelCodeLin = null;
    target.edtCarPrice = null;
    target.carTransfer = null;
    target.carTransferLin = null;
    target.dataTransfer = null;
    target.dataTransferLin = null;
    target.dataTransferRel = null;
    target.dataTransferLine = null;
    target.next = null;
  }
}
