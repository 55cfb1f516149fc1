/*
 * Shows the about screen. It sets up the status bar, puts the app's label, AppVersion.APPVERSION
 * and "版本" into about_version, and gives a back button that finishes the activity.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.AppVersion;
import com.torvavan.chezhen.util.InitStatusBarUtil;

/**
 * 关于: the app's name and version.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        InitStatusBarUtil.InitStatus(findViewById(R.id.status_bar), this);
        TextView version = (TextView) findViewById(R.id.about_version);
        // The label is loaded from the installed application info through the package manager, so
        // it follows whatever label the app declares.
        version.setText(getApplicationInfo().loadLabel(getPackageManager()) + " " + AppVersion.APPVERSION + "版本");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
