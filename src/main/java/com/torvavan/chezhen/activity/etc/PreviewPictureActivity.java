/*
 * Shows a single image whose address comes in the "url" extra, loaded with Glide. A back button
 * closes the screen.
 */
package com.torvavan.chezhen.activity.etc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;

public class PreviewPictureActivity extends Activity {

    private View mStatusBar;
    private ImageView imageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_picture);
        initView();
        getIntentData();

    }

    private ImageView back;

    private void getIntentData() {
        String url = getIntent().getStringExtra("url");
        // With no "url" extra, nothing is loaded and the image view keeps its layout content.
        // Glide.with(this) ties the request to this activity's lifecycle.
        if(url != null){
            Glide.with(this).load(url).into(imageView);
        }

    }

    private void initView() {
        mStatusBar = findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(mStatusBar,this);
        back = (ImageView) findViewById(R.id.back);
        imageView = (ImageView) findViewById(R.id.photoview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPictureActivity.this.finish();
            }
        });
    }
}
