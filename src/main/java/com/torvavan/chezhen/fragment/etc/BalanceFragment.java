/*
 * Shows the ETC card's status, type and balance by polling the device's event URL once the ETC
 * Wi-Fi check passes. Each response is XML that PullParserToXml turns into a Balance. When its
 * status is "0", each non-empty data field goes to its handler: card info fills the three text
 * views, and the other fields build a prompt text and then send a clear request for that event
 * type. Prompts pass through showTishi, which compares them with the last shown text kept in
 * preferences under CAR_STATUS. The polling timer lives until onDestroy cancels it.
 */
package com.torvavan.chezhen.fragment.etc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.etc.Balance;
import com.torvavan.chezhen.constant.CheConstant;
import com.torvavan.chezhen.others.util.ToastUtils;
import com.torvavan.chezhen.util.ETCUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.etc.PullParserToXml;
import com.torvavan.chezhen.view.CheJiDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

/**
 * etc钱包数据
 */
public class BalanceFragment extends Fragment implements View.OnLongClickListener{
    private CoordinatorLayout coordinatorLayout;
    private TextView card,status,money;
    private SVProgressHUD mSVProgress;
    /**
     * The single polling timer: getETCMoney cancels any earlier one before creating a new one, and
     * onDestroy cancels it.
     */
    private Timer timer = null;
    /**
     * Preferences key holding the text of the last dialog shown, written by showDialog and emptied
     * by clearData.
     */
    private static final String CAR_STATUS = "car_status";          //车机状态

