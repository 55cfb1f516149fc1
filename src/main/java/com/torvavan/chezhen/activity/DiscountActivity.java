package com.torvavan.chezhen.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

    private List<DiscountBean> discountBeans = new ArrayList<>();
    private DiscountAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        ImageView back = new ImageView(this);
        back.setId(R.id.back_iv);
        back.setImageResource(R.mipmap.daohang_man);
        back.setContentDescription("返回");
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView center = new TextView(this);
        center.setId(R.id.center_tv);
        titleBar.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(this);
        recyclerView.setId(R.id.recyclerView);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void initViews() {
        super.initViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountAdapter(this, discountBeans);
        recyclerView.setAdapter(adapter);
        ProgressDialogUtils.showProgress(mContext, "获取优惠券");
        HttpService.getInstance().getCouponList(UserUtils.getCurrentUserId(mContext),
                new HttpUtils.HttpCallback<Coupon.ListResult>(Coupon.ListResult.class) {
                    @Override
                    public void onSuccess(Coupon.ListResult result) {
                        discountBeans.clear();
                        if (result.getContent() != null) {
                            discountBeans.addAll(result.getContent());
                        }
                        adapter.notifyDataSetChanged();
                        ProgressDialogUtils.dismiss();
                    }

                    @Override
                    public void onError(HttpResultBase result) {
                        ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                });
    }

    @Override
    protected CharSequence getCenterTitle() {
        return "我的优惠券";
    }
}
