/*
 * Binds LatticePointFragment's ovalImg to the view with id oval_img through ButterKnife, failing
 * if that view is missing, and sets the field back to null on unbind.
 */
package com.torvavan.chezhen.fragment.etc;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class LatticePointFragment$$ViewBinder<T extends LatticePointFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.oval_img, "field 'ovalImg'");
    target.ovalImg = finder.castView(view, R.id.oval_img, "field 'ovalImg'");
  }

  @Override
  public void unbind(T target) {
    target.ovalImg = null;
  }
}
