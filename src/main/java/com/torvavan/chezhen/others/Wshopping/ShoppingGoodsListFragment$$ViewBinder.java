/*
 * Binds the goods-list fragment's list, pull-to-refresh container and empty-state text from an
 * inflated layout into its fields by resource id, and clears those fields again in unbind.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class ShoppingGoodsListFragment$$ViewBinder<T extends com.torvavan.chezhen.others.Wshopping.ShoppingGoodsListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field if the layout has no view
    // with that id, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_v, "field 'mEmptyV'");
    target.mEmptyV = finder.castView(view, R.id.empty_v, "field 'mEmptyV'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views of the layout it was bound to.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyV = null;
  }
}
