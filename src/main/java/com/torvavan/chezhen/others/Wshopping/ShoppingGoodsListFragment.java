/*
 * Shows a pull-to-refresh list of shop goods loaded in one request, sorted by sort number and then
 * update time. The first load starts when the fragment first becomes visible; later loads start
 * when the user pulls down, which resets paging first. Tapping a row opens the goods detail
 * screen. Tapping Buy Now fetches the goods detail and opens the order screen. A user who is not
 * logged in is sent to the login screen first, and the chosen goods are kept in a field until the
 * login result returns.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.others.BaseListFragment;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.Goods;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.ToastUtils;
import com.torvavan.chezhen.others.util.UserUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShoppingGoodsListFragment extends BaseListFragment<Goods> {

  @Bind(R.id.list) ListView mList;
  @Bind(R.id.swipeRefreshLayout) SwipeRefreshLayout mSwipeRefreshLayout;
  @Bind(R.id.empty_v) TextView mEmptyV;

  /**
   * Created once by createAdapter and reused after that.
   */
  Adapter mAdapter = null;
  /**
   * Goods whose Buy Now was tapped while logged out; onActivityResult reads it and then clears it.
   */
  Goods mSelectedGoods = null;
  int LAYOUT_ID = R.layout.shopping_goods_list_item;

  @Override protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.shopping_goods_list_fragment, container, false);
    ButterKnife.bind(this, v);
    return v;
  }

  /**
   * The work is posted to the view's queue so the spinner starts on the UI thread after the
   * current layout pass. Because refreshing is already true when onLoadData runs, the first load
   * shows the spinner and no progress dialog.
   */
  @Override protected void onVisible(boolean isFirstVisibleToUser) {
    if (isFirstVisibleToUser) {
      mSwipeRefreshLayout.post(new Runnable() {
        @Override public void run() {
          mSwipeRefreshLayout.setRefreshing(true);
          onRefresh();
        }
      });
    }
  }

  @Override public ListView createListView() {
    return mList;
  }

  @Override public View createEmptyView() {
    return mEmptyV;
  }

  /**
   * Lazy creation means the base class and this fragment always share the same adapter, whose rows
   * read from mDataList.
   */
  @Override public BaseAdapter createAdapter() {
    if (mAdapter == null) {
      mAdapter = new Adapter();
    }
    return mAdapter;
  }

  /**
   * Stops the pull-to-refresh spinner after the base class finishes its own completion handling.
   */
  @Override public void onLoadCompleted() {
    super.onLoadCompleted();
    mSwipeRefreshLayout.setRefreshing(false);
  }

  /**
   * Pull-to-refresh is enabled only when the list sits at its very top, so a downward drag in the
   * middle of the list scrolls the list and does not start a refresh.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    View firstChild = view.getChildAt(firstVisibleItem);
    // A missing first child, as with an empty list, also counts as being at the top.
    if (firstVisibleItem == 0 && (firstChild == null || (firstChild.getTop() == 0))) {
      mSwipeRefreshLayout.setEnabled(true);
    } else {
      mSwipeRefreshLayout.setEnabled(false);
    }
    super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
  }

  @Override protected void initViews(View v) {
    super.initViews(v);
    mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      // Paging is reset before loading so a pull always starts again from the first page.
      @Override public void onRefresh() {
        getPagingManager().reset();
        ShoppingGoodsListFragment.this.onRefresh();
      }
    });
  }

  @Override public void initListView(ListView listView) {
    super.initListView(listView);
    // The divider drawable is removed first and the height set after it, since setting the divider
    // also changes the divider height; the height then only adds spacing between rows.
    listView.setDivider(null);
    listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.margin_large));
  }

  /**
   * page and pageSize are not sent with the request; the whole list comes back in one response.
   */
  @Override public void onLoadData(final boolean isRefresh, int page, int pageSize) {
    // The progress dialog appears only for loads not started by the swipe spinner, so one load
    // never shows both indicators.
    if (mSwipeRefreshLayout.isRefreshing() == false) {
      ProgressDialogUtils.showProgress(getActivity(), "获取商品列表");
    }
    HttpService.getInstance()
        .getGoodsList(new HttpUtils.HttpCallback<Goods.ListResult>(Goods.ListResult.class) {
          @Override public void onSuccess(final Goods.ListResult result) {
            setEmptyViewIfNeed();
            if (isRefresh) {
              // A refresh replaces the old rows instead of appending to them.
              clearDataList();
            }
            if (result == null || result.getContent() == null) {
              onLoadSuccessNoData();
            } else {
              onGetDataList(result.getContent());
              // After any non-empty response, paging is marked as having no more pages, because
              // the request holds every item.
              getPagingManager().setNoMore();
              onLoadSuccess();
            }
          }

          @Override public void onError(HttpResultBase result) {
            setEmptyViewIfNeed();
            // The server message from the error result is passed on as the failure text.
            onLoadFailure(result.getMsg());
          }
        });
  }


  @Override protected void addDataList(List<? extends Goods> dataList) {
    super.addDataList(dataList);
    // The rows are sorted in place after every add, so the list order is ascending by sort number,
    // then by update time.
    Collections.sort(mDataList, new Comparator<Goods>() {
      @Override public int compare(Goods lhs, Goods rhs) {
        // Example: sort numbers 1 and 3 give -2, so the first item comes first. With equal sort
        // numbers, update times 5000 and 2000 give (5000-2000)/1000 = 3, so the older item comes
        // first. Times less than 1000 apart divide to 0 and count as equal.
        return lhs.getSortNo() == (rhs.getSortNo()) ? (int) ((lhs.getUpdateTime() - rhs.getUpdateTime()) / 1000)
            : lhs.getSortNo() - rhs.getSortNo();
      }
    });
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    // position indexes mDataList directly, so it must match the adapter order produced by the
    // sort.
    Goods goods = mDataList.get(position);
    startActivity(ShoppingGoodsDetailActivity.newIntent(mContext, goods));
  }

  /**
   * The order screen is given the full detail from the server, not the list item. If the response
   * has no content, only the dialog is dismissed and no screen opens.
   */
  private void goOrder(Goods goods) {
    ProgressDialogUtils.showProgress(getActivity(), "");
    HttpService.getInstance()
        .getGoodsDetail(goods.getId(), new HttpUtils.HttpCallback<Goods.DetailResult>(
            Goods.DetailResult.class) {
          @Override public void onSuccess(Goods.DetailResult result) {
            if (result != null && result.getContent() != null) {
              startActivity(ShoppingGoodsOrderActivity.newIntent(mContext,
                  result.getContent()));
            }
            ProgressDialogUtils.dismiss();
          }

          @Override public void onError(HttpResultBase result) {
            ProgressDialogUtils.dismiss();
          }
        });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 is the one used when Buy Now starts the login screen.
    if (2 == requestCode) {
      // The order step continues only if the user is now logged in; the selection is cleared in
      // every case, so it is never reused by a later login.
      if (UserUtils.isLogined(mContext) && mSelectedGoods != null) {
        goOrder(mSelectedGoods);
      }
      mSelectedGoods = null;
    }
  }

  public class Adapter extends com.telratro.library.android.adapter.BaseAdapter<ViewHolder> {

    @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return new ViewHolder(
          LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
    }

    @Override public void onBindViewHolder(ViewHolder holder, int position) {
      final Goods goods = mDataList.get(position);
      ImageLoader.getInstance().displayImage(goods.getPictureUrl(), holder.mPictureIv);
      Goods.Type type = goods.getSelectedType();
      if (type != null) {
        holder.mNameTv.setText(type.getName());
        holder.mPriceTv.setText(mContext.getString(R.string.shopping_goods_price, type.getPrice()));
        holder.mOriginalPriceTv.setText(mContext.getString(R.string.shopping_goods_price, type.getOriginalPrice()));
        holder.mOriginalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
      }

      holder.mNameTv.setText(goods.getName());
      holder.mPriceTv.setText(mContext.getString(R.string.shopping_goods_price, goods.getPrice()));
      // A new listener captures this row's goods each time the row is bound, so a recycled row
      // acts on its current item.
      holder.mBuyNowBtn.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if (UserUtils.isLogined(mContext)) {
            goOrder(goods);
          } else {
            mSelectedGoods = goods;
            ToastUtils.showToast(mContext, R.string.shopping_unlogined);
            startActivityForResult(new Intent(mContext, Login.class), 2);
          }
        }
      });
    }

    @Override public int getItemCount() {
      return mDataList.size();
    }
  }

  /**
   * Holds one row's views. The constructor binds them once through the generated row binder.
   */
  static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {

    @Bind(R.id.picture_iv) ImageView mPictureIv;
    @Bind(R.id.name_tv) TextView mNameTv;
    @Bind(R.id.price_tv) TextView mPriceTv;
    @Bind(R.id.original_price_tv) TextView mOriginalPriceTv;
    @Bind(R.id.buy_now_btn) Button mBuyNowBtn;

    ViewHolder(View v) {
      super(v);
      ButterKnife.bind(this, v);
    }
  }
}
