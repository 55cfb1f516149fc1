/*
 * Lets the user review and edit a car's details (first registration date, identifier, engine
 * number, brand model, invoice price, and whether and when the car was transferred) and returns
 * them to the calling screen. onCreate binds the views, reads the incoming extras, then builds the
 * date picker and the transfer drop-down and prefills the fields. Choosing a model opens
 * SeachCarInfoActivity, and onActivityResult copies the vehicle id, name and price it returns. The
 * next button runs a chain of checks; when every check passes, end saves the values to
 * preferences, puts them in the result intent and finishes. typeDate, isTransfer and isPrice are
 * shared between the click handler and the picker and spinner callbacks.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.SeachCarInfoActivity;
import com.torvavan.chezhen.pickerview.view.TimePickerView;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.DateUtils;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FHChangeCarInfoActivity extends Activity {
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.register_data)
    TextView registerData;
    @Bind(R.id.register_lin)
    LinearLayout registerLin;
    @Bind(R.id.edt_car_Identifier)
    EditText edtCarIdentifier;
    @Bind(R.id.edt_car_engine)
    EditText edtCarEngine;
    @Bind(R.id.model_code)
    TextView modelCode;
    @Bind(R.id.model_code_lin)
    LinearLayout modelCodeLin;
    @Bind(R.id.edt_car_price)
    EditText edtCarPrice;
    @Bind(R.id.car_transfer)
    TextView carTransfer;
    @Bind(R.id.car_transfer_lin)
    LinearLayout carTransferLin;
    @Bind(R.id.data_transfer)
    TextView dataTransfer;
    @Bind(R.id.data_transfer_lin)
    LinearLayout dataTransferLin;
    @Bind(R.id.data_transfer_rel)
    RelativeLayout dataTransferRel;
    @Bind(R.id.data_transfer_line)
    View dataTransferLine;
    @Bind(R.id.next)
    Button next;

    /**
     * Yes/no drop-down for the transfer row, built in initSPW and shown by showSpinWindow.
     */
    private SpinerPopWindow transferSPW;
    /**
     * Starts from the extras (false when transferDate is absent), then follows the spinner, where
     * position 0 sets true; it decides whether next demands a transfer date and whether end
     * returns one.
     */
    private boolean isTransfer = true;
    /**
     * One picker serves both date rows; typeDate tells its callback which row to fill.
     */
    TimePickerView pvTime;
    /**
     * 0 means the registration date row and 1 the transfer date row; onClick sets it just before
     * showing the picker.
     */
    private int typeDate;
    private InputMethodManager imm;
    private SVProgressHUD mSVProgressHUD;
    /**
     * These five strings come from the starting intent and are null when an extra is missing;
     * initStrData writes only the non-null ones into the views.
     */
    private String registDate;
    private String vinCode;
    private String engineNo;
    private String vehicleName;
    private String price;

    private String transferDate;
    /**
     * Defaults to 4 when the extra is missing; only the value 3 makes next also require isPrice.
     */
    private int type;
    /**
     * Taken from the intent, replaced when the model search returns, and passed back unchanged by
     * end.
     */
    private String vehicleId;
    /**
     * Comes from the intent and is recomputed whenever a registration date is picked.
     */
    private boolean isPrice = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhchange_car_info);
        // Binding must precede getIntentData, which already writes carTransfer, dataTransferRel
        // and dataTransfer.
        ButterKnife.bind(this);
        getIntentData();
        // Runs after getIntentData because initStrData reads the strings read there.
        initView();
    }


    private void getIntentData() {
        Intent intent = getIntent();
        registDate = intent.getStringExtra("registDate");
        vinCode = intent.getStringExtra("vinCode");
        engineNo = intent.getStringExtra("engineNo");
        vehicleName = intent.getStringExtra("vehicleName");
        price = intent.getStringExtra("price");
        transferDate = intent.getStringExtra("transferDate");
        type = intent.getIntExtra("type", 4);
        vehicleId = intent.getStringExtra("vehicleId");
        isPrice = intent.getBooleanExtra("isPrice", false);
        // A missing transferDate extra means no transfer: the row shows "否" and the transfer date
        // row is hidden; otherwise it shows "是" with the date filled in.
        if (transferDate == null) {
            isTransfer = false;
            carTransfer.setText("否");
            dataTransferRel.setVisibility(View.GONE);
        } else {
            isTransfer = true;
            carTransfer.setText("是");
            dataTransferRel.setVisibility(View.VISIBLE);
            dataTransfer.setText(transferDate);
        }
    }


    @OnClick({R.id.back, R.id.next, R.id.register_lin, R.id.model_code_lin, R.id.car_transfer_lin, R.id.data_transfer_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                // Checks run in screen order and stop at the first failure with its hint. The date
                // and model rows are TextViews, so they count as unfilled while their text equals
                // the given label; the edit texts count as unfilled when empty.
                if (!registerData.getText().toString().equals("请选择初登日期")) {
                    if (!edtCarIdentifier.getText().toString().equals("")) {
                        if (!edtCarEngine.getText().toString().equals("")) {
                            if (!modelCode.getText().toString().equals("请输入品牌型号")) {
                                if (!edtCarPrice.getText().toString().equals("")) {
                                    // The transfer date is checked only while a transfer is
                                    // selected; both branches then apply the same type 3 rule.
                                    if (isTransfer) {
                                        if (!dataTransfer.getText().toString().equals("请选择过户日期")) {
                                            // Type 3 additionally needs isPrice; for example type
                                            // 3 with isPrice false shows the 270-day message and
                                            // the screen stays open.
                                            if (type == 3) {
                                                if (isPrice) {
                                                    end();
                                                } else {
                                                    mSVProgressHUD.showErrorWithStatus("新车未上牌超过270天，禁止报价");
                                                }
                                            } else {
                                                end();
                                            }
                                        } else {
                                            mSVProgressHUD.showInfoWithStatus("请选择过户日期");
                                        }
                                    } else {
                                        if (type == 3) {
                                            if (isPrice) {
                                                end();
                                            } else {
                                                mSVProgressHUD.showInfoWithStatus("新车未上牌超过270天，禁止报价");
                                            }
                                        } else {
                                            end();
                                        }
                                    }
                                } else {
                                    mSVProgressHUD.showInfoWithStatus("请输入新车发票价");
                                }
                            } else {
                                mSVProgressHUD.showInfoWithStatus("请输入品牌型号");
                            }
                        } else {
                            mSVProgressHUD.showInfoWithStatus("请输入发动机号");
                        }
                    } else {
                        mSVProgressHUD.showInfoWithStatus("请输入17位识别码");
                    }
                } else {
                    mSVProgressHUD.showInfoWithStatus("请选择初登日期");
                }
                break;
            case R.id.register_lin:
                // Closes any soft keyboard left open by the edit texts before the picker opens.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                // Set before show so that the picker callback writes into registerData.
                typeDate = 0;
                pvTime.setTitle("初登日期");
                pvTime.show();
                break;
            case R.id.model_code_lin:
                Intent intent = new Intent(FHChangeCarInfoActivity.this, SeachCarInfoActivity.class);
                // Uses request code 1; onActivityResult tests only the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.car_transfer_lin:
                // Width 200 and x offset view width minus 200 line the popup's right edge up with
                // carTransfer's right edge; a 300-wide view gives an offset of 100.
                showSpinWindow(transferSPW, carTransfer, 200, 0);
                break;
            case R.id.data_transfer_lin:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                typeDate = 1;
                pvTime.setTitle("过户日期");
                pvTime.show();
                break;
        }
    }

    private void end() {

        // Stores the entered values under the same keys used for the extras. transferDate is
        // stored from the row text whether or not a transfer is selected, with isTransfer saved
        // next to it.
        PreferencesUtils.putString(this, "registDate", registerData.getText().toString());
        PreferencesUtils.putString(this, "vinCode", edtCarIdentifier.getText().toString());
        PreferencesUtils.putString(this, "engineNo", edtCarEngine.getText().toString());
        PreferencesUtils.putString(this, "vehicleName", modelCode.getText().toString());
        PreferencesUtils.putString(this, "price", edtCarPrice.getText().toString());
        PreferencesUtils.putString(this, "vehicleId", vehicleId);
        PreferencesUtils.putString(this, "transferDate", dataTransfer.getText().toString());
        PreferencesUtils.putBoolean(this, "isTransfer", isTransfer);


        Intent intent = new Intent();
        intent.putExtra("registDate", registerData.getText().toString());
        intent.putExtra("vinCode", edtCarIdentifier.getText().toString());
        intent.putExtra("engineNo", edtCarEngine.getText().toString());
        intent.putExtra("vehicleName", modelCode.getText().toString());
        intent.putExtra("price", edtCarPrice.getText().toString());
        // Without a transfer the extra is left out, so a caller reading transferDate gets null,
        // the same case getIntentData treats as no transfer.
        if (isTransfer) {
            intent.putExtra("transferDate", dataTransfer.getText().toString());
        }
        intent.putExtra("type", type);
        intent.putExtra("vehicleId", vehicleId);
        intent.putExtra("isPrice", isPrice);
        // Result code 0 has the same value as Activity.RESULT_CANCELED, so the caller must read
        // the data on that code.
        setResult(0, intent);
        finish();
    }


    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar, this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSVProgressHUD = new SVProgressHUD(FHChangeCarInfoActivity.this);

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // The picker covers the current year and the 20 before it; current year Y gives Y-20 to Y.
        pvTime.setRange(calendar.get(Calendar.YEAR) - 20, calendar.get(Calendar.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // For the registration date, isPrice is recomputed by comparing the picked date
                // with DateUtils.getLastDate(270); next reads it only when type is 3.
                if (typeDate == 0) {
                    registerData.setText(getTime(date));
                    isPrice = DateUtils.judgeTime2Time(DateUtils.getLastDate(270), date);
                } else if (typeDate == 1) {
                    dataTransfer.setText(getTime(date));
                }
            }
        });
        initSPW();
        initStrData();
    }

    private void initStrData() {
        // A view is overwritten only when its extra was present, so missing extras leave the
        // layout's own text, which next treats as unfilled for the date and model rows.
        if (registDate != null) {
            registerData.setText(registDate);
        }
        if (vinCode != null) {
            edtCarIdentifier.setText(vinCode);
        }

        if (engineNo != null) {
            edtCarEngine.setText(engineNo);
        }

        if (vehicleName != null) {
            modelCode.setText(vehicleName);
        }

        if (transferDate != null) {
            dataTransfer.setText(transferDate);
        }

        if (price != null) {
            edtCarPrice.setText(price);
        }
    }

    /**
     * 初始话内下拉菜单
     */
    private void initSPW() {
        // Final because the item listener reads it to get the chosen label.
        final List<String> list = new ArrayList<>();
        transferSPW = new SpinerPopWindow(this);
        String[] transfers = getResources().getStringArray(R.array.car_guohu);
        for (int i = 0; i < transfers.length; i++) {
            list.add(transfers[i]);
        }

        transferSPW.refreshData(list, 0);
        transferSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carTransfer.setText(list.get(pos));
                // Position 0 of car_guohu selects a transfer and any other position selects none;
                // the date row and its divider line are shown or hidden to match.
                if (pos == 0) {
                    isTransfer = true;
                } else {
                    isTransfer = false;
                }
                if (isTransfer) {
                    dataTransferRel.setVisibility(View.VISIBLE);
                    dataTransferLine.setVisibility(View.VISIBLE);
                } else {
                    dataTransferRel.setVisibility(View.GONE);
                    dataTransferLine.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Formats as year-month-day with the default locale and time zone; a date on the 5th of March
     * of year Y gives "Y-03-05".
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 is handled; any other code, including a back press from the search
        // screen, leaves the fields unchanged.
        if (resultCode == 2) {
            vehicleId = data.getStringExtra("vehicleId");
            Log.e(">>>", vehicleId);
            String vehicleCode = data.getStringExtra("vehicleName");
            String price = data.getStringExtra("price");
            // This local price shadows the field, so the field keeps the value from the starting
            // intent.
            modelCode.setText(vehicleCode);
            modelCode.setTextColor(getResources().getColor(R.color.defult_text_color));
            // The price returned by the search replaces any price the user typed.
            edtCarPrice.setText(price);
        }
    }

    /**
     * 显示区域弹出菜单
     */
    private void showSpinWindow(SpinerPopWindow w, View view, int width, int height) {
        // The width is set first because the x offset below is computed from the same value.
        w.setWidth(width);
        w.showAsDropDown(view, view.getWidth() - width, height);
    }
}
