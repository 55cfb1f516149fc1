/*
 * Collects step one of a car insurance quote: the insured area, the compulsory and commercial
 * start and end dates, and the amounts of the main kinds, all held in one InsuranceQuote. The list
 * rows read that quote, and each picker (area dialog, date wheel, value drop-down) writes to it
 * and then calls notifyDataSetChanged to redraw. onCreate makes the quote non-null before the base
 * class builds the views. initViews then reaches setAdapter, which fills default dates, attaches
 * QuoteAdapter and fetches the area list. goNext checks the quote and opens step two with request
 * code 17. onActivityResult takes back the returned quote and, on RESULT_OK, hands it up to this
 * page's own caller.
 */
package com.torvavan.chezhen.others.Winsure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telratro.library.android.adapter.BaseAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.bean.InsuranceCity;
import com.torvavan.chezhen.others.bean.InsuranceKind;
import com.torvavan.chezhen.others.bean.InsuranceProvince;
import com.torvavan.chezhen.others.bean.InsuranceQuote;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.view.InsuranceAreaPicker;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 车辆保险询价第一步：投保地区、起保日期和基本险。The quote travels in and out as the extra
 * "insuranceQuote"; step two (InsuranceQuoteSecondActivity) adds the extra kinds and the owner.
 */
@BindContentView(R.layout.activity_insurance_quote)
public class InsuranceQuoteActivity extends BaseActivity {

    /**
     * The same key is used for the outgoing intent, for this page's result and for reading step
     * two's result.
     */
    public static final String INSURANCE_QUOTE = "insuranceQuote";

    /**
     * Rows before the main kinds: area, compulsory start and end, commercial start and end.
     */
    static final int FIRST_ROWS = 5;

    ListView mInsureList;
    Button mNextBtn;

    /**
     * The single model shared by every row and picker; it is non-null after onCreate and is
     * replaced as a whole when step two returns.
     */
    InsuranceQuote mInsuranceQuote;
    QuoteAdapter mAdapter;
    /**
     * Holds the value drop-down that is currently open, if any; dismissPopupWindow closes it and
     * clears the reference.
     */
    PopupWindow mPopupWindow;
    /**
     * Stays null until loadAreas succeeds; showAreaPicker fetches again instead of opening while
     * this is null or empty.
     */
    List<InsuranceProvince> mProvinces;

    public static Intent newIntent(Context context, InsuranceQuote quote) {
        Intent intent = new Intent(context, InsuranceQuoteActivity.class);
        intent.putExtra(INSURANCE_QUOTE, quote);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A subclass may have read the quote already; initViews needs it.
        if (mInsuranceQuote == null && getIntent() != null) {
            mInsuranceQuote = (InsuranceQuote) getIntent().getSerializableExtra(INSURANCE_QUOTE);
        }
        if (mInsuranceQuote == null) {
            mInsuranceQuote = new InsuranceQuote();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mInsureList = (ListView) findViewById(R.id.insure_list);
        mNextBtn = (Button) findViewById(R.id.next_btn);
        mNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        setAdapter();
    }

    @Override
    protected int getCenterTitleResId() {
        return R.string.insurance_query;
    }

    /**
     * initDates runs before the adapter is attached, so the first bind already shows dates.
     * loadAreas runs last because its callback reaches setArea, which calls
     * mAdapter.notifyDataSetChanged and needs mAdapter set.
     */
    protected void setAdapter() {
        initDates();
        mInsureList.setAdapter(mAdapter = new QuoteAdapter());
        loadAreas();
    }

    /**
     * Cover starts tomorrow and runs one year unless the quote already has dates.
     */
    private void initDates() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the date over, so the last day of a month becomes the first day of
        // the next month.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String start = DateUtils.getTime(calendar.getTime());
        // Each pair is checked only by its start date; a quote that has a start date keeps its end
        // date as it is.
        if (TextUtils.isEmpty(mInsuranceQuote.getCvInsStartDate())) {
            mInsuranceQuote.setCvInsStartDate(start);
            mInsuranceQuote.setCvInsEndDate(DateUtils.getNextYearDate(start));
        }
        if (TextUtils.isEmpty(mInsuranceQuote.getBizInsStartDate())) {
            mInsuranceQuote.setBizInsStartDate(start);
            mInsuranceQuote.setBizInsEndDate(DateUtils.getNextYearDate(start));
        }
    }

