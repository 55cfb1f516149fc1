/*
 * Splash screen: shows the welcome layout in a window with no title bar and a tinted status bar,
 * then after 1.5 seconds opens NewHomeAgainActivity and closes itself.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;

public class WelcomeActivity extends Activity {
    private View mStatusBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_welcome);
        mStatusBar= findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);                //设置状态的颜色
        //1.5秒之后跳转到主界面
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1500);
                    //跳转
                    Intent intent=new Intent(WelcomeActivity.this,NewHomeAgainActivity.class);
                    startActivity(intent);
                    // Finishing removes the splash from the back stack, so Back from the home
                    // screen does not return here. If the sleep is interrupted, neither step runs.
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
}
