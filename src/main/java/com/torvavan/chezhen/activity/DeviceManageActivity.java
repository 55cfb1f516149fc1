/*
 * Shows whether a device is bound and leads to the bind or unbind screen, using the isBind,
 * deviceName and sn preference keys. onCreate only finds the views and sets the click targets.
 * onResume decides what is shown, so the state is read again each time the screen comes back to
 * the front, including after the bind or unbind screen closes.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;

/**
 * 设备管理: the bound device as the preferences hold it, leading to binding or unbinding.
 */
public class DeviceManageActivity extends Activity {

    private TextView deviceName;
    private TextView deviceSn;
    private Button bindBtn;
    private Button unbindBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manage);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        deviceName = (TextView) findViewById(R.id.device_name);
        deviceSn = (TextView) findViewById(R.id.device_sn);
        bindBtn = (Button) findViewById(R.id.bind_btn);
        unbindBtn = (Button) findViewById(R.id.unbind_btn);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Nothing comes back as a result from either screen; onResume picks up the new state when
        // this screen returns.
        bindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceManageActivity.this, InputObdActivity.class));
            }
        });
        unbindBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceManageActivity.this, UnObdDeviceActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isBind defaults to false, so a fresh install with no saved keys takes the unbound
        // branch. A missing name or sn reads as "", so the serial line then shows its label with
        // nothing after it.
        if (PreferencesUtils.getBoolean(this, "isBind", false)) {
            deviceName.setText(PreferencesUtils.getString(this, "deviceName", ""));
            deviceSn.setText("序列号：" + PreferencesUtils.getString(this, "sn", ""));
            deviceSn.setVisibility(View.VISIBLE);
            bindBtn.setVisibility(View.GONE);
            // Each branch shows exactly one of the two buttons, so bind and unbind are never
            // offered together after onResume.
            unbindBtn.setVisibility(View.VISIBLE);
        } else {
            deviceName.setText("未绑定设备");
            // The serial row is hidden rather than cleared, so text left from a bound state stays
            // in it but is not shown.
            deviceSn.setVisibility(View.GONE);
            bindBtn.setVisibility(View.VISIBLE);
            unbindBtn.setVisibility(View.GONE);
        }
    }
}
