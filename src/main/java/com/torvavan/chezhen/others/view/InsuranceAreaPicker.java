/*
 * Shows a province picker and a city picker, filled from a list of InsuranceProvince. initValues
 * stores the list and fills both pickers. Changing the province rebuilds the city picker at city
 * 0. The listener is told the chosen indices and objects each time the city picker is rebuilt with
 * cities and each time the user moves it. The last indices are kept for getProvinceIndex and
 * getCityIndex.
 */
package com.torvavan.chezhen.others.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telratro.library.android.util.LogUtils;
import com.telratro.library.android.view.NumberPicker;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.bean.InsuranceCity;
import com.torvavan.chezhen.others.bean.InsuranceProvince;

import java.util.List;

public class InsuranceAreaPicker extends LinearLayout {

    List<InsuranceProvince> mProvinceList;
    NumberPicker mProvincePicker;
    NumberPicker mCityPicker;
    int mProvinceIndex;
    int mCityIndex;
    OnAreaChangedListener mOnAreaChangedListener;

    public InsuranceAreaPicker(Context context) {
        super(context);
        init();
    }

    public InsuranceAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InsuranceAreaPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public InsuranceAreaPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.insurance_area_picker_layout, this);
        mProvincePicker = (NumberPicker)findViewById(R.id.province_picker);
        mCityPicker = (NumberPicker)findViewById(R.id.city_picker);
    }

    /**
     * A null or empty list returns at once, leaving both pickers and the stored indices as they
     * were. index1 must lie within the list, because initCityPicker reads that entry directly.
     */
    private void initPicker(int index1, final int index2) {
        if (mProvinceList == null || mProvinceList.isEmpty()) return;
        String[] names = new String[mProvinceList.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = mProvinceList.get(i).getName();
        }
        // Clears the old names before changing the range, as in the city picker.
        mProvincePicker.setDisplayedValues(null);
        mProvincePicker.setMaxValue(mProvinceList.size() - 1);
        mProvincePicker.setDisplayedValues(names);
        mProvincePicker.setValue(index1);
        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                LogUtils.e("province picker changed = " + newVal);
                // A province change always resets the city to index 0 and replaces the city
                // listener.
                initCityPicker(newVal, 0);
            }
        });
        initCityPicker(index1, index2);
    }

    /**
     * The stored indexes update even when the province has no cities. In that case the listener is
     * not called, and the old names and change listener stay attached to the city picker.
     */
    private void initCityPicker(int index1, int index2) {
        // Both indices are stored before the cities are checked. A province change with index 0
        // therefore sets mCityIndex to 0 even when no city exists.
        mProvinceIndex = index1;
        mCityIndex = index2;
        // The listener captures this province's index, object and city list. Each province change
        // builds a new listener, so city changes report the province that was current when it was
        // installed.
        final int finalIndex1 = index1;
        final InsuranceProvince province = mProvinceList.get(index1);
        final List<InsuranceCity> citys = province.getCitys();
        if (citys != null && !citys.isEmpty()) {

            String[] names = new String[citys.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = citys.get(i).getName();
            }
            // The old names must go first: NumberPicker checks them against the new range.
            mCityPicker.setDisplayedValues(null);
            mCityPicker.setMaxValue(citys.size() - 1);
            mCityPicker.setDisplayedValues(names);
            mCityPicker.setValue(index2);
            mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    LogUtils.e("city picker changed = " + newVal);
                    mCityIndex = newVal;
                    if (mOnAreaChangedListener != null) {
                        // newVal indexes the captured city list. It matches the names shown
                        // because both come from the same list.
                        mOnAreaChangedListener.onChanged(finalIndex1, province, newVal, citys.get(newVal));
                    }
                }
            });

            mCityPicker.postInvalidate();
            // Fires on every rebuild, including the first fill from initValues. A listener set
            // after initValues misses that initial callback.
            if (mOnAreaChangedListener != null) {
                mOnAreaChangedListener.onChanged(index1, province, index2, citys.get(index2));
            }
        } else {
            mCityPicker.setMaxValue(0);
        }
    }

    /**
     * Keeps the list by reference; later changes to it are not reflected until initValues runs
     * again.
     */
    public void initValues(List<InsuranceProvince> insuranceProvices, int provinceIndex, int cityIndex) {
        mProvinceList = insuranceProvices;

        initPicker(provinceIndex, cityIndex);
    }

    public void initValues(List<InsuranceProvince> insuranceProvices) {
        initValues(insuranceProvices, 0, 0);
    }

    /**
     * Set this before initValues to receive the initial selection.
     */
    public void setOnAreaChangedListener(OnAreaChangedListener onAreaChangedListener) {
        mOnAreaChangedListener = onAreaChangedListener;
    }

    /**
     * Updated only when the city picker is rebuilt, not directly by the province listener.
     */
    public int getProvinceIndex() {
        return mProvinceIndex;
    }

    public int getCityIndex() {
        return mCityIndex;
    }

    public interface OnAreaChangedListener {

        void onChanged(int provinceIndex, InsuranceProvince province, int cityIndex, InsuranceCity city);
    }
}
