/*
 * Connects the widgets of a FHInsuranceActivity layout to the activity's fields and routes their
 * taps to the activity. A ButterKnife Finder looks up each view by resource id in the given
 * source, casts it to the field's type and stores it on the target. Thirty-six of the forty-six
 * views also get a debouncing click listener that calls target.onClick with the tapped view. bind
 * must run before the activity reads any of these fields. unbind later clears every field bind
 * set.
 */
package com.torvavan.chezhen.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The type bound T extends FHInsuranceActivity, so the binder also serves subclasses of the
 * activity. Because it writes straight into the target's fields, each bound field must be
 * reachable from this package, so it cannot be private.
 */
public class FHInsuranceActivity$$ViewBinder<T extends FHInsuranceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because each anonymous listener below captures target and reads it
   * when a tap happens, long after bind has returned. Every lookup is a required one, so the first
   * id missing from source throws, and bind stops there. Fields after that point keep whatever
   * they held before.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each setOnClickListener must stay directly after the
    // lookup of its own view, because the next findRequiredView call overwrites this variable.
    View view;
    // The quoted description only appears in the error message if the view is missing or the cast
    // fails. Keep it matching the field name so such a failure names the right field.
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    target.statusBar = finder.castView(view, R.id.status_bar, "field 'statusBar'");
    // The description names both the field and the onClick method, because this one view serves
    // both.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    // DebouncingOnClickListener shares one enabled flag across all its instances. A tap that
    // arrives before the main thread has reset the flag is dropped, even if it lands on a
    // different button. Two near-simultaneous taps on back and next therefore give only one
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The tapped view is passed through unchanged, so the activity's single onClick gets each
        // source's own view and must tell the sources apart itself.
        target.onClick(p0);
      }
    });
    // title and titleBar are bound as fields only. No listener is attached, so taps on them never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    // history follows the same pattern as back: the field is stored first, then the click listener
    // goes on the same view object.
    view = finder.findRequiredView(source, R.id.history, "field 'history' and method 'onClick'");
    target.history = finder.castView(view, R.id.history, "field 'history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // insuranceCity and selectText are bound without listeners. The clickable containers around
    // them are bound separately, under their own ids, further down.
    view = finder.findRequiredView(source, R.id.insurance_city, "field 'insuranceCity'");
    target.insuranceCity = finder.castView(view, R.id.insurance_city, "field 'insuranceCity'");
    view = finder.findRequiredView(source, R.id.select_text, "field 'selectText'");
    target.selectText = finder.castView(view, R.id.select_text, "field 'selectText'");
    // selectLin forwards taps to onClick like the other clickable views. Its field is still
    // assigned first, so the field is already set by the time any tap arrives.
    view = finder.findRequiredView(source, R.id.select_lin, "field 'selectLin' and method 'onClick'");
    target.selectLin = finder.castView(view, R.id.select_lin, "field 'selectLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // carNum, checkboxCar and carUser are stored as fields only. Any input or check-state handling
    // for them is left to the activity.
    view = finder.findRequiredView(source, R.id.car_num, "field 'carNum'");
    target.carNum = finder.castView(view, R.id.car_num, "field 'carNum'");
    view = finder.findRequiredView(source, R.id.checkbox_car, "field 'checkboxCar'");
    target.checkboxCar = finder.castView(view, R.id.checkbox_car, "field 'checkboxCar'");
    view = finder.findRequiredView(source, R.id.car_user, "field 'carUser'");
    target.carUser = finder.castView(view, R.id.car_user, "field 'carUser'");
    // next is wired exactly like back and history, so the same shared debounce flag limits it.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // insuranceCityLin is clickable even though insuranceCity, bound earlier, has no listener.
    // Taps on the container therefore reach onClick with insuranceCityLin as the view.
    view = finder.findRequiredView(source, R.id.insurance_city_lin, "field 'insuranceCityLin' and method 'onClick'");
    target.insuranceCityLin = finder.castView(view, R.id.insurance_city_lin, "field 'insuranceCityLin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The Digit ids come in four runs, 1 to 9, 11 to 19, 21 to 29 and 31 to 34. That makes 31
    // views, each given its own listener instance that forwards to onClick. Adding one means a
    // matching block here and a matching null assignment in unbind.
    view = finder.findRequiredView(source, R.id.Digit1, "field 'Digit1' and method 'onClick'");
    target.Digit1 = finder.castView(view, R.id.Digit1, "field 'Digit1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit2, "field 'Digit2' and method 'onClick'");
    target.Digit2 = finder.castView(view, R.id.Digit2, "field 'Digit2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit3, "field 'Digit3' and method 'onClick'");
    target.Digit3 = finder.castView(view, R.id.Digit3, "field 'Digit3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit4, "field 'Digit4' and method 'onClick'");
    target.Digit4 = finder.castView(view, R.id.Digit4, "field 'Digit4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit5, "field 'Digit5' and method 'onClick'");
    target.Digit5 = finder.castView(view, R.id.Digit5, "field 'Digit5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit6, "field 'Digit6' and method 'onClick'");
    target.Digit6 = finder.castView(view, R.id.Digit6, "field 'Digit6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit7, "field 'Digit7' and method 'onClick'");
    target.Digit7 = finder.castView(view, R.id.Digit7, "field 'Digit7'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit8, "field 'Digit8' and method 'onClick'");
    target.Digit8 = finder.castView(view, R.id.Digit8, "field 'Digit8'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit9, "field 'Digit9' and method 'onClick'");
    target.Digit9 = finder.castView(view, R.id.Digit9, "field 'Digit9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The second run starts at 11. Digit10 is neither looked up nor cleared, so no field or id by
    // that name is needed.
    view = finder.findRequiredView(source, R.id.Digit11, "field 'Digit11' and method 'onClick'");
    target.Digit11 = finder.castView(view, R.id.Digit11, "field 'Digit11'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit12, "field 'Digit12' and method 'onClick'");
    target.Digit12 = finder.castView(view, R.id.Digit12, "field 'Digit12'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit13, "field 'Digit13' and method 'onClick'");
    target.Digit13 = finder.castView(view, R.id.Digit13, "field 'Digit13'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit14, "field 'Digit14' and method 'onClick'");
    target.Digit14 = finder.castView(view, R.id.Digit14, "field 'Digit14'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit15, "field 'Digit15' and method 'onClick'");
    target.Digit15 = finder.castView(view, R.id.Digit15, "field 'Digit15'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit16, "field 'Digit16' and method 'onClick'");
    target.Digit16 = finder.castView(view, R.id.Digit16, "field 'Digit16'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit17, "field 'Digit17' and method 'onClick'");
    target.Digit17 = finder.castView(view, R.id.Digit17, "field 'Digit17'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit18, "field 'Digit18' and method 'onClick'");
    target.Digit18 = finder.castView(view, R.id.Digit18, "field 'Digit18'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit19, "field 'Digit19' and method 'onClick'");
    target.Digit19 = finder.castView(view, R.id.Digit19, "field 'Digit19'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The third run, Digit21 to Digit29, repeats the same lookup, cast and listener steps as the
    // runs before it.
    view = finder.findRequiredView(source, R.id.Digit21, "field 'Digit21' and method 'onClick'");
    target.Digit21 = finder.castView(view, R.id.Digit21, "field 'Digit21'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit22, "field 'Digit22' and method 'onClick'");
    target.Digit22 = finder.castView(view, R.id.Digit22, "field 'Digit22'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit23, "field 'Digit23' and method 'onClick'");
    target.Digit23 = finder.castView(view, R.id.Digit23, "field 'Digit23'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit24, "field 'Digit24' and method 'onClick'");
    target.Digit24 = finder.castView(view, R.id.Digit24, "field 'Digit24'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit25, "field 'Digit25' and method 'onClick'");
    target.Digit25 = finder.castView(view, R.id.Digit25, "field 'Digit25'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit26, "field 'Digit26' and method 'onClick'");
    target.Digit26 = finder.castView(view, R.id.Digit26, "field 'Digit26'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit27, "field 'Digit27' and method 'onClick'");
    target.Digit27 = finder.castView(view, R.id.Digit27, "field 'Digit27'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit28, "field 'Digit28' and method 'onClick'");
    target.Digit28 = finder.castView(view, R.id.Digit28, "field 'Digit28'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit29, "field 'Digit29' and method 'onClick'");
    target.Digit29 = finder.castView(view, R.id.Digit29, "field 'Digit29'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The last run stops at Digit34. These four views get the same forwarding listener as the rest
    // of the Digit views.
    view = finder.findRequiredView(source, R.id.Digit31, "field 'Digit31' and method 'onClick'");
    target.Digit31 = finder.castView(view, R.id.Digit31, "field 'Digit31'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit32, "field 'Digit32' and method 'onClick'");
    target.Digit32 = finder.castView(view, R.id.Digit32, "field 'Digit32'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit33, "field 'Digit33' and method 'onClick'");
    target.Digit33 = finder.castView(view, R.id.Digit33, "field 'Digit33'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.Digit34, "field 'Digit34' and method 'onClick'");
    target.Digit34 = finder.castView(view, R.id.Digit34, "field 'Digit34'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // numpad and showLin are the last lookups and have no listener. They are only set if every
    // earlier required lookup succeeded.
    view = finder.findRequiredView(source, R.id.numpad, "field 'numpad'");
    target.numpad = finder.castView(view, R.id.numpad, "field 'numpad'");
    view = finder.findRequiredView(source, R.id.show_lin, "field 'showLin'");
    target.showLin = finder.castView(view, R.id.show_lin, "field 'showLin'");
  }

  /**
   * unbind does not use the Finder and touches no views. It only drops the target's references to
   * them. The listeners set in bind stay on the views, and each still holds target.
   */
  @Override public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, which makes it easy to check
    // that every bound field is released. Order carries no meaning here.
    target.statusBar = null;
    target.back = null;
    target.title = null;
    target.titleBar = null;
    target.history = null;
    target.insuranceCity = null;
    target.selectText = null;
    target.selectLin = null;
    target.carNum = null;
    target.checkboxCar = null;
    target.carUser = null;
    target.next = null;
    target.insuranceCityLin = null;
    target.Digit1 = null;
    target.Digit2 = null;
    target.Digit3 = null;
    target.Digit4 = null;
    target.Digit5 = null;
    target.Digit6 = null;
    target.Digit7 = null;
    target.Digit8 = null;
    target.Digit9 = null;
    target.Digit11 = null;
    target.Digit12 = null;
    target.Digit13 = null;
    target.Digit14 = null;
    target.Digit15 = null;
    target.Digit16 = null;
    target.Digit17 = null;
    target.Digit18 = null;
    target.Digit19 = null;
    target.Digit21 = null;
    target.Digit22 = null;
    target.Digit23 = null;
    target.Digit24 = null;
    target.Digit25 = null;
    target.Digit26 = null;
    target.Digit27 = null;
    target.Digit28 = null;
    target.Digit29 = null;
    target.Digit31 = null;
    target.Digit32 = null;
    target.Digit33 = null;
    target.Digit34 = null;
    target.numpad = null;
    // After this line every bound field on target is null. Any code in the activity that reads
    // these fields after unbind must therefore expect null.
    target.showLin = null;
  }
}