    private int statusCount = 0;
    private CheJiDialog cheJiDialog = null;
    /**
     * Card balance in yuan from the last card-info event; trade reuses it, so it reads 0.0 until
     * card info has arrived.
     */
    private double balance = 0.0;
    /**
     * Card type byte from the last card-info event; 22 and 23 choose the card label and the trade
     * success text.
     */
    private double typeIndex = 0.0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.balance_fragment,container,false);
        view.setOnLongClickListener(this);
        init(view);
        // Polling starts only when NetUtil reports the ETC Wi-Fi; otherwise only an error HUD is
        // shown.
        if(NetUtil.isETCWifi(getActivity())){
            getETCMoney();
        }else {
            mSVProgress.showErrorWithStatus(getString(R.string.ect_connect));
        }
        return view;
    }

    private void init(View view) {
        card = (TextView) view.findViewById(R.id.card);
        status = (TextView) view.findViewById(R.id.status);
        money = (TextView) view.findViewById(R.id.money);
        mSVProgress = new SVProgressHUD(getActivity());
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.container);
    }

    private void getETCMoney() {
        // The loading HUD stays up until the first poll response dismisses it in stateChange.
        mSVProgress.showWithStatus(getString(R.string.load_text));
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                stateChange();
            }
        };
        // Cancelling the old timer keeps repeated calls from stacking several pollers.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first poll runs after 1000 ms and then every 1000 ms on the Timer thread. Each run
        // sends a new request without waiting for the previous response.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 监听车机状态
     */
    private void stateChange(){
        String url = CheConstant.deviceUrl(CheConstant.ETC_EVENT_URL);
        OkHttpUtils
                .get(url)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        // Dismissing on every response is harmless after the first one.
                        mSVProgress.dismiss();
                        Log.e("ect事件响应：",s.toString());
                        etcEvent(s);
                    }
                });
    }

    /**
     * 清除车机数据
     */
    private void clearData(int type){
        // Types 3 to 6 choose their clear URL. Any other value leaves dataUrl empty.
        String dataUrl = "";
        if(type == 3){
            dataUrl = CheConstant.deviceUrl(CheConstant.ETC_CLEARDATA3_URL);
        }else if(type == 4){
            dataUrl = CheConstant.deviceUrl(CheConstant.ETC_CLEARDATA4_URL);
        }else if(type == 5){
            dataUrl = CheConstant.deviceUrl(CheConstant.ETC_CLEARDATA5_URL);
        }else if(type == 6){
            dataUrl = CheConstant.deviceUrl(CheConstant.ETC_CLEARDATA6_URL);
        }
        // The response is ignored; the request is only sent.
        OkHttpUtils
                .get(dataUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                    }
                });
        // This runs as soon as the request is queued, not after its response. With the stored text
        // empty, showTishi's next call shows a dialog even for the same text.
        PreferencesUtils.putString(getActivity(), CAR_STATUS,"");
    }

    /**
     * 车机事件通知
     */
    private void etcEvent(String s){
        // The local Balance shadows the double field, which is not touched here. Any parse error,
        // null status or slicing error in a handler is caught here, so a bad response only skips
        // that poll.
        try {
            InputStream is = new ByteArrayInputStream(s.getBytes());
            Balance balance = PullParserToXml.getManeger(is);
            // Only status "0" is handled. data2 to data6 are checked in order, so one response can
            // update the card view and raise several prompts.
            if(balance.getStatus().equals("0")){
                if(StringUtils.isNotEmpty(balance.getData2())){
                    carInfo(balance.getData2());
                }
                if(StringUtils.isNotEmpty(balance.getData3())){
                    trade(balance.getData3());
                }
                if(StringUtils.isNotEmpty(balance.getData4())){
                    carTakeDown(balance.getData4());
                }
                if(StringUtils.isNotEmpty(balance.getData5())){
                    specialCar(balance.getData5());
                }
                if(StringUtils.isNotEmpty(balance.getData6())){
                    writeBack(balance.getData6());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 卡片信息
     */
    private void carInfo(String s){
        // Layout of s: chars 0-1 are the status byte as two hex digits, chars 2-3 the card type in
        // hex, and the rest the balance in hex cents. Example: "4016000003E8" gives status binary
        // "01000000", type 0x16 = 22 and balance 0x3E8 = 1000 cents.
        String cardStatus = s.substring(0,2);
        typeIndex = Integer.parseInt(s.substring(2,4),16);
        String card_balance = s.substring(4);
        String binary =  conversionByte(cardStatus.substring(0,1).toUpperCase()) +  conversionByte(cardStatus.substring(1,2).toUpperCase());
        // Hex values above 7FFFFFFF make parseInt throw NumberFormatException, which etcEvent
        // catches.
        double cardBalanceValue = Integer.parseInt(card_balance,16);
        // Cents are divided by 100 and rounded half-up to two places, so 1000 becomes 10.0 and is
        // shown as "10.0元".
        balance = new BigDecimal(cardBalanceValue / 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        Log.e("卡片状态：",s + "====" + binary);
        status.setText(compareCardStatus(binary));
        // Type values other than 22 and 23 leave the card label unchanged.
        if(typeIndex == 22) {
            card.setText(getString(R.string.ect_car_store));
        }else if(typeIndex == 23) {
            card.setText(getString(R.string.ect_car_account));
        }
        money.setText(balance + "元");
    }

    /**
     * 交易通知
     */
    private void trade(String s){
        String data3Text = "";
        // The second character is the result code. With code 0, type 22 shows the balance from the
        // last card info. Codes not listed, or code 0 with another type, leave the text empty:
        // showTishi ignores it, but clearData(3) still runs.
        String data3_value = String.valueOf(s.charAt(1));
        if(data3_value.equals("0")){
            if(typeIndex == 22) {
                data3Text = "余额：" + balance;
            }else if(typeIndex == 23) {
                data3Text = this.getString(R.string.ect_car_account);
            }
        }else if(data3_value.equals("1")){
            data3Text = this.getString(R.string.ect_trade_error);
        }else if(data3_value.equals("2")){
            data3Text = this.getString(R.string.ect_touch_seller);
        }else if(data3_value.equals("3")){
            data3Text = this.getString(R.string.ect_car_insert);
        }
        showTishi(data3Text);
        clearData(3);
    }

    /**
     * 拔卡通知
     */
    private void carTakeDown(String s){
        // Only code '2' raises a prompt and sends the clear request. Any other code does nothing.
        String data4_value = String.valueOf(s.charAt(1));
        if(data4_value.equals("2")){
            showTishi(this.getString(R.string.ect_tag_lose));
            clearData(4);
        }
    }

    /**
     * 特殊车辆导入返回(005)
     */
    private void  specialCar(String s){
        // Any other prefix, or a string too short to slice (the exception is caught below), leaves
        // the text empty. The prompt is then skipped, but clearData(5) still runs.
        String data5Text = "";
        try {
            // "0d" marks an import result and "0e" an activation result. In both, "00" in chars 2
            // to 4 means success. The text after those four characters is decoded by ETCUtil.
            if (s.substring(0, 2).equals("0d")) {
                if (s.substring(2, 4).equals("00")) {
                    data5Text = "导入成功，" + ETCUtil.gb2312ToWord(s.substring(4));
                } else {
                    data5Text = "无效导入卡";
                }
            } else if (s.substring(0, 2).equals("0e")) {
                if (s.substring(2, 4).equals("00")) {
                    data5Text = "激活成功，" + ETCUtil.gb2312ToWord(s.substring(4));
                } else {
                    data5Text = ETCUtil.gb2312ToWord(s.substring(4));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        showTishi(data5Text);
        clearData(5);
    }

    /**
     * 回写返回（006）
     */
    private void writeBack(String s){
        String data6Text = "";
        // Only the exact strings "00" and "01" give a prompt. Anything else still sends
        // clearData(6).
        if(s.equals("00")){
            data6Text = "回写成功";
        }else if(s.equals("01")){
            data6Text = "回写失败";
        }
        showTishi(data6Text);
        clearData(6);
    }

    /**
     * 车辆异动通知
     */
    private void carMove(){

    }

    /**
     * 车辆故障通知
     */
    private void carError(){

    }

    /**
     * 提示与上次不同时弹出对话框
     */
    private void showTishi(String s){
        // Empty text is ignored. A dialog opens when nothing is stored or the text differs from
        // the stored one, so a repeated identical text stays silent until clearData empties the
        // store.
        String carStatus =  PreferencesUtils.getString(getActivity(), CAR_STATUS);
        if(StringUtils.isNotEmpty(s)) {
            Log.e("提示：", s);
            if (StringUtils.isNotEmpty(carStatus)) {
                if (!s.equals(carStatus)) {
                    showDialog(s);
                }
            } else {
                showDialog(s);
            }
        }
    }

    /**
     * 比较卡片状态
     */
    private String compareCardStatus(String s){
        // Reads the 8-character binary string from its first character and stops at the first
        // failing check: char 0 must be '0' (else ect_car_no), char 1 '1' (else
        // ect_program_error), char 2 '0' (else ect_carnum_error), then chars 4, 5, 6 and 7 must
        // each be '0'. Char 3 is never read. Example: "01000000" gives ect_car_good and "01000001"
        // gives ect_power_low.
        return String.valueOf(s.charAt(0)).equals("0") ? (String.valueOf(s.charAt(1)).equals("1") ?
                (String.valueOf(s.charAt(2)).equals("0") ? (String.valueOf(s.charAt(4)).equals("0") ?(String.valueOf(s.charAt(5)).equals("0") ? (String.valueOf(s.charAt(6)).equals("0") ? (String.valueOf(s.charAt(7)).equals("0") ? this.getString(R.string.ect_car_good) : this.getString(R.string.ect_power_low)) : this.getString(R.string.ect_tag_lose)) : this.getString(R.string.ect_car_entered)) : this.getString(R.string.ect_car_error)) : this.getString(R.string.ect_carnum_error)) : this.getString(R.string.ect_program_error)) : this.getString(R.string.ect_car_no);
    }
    /**
     * Maps one uppercase hex digit to its 4-bit binary string and returns null for any other
     * input. carInfo uppercases first, so lowercase a-f still match.
     */
    private String conversionByte(String s){
        Log.e("conversionByte",s);
        return  s.equals("0") ? "0000" : (s.equals("1") ? "0001" : (s.equals("2") ? "0010" : (s.equals("3") ? "0011" :
                (s.equals("4") ? "0100" : (s.equals("5") ? "0101" : (s.equals("6") ? "0110" : (s.equals("7") ? "0111" :
                        (s.equals("8") ? "1000" : (s.equals("9") ? "1001" : (s.equals("A") ? "1010" : (s.equals("B") ? "1011" :
                                (s.equals("C") ? "1100" : (s.equals("D") ? "1101" : (s.equals("E") ? "1110" : (s.equals("F") ? "1111" : null
                                )))))))))))))));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further polls once the fragment is destroyed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showDialog(String s){
        // The text is stored before the dialog is shown so that showTishi suppresses the same text
        // next time. Any open dialog is closed first, so only one is visible.
        PreferencesUtils.putString(getActivity(), CAR_STATUS, s);
        if(cheJiDialog != null){
            cheJiDialog.dismiss();
            cheJiDialog.onDestroyView();
        }
        cheJiDialog = new CheJiDialog();
        cheJiDialog = CheJiDialog.newInstance(s,"");
        cheJiDialog.show(getFragmentManager(), "");
        // Captured in a final local so that the delayed task closes this dialog and not a later
        // one stored in the field. After 3000 ms it is dismissed if still added;
        // dismissAllowingStateLoss avoids the exception thrown once state has been saved.
        final CheJiDialog shown = cheJiDialog;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shown.isAdded()) {
                    shown.dismissAllowingStateLoss();
                    shown.onDestroyView();
                }
            }
        }, 3000);
    }

    @Override
    public boolean onLongClick(View v) {
        String etcVersion = PreferencesUtils.getString(getActivity(), "ect_version");
        if (StringUtils.isNotEmpty(etcVersion)) {
           ToastUtils.showToast(getActivity(),etcVersion);
        }
        return false;
    }
}
