/*
 * Shows the biz part of a quote. onCreate takes the quote detail from the intent, and initViews
 * hands it to ResultAdapter, which InsuranceOrderDetailActivity also uses for its list. The
 * adapter lists summary rows first, then one row per insurance kind with its premium, coverage
 * text and an optional not-deductible amount.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.bean.InsuranceKind;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.ListItemHelper;
import com.torvavan.chezhen.others.util.ValueUtils;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_insurance_quote_biz_detail)
public class InsuranceQuoteBizDetailActivity extends BaseActivity {
    /**
     * Intent extra key for the quote detail, stored and read as a Serializable.
     */
    public static final String DETAIL = "detail";
    public static final int LAYOUT_ID = R.layout.insurance_quote_result_biz_detail_item;

    /**
     * Null when the intent carries no detail; in that case ResultAdapter works from an empty one.
     */
    InsuranceQuote.Detail mDetail;

    @Bind(R.id.result_list)
    ListView mResultList;

    public static Intent newIntent(Context context, InsuranceQuote.Detail detail) {
        Intent intent = new Intent(context, InsuranceQuoteBizDetailActivity.class);
        intent.putExtra(DETAIL, detail);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so mDetail is in place before the base activity's setup runs.
        if (getIntent() != null) {
            mDetail = (InsuranceQuote.Detail) getIntent().getSerializableExtra(DETAIL);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mResultList.setAdapter(new ResultAdapter(mContext, mDetail));
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_quote_result_biz_detail;
    }

    /**
     * Holder for a row in either section. The premium text and not-deductible views are set only
     * for detail rows, and the margin view is hidden on every row except the first detail row.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
        @Bind(R.id.margin_v)
        View mMarginV;
        @Bind(R.id.title_tv)
        TextView mTitleTv;
        @Bind(R.id.premium_tv)
        TextView mPremiumTv;
        @Bind(R.id.content_tv)
        TextView mContentTv;
        @Bind(R.id.notdeductible_amount)
        TextView mNotDeductibleAmount;
        @Bind(R.id.notdeductible_layout)
        LinearLayout mNotDeductibleLayout;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Two sections in one list: positions below sizeToBiz are summary rows, and the remaining
     * positions are per-kind detail rows counted from zero again. The class is static, so other
     * screens can create it with just a context and a detail.
     */
    public static class ResultAdapter extends BaseAdapter<ViewHolder> {
        int mBizCount;
        int mBizDetailCount;

        int sizeToBiz;
        int sizeToBizDetail;

        ListItemHelper mBizListItemHelper;
        ListItemHelper mBizDetailListItemHelper;
        /**
         * Kinds behind the detail rows, in row order. bindBizDetail reads the same index from this
         * list and from mBizDetailListItemHelper.
         */
        List<InsuranceKind> mBizDetailList;

        Context mContext;
        InsuranceQuote.Detail mDetail;

        Resources mResources;

        public ResultAdapter(Context context, InsuranceQuote.Detail detail) {
            super();
            this.mContext = context;
            this.mDetail = detail;
            mResources = context.getResources();
            initValues();
        }

        /**
         * Rows are computed once here, from the constructor, so the adapter shows mDetail as it
         * was when the adapter was created.
         */
        protected void initValues() {
            if (mDetail == null) {
                mDetail = new InsuranceQuote.Detail();
            }

            // Summary contents follow the order of the titles array: two dates, then the two
            // premiums formatted with the currency string.
            mBizListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_biz),
                    new String[]{
                            mDetail.getBizInsStartDate(),
                            mDetail.getBizInsEndDate(),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsPremium()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsNfcPremium())
                    });

            mBizDetailList = new ArrayList<>();
            List<InsuranceKind> insuranceKinds = mDetail.getInsurances();
            // the first insurance kind is left out of the biz detail list
            mBizDetailList.addAll(insuranceKinds.subList(1, insuranceKinds.size()));
            // Extra insurances are added after the remaining kinds, so their rows come last in the
            // detail section.
            mBizDetailList.addAll(mDetail.getExtraInsurances());
            // One premium string per kind, at the same index as that kind in mBizDetailList.
            String[] contents = new String[mBizDetailList.size()];
            for (int i = 0; i < mBizDetailList.size(); i++) {
                InsuranceKind insuranceKind = mBizDetailList.get(i);
                contents[i] = mContext.getString(R.string.insurance_quote_yuan, ValueUtils.floatValueOf(insuranceKind.getPremium()));
            }
            mBizDetailListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_biz_detail),
                    contents
            );

            mBizCount = mBizListItemHelper.getCount();
            mBizDetailCount = mBizDetailListItemHelper.getCount();

            // Section ends: with 4 summary rows and 6 kinds, sizeToBiz is 4 and sizeToBizDetail is
            // 10, so position 7 binds kind 3.
            sizeToBiz = 0 + mBizCount;
            sizeToBizDetail = sizeToBiz + mBizDetailCount;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT_ID, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            configMarginTop(holder, position);
            if (position < sizeToBiz) {
                bindBiz(holder, position, position);
            } else {
                bindBizDetail(holder, position, position - sizeToBiz);
            }
        }

        /**
         * The spacer shows only on the first detail row, at position sizeToBiz, to separate the
         * two sections. It is hidden on every other row because holders are recycled.
         */
        protected void configMarginTop(ViewHolder holder, int position) {
            if (position == sizeToBiz) {
                holder.mMarginV.setVisibility(View.VISIBLE);
            } else {
                holder.mMarginV.setVisibility(View.GONE);
            }
        }


        protected void bindBiz(ViewHolder holder, int position, int itemPos) {
            holder.mTitleTv.setText(mBizListItemHelper.getTitle(itemPos));
            holder.mContentTv.setText(mBizListItemHelper.getContent(itemPos));
        }

        /**
         * itemPos is zero-based within the detail section and indexes both the helper and
         * mBizDetailList.
         */
        protected void bindBizDetail(ViewHolder holder, int position, int itemPos) {
            holder.mTitleTv.setText(mBizDetailListItemHelper.getTitle(itemPos));
            holder.mContentTv.setText(mBizDetailListItemHelper.getContent(itemPos));
            InsuranceKind insuranceKind = mBizDetailList.get(itemPos);
            holder.mPremiumTv.setText(insuranceKind.valueToBizDetailString(mContext));
            // Both branches set the visibility so that a recycled holder does not keep another
            // kind's not-deductible amount.
            if (insuranceKind.isNotDeductible()) {
                holder.mNotDeductibleLayout.setVisibility(View.VISIBLE);
                holder.mNotDeductibleAmount.setText(mContext.getString(R.string.insurance_quote_yuan, ValueUtils.floatValueOf(insuranceKind.getNcfPremium())));
            } else {
                holder.mNotDeductibleLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // sizeToBizDetail is the combined row count of both sections.
            return sizeToBizDetail;
        }
    }

}
