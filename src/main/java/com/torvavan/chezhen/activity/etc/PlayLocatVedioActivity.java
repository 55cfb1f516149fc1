/*
 * Plays one video file, given by the "path" extra, full screen with standard media controls. The
 * activity closes itself when playback ends. The views are set up first, then the path is loaded
 * and playback starts at once.
 */
package com.torvavan.chezhen.activity.etc;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;

public class PlayLocatVedioActivity extends Activity {

    VideoView video;
    private MediaController mController;
    private ColorView statusBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_locat_vedio);
        ButterKnife.bind(this);
        initview();
        // Must run after initview, because getIntentData uses the video field that initview
        // assigns.
        getIntentData();
    }

    private void initview() {
        statusBar = (ColorView) findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(statusBar, this);

        video = (VideoView) findViewById(R.id.video);
        mController = new MediaController(this);
        video.setMediaController(mController);
        // Ending playback closes the screen, so the user returns to the previous activity without
        // pressing Back.
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                PlayLocatVedioActivity.this.finish();
            }
        });

    }

    private void getIntentData() {
        String path = getIntent().getStringExtra("path");
        video.setVideoPath(path);
        // Pins the video to all four edges of its parent with MATCH_PARENT size, so it fills the
        // area below nothing else.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        video.setLayoutParams(layoutParams);
        video.start();
    }
}
