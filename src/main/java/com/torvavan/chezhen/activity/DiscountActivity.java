/*
 * Lists the current user's coupons in a RecyclerView backed by one list that is shared with its
 * adapter. initViews relies on recyclerView having been found in setContentView. It attaches the
 * layout manager and the adapter, then requests the coupon list for UserUtils.getCurrentUserId.
 * The success callback refills the shared list in place, so notifyDataSetChanged is all the
 * adapter needs.
 */
package com.torvavan.chezhen.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.DiscountAdapter;
import com.torvavan.chezhen.bean.DiscountBean;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.Coupon;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券: the logged-in user's coupons, one picture each, through DiscountAdapter.
 */
public class DiscountActivity extends BaseActivity {

    /**
     * The same object is handed to DiscountAdapter, and the callback clears and refills it rather
     * than assigning a new list.
     */
    private List<DiscountBean> discountBeans = new ArrayList<>();
    private DiscountAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_discount);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountAdapter(this, discountBeans);
        recyclerView.setAdapter(adapter);
        // The progress dialog stays up until onSuccess dismisses it; onError calls showError with
        // the server's message instead.
        ProgressDialogUtils.showProgress(mContext, "获取优惠券");
        HttpService.getInstance().getCouponList(UserUtils.getCurrentUserId(mContext),
                new HttpUtils.HttpCallback<Coupon.ListResult>(Coupon.ListResult.class) {
                    @Override
                    public void onSuccess(Coupon.ListResult result) {
                        // Clearing first means a reply with null content leaves an empty list
                        // rather than keeping earlier coupons.
                        discountBeans.clear();
                        if (result.getContent() != null) {
                            discountBeans.addAll(result.getContent());
                        }
                        adapter.notifyDataSetChanged();
                        ProgressDialogUtils.dismiss();
                    }

                    @Override
                    public void onError(HttpResultBase result) {
                        // On failure the list keeps whatever it held before, which on first load
                        // is nothing.
                        ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                });
    }

    @Override
    protected CharSequence getCenterTitle() {
        return "我的优惠券";
    }
}
