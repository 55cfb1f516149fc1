/*
 * Binds the search fragment's keyword field, search button and album list from the source view
 * into the fragment's fields, and unbind clears the same three fields. Each lookup is required, so
 * a layout missing one of these ids fails when bind runs. The button also gets a debouncing click
 * listener that calls the fragment's onClick.
 */
package com.torvavan.chezhen.others.WFM;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvavan.chezhen.R;

public class FMSearchAlbumListFragment$$ViewBinder<T extends com.torvavan.chezhen.others.WFM.FMSearchAlbumListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'mSearchEt'");
    target.mSearchEt = finder.castView(view, R.id.search_et, "field 'mSearchEt'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'mSearchBtn' and method 'onClick'");
    target.mSearchBtn = finder.castView(view, R.id.search_btn, "field 'mSearchBtn'");
    // The listener captures the final target, so a click runs onClick on that fragment instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.album_lv, "field 'mAlbumLv'");
    target.mAlbumLv = finder.castView(view, R.id.album_lv, "field 'mAlbumLv'");
  }

  @Override
  public void unbind(T target) {
    target.mSearchEt = null;
    target.mSearchBtn = null;
    target.mAlbumLv = null;
  }
}
