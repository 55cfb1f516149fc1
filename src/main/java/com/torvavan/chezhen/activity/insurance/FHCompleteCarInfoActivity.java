/*
 * Collects the vehicle details for an insurance quote: the owner's ID number, first registration
 * date, VIN, engine number, model, invoice price and ownership transfer. It prefills these from
 * stored preferences and from the values passed in when the screen is opened. onCreate binds the
 * views, builds the date picker and the transfer dropdown, reads the incoming extras and then
 * loads the stored values, in that order. All taps go through onClick. The shared typeDate field
 * tells the one date picker which text view to fill. A tap on next checks the fields in a fixed
 * order, and confirm saves them and opens SelectInsuranceActivity with everything passed along.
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
import com.torvavan.chezhen.util.Regularutils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 完善车辆信息
 */
public class FHCompleteCarInfoActivity extends Activity {
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.car_user)
    EditText carUser;
    @Bind(R.id.register_data ) TextView registerData ;
    @Bind(R.id.register_lin ) LinearLayout registerLin ;
    @Bind(R.id.edt_car_Identifier ) EditText edtCarIdentifier ;
    @Bind(R.id.edt_car_engine ) EditText edtCarEngine ;
    @Bind(R.id.model_code ) TextView modelCode ;
    @Bind(R.id.model_code_lin ) LinearLayout modelCodeLin ;
    @Bind(R.id.edt_car_price ) EditText edtCarPrice ;
    @Bind(R.id.car_transfer) TextView carTransfer;
    @Bind(R.id.car_transfer_lin ) LinearLayout carTransferLin ;
    @Bind(R.id.data_transfer) TextView dataTransfer;
    @Bind(R.id.data_transfer_lin ) LinearLayout dataTransferLin ;
    @Bind(R.id.data_transfer_rel) RelativeLayout dataTransferRel;
    @Bind(R.id.data_transfer_line ) View dataTransferLine ;
    @Bind(R.id.next)
    Button next;

    /**
     * Dropdown that lets the user answer whether the car has been transferred. initSPW builds it,
     * and tapping carTransferLin shows it.
     */
    private SpinerPopWindow transferSPW;
    /**
     * One date picker serves both date rows. typeDate decides where the picked date is written.
     */
    private TimePickerView pvTime;
    /**
     * type comes from the incoming extras and is 0 when absent. Only the value 3 turns on the
     * isPrice check in next(). typeDate is 0 for the registration date and 1 for the transfer
     * date.
     */
    private int type , typeDate ;
    /**
     * isTransfer is loaded from preferences and changed by the dropdown. It controls whether the
     * transfer-date row is shown and whether that row is checked. isPrice is only computed in
     * next(), and it is passed on unchanged.
     */
    private boolean isTransfer = false ,isPrice = false ;
    private InputMethodManager imm;
    private SVProgressHUD mSVProgressHUD ;
    private String  insureAreaCode ,carOwerName;
    /**
     * Values read back from preferences. Apart from vehicleId, they are only used to prefill the
     * views. confirm reads the views, not these fields.
     */
    private String carLicenseNo ,engineNo,vinCode ,idcardNo,registDate,vehicleId ,vehicleName,price ,transferDate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhcomplete_car_info);
        // Views must be bound before initView, which uses statusBar. getIntentData must also run
        // before getSPData so that an ID number passed in wins over the stored one.
        ButterKnife.bind(this);
        //初始化view
        initView();
        //获取意图传值
        getIntentData();
        // 获取sp数据
        getSPData();
    }

    /**
     * 获取sp数据
     */
    private void getSPData() {
        // Falls back to the stored ID number only when the incoming extras did not carry one.
        if (idcardNo == null)idcardNo = PreferencesUtils.getString(this, "idcardNo");
        registDate = PreferencesUtils.getString(this, "registDate") ;
        vinCode = PreferencesUtils.getString(this, "vinCode") ;
        engineNo = PreferencesUtils.getString(this, "engineNo") ;
        vehicleName = PreferencesUtils.getString(this, "vehicleName") ;
        vehicleId = PreferencesUtils.getString(this, "vehicleId") ;
        price = PreferencesUtils.getString(this, "price") ;
        transferDate = PreferencesUtils.getString(this, "transferDate") ;
        isTransfer = PreferencesUtils.getBoolean(this, "isTransfer" ,false );
        // A null value leaves the layout's own text in place. next() depends on that, because it
        // treats placeholder text such as "请选择初登日期" as "not chosen".
        addData2Edit(carUser , idcardNo);
        addData2Text(registerData ,registDate );
        addData2Edit(edtCarIdentifier ,vinCode );
        addData2Edit(edtCarEngine ,engineNo );
        addData2Text(modelCode ,vehicleName );
        addData2Edit(edtCarPrice ,price );
        // Restores the saved transfer answer. "是" (yes) shows the transfer-date row and its
        // divider. "否" (no) hides both, and the stored transfer date is then not shown.
        if(isTransfer) {
            addData2Text(dataTransfer ,transferDate );
            dataTransferRel.setVisibility(View.VISIBLE);
            dataTransferLine.setVisibility(View.VISIBLE);
            carTransfer.setText("是" );
        }else{
            dataTransferRel.setVisibility(View.GONE);
            dataTransferLine.setVisibility(View.GONE);
            carTransfer.setText("否" );
        }

    }

    /**
     * Does nothing for null, so the view keeps its placeholder text.
     */
    private void addData2Text(TextView v , String data){
        if(data!= null)v.setText(data );
    }

    private void addData2Edit(EditText edt , String data){
        if(data!= null)edt.setText(data );
    }

    /**
     * 获取意图数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing, which turns off the 270-day rule in next().
        type = intent.getIntExtra("type", 0);
        carOwerName = intent.getStringExtra("carOwerName");
        insureAreaCode = intent.getStringExtra("insureAreaCode");
        carLicenseNo = intent.getStringExtra("carLicenseNo");
        idcardNo =  intent.getStringExtra("idcardNo");
        // Logs only whether the extra was passed, printing "false>>" when it is absent.
        Log.e("idcardNo" ,(idcardNo != null) +">>");
    }

    private void initView() {
        // Sets up the status bar, the keyboard service, the progress message, the date picker and
        // the transfer dropdown. It uses bound views, so binding must already be done.
        InitStatusBarUtil.InitStatus(statusBar,this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mSVProgressHUD = new SVProgressHUD(this);
        // 时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar c =  Calendar.getInstance();
        // Only the past twenty years can be chosen. If the current year is Y, the picker runs from
        // Y-20 to Y.
        pvTime.setRange(c.get(c.YEAR) - 20 ,c.get(c.YEAR));
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // Any typeDate other than 0 or 1 writes nothing. Both date rows set typeDate
                // before calling show().
                if(typeDate ==0 )registerData.setText(getTime(date));
                else if(typeDate == 1)dataTransfer.setText(getTime(date));
            }
        });
        // 初始化过户SPW
        initSPW();
    }

    private void initSPW(){
        // Final so that the item listener below can read the same list that was loaded into the
        // dropdown.
        final List<String> list = new ArrayList<>();
        transferSPW = new SpinerPopWindow(this);
        String[] transfers = getResources().getStringArray(R.array.car_guohu);
        for (int i = 0 ; i < transfers.length ; i++){
            list.add(transfers[i]);
        }
        // Loads the options from the car_guohu string array and marks position 0 as selected at
        // the start.
        transferSPW.refreshData(list, 0);
        transferSPW.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                carTransfer.setText(list.get(pos));
               // Only position 0 counts as a transfer, and every other position clears it. The
               // row's visibility follows straight away, matching what getSPData does on load.
               if(pos == 0) isTransfer = true;
                else isTransfer = false ;
                if(isTransfer){
                    dataTransferRel.setVisibility(View.VISIBLE);
                    dataTransferLine.setVisibility(View.VISIBLE);
                }else{
                    dataTransferRel.setVisibility(View.GONE);
                    dataTransferLine.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Receives the six taps bound to this activity and branches on the view id.
     */
    @OnClick({R.id.back, R.id.next, R.id.register_lin, R.id.model_code_lin, R.id.car_transfer_lin, R.id.data_transfer_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                next();
                break;
            case R.id.register_lin:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
                }
                // typeDate is set before show() so that the selection listener writes into
                // registerData.
                typeDate=0;
                pvTime.setTitle("初登日期");
                pvTime.show();

                break;
            case R.id.model_code_lin:
                Intent intent = new Intent(FHCompleteCarInfoActivity.this, SeachCarInfoActivity.class);
                // Request code 1 is not checked later, because onActivityResult acts only on
                // result code 2.
                startActivityForResult(intent ,1);
                break;
            case R.id.car_transfer_lin:
                // The dropdown is 200 wide and its x offset is the spinner width minus 200, so its
                // right edge lines up with carTransfer's right edge. For example, a spinner 500
                // wide gives an offset of 300.
                showSpinWindow(transferSPW, carTransfer, 200, 0);
                break;
            case R.id.data_transfer_lin:
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
                }
                // A typeDate of 1 sends the picked date into dataTransfer.
                typeDate=1;
                pvTime.setTitle("过户日期");
                pvTime.show();
                break;
            default:
                break;
        }
    }

    /**
     *  校验信息
     */
    private void next() {

        // The checks run in a fixed order, and the first failing one shows its message and stops.
        // Empty inputs are tested against "". Picker-filled fields are tested against their
        // placeholder text, so a prefilled value passes.
        if(!carUser.getText().toString().equals("")) {
            if (Regularutils.personIdValidation(carUser.getText().toString() )) {
                if(!registerData.getText().toString().equals("请选择初登日期")) {
                    // Compares the registration date with the date returned by
                    // getLastDateStr(270). It runs before the remaining checks, so isPrice is up
                    // to date whenever confirm() is reached.
                    isPrice = DateUtils.judgeTime2Date(registerData.getText().toString() ,DateUtils.getLastDateStr(270));
                    Log.e("isPrice" ,isPrice+"");
                    // Only emptiness is checked here.
                    if (!edtCarIdentifier.getText().toString().equals("")) {
                        if (!edtCarEngine.getText().toString().equals("")) {
                            if (!modelCode.getText().toString().equals("请输入品牌型号")) {
                                if (!edtCarPrice.getText().toString().equals("")) {
                                    // The transfer date is required only when the dropdown says
                                    // the car was transferred. Both branches then apply the same
                                    // rule: with type 3, confirm() runs only if isPrice is true.
                                    if(isTransfer){
                                        if (!dataTransfer.getText().toString().equals("请选择过户日期")) {
                                            if(type == 3){
                                                if(isPrice)confirm();
                                                else mSVProgressHUD.showErrorWithStatus("新车未上牌超过270天，禁止报价" );
                                            }else{
                                                confirm();
                                            }
                                        } else {
                                            mSVProgressHUD.showInfoWithStatus("请选择过户日期");
                                        }
                                    }else{
                                        if(type == 3){
                                            if(isPrice)confirm();
                                            else mSVProgressHUD.showInfoWithStatus("新车未上牌超过270天，禁止报价" );
                                        }else{
                                            confirm();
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
                    }else{
                        mSVProgressHUD.showInfoWithStatus("请输入17位识别码");
                    }

                }else{
                    mSVProgressHUD.showInfoWithStatus("请选择初登日期");
                }
            }else{
                mSVProgressHUD.showInfoWithStatus("身份证有误");
            }

        }else{
            mSVProgressHUD.showInfoWithStatus("请输入车主身份证");
        }

    }
    /**
     * Formats as year-month-day with zero-padded month and day. A new formatter is made on each
     * call.
     */
    public static String getTime(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only result code 2 and ignores the request code. It stores vehicleId for
        // confirm() and switches modelCode from the placeholder color to the normal color. The
        // local price only fills edtCarPrice and leaves the price field unchanged.
        if(resultCode == 2){
            vehicleId = data.getStringExtra("vehicleId");
            String vehicleCode =  data.getStringExtra("vehicleName");
            String price =  data.getStringExtra("price");
            modelCode.setText(vehicleCode);
            modelCode.setTextColor(getResources().getColor(R.color.defult_text_color));
            edtCarPrice.setText(price);
        }
    }

    /**
     * 呼出SPW
     */
    private void showSpinWindow(SpinerPopWindow spw, View spinner, int width, int offset) {
        spw.setWidth(width);
        // The x offset lines up the right edges of the popup and the spinner, as described at the
        // call site.
        spw.showAsDropDown(spinner, spinner.getWidth()-width, offset);
    }
    /**
     * First saves every current value, so that getSPData can restore them the next time this
     * screen opens. The transfer date is saved even when there was no transfer, but it is only put
     * into the extras when isTransfer is true. vehicleId comes from the field, not from a view.
     */
    private void confirm() {
        Intent intent= new Intent(FHCompleteCarInfoActivity.this, SelectInsuranceActivity.class);
        PreferencesUtils.putString(this, "idcardNo",carUser.getText().toString());
        PreferencesUtils.putString(this, "registDate",registerData.getText().toString());
        PreferencesUtils.putString(this, "vinCode",edtCarIdentifier.getText().toString());
        PreferencesUtils.putString(this, "engineNo",edtCarEngine.getText().toString());
        PreferencesUtils.putString(this, "vehicleName",modelCode.getText().toString());
        PreferencesUtils.putString(this, "price",edtCarPrice.getText().toString());
        PreferencesUtils.putString(this, "vehicleId",vehicleId);
        PreferencesUtils.putString(this, "transferDate",dataTransfer.getText().toString());
        PreferencesUtils.putBoolean(this, "isTransfer",isTransfer);
        intent.putExtra("idcardNo",carUser.getText().toString());
        intent.putExtra("registDate",registerData.getText().toString());
        intent.putExtra("vinCode",edtCarIdentifier.getText().toString());
        intent.putExtra("engineNo",edtCarEngine.getText().toString());
        intent.putExtra("vehicleName",modelCode.getText().toString());
        intent.putExtra("price",edtCarPrice.getText().toString());
        if(isTransfer) intent.putExtra("transferDate" ,dataTransfer.getText().toString());
        intent.putExtra("type", type);
        intent.putExtra("insureAreaCode",insureAreaCode);
        intent.putExtra("carLicenseNo",carLicenseNo);
        intent.putExtra("vehicleId",vehicleId);
        // Passes on the isPrice value from the latest next() call, even when type is not 3 and the
        // value was not used as a gate.
        intent.putExtra("isPrice",isPrice);
        intent.putExtra("carOwerName",carOwerName);

        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses back's window token only to reach this window's keyboard.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(back.getWindowToken(), 0); // 强制隐藏键盘
        }
    }
}