    /**
     * The areas insurers cover; the first city is taken when the quote has no area yet.
     */
    private void loadAreas() {
        HttpService.getInstance().getInsuranceToubaoAreaList(
                new HttpUtils.HttpCallback<InsuranceProvince.HttpResult>(InsuranceProvince.HttpResult.class) {
                    @Override
                    public void onSuccess(InsuranceProvince.HttpResult result) {
                        // A null result or content is ignored without any message, and mProvinces
                        // keeps its old value.
                        if (result != null && result.getContent() != null) {
                            mProvinces = result.getContent().getAgreementAreas();
                            // Only the city code is checked, so a quote with a province name but
                            // no city code is also given the first province.
                            if (TextUtils.isEmpty(mInsuranceQuote.getCityCode()) && mProvinces != null
                                    && !mProvinces.isEmpty()) {
                                InsuranceProvince province = mProvinces.get(0);
                                List<InsuranceCity> citys = province.getCitys();
                                // A province with no cities sets the area with a null city, which
                                // clears the quote's city name and code.
                                setArea(province, citys != null && !citys.isEmpty() ? citys.get(0) : null);
                            }
                        }
                    }

                    @Override
                    public void onError(HttpResultBase<InsuranceProvince.HttpResult> result) {
                        ProgressDialogUtils.showError(mContext, result.getMsg());
                    }
                });
    }

