/*
 * A counter that ticks once per second on the main looper and reports its value to up to two
 * listeners, one as formatted text and one as an int. No thread is created: each tick message
 * posts the next one while not stopped, so pausing lets the chain end after the tick already
 * queued. lessenState chooses counting down or up. startCountDown(long) sets the value and the
 * start mark that getSubTime measures from, and removeDownThread drops the listeners and any
 * queued tick.
 */
package com.pelvolio.sdk.core.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CountDownThread {
    private final int MESSAGE_WHAT = 0;
    /**
     * Delay in milliseconds between ticks.
     */
    private final int COUNT_DOWN_DELAYED_TIME = 1000;

    /**
     * Current value, changed by one on each tick.
     */
    private int timeCount = 0;

    /**
     * 开始时间
     */
    private int startTime = 0;
    /**
     * 暂停标识,true标识暂停,false表示正在进行
     */
    private boolean stopState = false;
    /**
     * 减的状态
     */
    private boolean lessenState = false;

    private OnCountDownListener onCountDownListener;
    private OnCountDownIntegerListener onCountDownIntegerListener;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MESSAGE_WHAT) {
                // With no listener set, a tick neither updates the count nor schedules another, so
                // the chain stops.
                if (onCountDownListener != null || onCountDownIntegerListener != null) {
                    if (handler != null) {
                        // The next tick is queued before this one updates the count. After a
                        // pause, the tick already queued still fires once and changes the value;
                        // for example, pausing at 10 while counting down reports 9, then nothing
                        // more.
                        if (!isStopState()) {
                            handler.sendEmptyMessageDelayed(MESSAGE_WHAT, COUNT_DOWN_DELAYED_TIME);
                        }
                    }
                    int time = 0;
                    if (lessenState) {
                        time = --timeCount;
                    } else {
                        time = ++timeCount;
                    }
                    if (onCountDownListener != null) {
                        String content = null;
                        // Zero and negative values reach the text listener as null, while the int
                        // listener still gets them. Counting down does not stop at zero: from 2
                        // the text listener sees text, null, null and the int listener sees 1, 0,
                        // -1.
                        if (time > 0) {
                            content = TimeUtil.getFormatTime(time);
                        }
                        onCountDownListener.countDownTime(content);
                    }

                    if (onCountDownIntegerListener != null) {
                        onCountDownIntegerListener.countDownTime(time);
                    }
                }
            }
        }
    };

    public void startCountDown(long longTimeCount) {
        handler.removeMessages(MESSAGE_WHAT);
        // Values above Integer.MAX_VALUE start from 0 rather than being clamped.
        if (longTimeCount > Integer.MAX_VALUE) {
            timeCount = 0;
        } else {
            timeCount = (int) longTimeCount;
        }
        // Resets the mark for getSubTime, then reports the start value at once, ahead of the first
        // tick one second later.
        setStartTime(timeCount);
        setStopState(false);
        if (onCountDownListener != null) {
            onCountDownListener.countDownTime(TimeUtil.getFormatTime(timeCount));
        }

        if (onCountDownIntegerListener != null) {
            onCountDownIntegerListener.countDownTime(timeCount);
        }
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, COUNT_DOWN_DELAYED_TIME);
    }

    /**
     * Signed distance from the start mark; starting at 60 and counting down, after 5 ticks this
     * gives 55 - 60 = -5.
     */
    public int getSubTime() {
        return timeCount - startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    /**
     * Continues from the current value without moving the start mark, and only the text listener
     * gets the immediate report.
     */
    public void startCountDown() {
        handler.removeMessages(MESSAGE_WHAT);
        setStopState(false);
        if (onCountDownListener != null) {
            onCountDownListener.countDownTime(TimeUtil.getFormatTime(timeCount));
        }
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, COUNT_DOWN_DELAYED_TIME);
    }

    public void setOnCountDownIntegerListener(OnCountDownIntegerListener onCountDownIntegerListener) {
        this.onCountDownIntegerListener = onCountDownIntegerListener;
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    /**
     * Stops rescheduling but leaves the queued tick, so one more update can arrive; setResumeState
     * restarts the chain.
     */
    public void setPauseState() {
        setStopState(true);
    }

    /**
     * Removes queued ticks first so only one chain of ticks runs.
     */
    public void setResumeState() {
        handler.removeMessages(MESSAGE_WHAT);
        setStopState(false);
        handler.sendEmptyMessageDelayed(MESSAGE_WHAT, COUNT_DOWN_DELAYED_TIME);
    }

    /**
     * 递减
     *
     * @param lessenState
     */
    public void setLessenState(boolean lessenState) {
        this.lessenState = lessenState;
    }

    public boolean isStopState() {
        return stopState;
    }

    public void setStopState(boolean stopState) {
        this.stopState = stopState;
    }

    public void stopCountDown() {
        setStopState(true);
    }

    /**
     * Queued ticks are dropped, and a later start reports nothing until listeners are set again.
     */
    public void removeDownThread() {
        onCountDownListener = null;
        onCountDownIntegerListener = null;
        handler.removeMessages(MESSAGE_WHAT);
    }

    public static interface OnCountDownListener {
        public void countDownTime(String str);
    }

    public static interface OnCountDownIntegerListener {
        public void countDownTime(int countDownTime);
    }

}
