/*
 * Looks up the hint text view and the picture image view inside a holder's root view and assigns
 * them to the holder's fields, while unbind clears both references. The field description passed
 * to findRequiredView appears in the error raised when a view is missing.
 */
package com.torvavan.chezhen.others.Winsure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceUploadPictureActivityBase$ViewHolder$$ViewBinder<T extends InsuranceUploadPictureActivityBase.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint_tv, "field 'mHintTv'");
    target.mHintTv = finder.castView(view, R.id.hint_tv, "field 'mHintTv'");
    view = finder.findRequiredView(source, R.id.picture_iv, "field 'mPictureIv'");
    target.mPictureIv = finder.castView(view, R.id.picture_iv, "field 'mPictureIv'");
  }

  @Override
  public void unbind(T target) {
    target.mHintTv = null;
    target.mPictureIv = null;
  }
}
