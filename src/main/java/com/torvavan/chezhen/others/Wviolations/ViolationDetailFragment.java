/*
 * Shows a list of violations handed in through the arguments, lets the user tick the ones to pay,
 * keeps a running fine total, and submits the ticked ones with the owner's name and phone to
 * create an order. Items come from the Bundle built by newInstance in onCreate, are copied into
 * mDataList and sorted in initViews, and are drawn by ViolationDetailAdapter, whose selection
 * drives both the total and the order. Owner details live in a CarOwner edited through a dialog
 * that reuses one inflated view, and makeOrder checks them before calling HttpService and opening
 * ViolationOrderActivity on success.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratro.library.android.adapter.BaseEditableAdapter;
import com.telratro.library.android.util.SystemUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.others.BaseListFragment;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.CarOwner;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.ViolationOrder;
import com.torvavan.chezhen.others.util.DialogUtils;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.UserUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * des:违章页面显示违章fragment
 */
public class ViolationDetailFragment extends BaseListFragment<PeccancyBean.ContentBean.WeizhangListBean> {
    public static final int LAYOUT_ID = R.layout.violation_detail_list_item;
    /**
     * Bundle key shared by newInstance and onCreate for the list of violations.
     */
    public static final String VIOLATION_INFO = "violationInfo";

    @Bind(R.id.owner_info_tv)
    TextView mOwnerInfoTv;
    @Bind(R.id.owner_info_layout)
    LinearLayout mOwnerInfoLayout;
    /**
     * Owner edit form, inflated once in onCreateViewImpl and shown in a dialog each time the owner
     * row is tapped; its two fields are found by hand rather than bound, so ButterKnife.unbind
     * leaves them set.
     */
    View mOwnerInfoView;
    EditText mNameEt;
    EditText mPhoneEt;
    @Bind(R.id.violation_detail_list)
    ListView mViolationDetailList;
    @Bind(R.id.fine_amount_tv)
    TextView mFineAmountTv;
    @Bind(R.id.deal_now_btn)
    Button mDealNowBtn;

    /**
     * Stays null when the fragment has no arguments, and showDetails then leaves the list empty.
     */
    List<PeccancyBean.ContentBean.WeizhangListBean> peccancys = null;
    CarOwner mCarOwner;
    ViolationDetailAdapter mAdapter;

