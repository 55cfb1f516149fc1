/*
 * Looks up each of HomeFragment's views by resource id in bind and casts it into the matching
 * field on the fragment. It also sends clicks on notifiImage and imageInsurance to the fragment's
 * single onClick(View). unbind sets the same nine fields back to null, so the fragment keeps no
 * view references after teardown. HomeFragment reaches this class through ButterKnife.bind in
 * onCreateView and ButterKnife.unbind in onDestroyView.
 */
package com.torvavan.chezhen.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.youth.banner.Banner;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.widget.MyGridView;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class HomeFragment$$ViewBinder<T extends com.torvavan.chezhen.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and its error
    // message names the description string. The single view variable is reused for every lookup,
    // so each listener must be set right after its own lookup.
    view = finder.findRequiredView(source, R.id.notifi_image, "field 'notifiImage' and method 'onClick'");
    target.notifiImage = finder.castView(view, R.id.notifi_image, "field 'notifiImage'");
    // DebouncingOnClickListener drops clicks that repeat in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.weather_status, "field 'weatherStatus'");
    target.weatherStatus = finder.castView(view, R.id.weather_status, "field 'weatherStatus'");
    view = finder.findRequiredView(source, R.id.weather_temperature, "field 'weatherTemperature'");
    target.weatherTemperature = finder.castView(view, R.id.weather_temperature, "field 'weatherTemperature'");
    view = finder.findRequiredView(source, R.id.weather_wash, "field 'weatherWash'");
    target.weatherWash = finder.castView(view, R.id.weather_wash, "field 'weatherWash'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.city_locat, "field 'cityLocat'");
    target.cityLocat = finder.castView(view, R.id.city_locat, "field 'cityLocat'");
    view = finder.findRequiredView(source, R.id.image_insurance, "field 'imageInsurance' and method 'onClick'");
    target.imageInsurance = finder.castView(view, R.id.image_insurance, "field 'imageInsurance'");
    // Both clickable views share the fragment's onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.notifiImage = null;
    target.title = null;
    target.banner = null;
    target.weatherStatus = null;
    target.weatherTemperature = null;
    target.weatherWash = null;
    target.gridview = null;
    target.cityLocat = null;
    target.imageInsurance = null;
  }
}
