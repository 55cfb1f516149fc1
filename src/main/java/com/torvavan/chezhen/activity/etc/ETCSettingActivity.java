/*
 * Shows and changes the settings of a unit reached through the static NVTKitModel calls: the Wi-Fi
 * password, two on/off switches, two pick-lists, SD card status, capacity and format, and the
 * firmware version. On creation the activity binds its views, builds the password alert and starts
 * one background load. That load queries the unit and posts the results to the UI thread, and the
 * lists it fetches back both spinner popups. Each switch change, list choice and format request
 * runs on a new worker thread that calls recordStop, sends one command, calls recordStart and
 * posts a success or failure status to the shared SVProgressHUD. The flags isAudio, isTime and
 * isSDCard hold the last state the unit confirmed, and the code uses them to roll back switches
 * and to allow formatting. On pause it stops the Wi-Fi event listener and saves all settings on a
 * worker thread.
 */
package com.torvavan.chezhen.activity.etc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnDismissListener;
import com.bigkoo.alertview.OnItemClickListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.tortetec.nvtkit.NVTKitModel;
import com.tortetec.util.ParseResult;
import com.tortetec.util.ProfileItem;
import com.zcw.togglebutton.ToggleButton;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.NetUtil;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.widget.MyAlertDialog;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the rows and as the item-click and dismiss listener of the
 * AlertView, so onClick and onItemClick receive events from several sources.
 */
public class ETCSettingActivity extends Activity implements View.OnClickListener,OnItemClickListener,OnDismissListener {