    /**
     * province must be non-null; a null city clears both city fields. Every caller relies on the
     * redraw at the end to show the new area in row 0.
     */
    private void setArea(InsuranceProvince province, InsuranceCity city) {
        mInsuranceQuote.setProvinceName(province.getName());
        mInsuranceQuote.setProvinceCode(province.getCode());
        mInsuranceQuote.setCityName(city != null ? city.getName() : null);
        mInsuranceQuote.setCityCode(city != null ? city.getCode() : null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * An empty province name gives "" even when a city is set. For province "P" and city "C" the
     * result is "P C"; when the city is empty or equal to the province, it is just "P".
     */
    private String getAreaText() {
        if (TextUtils.isEmpty(mInsuranceQuote.getProvinceName())) {
            return "";
        }
        String city = mInsuranceQuote.getCityName();
        return TextUtils.isEmpty(city) || city.equals(mInsuranceQuote.getProvinceName())
                ? mInsuranceQuote.getProvinceName() : mInsuranceQuote.getProvinceName() + " " + city;
    }

    /**
     * The first tap after a failed or pending load only starts a new fetch, so the user has to tap
     * again once it arrives. The picker writes each change through setArea straight away, which is
     * why the positive button's handler is empty.
     */
    private void showAreaPicker() {
        if (mProvinces == null || mProvinces.isEmpty()) {
            loadAreas();
            return;
        }
        InsuranceAreaPicker picker = new InsuranceAreaPicker(mContext);
        picker.setOnAreaChangedListener(new InsuranceAreaPicker.OnAreaChangedListener() {
            @Override
            public void onChanged(int provinceIndex, InsuranceProvince province, int cityIndex, InsuranceCity city) {
                setArea(province, city);
            }
        });
        // Both indices stay 0 when the quote's codes match nothing. The city is searched only
        // inside the province whose code matches.
        int provinceIndex = 0;
        int cityIndex = 0;
        for (int i = 0; i < mProvinces.size(); i++) {
            if (TextUtils.equals(mProvinces.get(i).getCode(), mInsuranceQuote.getProvinceCode())) {
                provinceIndex = i;
                List<InsuranceCity> citys = mProvinces.get(i).getCitys();
                for (int j = 0; citys != null && j < citys.size(); j++) {
                    if (TextUtils.equals(citys.get(j).getCode(), mInsuranceQuote.getCityCode())) {
                        cityIndex = j;
                    }
                }
            }
        }
        picker.initValues(mProvinces, provinceIndex, cityIndex);
        MyAlertDialog dialog = new MyAlertDialog(mContext);
        dialog.builder();
        dialog.setTitle("投保地区");
        dialog.setView(picker);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.show();
    }

    /**
     * index: 1 compulsory start, 2 compulsory end, 3 commercial start, 4 commercial end. A new
     * start date moves its end date to one year later.
     */
    private void showDatePicker(final int index, String title) {
        TimePickerView pvTime = new TimePickerView(mContext, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The wheel covers this year through two years ahead, and it opens on today rather than on
        // the stored date.
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 2);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setTitle(title);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String day = DateUtils.getTime(date);
                // Indexes 1 to 4 are the row positions passed by onBindViewHolder; any other value
                // changes nothing but still redraws.
                switch (index) {
                    case 1:
                        mInsuranceQuote.setCvInsStartDate(day);
                        mInsuranceQuote.setCvInsEndDate(DateUtils.getNextYearDate(day));
                        break;
                    case 2:
                        mInsuranceQuote.setCvInsEndDate(day);
                        break;
                    case 3:
                        mInsuranceQuote.setBizInsStartDate(day);
                        mInsuranceQuote.setBizInsEndDate(DateUtils.getNextYearDate(day));
                        break;
                    case 4:
                        mInsuranceQuote.setBizInsEndDate(day);
                        break;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        pvTime.show();
    }

    protected void goNext() {
        // The area counts as chosen when either the city code or the province code is set.
        if (TextUtils.isEmpty(mInsuranceQuote.getCityCode()) && TextUtils.isEmpty(mInsuranceQuote.getProvinceCode())) {
            ProgressDialogUtils.showError(mContext, "请选择投保地区");
        } else if (!DateUtils.judgeTime2Date(mInsuranceQuote.getCvInsEndDate(), mInsuranceQuote.getCvInsStartDate())
                || !DateUtils.judgeTime2Date(mInsuranceQuote.getBizInsEndDate(), mInsuranceQuote.getBizInsStartDate())) {
            ProgressDialogUtils.showError(mContext, "终保日期不能早于起保日期");
        } else {
            // Request code 17 is matched in onActivityResult.
            startActivityForResult(InsuranceQuoteSecondActivity.newIntent(mContext, mInsuranceQuote), 17);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Step two always hands the quote back, with its owner, also when the user goes back.
        if (17 == requestCode && data != null) {
            InsuranceQuote quote = (InsuranceQuote) data.getSerializableExtra(INSURANCE_QUOTE);
            if (quote != null) {
                // The adapter reads mInsuranceQuote on every bind, so swapping the reference and
                // notifying is enough to show step two's changes here.
                mInsuranceQuote = quote;
                mAdapter.notifyDataSetChanged();
            }
            // Other result codes keep this page open with the updated quote, so the user can edit
            // it and go on again.
            if (RESULT_OK == resultCode) {
                finishSaveData(RESULT_OK);
            }
        }
    }

    /**
     * Hands the quote back under "insuranceQuote" and closes the page. It calls Activity.finish()
     * directly, because step two sends its own finish() here.
     */
    protected void finishSaveData(int resultCode) {
        Intent data = new Intent();
        data.putExtra(INSURANCE_QUOTE, mInsuranceQuote);
        setResult(resultCode, data);
        // Any open drop-down is closed before finishing, so it is not left attached to a closing
        // window.
        dismissPopupWindow();
        super.finish();
    }

    /**
     * Can be called when nothing is open. Nulling the field makes a second call do nothing.
     */
    protected void dismissPopupWindow() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    /**
     * onBindViewHolder hides mHeaderLayout on every bind, so a header shown here only stays if
     * this runs after that reset. A row layout without header_title_tv is skipped without error.
     */
    protected void setHeaderTitle(ViewHolder viewHolder, int resId) {
        viewHolder.mHeaderLayout.setVisibility(View.VISIBLE);
        TextView headerTitleTv = (TextView) viewHolder.mHeaderLayout.findViewById(R.id.header_title_tv);
        if (headerTitleTv != null) {
            headerTitleTv.setText(resId);
        }
    }

    /**
     * Shows a kind's amount and its not-deductible box; a tap on the amount picks another of the
     * kind's values. The row's enabled state, set by the caller, is kept.
     */
    protected void bindInsuranceKind(final ViewHolder viewHolder, final InsuranceKind insuranceKind) {
        viewHolder.mTitleTv.setText(insuranceKind.getRiskName());
        viewHolder.mContentTv.setText(insuranceKind.valueToString(mContext));
        viewHolder.mArrowIv.setVisibility(View.VISIBLE);

        CheckBox chk = viewHolder.mChk;
        // The old listener is removed first; otherwise setChecked on a recycled row would write
        // into the kind the row showed before.
        chk.setOnCheckedChangeListener(null);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the box
        // applies.
        chk.setVisibility(insuranceKind.isNotDeductibleEnabled() ? View.VISIBLE : View.INVISIBLE);
        // The box can only stay enabled or become disabled here, never be re-enabled;
        // onBindViewHolder enables it before every call.
        chk.setEnabled(chk.isEnabled() && insuranceKind.isInsured());
        // An uninsured kind always shows an unchecked box, even if its stored not-deductible flag
        // is true.
        chk.setChecked(insuranceKind.isInsured() && insuranceKind.isNotDeductible());
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                insuranceKind.setNotDeductible(isChecked);
            }
        });

        viewHolder.mContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectValue(viewHolder.mContentTv, insuranceKind);
            }
        });
    }

    /**
     * Does nothing when the kind has no values. The selected index is the value equal to the
     * current amount, or 0 if none matches: with values {"a","b","c"} and amount "b", it opens on
     * index 1.
     */
    private void showSelectValue(View view, final InsuranceKind insuranceKind) {
        final String[] values = insuranceKind.getValues();
        if (values == null || values.length == 0) {
            return;
        }
        List<String> list = new ArrayList<>();
        int selIndex = 0;
        for (int i = 0; i < values.length; i++) {
            list.add(insuranceKind.valueToString(mContext, values[i]));
            if (values[i].equals(insuranceKind.getAmount())) {
                selIndex = i;
            }
        }
        SpinerPopWindow spinerPopWindow = new SpinerPopWindow(mContext);
        spinerPopWindow.refreshData(list, selIndex);
        spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                insuranceKind.setAmount(values[pos]);
                // A value that leaves the kind uninsured also clears its not-deductible flag, so
                // the stored flag agrees with the unchecked box that bindInsuranceKind shows.
                if (!insuranceKind.isInsured()) {
                    insuranceKind.setNotDeductible(false);
                }
                dismissPopupWindow();
                mAdapter.notifyDataSetChanged();
            }
        });
        // Any earlier drop-down is closed first. The new one is stored only after it is shown, so
        // the dismissPopupWindow call in onItemClick closes this one.
        dismissPopupWindow();
        spinerPopWindow.showAsDropDown(view);
        mPopupWindow = spinerPopWindow;
    }

    /**
     * onBindViewHolder uses mHeaderLayout, mTitleTv, mContentTv and mArrowIv for every row, so
     * both row layouts need those ids; mChk is used only by kind rows.
     */
    static class ViewHolder extends com.telratro.library.android.adapter.ViewHolder {
        View mHeaderLayout;
        CheckBox mChk;
        TextView mTitleTv;
        TextView mContentTv;
        ImageView mArrowIv;

        ViewHolder(View itemView) {
            super(itemView);
            mHeaderLayout = itemView.findViewById(R.id.header_layout);
            mChk = (CheckBox) itemView.findViewById(R.id.chk);
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv);
            mContentTv = (TextView) itemView.findViewById(R.id.content_tv);
            mArrowIv = (ImageView) itemView.findViewById(R.id.arrow_iv);
        }
    }

    /**
     * Step one's rows: the area, the four dates (type 1), then the main kinds (type 0).
     */
    class QuoteAdapter extends BaseAdapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // getInsurances must not be null. With 3 kinds the list has 8 rows: positions 0 to 4
            // are the fixed rows and 5 to 7 show kinds 0 to 2.
            return FIRST_ROWS + mInsuranceQuote.getInsurances().size();
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return position < FIRST_ROWS ? 1 : 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 (kind rows) inflates insurance_quote_item2; type 1 (area and date rows)
            // inflates insurance_quote_item.
            int layoutId = viewType == 0 ? R.layout.insurance_quote_item2 : R.layout.insurance_quote_item;
            return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            // Rows are recycled, so the header and the enabled state are reset on every bind
            // before each branch sets its own state.
            viewHolder.mHeaderLayout.setVisibility(View.GONE);
            viewHolder.mContentTv.setEnabled(true);
            if (position >= FIRST_ROWS) {
                // The box is re-enabled here because bindInsuranceKind can only keep or narrow its
                // enabled state.
                viewHolder.mChk.setEnabled(true);
                bindInsuranceKind(viewHolder, mInsuranceQuote.getInsurances().get(position - FIRST_ROWS));
                return;
            }
            viewHolder.mArrowIv.setVisibility(View.VISIBLE);
            // Each array needs at least two entries, for the start and end titles.
            String[] vcTitles = getResources().getStringArray(R.array.insurance_quote_result_titles_vc);
            String[] bizTitles = getResources().getStringArray(R.array.insurance_quote_result_titles_biz);
            final String title;
            String content;
            switch (position) {
                case 0:
                    title = "投保地区";
                    content = getAreaText();
                    break;
                case 1:
                    title = vcTitles[0];
                    content = mInsuranceQuote.getCvInsStartDate();
                    break;
                case 2:
                    title = vcTitles[1];
                    content = mInsuranceQuote.getCvInsEndDate();
                    break;
                case 3:
                    title = bizTitles[0];
                    content = mInsuranceQuote.getBizInsStartDate();
                    break;
                // default handles position 4, the commercial end date; positions 0 to 3 have their
                // own cases.
                default:
                    title = bizTitles[1];
                    content = mInsuranceQuote.getBizInsEndDate();
                    break;
            }
            viewHolder.mTitleTv.setText(title);
            viewHolder.mContentTv.setText(content);
            // position and title are captured, so a tap opens the area picker for row 0 and
            // otherwise the date picker with the matching index.
            viewHolder.mContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        showAreaPicker();
                    } else {
                        showDatePicker(position, title);
                    }
                }
            });
        }
    }
}
