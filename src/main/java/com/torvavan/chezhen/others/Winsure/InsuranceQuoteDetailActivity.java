/*
 * Shows one insurance quote as a list of title and content rows. A Detail comes from the launching
 * intent, or an empty one is used, and it is displayed at once. The full detail is then requested
 * by task id and provider id, and the response is redisplayed after the known identifiers are
 * copied onto it. ResultAdapter lays out four groups of rows (order, vc, tax, biz) one after
 * another using cumulative boundaries. A step header sits above the list, and a footer holds the
 * total premium and a next button. Next opens InsuranceQuoteHebaoActivity with request code 19;
 * when that returns OK, this activity also returns OK and finishes.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ListItemHelper;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

@BindContentView(R.layout.activity_insurance_quote_detail)
public class InsuranceQuoteDetailActivity extends BaseActivity {
    /**
     * Extra key for the Detail that newIntent stores and onCreate reads back with
     * getSerializableExtra.
     */
    public static final String DETAIL = "detail";
    public static final int LAYOUT_ID = R.layout.insurance_quote_result_item;

    /**
     * The detail on screen. showDetail replaces it with every non-null detail it shows, and goNext
     * passes it on.
     */
    InsuranceQuote.Detail mDetail;

    @Bind(R.id.result_list)
    ListView mResultList;
    /**
     * The footer's total premium view. It is null until initViews looks it up, and showDetail
     * writes to it.
     */
    TextView mTotalPremiumTv;

    public static Intent newIntent(Context context, InsuranceQuote.Detail detail) {
        Intent intent = new Intent(context, InsuranceQuoteDetailActivity.class);
        intent.putExtra(DETAIL, detail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (null != getIntent()) {
            mDetail = (InsuranceQuote.Detail) getIntent().getSerializableExtra(DETAIL);
        }
        // An absent or null extra falls back to an empty Detail, so later getters such as
        // getTaskId are called on a real object.
        if (null == mDetail) {
            mDetail = new InsuranceQuote.Detail();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Inflated with no parent, so the header's own layout_* attributes are not resolved
        // against the list.
        View header = getLayoutInflater().inflate(R.layout.insurance_quote_result_step_layout, null);
        header.findViewById(R.id.first_step_layout).setSelected(true);
        View footer = getLayoutInflater().inflate(R.layout.insurance_quote_result_footer_item, null);
        mTotalPremiumTv = (TextView) footer.findViewById(R.id.total_premium_tv);
        footer.findViewById(R.id.next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // Header and footer are added before showDetail sets an adapter, because older ListView
        // versions reject addHeaderView after setAdapter.
        mResultList.addHeaderView(header);
        mResultList.addFooterView(footer);
        // Shows the intent's detail while the request runs. It must come after the footer lookup
        // because showDetail writes the total premium.
        showDetail(mDetail);

        ProgressDialogUtils.showProgress(mContext, "获取询价详情");
        HttpService.getInstance().getInsuranceQuoteDetail(mDetail.getTaskId(), mDetail.getPrvId(), new HttpUtils.HttpCallback<InsuranceQuote.Detail.DetailResult>(InsuranceQuote.Detail.DetailResult.class) {
            @Override
            public void onSuccess(InsuranceQuote.Detail.DetailResult result) {
                ProgressDialogUtils.dismiss();

                // A null result or null content leaves the current display unchanged, though the
                // progress dialog is still dismissed.
                if (result != null && result.getContent() != null) {
                    InsuranceQuote.Detail detail = result.getContent();

                    // Copies the order id, task id, provider id and provider name from the current
                    // detail onto the fetched one. The fetched detail replaces mDetail and is
                    // passed on by goNext and the biz row, so it keeps these values.
                    detail.setOrderId(mDetail.getOrderId());
                    detail.setTaskId(mDetail.getTaskId());
                    detail.setPrvId(mDetail.getPrvId());
                    detail.setPrvName(mDetail.getPrvName());

                    showDetail(detail);
                }
            }

            @Override
            public void onError(HttpResultBase result) {
                // On error, the message is shown and the detail displayed earlier stays in place.
                ProgressDialogUtils.showError(mContext, result.getMsg());
            }
        });
    }

    /**
     * A null detail is ignored. A new adapter is built on every call because ResultAdapter fixes
     * its rows and boundaries in its constructor.
     */
    private void showDetail(InsuranceQuote.Detail detail){
        if(detail != null){
            mDetail = detail;

            mTotalPremiumTv.setText(getString(R.string.insurance_quote_result_total_premium, mDetail.getTotalPremium()));

            mResultList.setAdapter(new ResultAdapter(mContext, detail));
        }
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_quote_result;
    }

    protected void goNext() {
        // Request code 19 is the one onActivityResult acts on.
        startActivityForResult(InsuranceQuoteHebaoActivity.newIntent(mContext, mDetail), 19);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result acts; a cancelled result leaves this screen open.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 19:
                    // Passes OK back to this activity's own caller, then closes it.
                    setResult(RESULT_OK);
                    this.finish();
                    break;
            }
        }
    }

    /**
     * Lays out four ListItemHelper groups as one row sequence: order first, then vc, tax and biz.
     * The row contents, the counts and the boundaries are all fixed when the adapter is
     * constructed.
     */
    public static class ResultAdapter extends BaseAdapter<ViewHolder> {
        ListItemHelper mOrderListItemHelper;
        ListItemHelper mCvListItemHelper;
        ListItemHelper mTaxListItemHelper;
        ListItemHelper mBizListItemHelper;

        int mOrderCount;
        int mCvCount;
        int mTaxCount;
        int mBizCount;

        InsuranceQuote.Detail mDetail;
        Context mContext;
        Resources mResources;

        /**
         * Exclusive end positions of each group. If the counts were 3, 4, 2 and 4, these would be
         * 3, 7, 9 and 13.
         */
        int sizeToOrder;
        int sizeToCv;
        int sizeToTax;
        int sizeToBiz;

        public ResultAdapter(Context context, InsuranceQuote.Detail detail) {
            mContext = context;
            this.mDetail = detail;

            mResources = context.getResources();

            initValues();
        }

        protected void initValues() {
            // A null detail becomes an empty one so that the getters below have an object to read.
            if(null == mDetail){
                mDetail = new InsuranceQuote.Detail();
            }
            // Each helper pairs a resource array of titles with content values given in the same
            // order.
            mOrderListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_order),
                    new String[]{
                            mDetail.getTaskId(),
                            mDetail.getPrvName(),
                            mDetail.getPlateNo()
                    });

            mCvListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_vc),
                    new String[]{
                            mDetail.getVcInsStartDate(),
                            mDetail.getVcInsEndDate(),
                            mDetail.getVcInsAmountString(mContext),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVcInsPremium())
                    });

            mTaxListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_tax),
                    new String[]{
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVehicleTax()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVehicleTaxOverdueFine())
                    });

            mBizListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_biz),
                    new String[]{
                            mDetail.getBizInsStartDate(),
                            mDetail.getBizInsEndDate(),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsPremium()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsNfcPremium())
                    });

            mOrderCount = mOrderListItemHelper.getCount();
            mCvCount = mCvListItemHelper.getCount();
            mTaxCount = mTaxListItemHelper.getCount();
            mBizCount = mBizListItemHelper.getCount();

            // Running sums. With the counts 3, 4, 2 and 4, position 8 is not below sizeToCv (7)
            // but is below sizeToTax (9), so it falls in the tax group at index 8 - 7 = 1.
            sizeToOrder = mOrderCount;
            sizeToCv = sizeToOrder + mCvCount;
            sizeToTax = sizeToCv + mTaxCount;
            sizeToBiz = sizeToTax + mBizCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // Rows are reused, so the click listener and the arrow are reset before binding. Only
            // the biz row at index 2 turns them back on.
            configMarginTop(viewHolder, position);
            viewHolder.mContentTv.setOnClickListener(null);
            viewHolder.mArrowIv.setVisibility(View.GONE);
            // Each branch subtracts the previous group's end to get the index inside its own
            // group. Order rows use the position itself as the index.
            if (position < sizeToOrder) {
                bindOrder(viewHolder, position, position);
            } else if (position < sizeToCv) {
                bindCv(viewHolder, position, position - sizeToOrder);
            } else if (position < sizeToTax) {
                bindTax(viewHolder, position, position - sizeToCv);
            } else {
                // Covers positions from sizeToTax up to getItemCount, which stops below sizeToBiz.
                bindBiz(viewHolder, position, position - sizeToTax);
            }
        }

        protected void configMarginTop(ViewHolder viewHolder, int position) {
            // Shows the spacer on the first row of the vc, tax and biz groups. Position 0 never
            // gets it. When a group is empty, two boundaries are equal and the next group's first
            // row still matches.
            if (position == sizeToOrder || position == sizeToCv || position == sizeToTax) {
                viewHolder.mMarginV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mMarginV.setVisibility(View.GONE);
            }
        }

        protected void bindOrder(ViewHolder viewHolder, int position, int index) {
            viewHolder.mTitleTv.setText(mOrderListItemHelper.getTitle(index));
            viewHolder.mContentTv.setText(mOrderListItemHelper.getContent(index));
        }

        protected void bindCv(ViewHolder viewHolder, int position, int index) {
            viewHolder.mTitleTv.setText(mCvListItemHelper.getTitle(index));
            viewHolder.mContentTv.setText(mCvListItemHelper.getContent(index));
        }

        protected void bindTax(ViewHolder viewHolder, int position, int index) {
            viewHolder.mTitleTv.setText(mTaxListItemHelper.getTitle(index));
            viewHolder.mContentTv.setText(mTaxListItemHelper.getContent(index));
        }

        protected void bindBiz(ViewHolder viewHolder, int position, int index) {
            viewHolder.mTitleTv.setText(mBizListItemHelper.getTitle(index));
            viewHolder.mContentTv.setText(mBizListItemHelper.getContent(index));

            // The third biz row holds the formatted biz premium. Tapping it opens
            // InsuranceQuoteBizDetailActivity with this adapter's detail, and the arrow is shown
            // as the cue.
            if (2 == index) {
                viewHolder.mContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(InsuranceQuoteBizDetailActivity.newIntent(mContext, mDetail));
                    }
                });
                viewHolder.mArrowIv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mContentTv.setOnClickListener(null);
                viewHolder.mArrowIv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // The total row count is the sum of all four group counts.
            return sizeToBiz;
        }
    }

    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {

        /**
         * Bound as optional, yet configMarginTop calls it without a null check, so the LAYOUT_ID
         * rows are expected to contain margin_v.
         */
        @Nullable
        @Bind(R.id.margin_v)
        View mMarginV;
        @Bind(R.id.title_tv)
        TextView mTitleTv;
        @Bind(R.id.content_tv)
        TextView mContentTv;
        @Bind(R.id.arrow_iv)
        ImageView mArrowIv;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the row view.
            ButterKnife.bind(this, view);
        }
    }
}
