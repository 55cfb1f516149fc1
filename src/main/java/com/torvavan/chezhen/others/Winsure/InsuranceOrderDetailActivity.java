/*
 * Shows one insurance order. The order in the intent supplies the order id, and initViews fetches
 * the full order from HttpService while a progress dialog is shown. showOrder then keeps the
 * fetched copy in mOrder and fills mInfoList using InsuranceQuoteDetailActivity.ResultAdapter
 * built from the order's detail. OrderDetailAdapter arranges this kind of data as three stacked
 * sections (order info, premiums and delivery), each opened by a header row. It reads the
 * enclosing activity's mOrder for the status label and the delivery data.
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
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.DeliveryInfo;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceOrder;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ListItemHelper;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;

@BindContentView(R.layout.activity_insurance_order_detail)
public class InsuranceOrderDetailActivity extends BaseActivity {
    /**
     * Intent extra key under which newIntent stores the order and onCreate reads it back as a
     * Serializable.
     */
    public static final String ORDER = "order";
    /**
     * Row layout that OrderDetailAdapter inflates for every position.
     */
    public static final int LAYOUT = R.layout.insurance_order_status_item;
    @Bind(R.id.info_list)
    ListView mInfoList;

    /**
     * Not null after onCreate: it starts as the intent's order or an empty one, and showOrder
     * replaces it with the order fetched from the server.
     */
    InsuranceOrder mOrder;

    /**
     * The order is stored as a Serializable extra, which matches the getSerializableExtra cast in
     * onCreate.
     */
    public static Intent newIntent(Context context, InsuranceOrder order) {
        Intent intent = new Intent(context, InsuranceOrderDetailActivity.class);
        intent.putExtra(ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is read before super.onCreate so that mOrder is set before the base activity's
        // own setup runs. initViews dereferences it without a null check.
        if (getIntent() != null) {
            mOrder = (InsuranceOrder) getIntent().getSerializableExtra(ORDER);
        }

        // A missing extra leaves mOrder null, so an empty order is created instead and later calls
        // on mOrder have an object to work on.
        if (mOrder == null) {
            mOrder = new InsuranceOrder();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // onSuccess closes the dialog opened here. onError does not call dismiss; it calls
        // showError with the server message.
        ProgressDialogUtils.showProgress(mContext, "获取订单详情");
        // Only the order id is taken from the order passed in. Everything else on the screen comes
        // from the fetched result.
        HttpService.getInstance().getInsuranceOrderDetail(mOrder.getDetail().getOrderId(),
                new HttpUtils.HttpCallback<InsuranceOrder.DetailResult>(InsuranceOrder.DetailResult.class) {
                    @Override
                    public void onSuccess(InsuranceOrder.DetailResult result) {
                        ProgressDialogUtils.dismiss();
                        // A null result or null content still closes the dialog, but the list gets
                        // no adapter and the screen stays empty.
                        if (result != null && result.getContent() != null) {
                            showOrder(result.getContent());
                        }
                    }

                    @Override
                    public void onError(HttpResultBase result) {
                        ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                });
    }

    /**
     * Stores the fetched order in mOrder, where OrderDetailAdapter reads the status and delivery
     * info, then binds the list to the order's detail.
     */
    private void showOrder(InsuranceOrder order) {
        if (null != order) {
            mOrder = order;

            mInfoList.setAdapter(new InsuranceQuoteDetailActivity.ResultAdapter(mContext, order.getDetail()));
        }
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_order;
    }

    /**
     * Row holder for OrderDetailAdapter. It adds a section header and a status label on top of the
     * title, content and arrow views it inherits.
     */
    class ViewHolder extends InsuranceQuoteDetailActivity.ViewHolder {
        @Bind(R.id.header_title_tv)
        TextView mHeaderTitleTv;
        @Bind(R.id.status_tv)
        TextView mStatusTv;
        @Bind(R.id.header_layout)
        LinearLayout mHeaderLayout;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the fields declared here to the row view. The generated binder for this holder
            // also fills the inherited fields through its parent binder.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Flat list of three sections placed back to back: order info rows, then premium rows, then
     * delivery rows. sizeToOrder, sizeToIns and sizeToPs are running totals that mark where each
     * section ends.
     */
    public class OrderDetailAdapter extends BaseAdapter<ViewHolder> {
        int mOrderCount;
        int mInsCount;
        int mPsCount;
        int sizeToIns;
        int sizeToOrder;
        int sizeToPs;
        ListItemHelper mOrderListItemHelper;
        ListItemHelper mInsListItemHelper;
        ListItemHelper mPsListItemHelper;
        Context mContext;
        /**
         * Quote detail used for the premium rows and passed to the biz detail screen opened from
         * the premium section. initValues replaces it with an empty one if it is null.
         */
        InsuranceQuote.Detail mDetail;

        Resources mResources;

        public OrderDetailAdapter(Context context, InsuranceQuote.Detail detail) {
            super();
            this.mContext = context;
            this.mDetail = detail;
            mResources = mContext.getResources();
            initValues();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(LAYOUT, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Holders are recycled, so the header, status, arrow and click listener are reset on
            // every bind. They are turned back on only for the rows that need them.
            holder.mHeaderLayout.setVisibility(View.GONE);
            holder.mStatusTv.setVisibility(View.GONE);
            holder.mArrowIv.setVisibility(View.GONE);
            holder.mContentTv.setOnClickListener(null);
            // The section is chosen by comparing position with the running totals. With counts 3,
            // 7 and 5, sizeToOrder is 3 and sizeToIns is 10: position 2 is order row 2, position 7
            // is premium row 4, and position 12 is delivery row 2.
            if (position < sizeToOrder) {//订单基础信息
                int itemPos = position - 0;
                bind(holder, position, itemPos, mOrderListItemHelper);
                // Only the first order row carries the section header and the status label.
                if (0 == itemPos) {
                    holder.mHeaderLayout.setVisibility(View.VISIBLE);
                    holder.mHeaderTitleTv.setText(R.string.insurance_order_info);
                    holder.mStatusTv.setVisibility(View.VISIBLE);
                    String status = "";
                    // The status comes from the activity's mOrder, not from mDetail. Code 4 gets
                    // the payment-succeeded label, and every other code, including unknown ones,
                    // gets the in-underwriting label.
                    switch (mOrder.getDetail().getStatus()){
                        case 4:
                            status = "支付成功";
                            break;
                        default:
                            status = "承保中";
                            break;
                    }
                    holder.mStatusTv.setText(status);
                }
            } else if (position < sizeToIns) {
                int itemPos = position - sizeToOrder;
                bind(holder, position, itemPos, mInsListItemHelper);
                if (0 == itemPos) {
                    holder.mHeaderLayout.setVisibility(View.VISIBLE);
                    holder.mHeaderTitleTv.setText(R.string.insurance_order_ins_detail);
                } else if (4 == itemPos) {
                    holder.mArrowIv.setVisibility(View.VISIBLE);
                    holder.mContentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(InsuranceQuoteBizDetailActivity.newIntent(mContext, mDetail));
                        }
                    });
                }
            } else {
                int itemPos = position - sizeToIns;
                bind(holder, position, itemPos, mPsListItemHelper);
                if (0 == itemPos) {
                    holder.mHeaderLayout.setVisibility(View.VISIBLE);
                    holder.mHeaderTitleTv.setText(R.string.insurance_order_ps);
                }
            }
        }

        /**
         * Each ListItemHelper pairs a string-array resource of titles with contents given in the
         * same order. A content array must therefore stay aligned with its titles resource
         * whenever either one changes. The section counts and running totals are computed last,
         * from the helpers.
         */
        protected void initValues() {
            // A null detail becomes an empty one so the getters below have an object to call.
            if (mDetail == null) {
                mDetail = new InsuranceQuote.Detail();
            }

            mOrderListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_quote_result_titles_order),
                    new String[]{
                            mDetail.getOrderId(),
                            mDetail.getPrvName(),
                            mDetail.getPlateNo()
                    });

            mInsListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_order_premium_titles),
                    new String[]{
                            mDetail.getVcInsAmountString(mContext),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVcInsPremium()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVehicleTax()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getVehicleTaxOverdueFine()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsPremium()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getBizInsNfcPremium()),
                            mContext.getString(R.string.insurance_quote_yuan, mDetail.getTotalPremium())
                    });

            // Delivery data comes from the enclosing activity's mOrder rather than from mDetail. A
            // missing DeliveryInfo is replaced by an empty one.
            DeliveryInfo deliveryInfo = mOrder.getDeliveryInfo();
            if (deliveryInfo == null) {
                deliveryInfo = new DeliveryInfo();
            }
            mPsListItemHelper = new ListItemHelper(
                    mResources.getStringArray(R.array.insurance_order_sjr_titles),
                    new String[]{
                            deliveryInfo.getName(),
                            deliveryInfo.getPhone(),
                            deliveryInfo.getAddress(),
                            deliveryInfo.getExpressNo(),
                            deliveryInfo.getExpressCompany()
                    });

            mOrderCount = mOrderListItemHelper.getCount();
            mInsCount = mInsListItemHelper.getCount();
            mPsCount = mPsListItemHelper.getCount();

            // Each total is the exclusive end of its section and the start of the next one, and
            // sizeToPs is the whole row count that getItemCount returns.
            sizeToOrder = mOrderCount;
            sizeToIns = sizeToOrder + mInsCount;
            sizeToPs = sizeToIns + mPsCount;
        }

        /**
         * Takes the parent holder type because it only sets the inherited title and content views,
         * using the section-relative index itemPos.
         */
        protected void bind(InsuranceQuoteDetailActivity.ViewHolder holder, int position, int itemPos, ListItemHelper itemHelper) {
            holder.mTitleTv.setText(itemHelper.getTitle(itemPos));
            holder.mContentTv.setText(itemHelper.getContent(itemPos));
        }

        @Override
        public int getItemCount() {
            return sizeToPs;
        }
    }

}