    private LinearLayout back;
    private ColorView statusBar;
    private RelativeLayout format;
    /**
     * Each view shows a value read back from the unit. Tv_type and play_time also open the spinner
     * popups.
     */
    private TextView wifi_id,wifi_pword,play_time,sd_status,sd_capacity,version,Tv_type;
    private ToggleButton AudiotoggleBtn,TimetoggleBtn;
    private EditText etName;
    /**
     * Both lists are filled by the load thread in setDataToView. A position in each list is the
     * index sent to the unit and the index found in the device status map.
     */
    private List<String> Player_time,TV_type;
    /**
     * These flags are written from worker threads and read on the UI thread. isAudio and isTime
     * change only after the unit confirms a value, so a failed switch can be put back to them.
     */
    private boolean isSDCard = false,isAudio = false,isTime = false;
    /**
     * mSpinerPopWindow holds Player_time and is shown from play_time. mSpinerPopWindow2 holds
     * TV_type and is shown from Tv_type.
     */
    private SpinerPopWindow mSpinerPopWindow,mSpinerPopWindow2;
    /**
     * One HUD is shared by every operation. Each flow shows a busy status first and ends with
     * dismiss followed by a success or error status.
     */
    private SVProgressHUD mSVProgress;
    private AlertView mAlertViewExt;//alert对话框
    /**
     * Set in initAlertViewExt. The focus listener and closeKeyboard both use it, so
     * initAlertViewExt must run before either can fire.
     */
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etcsetting);
        initView();
    }


    /**
     * The order matters: findViewById must come first, the popups must exist before setDataToView
     * attaches their listeners and fills them, and the toggle listeners are attached last.
     */
    private void initView() {
        statusBar = (ColorView) findViewById(R.id.status_bar);
        wifi_id = (TextView) findViewById(R.id.wifi_id);
        wifi_pword = (TextView) findViewById(R.id.wifi_pword);
        play_time = (TextView) findViewById(R.id.play_time);
        back = (LinearLayout) findViewById(R.id.back);
        sd_status = (TextView) findViewById(R.id.sd_status);
        sd_capacity = (TextView) findViewById(R.id.sd_capacity);
        Tv_type = (TextView) findViewById(R.id.Tv_type);
        AudiotoggleBtn = (ToggleButton) findViewById(R.id.AudiotoggleBtn);
        TimetoggleBtn = (ToggleButton) findViewById(R.id.TimetoggleBtn);
        version = (TextView) findViewById(R.id.version);
        format = (RelativeLayout) findViewById(R.id.format);

        // Sizes and colours the custom status bar view for this activity.
        InitStatusBarUtil.InitStatus(statusBar,this);
        mSVProgress = new SVProgressHUD(this);

        wifi_id.setOnClickListener(this);
        wifi_pword.setOnClickListener(this);
        play_time.setOnClickListener(this);
        back.setOnClickListener(this);
        Tv_type.setOnClickListener(this);
        format.setOnClickListener(this);

        // The popups are empty here. The load thread refreshes them with the lists once the unit
        // answers.
        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow2 = new SpinerPopWindow(this);

        initAlertViewExt();
        setDataToView();

        // The switch has already flipped visually when onToggle fires. The unit is asked on a
        // worker thread because the calls block, and on failure the switch is forced back to
        // isAudio.
        AudiotoggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                // The busy status stays up until one of the three branches below dismisses it.
                mSVProgress.showWithStatus("正在设置...");
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // Recording is stopped before the setting is sent. A null here means the
                        // stop failed, and then no setting is sent and recordStart is not called.
                        String result1 = NVTKitModel.recordStop();
                        if(result1 != null){
                            // Only the exact reply "success" counts as applied. A null reply and
                            // any other string both take a failure path.
                            final String result = NVTKitModel.setMovieAudio(on);
                            if(result == null){
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showErrorWithStatus("设置失败");
                                        // Rolls the switch back to the last confirmed state. For
                                        // example, if isAudio is false and the user turns the
                                        // switch on but the reply is null, setToggleOff puts it
                                        // back to off.
                                        if(isAudio){
                                            AudiotoggleBtn.setToggleOn();
                                        }else {
                                            AudiotoggleBtn.setToggleOff();
                                        }
                                    }
                                });
                            }else if(result.equals("success")){
                                // Recording is restarted in every branch where the stop succeeded,
                                // so a failed setting still leaves the unit recording.
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showSuccessWithStatus("设置成功");
                                        // The flag is updated only here, after the unit has
                                        // accepted the new value.
                                        isAudio = on;
                                    }
                                });
                            }
                            else {
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showErrorWithStatus("设置失败");
                                        if(isAudio){
                                            AudiotoggleBtn.setToggleOn();
                                        }else {
                                            AudiotoggleBtn.setToggleOff();
                                        }
                                    }
                                });
                            }
                        }else {
                            // The stop failed, so nothing was changed on the unit, and the switch
                            // is restored from isAudio.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                    if(isAudio){
                                        AudiotoggleBtn.setToggleOn();
                                    }else {
                                        AudiotoggleBtn.setToggleOff();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });

        // Same flow as the audio switch, but it sends setMovieDTOSD and keeps isTime as the
        // confirmed state for rollback.
        TimetoggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(final boolean on) {
                mSVProgress.showWithStatus("正在设置...");
                new Thread(){
                    @Override
                    public void run() {
                        super.run();
                        // If this stop returns null, setMovieDTOSD is never sent and the switch is
                        // reverted below.
                        String result1 = NVTKitModel.recordStop();
                        if(result1 != null){
                            final String result = NVTKitModel.setMovieDTOSD(on);
                            if(result == null){
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showErrorWithStatus("设置失败");
                                        if(isTime){
                                            TimetoggleBtn.setToggleOn();
                                        }else {
                                            TimetoggleBtn.setToggleOff();
                                        }
                                    }
                                });
                            }else if(result.equals("success")){
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showSuccessWithStatus("设置成功");
                                        // isTime moves to the new value only on a "success" reply.
                                        isTime = on;
                                    }
                                });
                            }
                            else {
                                NVTKitModel.recordStart();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mSVProgress.dismiss();
                                        mSVProgress.showErrorWithStatus("设置失败");
                                        if(isTime){
                                            TimetoggleBtn.setToggleOn();
                                        }else {
                                            TimetoggleBtn.setToggleOff();
                                        }
                                    }
                                });
                            }
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                    if(isTime){
                                        TimetoggleBtn.setToggleOn();
                                    }else {
                                        TimetoggleBtn.setToggleOff();
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Builds the alert once and reuses it: a cancel button, one confirm button and an inflated
     * form whose EditText holds the new password. This activity gets both its item-click and its
     * dismiss callbacks.
     */
    private void initAlertViewExt() {
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        //alert扩展
        mAlertViewExt = new AlertView("提示", "修改密码成功后请重新连接wifi!", "取消", null, new String[]{"完成"}, this, AlertView.Style.Alert, this);
        // Inflated with no parent, so the form is attached to the alert only by addExtView below.
        ViewGroup extView = (ViewGroup)LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
        etName = (EditText)extView.findViewById(R.id.etName);
        //设置一个EditText的焦点监听器  
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isfocusable) {
                // Lifts the alert by 120 while the input method is active and the field has focus,
                // so the keyboard does not cover it. Otherwise the margin goes back to 0.
                boolean isOpen=imm.isActive();
                mAlertViewExt.setMarginBottom(isOpen&&isfocusable?120:0);
            }
        });
        // etName comes from this view, and onItemClick reads the password from it.
        mAlertViewExt.addExtView(extView);
    }

    /**
     * Shows the busy status, fills the Wi-Fi name at once, then queries the unit on a worker
     * thread. It also attaches the item listeners of both popups.
     */
    private void setDataToView() {
        mSVProgress.showWithStatus("正在加载数据...");
        String wifi_ssid = NetUtil.getConnectWifiSsid(this);
        // The system reports the SSID wrapped in double quotes, so every quote character is
        // removed. For example, "\"MyNet\"" becomes MyNet.
        wifi_id.setText(wifi_ssid.replace("\"",""));

        // Every query below blocks, so they all run here. View updates are posted with
        // runOnUiThread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                final String sdStatus = NVTKitModel.qryCardStatus();
                final String result = NVTKitModel.qryDiskSpace();
                // Supplies the list of choices for Tv_type, which also fills the second popup.
                ParseResult tv_typeResult = NVTKitModel.qryDeviceRecSizeList();
                new ProfileItem();
                final List<String> cyclic_rec  = ProfileItem.list_cyclic_rec;
                // Both lists are assigned on this thread before the final UI runnable posts them
                // into the popups.
                Player_time = cyclic_rec;
                TV_type = tv_typeResult.getRecInfoList();
                // Walks the device status map. Four keys are used: two carry list indexes and two
                // carry on/off values, and all other keys are ignored.
                Map<String,String> result2 = NVTKitModel.qryDeviceStatus();
                Iterator<Map.Entry<String,String>> iter = result2.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry<String,String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    switch (key){
                        case "2002" :
                            // The value is an index into TV_type. For example, a value of "1"
                            // makes Tv_type show the second entry of the size list.
                            final int num1 = Integer.valueOf(val);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Tv_type.setText(TV_type.get(num1));
                                }
                            });
                            break;
                        case "2003":
                            // The value is an index into Player_time, and the chosen entry is
                            // logged and then shown in play_time.
                            final int num = Integer.valueOf(val);
                            Log.e("Player_time",Player_time.get(num));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    play_time.setText(Player_time.get(num));
                                }
                            });
                            break;
                        case "2007" :
                            // Only the exact value "1" sets the flag. Any other value leaves it
                            // false, as it was initialised.
                            if(val.equals("1")){
                                isAudio = true;
                            }
                            break;
                        case "2008" :
                            if(val.equals("1")){
                                isTime = true;
                            }
                            break;
                    }
                }
                // Queried last, after the status loop, so one runnable can apply all the remaining
                // results together.
                final String version_cade = NVTKitModel.qryFWVersion();
                // This runnable is posted after every flag write above, so it reads the loaded
                // values of isSDCard, isAudio and isTime.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    //sd卡
                        if(sdStatus != null){
                            // A card status of "0" shows removed and "1" shows inserted. Any other
                            // value, and null, shows unknown.
                            if(sdStatus.equals("0")){
                                sd_status.setText("已移除");
                            }else if(sdStatus.equals("1")){
                                // isSDCard is set only here, and it gates both the capacity
                                // display and formatting.
                                isSDCard = true;
                                sd_status.setText("已插入");
                            }else {
                                sd_status.setText("未知");
                            }
                        }else {
                            sd_status.setText("未知");
                        }
                        // Capacity is shown only for an inserted card with a non-null space reply.
                        // Otherwise the text view keeps its layout value.
                        if(isSDCard){
                            if(result != null){
                                // The reply is parsed as a byte count and divided three times by
                                // 1024 to get GiB.
                                double size =  Double.parseDouble(result);
                                BigDecimal b = new BigDecimal(size/1024/1024/1024);
                                // The value is rounded half-up to two decimals and printed as a
                                // double. For example, 1610612736 bytes gives 1.5, shown as 1.5GB,
                                // and the trailing zero is dropped.
                                double f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                                sd_capacity.setText(f1 +"GB");
                            }
                        }

                        // Both popups start with position 0 selected, whatever index the status
                        // map reported.
                        mSpinerPopWindow.refreshData(Player_time, 0);
                        mSpinerPopWindow2.refreshData(TV_type,0);
                        //音频录制

                        if(isAudio){
                            AudiotoggleBtn.setToggleOn();
                        }else {
                            AudiotoggleBtn.setToggleOff();
                        }
                        //时间戳叠加
                        if(isTime){
                            TimetoggleBtn.setToggleOn();
                        }else {
                            TimetoggleBtn.setToggleOff();
                        }
                        //固件版本
                        if(version_cade != null){
                            version.setText(version_cade);
                        }else {
                            version.setText("未知");
                        }
                        // Clears the loading status only after every field has been set.
                        mSVProgress.dismiss();
                    }
                });
            }
        }.start();

        // Sends the chosen index to the unit as a decimal string. For example, position 2 is sent
        // as "2", and play_time is updated only if the reply is "success".
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener(){
            @Override
            public void onItemClick(final int pos){
                mSVProgress.showWithStatus("正在设置...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("pp",Player_time.get(pos));
                        // The stop reply is only logged. The setting is sent whatever it returns.
                        String result2 =  NVTKitModel.recordStop();
                        Log.e("result2",String.valueOf(result2));
                        String result = NVTKitModel.setMovieCyclicRec(""+pos);
                        Log.e("result",String.valueOf(result));
                        if(result == null){
                            Log.e("","cyclic_rec fail");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                }
                            });
                            // recordStart runs after the UI update is posted, in each of the three
                            // branches, so the unit is always asked to resume recording.
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--null",String.valueOf(result3));
                        }else if(result.equals("success")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showSuccessWithStatus("设置成功");
                                    // play_time keeps its old text unless the unit accepted the
                                    // choice.
                                    play_time.setText(Player_time.get(pos));
                                }
                            });
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--success",String.valueOf(result3));
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                }
                            });
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--false",String.valueOf(result3));
                        }
                    }
                }).start();
            }
        });
        // Same stop, set and restart flow as the first popup, but it sends setMovieRecordSize and
        // updates Tv_type on success.
        mSpinerPopWindow2.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(final int pos) {
                mSVProgress.showWithStatus("正在设置...");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String result2 =  NVTKitModel.recordStop();
                        Log.e("result2",String.valueOf(result2));
                        // The list position itself is the value sent, so the order of TV_type has
                        // to match the indexes the unit uses.
                        String ack = NVTKitModel.setMovieRecordSize(""+pos);
                        if(ack == null){
                            Log.e("","cyclic_rec fail");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                }
                            });
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--null",String.valueOf(result3));
                        }else if(ack.equals("success")){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showSuccessWithStatus("设置成功");
                                    // Shows the accepted entry taken from the same list the unit's
                                    // reply was read into.
                                    Tv_type.setText(TV_type.get(pos));
                                }
                            });
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--success",String.valueOf(result3));
                        }else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mSVProgress.dismiss();
                                    mSVProgress.showErrorWithStatus("设置失败");
                                }
                            });
                            String result3 =  NVTKitModel.recordStart();
                            Log.e("result3--false",String.valueOf(result3));
                        }
                    }
                }).start();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            case R.id.play_time:
                // Opens a popup 200 wide, lined up with the right edge of the row.
                showSpinWindow(mSpinerPopWindow,play_time,200,0);
                break;
            case R.id.format:
                // Formatting is offered only when the load found a card with status "1". Otherwise
                // an error status is shown and no dialog opens.
                if(isSDCard){//sd卡已插入
                    final MyAlertDialog dialog = new MyAlertDialog(ETCSettingActivity.this);
                    dialog.builder();
                    dialog.setMsg("是否格式化内存卡?");
                    ImageView imageView = new ImageView(this);
                    imageView.setImageResource(R.mipmap.tanchuang_big_3);
                    dialog.setView(imageView);
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Only the confirm button starts formatting. The cancel handler is empty, so
                    // that button only closes the dialog.
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formatToSDCard();
                        }
                    });
                    dialog.show();
                }else {
                    mSVProgress.showErrorWithStatus("未查到SD卡");
                }

                break;
            case R.id.Tv_type:
                showSpinWindow(mSpinerPopWindow2,Tv_type,200,0);
                break;
            case R.id.wifi_pword:
                mAlertViewExt.show();
                break;
        }
    }

    /**
     * Formats on a worker thread, with recording stopped around the call. After a "success" reply
     * it reads the disk space again, so the capacity shows the post-format value.
     */
    private void formatToSDCard() {
        mSVProgress.showWithStatus("正在格式化...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stop reply is ignored, and the format command is sent anyway.
                NVTKitModel.recordStop();
                String result = NVTKitModel.devFormatStorage("1");
                Log.e("result",String.valueOf(result));
                if (result == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSVProgress.dismiss();
                            mSVProgress.showErrorWithStatus("设置失败");
                        }
                    });
                    String result3 =  NVTKitModel.recordStart();
                    Log.e("result3--null",String.valueOf(result3));
                } else if (result.equals("success")) {
                    // Queried on the worker thread before posting, because qryDiskSpace blocks
                    // like the other calls.
                    final String  space = NVTKitModel.qryDiskSpace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(space != null){
                                double size =  Double.parseDouble(space);
                                BigDecimal b = new BigDecimal(size/1024/1024/1024);
                                double f1 = b.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
                                sd_capacity.setText(f1 +"GB");
                            }
                            mSVProgress.dismiss();
                            mSVProgress.showSuccessWithStatus("设置成功");
                        }
                    });
                    // Recording is resumed in every branch, after the UI runnable has been posted.
                    String result3 =  NVTKitModel.recordStart();
                    Log.e("result3--success",String.valueOf(result3));
                    
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSVProgress.dismiss();
                            mSVProgress.showErrorWithStatus("设置失败");
                        }
                    });
                    String result3 =  NVTKitModel.recordStart();
                    Log.e("result3--false",String.valueOf(result3));
                }
            }
        }).start();
    }

    /**
     * 显示popupWindow
     */
    private void showSpinWindow(SpinerPopWindow spinerPopWindow, View view, int x, int y) {
        // Fixes the popup width before showing it so the offset below can rely on it.
        spinerPopWindow.setWidth(x);
        // The x offset is the anchor width minus the popup width, which lines up their right
        // edges. For example, a 600 wide row and a 200 wide popup give an offset of 400.
        spinerPopWindow.showAsDropDown(view, view.getWidth() - x, y);
    }

    /**
     * Handles the button clicks of the password alert. The keyboard is closed first whatever was
     * pressed.
     */
    @Override
    public void onItemClick(Object o, final int position) {
        closeKeyboard();
        // Only a click from mAlertViewExt with a position other than -1 goes on to change the
        // password.
        if(o == mAlertViewExt && position != -1){
            final String name = etName.getText().toString();

            // An empty field does nothing and shows no message. A field shorter than 8 characters
            // shows a toast and sends nothing.
            if(!name.isEmpty()){
                if(name.length() < 8){
                    Toast.makeText(ETCSettingActivity.this,"密码至少8位",Toast.LENGTH_SHORT).show();
                }else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The Wi-Fi event listener is removed before the password is sent.
                            NVTKitModel.removeWifiEventListener();
                            // Any non-null reply is reported as a success. Unlike the other flows,
                            // this reply is not compared with "success".
                            String result = NVTKitModel.netSetPassword(name);
                            if(result == null){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ETCSettingActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }else {
                                Log.e("result",result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ETCSettingActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onDismiss(Object o) {

    }

    /**
     * Also resets the margin that the focus listener may have raised to 120, so the alert does not
     * stay lifted once the keyboard is gone.
     */
    private void closeKeyboard() {
        imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
        mAlertViewExt.setMarginBottom(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the Wi-Fi event listener before the settings save below is started.
        NVTKitModel.stopWifiEventListener();
        // The save runs on a worker thread, so a slow or unreachable unit does not hold up the
        // main thread while the activity leaves the foreground.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                NVTKitModel.devSaveAllSettings();
            }
        });
        t.start();
    }
}
