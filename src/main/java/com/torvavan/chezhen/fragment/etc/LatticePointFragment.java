/*
 * Inflates no_function_fragment and binds ovalImg through ButterKnife. updateView can make the
 * image's background blink: a Timer sends message 1001 every 2 s, and the handler hides the
 * background and restores it one second later with message 1002. The ButterKnife binding is
 * released in onDestroyView and the timer is cancelled in onDestroy.
 */
package com.torvavan.chezhen.fragment.etc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

import java.util.Timer;
import java.util.TimerTask;

public class LatticePointFragment extends Fragment {
    @Bind(R.id.oval_img)
    ImageView ovalImg;

    Timer timer = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.no_function_fragment,container,false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
    }

    private void updateView(){
        // The first tick comes after 1000 ms and then one every 2000 ms. The tick only posts a
        // message, because the view is changed on the handler's thread.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1001);
            }
        };
        timer.schedule(task,1000,2000);
    }

    /**
     * 1001 sets the background alpha to 0 and schedules 1002 one second later, which sets it back
     * to 255. With the 2 s period this gives one second hidden and one second shown.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    ovalImg.getBackground().setAlpha(0);
                    handler.sendEmptyMessageDelayed(1002,1000);
                    break;
                case 1002:
                    ovalImg.getBackground().setAlpha(255);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets ovalImg to null, so a handler message arriving after this point would
        // find no view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
