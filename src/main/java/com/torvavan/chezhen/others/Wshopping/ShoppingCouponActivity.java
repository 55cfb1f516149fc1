/*
 * Lists the current user's coupons and returns the one the user taps. initViews adds a header row
 * showing the coupon count and attaches an adapter. It then starts an HTTP request whose success
 * callback appends the coupons, updates the count and refreshes the list. A row click puts its
 * coupon into the result intent and closes the screen. The adapter, the click handler and the
 * callback all share the mCoupons list. Because the header takes list position 0, each click
 * position is shifted by one before indexing that list.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratro.library.android.adapter.BaseEditableAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.telratro.library.android.util.DipUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.ImageLoader;
import com.torvavan.chezhen.others.bean.Coupon;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.UserUtils;
import com.torvavan.chezhen.util.MyApp;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_shopping_coupon)
public class ShoppingCouponActivity extends BaseActivity {

    /**
     * Extra key under which the chosen coupon goes back to the caller in the result intent.
     */
    public static final String COUPON = "coupon";
    @Bind(R.id.coupon_list)
    ListView mCouponList;

    /**
     * Backing list for the screen: the network callback appends to it, the adapter reads it by
     * adapter position, and the click handler reads it at list position minus one.
     */
    List<Coupon> mCoupons;
    CouponAdapter mCouponAdapter;
    TextView mCouponCountTv;
    /**
     * Row layout that CouponAdapter inflates for each coupon.
     */
    int LAYOUT_ID = R.layout.shopping_coupon_list_item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The list is created before the header text and the adapter use it, so the first count
        // shows 0.
        mCoupons = new ArrayList<>();
        View headerView = LayoutInflater.from(this).inflate(R.layout.shopping_coupon_header_item, null);
        mCouponCountTv = (TextView) headerView.findViewById(R.id.coupon_count_tv);
        mCouponCountTv.setText(getString(R.string.shopping_coupon_count, mCoupons.size()));
        // The header sits at list position 0, so the coupon at index i appears at position i + 1.
        mCouponList.addHeaderView(headerView);
        mCouponList.setAdapter(mCouponAdapter = new CouponAdapter());
        mCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the header row has no coupon behind it
                if (position < 1) {
                    return;
                }
                // Example: tapping position 3 returns mCoupons.get(2).
                Coupon coupon = mCoupons.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra(COUPON, coupon);
                // The caller receives the coupon in its onActivityResult under the COUPON key,
                // paired with RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The progress dialog stays up until the callback runs: onSuccess dismisses it, and
        // onError replaces it with an error.
        ProgressDialogUtils.showProgress(mContext,"获取可用优惠券信息");
        HttpService.getInstance().getCouponList(UserUtils.getCurrentUserId(mContext), new HttpUtils.HttpCallback<Coupon.ListResult>(Coupon.ListResult.class) {
            @Override
            public void onSuccess(Coupon.ListResult result) {
                // A null result or null content leaves the list and the count unchanged, but the
                // dialog is still dismissed below.
                if (result != null && result.getContent() != null) {
                    mCoupons.addAll(result.getContent());
                    // The count is set from the list size after appending, so the header matches
                    // the rows shown.
                    mCouponCountTv.setText(getString(R.string.shopping_coupon_count, mCoupons.size()));
                    mCouponAdapter.notifyDataSetChanged();
                }
                ProgressDialogUtils.dismiss();
            }

            @Override
            public void onError(HttpResultBase result) {
                // The error path shows the server message through showError and does not call
                // dismiss.
                ProgressDialogUtils.showError(mContext,result.getMsg());
            }
        });
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.shopping_goods_user_coupon;
    }

    /**
     * Row holder for one coupon; ButterKnife fills mPictureIv from the row view in the
     * constructor.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @Bind(R.id.picture_iv)
        ImageView mPictureIv;
    }

    /**
     * Inner adapter that reads items and the count from the activity's mCoupons, not from the list
     * passed to the base class.
     */
    class CouponAdapter extends BaseEditableAdapter<ViewHolder, Coupon> {

        public CouponAdapter() {
            this(null);
        }

        public CouponAdapter(List<Coupon> dataList) {
            super(dataList);
            beginEdit();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with the parent for layout params but not attached (attachToRoot
            // false), so the list can attach it itself.
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Coupon coupon = mCoupons.get(position);
            // cloneFrom copies the app-wide options, so the rounded corners and fallback image
            // below apply only to coupon images.
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cloneFrom(MyApp.options);
            // The corner radius is 8 dp converted to pixels for this device; if the image fails to
            // load, the mipmap resource is shown.
            builder.displayer(new RoundedBitmapDisplayer(DipUtils.dip2px(mContext,8))).showImageOnFail(R.mipmap.daijinquan_bg);
            ImageLoader.getInstance().displayImage(coupon.getImageUrl(), holder.mPictureIv, builder.build());
        }

        @Override
        public int getItemCount() {
            // Returns 0 while mCoupons is null, so the list can be drawn before initViews fills
            // it.
            return mCoupons == null ? 0 : mCoupons.size();
        }
    }
}
