/*
 * Fills a list row holder's cover image, name, description and listen-count fields from the row
 * view passed as source, casting each view to the field's type. Unbind nulls the same four fields.
 * Every id is looked up as required, so a row layout lacking any of them fails when the holder is
 * bound rather than later.
 */
package com.torvavan.chezhen.others.WFM;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class FMSearchAlbumListFragment$ViewHolder$$ViewBinder<T extends com.torvavan.chezhen.others.WFM.FMSearchAlbumListFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cover_iv, "field 'mCoverIv'");
    target.mCoverIv = finder.castView(view, R.id.cover_iv, "field 'mCoverIv'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'mNameTv'");
    target.mNameTv = finder.castView(view, R.id.name_tv, "field 'mNameTv'");
    view = finder.findRequiredView(source, R.id.description_tv, "field 'mDescriptionTv'");
    target.mDescriptionTv = finder.castView(view, R.id.description_tv, "field 'mDescriptionTv'");
    view = finder.findRequiredView(source, R.id.listen_num_tv, "field 'mListenNumTv'");
    target.mListenNumTv = finder.castView(view, R.id.listen_num_tv, "field 'mListenNumTv'");
  }

  @Override
  public void unbind(T target) {
    // Clearing these fields drops the holder's references to the row's views.
    target.mCoverIv = null;
    target.mNameTv = null;
    target.mDescriptionTv = null;
    target.mListenNumTv = null;
  }
}