    /**
     * The list is cast to Serializable to go into the Bundle, so it must be a Serializable
     * implementation such as ArrayList, or the cast throws ClassCastException.
     */
    public static ViolationDetailFragment newInstance(List<PeccancyBean.ContentBean.WeizhangListBean> peccancys) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIOLATION_INFO, (Serializable) peccancys);
        ViolationDetailFragment fragment = new ViolationDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            peccancys = (List<PeccancyBean.ContentBean.WeizhangListBean>) bundle.getSerializable(VIOLATION_INFO);
        }
        mCarOwner = new CarOwner(mContext);
        super.onCreate(savedInstanceState);
    }

    /**
     * Null or empty input returns without touching mDataList; otherwise the rows are replaced,
     * sorted and the adapter refreshed, which needs mAdapter already created through
     * createAdapter.
     */
    private void showDetails(List<PeccancyBean.ContentBean.WeizhangListBean> details) {
        if (details != null && !details.isEmpty()) {
            mDataList.clear();
            mDataList.addAll(details);
            sort();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showOwner() {
        // mOwnerInfoTv is null before binding and after onDestroyView, so the update is skipped
        // then; when it runs the edit fields are refilled too, so the dialog opens with the saved
        // values.
        if (mCarOwner != null && mOwnerInfoTv != null) {
            mOwnerInfoTv.setText(mCarOwner.getName());
            mNameEt.setText(mCarOwner.getName());
            mPhoneEt.setText(mCarOwner.getPhone());
        }
    }


    @Override
    protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_violation_detail, container, false);
        // Inflated with the container for its layout params but not attached, since it is handed
        // to the dialog in showOwnerEdit instead.
        mOwnerInfoView = inflater.inflate(R.layout.violation_owner_layout, container, false);
        mNameEt = (EditText) mOwnerInfoView.findViewById(R.id.name_et);
        mPhoneEt = (EditText) mOwnerInfoView.findViewById(R.id.phone_et);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        showDetails(peccancys);
        showOwner();
        // Shows a zero total before any row is ticked.
        updateFineAmount(0);
    }

    /**
     * Left empty: the rows come only from the arguments, so there is nothing to page in.
     */
    @Override
    public void onLoadData(boolean refreshing, int pageIndex, int pageSize) {

    }

    @Override
    public ListView createListView() {
        return mViolationDetailList;
    }

    /**
     * Creates the adapter once and returns the same instance afterwards; makeOrder and
     * onSelectViolation read the selection from this mAdapter.
     */
    @Override
    public BaseAdapter createAdapter() {
        return mAdapter == null ? mAdapter = new ViolationDetailAdapter(mDataList) : mAdapter;
    }

    @OnClick({R.id.owner_info_layout, R.id.deal_now_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.owner_info_layout:
                showOwnerEdit();
                break;
            case R.id.deal_now_btn:
                makeOrder();
                break;
        }

    }

    /**
     * Only the right button copies the typed name and phone into mCarOwner; on cancel or dismiss
     * the owner keeps its old values, though the typed text stays in the fields until showOwner
     * next runs.
     */
    private void showOwnerEdit() {
        DialogUtils.showDialog(getActivity(), mOwnerInfoView, new DialogUtils.OnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

                mCarOwner.setName(mNameEt.getText().toString());
                mCarOwner.setPhone(mPhoneEt.getText().toString());
                showOwner();
            }

            @Override
            public void onDismiss() {

            }
        });


    }

    /**
     * Checks run in order: both owner fields filled, then a valid phone number, then at least one
     * ticked item; the first failure shows its error and nothing is sent.
     */
    private void makeOrder() {
        if (TextUtils.isEmpty(mCarOwner.getName()) || TextUtils.isEmpty(mCarOwner.getPhone())) {
            ProgressDialogUtils.showError(getActivity(), "车主信息必须填写");
        } else if (!SystemUtils.isPhoneNumber(mCarOwner.getPhone())) {
            ProgressDialogUtils.showError(getActivity(), "不是合法的手机号码");
        } else {
            List<PeccancyBean.ContentBean.WeizhangListBean> detailList = mAdapter.getSelectedItems();
            if (detailList == null || detailList.isEmpty()) {
                ProgressDialogUtils.showError(getActivity(), "没有选择违章");
            } else {
                ViolationOrder order = new ViolationOrder();
                order.setNo(System.currentTimeMillis() + "");
                order.setOwner(mCarOwner);

                // fine sums fine plus overdue fine over the ticked items, the fee is a tenth of it
                // and the amount adds both; items of 200+0 and 100+50 give 350, 35 and 385.
                float fine = 0;
                for (PeccancyBean.ContentBean.WeizhangListBean detail : detailList) {
                    fine += detail.getFineAmount() + detail.getOverdueFine();
                }
                order.setFine(fine);
                order.setFee(fine * 0.1f);
                order.setAmount(order.getFine() + order.getFee());
                ProgressDialogUtils.showProgress(getActivity(), "正在生成订单");
                HttpService.getInstance()
                        .submitViolationOrder(UserUtils.getCurrentUserId(mContext), detailList, mCarOwner.getName(), mCarOwner.getPhone(), new HttpUtils.HttpCallback<ViolationOrder.DetailResult>(ViolationOrder.DetailResult.class) {
                            @Override
                            public void onSuccess(ViolationOrder.DetailResult result) {
                                // With no content nothing is opened, but the progress dialog is
                                // still dismissed.
                                if (result != null && result.getContent() != null) {
                                    startActivity(ViolationOrderActivity.newIntent(mContext, result.getContent()));
                                }
                                ProgressDialogUtils.dismiss();
                            }

                            @Override
                            public void onError(HttpResultBase result) {
                                ProgressDialogUtils.showError(getActivity(), result.getMsg());
                            }
                        });
            }
        }


    }

    private void sort() {
        //先按是否可以处理排序，再按时间倒序排序
        if (mDataList.size() > 1) {
            // Rows whose isNopass is false come first; within a group the time values are compared
            // as text in reverse, so the larger text sorts first, for example "2" before "1".
            // Lists of zero or one item are not sorted.
            Collections.sort(mDataList, new Comparator<PeccancyBean.ContentBean.WeizhangListBean>() {
                @Override
                public int compare(PeccancyBean.ContentBean.WeizhangListBean lhs, PeccancyBean.ContentBean.WeizhangListBean rhs) {
                    if ((lhs.isNopass() && rhs.isNopass()) || (!lhs.isNopass() && !rhs.isNopass())) {
                        return (rhs.getOccuredTime() + "").compareTo(lhs.getOccuredTime() + "");
                    } else if (!lhs.isNopass()) {
                        return -1;
                    }
                    return 1;
                }
            });
        }
    }

    /**
     * Recomputes the total from the whole current selection rather than adding or taking away the
     * tapped item, so both a tick and an untick end with the right sum.
     */
    private void onSelectViolation(PeccancyBean.ContentBean.WeizhangListBean detail) {
        List<PeccancyBean.ContentBean.WeizhangListBean> list = mAdapter.getSelectedItems();
        float amount = 0;
        for (PeccancyBean.ContentBean.WeizhangListBean detailinfo : list) {
            amount += detailinfo.getFineAmount() + detailinfo.getOverdueFine();
        }

        updateFineAmount(amount);
    }

    /**
     * The amount is appended to a fixed label with the float's default text, so 385 shows as
     * 385.0.
     */
    private void updateFineAmount(float amount) {
        mFineAmountTv.setText("合计：" + amount);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the base class has torn down its view.
        ButterKnife.unbind(this);
    }


    /**
     * Holds one row's views; the constructor binds them at once through the ViewHolder binder.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {

        @Bind(R.id.chk)
        CheckBox mChk;
        @Bind(R.id.fine_tv)
        TextView mFineTv;
        @Bind(R.id.overdue_fine_tv)
        TextView mOverdueFineTv;
        @Bind(R.id.points_tv)
        TextView mPointsTv;
        @Bind(R.id.time_tv)
        TextView mTimeTv;
        @Bind(R.id.city_tv)
        TextView mCityTv;
        @Bind(R.id.place_tv)
        TextView mPlaceTv;
        @Bind(R.id.details_tv)
        TextView mDetailsTv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class ViolationDetailAdapter extends BaseEditableAdapter<ViewHolder, PeccancyBean.ContentBean.WeizhangListBean> {

        /**
         * Both constructors call beginEdit, so each adapter starts in the editing state before any
         * row is bound.
         */
        public ViolationDetailAdapter() {
            this.beginEdit();
        }

        public ViolationDetailAdapter(List<PeccancyBean.ContentBean.WeizhangListBean> dataList) {
            super(dataList);
            this.beginEdit();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(ViolationDetailFragment.this.mContext).inflate(LAYOUT_ID, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            final PeccancyBean.ContentBean.WeizhangListBean detail = mDataList.get(i);

            // Rows with isNopass true hide the checkbox, so they cannot be ticked from the list.
            viewHolder.mChk.setVisibility(detail.isNopass() ? View.GONE : View.VISIBLE);
            // The tick is set from the selection on every bind, so a row view that showed another
            // item earlier shows this item's state.
            viewHolder.mChk.setChecked(isSelected(detail));

            viewHolder.mChk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // select runs before onSelectViolation so the total is summed over the updated
                    // selection.
                    select(detail);
                    onSelectViolation(detail);
                }
            });


            viewHolder.mPointsTv.setText(detail.getDeductPoint() + "分");
            viewHolder.mFineTv.setText("￥" + detail.getFineAmount());
            viewHolder.mOverdueFineTv.setText("￥" + detail.getOverdueFine());
            viewHolder.mTimeTv.setText(detail.getOccuredTime());
            viewHolder.mCityTv.setText(detail.getViolationCity());
            viewHolder.mPlaceTv.setText(detail.getOccuredPlace());
            // The name is prefixed with two full-width spaces, which indent the text.
            viewHolder.mDetailsTv.setText("　　" + detail.getViolationName());
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }
}
