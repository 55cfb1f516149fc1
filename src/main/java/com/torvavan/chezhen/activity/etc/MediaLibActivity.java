/*
 * Shows a media hub screen with a two-way switch and six entries that open other screens. btn1 and
 * btn2 act as a segmented control: each click restyles both buttons and shows one of two panels
 * (shoujiLin or jiluyiLin) while hiding the other. Until either button is tapped, the panels keep
 * whatever visibility the inflated layout gives them. The six entries start ListDataActivity,
 * LatchActivity or LocatVideoActivity, and pass boolean extras that tell the target what to list.
 */
package com.torvavan.chezhen.activity.etc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class MediaLibActivity extends Activity implements View.OnClickListener {


    private ColorView mStatusBar;
    private Button btn1, btn2;
    private LinearLayout back;
    /**
     * jiluyiLin and shoujiLin are only shown or hidden and get no click listener. The other six
     * are tappable entries handled in onClick.
     */
    private PercentLinearLayout jiluyiLin, shoujiLin, shipin, tupian, suocun, shipin1, tupian1, shimiao;
    private PercentRelativeLayout titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_lib);
        initView();

    }

    private void initView() {
        mStatusBar = (ColorView) findViewById(R.id.status_bar);
        btn1 = (Button) findViewById(R.id.btn1);
        btn2 = (Button) findViewById(R.id.btn2);
        back = (LinearLayout) findViewById(R.id.back);
        jiluyiLin = (PercentLinearLayout) findViewById(R.id.jiluyi_lin);   //记录仪
        shoujiLin = (PercentLinearLayout) findViewById(R.id.shouji_lin);   //手机
        shipin = (PercentLinearLayout) findViewById(R.id.shipin);
        tupian = (PercentLinearLayout) findViewById(R.id.tupian);
        suocun = (PercentLinearLayout) findViewById(R.id.suocun);
        shipin1 = (PercentLinearLayout) findViewById(R.id.shipin1);
        tupian1 = (PercentLinearLayout) findViewById(R.id.tupian1);
        shimiao = (PercentLinearLayout) findViewById(R.id.shimiao);


        // Runs after the lookups because it needs mStatusBar to be assigned already; called
        // earlier, it would pass null.
        initStatusBar();

        // The activity is the one listener for all nine views, and onClick tells them apart by
        // view id.
        back.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        shipin.setOnClickListener(this);
        tupian.setOnClickListener(this);
        suocun.setOnClickListener(this);
        shipin1.setOnClickListener(this);
        tupian1.setOnClickListener(this);
        shimiao.setOnClickListener(this);


    }


    private void initStatusBar() {
        InitStatusBarUtil.InitStatus(mStatusBar, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn1:
                // Each switch case restyles both buttons, so exactly one has the selected look
                // (color_bg text), and flips the two panels in the same step. A case that changed
                // only one button would leave both looking selected.
                btn1.setBackground(getResources().getDrawable(R.drawable.media_left));
                btn1.setTextColor(getResources().getColor(R.color.color_bg));

                btn2.setBackground(getResources().getDrawable(R.drawable.media_right));
                btn2.setTextColor(getResources().getColor(R.color.textcolor));

                shoujiLin.setVisibility(View.VISIBLE);
                jiluyiLin.setVisibility(View.GONE);
                break;
            case R.id.btn2:
                btn1.setBackground(getResources().getDrawable(R.drawable.media_left2));
                btn1.setTextColor(getResources().getColor(R.color.textcolor));

                btn2.setBackground(getResources().getDrawable(R.drawable.media_right2));
                btn2.setTextColor(getResources().getColor(R.color.color_bg));

                shoujiLin.setVisibility(View.GONE);
                jiluyiLin.setVisibility(View.VISIBLE);
                break;
            case R.id.shipin: {
                // "isPicture" is the only extra ListDataActivity gets: false here, true for
                // tupian.
                Intent intent = new Intent(MediaLibActivity.this, ListDataActivity.class);
                intent.putExtra("isPicture", false);
                startActivity(intent);
            }
            break;
            case R.id.tupian: {
                Intent intent = new Intent(MediaLibActivity.this, ListDataActivity.class);
                intent.putExtra("isPicture", true);
                startActivity(intent);
            }
            break;
            case R.id.suocun: {
                // suocun is the only entry that passes no extras.
                Intent intent = new Intent(MediaLibActivity.this, LatchActivity.class);
                startActivity(intent);
            }
            break;
            case R.id.shipin1: {
                // The three LocatVideoActivity entries differ only in their two flags. shipin1
                // sends false/false, tupian1 sends isPicture=true, and shimiao sends isShort=true.
                // No entry sets both flags to true.
                Intent intent = new Intent(MediaLibActivity.this, LocatVideoActivity.class);
                intent.putExtra("isPicture", false);
                intent.putExtra("isShort", false);
                startActivity(intent);
            }
            break;
            case R.id.tupian1:{
                Intent intent = new Intent(MediaLibActivity.this, LocatVideoActivity.class);
                intent.putExtra("isPicture", true);
                intent.putExtra("isShort", false);
                startActivity(intent);
            }

            break;
            case R.id.shimiao: {
                Intent intent = new Intent(MediaLibActivity.this, LocatVideoActivity.class);
                intent.putExtra("isPicture", false);
                intent.putExtra("isShort", true);
                startActivity(intent);
            }
            break;
        }
    }
}
