/*
 * Second step of an insurance quote: lists the extra coverages of the quote passed in the
 * launching intent, followed by editable car owner fields. onCreate reads the quote and zeroes
 * add-on premiums whose base coverage is not insured. It also copies the owner into the string
 * array mOwnerInfoContents before the parent's setup runs. QuoteSecondAdapter shows and edits that
 * array in place, storing the cert type row as an index into mOwnerCertTypes. On submit, goNext
 * copies the array back into the CarOwner and checks required fields, then finishSaveData attaches
 * the owner to the quote.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telratro.library.android.util.ViewUtils;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.CarOwner;
import com.torvavan.chezhen.others.bean.InsuranceKind;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceQuoteSecondActivity extends InsuranceQuoteActivity {

    public static final int LAYOUT_ID3 = R.layout.insurance_quote_item3;
    /**
     * Owner rows share one index: 0 name, 1 cert type (a decimal index into mOwnerCertTypes), 2
     * cert number, 3 phone; the titles array must have at least four entries because readOwnerInfo
     * and writeOwnerInfo use all four slots.
     */
    String[] mOwnerInfoTitles, mOwnerInfoContents, mOwnerCertTypes;
    int mOwnerInfoCount;
    int mExtraInsuranceCount;
    List<InsuranceKind> mInsurances, mExtraInsurances;
    /**
     * Fixed positions 1 and 2 of the main insurance list; their insured flags decide which add-ons
     * are zeroed and which add-on rows can be edited.
     */
    InsuranceKind mVehicleDemageIns, mThirdPartyIns;
    CarOwner mCarOwner;

    /**
     * The extra key must match the one onCreate reads with getSerializableExtra.
     */
    public static Intent newIntent(Context context, InsuranceQuote quote) {
        Intent intent = new Intent(context, InsuranceQuoteSecondActivity.class);
        intent.putExtra("insuranceQuote", quote);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything up to readOwnerInfo runs before super.onCreate, so the arrays, lists and
        // owner are in place for any view or adapter setup the parent performs.
        mOwnerInfoTitles = getResources().getStringArray(R.array.insurance_quote_owner_info);
        mOwnerInfoCount = mOwnerInfoTitles.length;
        mOwnerInfoContents = new String[mOwnerInfoCount];
        mOwnerCertTypes = getResources().getStringArray(R.array.insurance_quote_owner_cert_types);

        if (getIntent() != null) {
            mInsuranceQuote = (InsuranceQuote) getIntent().getSerializableExtra("insuranceQuote");
        }

        if (mInsuranceQuote != null) {
            mInsurances = mInsuranceQuote.getInsurances();
            mExtraInsurances = mInsuranceQuote.getExtraInsurances();
            // The add-on list must hold at least five entries, since the code below and the
            // adapter address positions 0 to 4 directly.
            mExtraInsuranceCount = mExtraInsurances.size();

            mCarOwner = mInsuranceQuote.getOwner();

            // Requires the main insurance list to have at least three entries.
            mVehicleDemageIns = mInsurances.get(1);
            mThirdPartyIns = mInsurances.get(2);

            // 车损险不投保，相关附加险保费为0
            boolean vInsured = mVehicleDemageIns.isInsured();
            if (!vInsured) {
                mExtraInsurances.get(0).setAmount("0");
                mExtraInsurances.get(1).setAmount("0");
                mExtraInsurances.get(2).setAmount("0");
                mExtraInsurances.get(3).setAmount("0");
            }
            // 三者险不投保，附加险赔偿不计免赔 保费为0
            boolean tInsured = mThirdPartyIns.isInsured();
            if (!tInsured) {
                mExtraInsurances.get(4).setAmount("0");
            }
        }

        // With no quote in the intent, mCarOwner is still null here and readOwnerInfo creates a
        // fresh CarOwner.
        readOwnerInfo();

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mNextBtn.setText(R.string.submit);
    }

    /**
     * Copies the owner into the row array; an empty cert type becomes "0", so the cert type row
     * always has an index to look up in mOwnerCertTypes.
     */
    protected void readOwnerInfo() {
        if (mCarOwner == null) {
            mCarOwner = new CarOwner(this);
        }
        CarOwner owner = mCarOwner;
        mOwnerInfoContents[0] = owner.getName();
        String certType = owner.getCertType();
        if (TextUtils.isEmpty(certType)) {
            certType = "0";
        }
        mOwnerInfoContents[1] = certType;
        mOwnerInfoContents[2] = owner.getCertNo();
        mOwnerInfoContents[3] = owner.getPhone();
    }

    /**
     * Reverse of readOwnerInfo; it must run before any check or save so that text typed in the
     * list reaches the CarOwner.
     */
    protected void writeOwnerInfo() {
        CarOwner owner = mCarOwner;
        owner.setName(mOwnerInfoContents[0]);
        owner.setCertType(mOwnerInfoContents[1]);
        owner.setCertNo(mOwnerInfoContents[2]);
        owner.setPhone(mOwnerInfoContents[3]);
    }

    @Override
    protected void setAdapter() {
        mInsureList.setAdapter(mAdapter = new QuoteSecondAdapter());
    }

    @Override
    protected void goNext() {
        writeOwnerInfo();
        CarOwner owner = mCarOwner;
        // Cert type is not checked because it always holds an index; an empty name, cert number or
        // phone keeps the screen open and shows an error asking to complete the owner information.
        if (!TextUtils.isEmpty(owner.getName()) && !TextUtils.isEmpty(owner.getCertNo()) && !TextUtils.isEmpty(owner.getPhone()))
        {
            finishSaveData(RESULT_OK);
        }
        else {
            ProgressDialogUtils.showError(mContext, "请完善车主信息");
        }
    }

    @Override
    protected void finishSaveData(int resultCode) {
        // Puts the edited owner back on the quote before the parent's save runs.
        mInsuranceQuote.setOwner(mCarOwner);
        super.finishSaveData(resultCode);
    }

    @Override
    public void finish() {
        // Closing the screen goes through the same save path as submit, with RESULT_CANCELED and
        // without calling writeOwnerInfo first.
        finishSaveData(RESULT_CANCELED);
    }

    class QuoteSecondAdapter extends InsuranceQuoteActivity.QuoteAdapter {

        /**
         * Remembers the watcher attached to each recycled content view so it can be removed before
         * that view is bound to another row.
         */
        Map<View, TextWatcher> mTextWatchers = new HashMap<>();

        @Override
        public int getItemCount() {
            // Add-on rows come first, then owner rows; for example, 6 add-ons and 4 owner fields
            // give 10 rows.
            return mExtraInsuranceCount + mOwnerInfoCount;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            int layoutId = 0;
            switch (viewType) {
                case 0:
                    layoutId = R.layout.insurance_quote_item2;
                    break;
                case 1:
                    layoutId = R.layout.insurance_quote_item;
                    break;
                case 2:
                    layoutId = LAYOUT_ID3;
                    break;
            }
            View itemView = inflater.inflate(layoutId, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is an add-on row, type 1 the cert type picker and type 2 a free text owner
            // field. With 6 add-ons, position 7 gives index 1 and type 1, and position 8 gives
            // index 2 and type 2.
            int viewType;
            if (position >= mExtraInsuranceCount) {
                viewType = 1;

                int index = position - mExtraInsuranceCount;
                if (1 != index) {
                    viewType = 2;
                }
            } else {
                viewType = 0;
            }

            return viewType;
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {
            final View itemView = viewHolder.mItemView;
            // Recycled views may carry the enabled state and header of a previous row, so both are
            // reset first.
            itemView.setEnabled(true);
            viewHolder.mHeaderLayout.setVisibility(View.GONE);

            // Read on every bind, so rows follow the current insured flags whenever the list is
            // rebound.
            boolean vInsured = mVehicleDemageIns.isInsured();
            boolean tInsured = mThirdPartyIns.isInsured();

            int viewType = getItemViewType(position);
            if (0 == viewType) {

                if (position == 0) {
                    setHeaderTitle(viewHolder, R.string.insurance_quote_risk_extra);
                }
                // Add-ons after position 4 are always editable; only positions 0 to 4 depend on a
                // base coverage.
                viewHolder.mChk.setEnabled(true);
                viewHolder.mContentTv.setEnabled(true);

                // 车损险的附加险
                if (position < 4) {
                    viewHolder.mContentTv.setEnabled(vInsured);
                    viewHolder.mChk.setEnabled(vInsured);
                }
                // 三者险的附加险
                else if (position == 4) {
                    viewHolder.mContentTv.setEnabled(tInsured);
                    viewHolder.mChk.setEnabled(tInsured);
                }

                List<InsuranceKind> extraInsurances = mInsuranceQuote.getExtraInsurances();
                InsuranceKind insuranceItem = extraInsurances.get(position);
                bindInsuranceKind(viewHolder, insuranceItem);
            } else {

                final int index = position - mExtraInsuranceCount;

                if (index == 0) {
                    setHeaderTitle(viewHolder, R.string.insurance_quote_owner_info);
                }

                // Clears listeners left from the row this view showed before; without removing the
                // old watcher, typing would also write into that row's index.
                viewHolder.mContentTv.setOnClickListener(null);
                viewHolder.mContentTv.removeTextChangedListener(mTextWatchers.get(viewHolder.mContentTv));

                viewHolder.mTitleTv.setText(mOwnerInfoTitles[index]);
                viewHolder.mContentTv.setText(mOwnerInfoContents[index]);
                if (1 == viewType) {
                    viewHolder.mArrowIv.setVisibility(View.VISIBLE);
                    // The stored cert type string is parsed back to an index, so "0" shows the
                    // first cert type label.
                    viewHolder.mContentTv.setText(mOwnerCertTypes[Integer.valueOf(mOwnerInfoContents[index])]);
                    viewHolder.mContentTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSelectCertType(viewHolder.mContentTv);
                        }
                    });
                } else {

                    // Captures index so each keystroke writes straight into mOwnerInfoContents;
                    // nothing reaches the owner until writeOwnerInfo.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {}

                        @Override
                        public void afterTextChanged(Editable s) {
                            mOwnerInfoContents[index] = s.toString();
                        }
                    };
                    mTextWatchers.put(viewHolder.mContentTv, textWatcher);
                    viewHolder.mContentTv.addTextChangedListener(textWatcher);

                    // Index 2 is the cert number, limited to letters and digits; name and phone
                    // accept any input.
                    if (2 == index) {
                        ViewUtils.setInputTypeNumberAndAlpahbet(viewHolder.mContentTv);
                    } else {
                        ViewUtils.setInputTypeAll(viewHolder.mContentTv);
                    }
                }
            }
        }

        // 显示证件类型
        private void showSelectCertType(View view) {
            String[] list = mOwnerCertTypes;
            SpinerPopWindow spinerPopWindow = new SpinerPopWindow(mContext);

            spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                @Override
                public void onItemClick(int pos) {
                    // The chosen position becomes the stored cert type, and notifyDataSetChanged
                    // rebinds so the row shows the new label.
                    mOwnerInfoContents[1] = pos + "";
                    dismissPopupWindow();
                    mAdapter.notifyDataSetChanged();
                }
            });
            spinerPopWindow.refreshData(Arrays.asList(list), 0);
            // Any earlier popup is dismissed before the new one is shown, and the new one is kept
            // in mPopupWindow so it can be dismissed later.
            dismissPopupWindow();
            spinerPopWindow.showAsDropDown(view);
            mPopupWindow = spinerPopWindow;
        }
    }
}
