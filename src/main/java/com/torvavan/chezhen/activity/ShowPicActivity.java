/*
 * Shows one image full screen with its time caption, both taken from the starting Intent's path
 * and time extras. Glide loads path into a PhotoView, which is set to FIT_CENTER and enabled after
 * the load starts.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.LogUtil;
import com.torvavan.chezhen.util.baidumap.Dbhelp;
import com.torvavan.chezhen.widget.PhotoView;

import java.util.List;

public class ShowPicActivity extends Activity {
    private String path=null;
    private PhotoView mPhotoView;
    private ImageView back;
    private TextView timeText;
    private Dbhelp dbhelp;
    private List<String> list;
    private View mStatusBar;
    private String time=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pic);

        mStatusBar =  findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);

        mPhotoView = (PhotoView) findViewById(R.id.photoview);
        timeText = (TextView) findViewById(R.id.image_time_text);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent=getIntent();
        // Both extras are read without defaults, so a missing key leaves the field null; timeText
        // and Glide then receive null.
        path=intent.getStringExtra("path");
        time=intent.getStringExtra("time");
        timeText.setText(time);

        Glide.with(this).load(path).into(mPhotoView);
        LogUtil.sysout("path="+path);

        // FIT_CENTER scales the whole image to fit inside the view while keeping its aspect ratio.
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mPhotoView.enable();


    }

}
