/*
 * Draws animated vertical bars on top of an ImageView's content, like an audio level meter. Each
 * bar's height follows a sine of a shared phase plus a per-bar offset. While mRunAnimation is set,
 * onDraw advances the phase and schedules its own next redraw. stopAnimation only clears the flag,
 * so the bars freeze after the frame already scheduled.
 */
package com.torvavan.chezhen.others.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class FMPlayingView extends ImageView {

    int mLines = 4;
    int mLineColor = Color.WHITE;
    Paint mPaint;
    int mLineWidth = 5;
    float mMinRatio = 0.2f;
    float mMaxRatio = 0.8f;
    float mAngleOffset = 45;
    float mAngleSpeed = 10;
    int mInvalidateDuration = 20;
    boolean mRunAnimation = false;

    public FMPlayingView(Context context) {
        super(context);

        init();
    }

    public FMPlayingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public FMPlayingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FMPlayingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Only the color is read at init; later changes to mLineColor do not reach the Paint.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mLineColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        int contentWidth = w - getPaddingLeft() - getPaddingRight();
        int contentHeight = h - getPaddingTop() - getPaddingBottom();
        int lines = mLines;
        int lineWidth = mLineWidth;
        // Splits the spare width into lines+1 equal gaps. For example, 100 px of content, 4 bars
        // of 5 px gives (100-20)/5 = 16 px gaps, with bars starting at 16, 37, 58 and 79.
        int margin = (contentWidth - lines * lineWidth) / (lines + 1);
        Paint paint = mPaint;
        // Integer division happens before the float conversion. For example, 4 bars gives 45
        // degrees, but 7 bars gives 25 rather than 25.7.
        float angle = 180 / lines;
        // Bar height ranges between the min and max ratios of the content height. For example, a
        // content height of 100 gives min 20, max 80, midpoint 50 and swing 30.
        float minHeight = contentHeight * mMinRatio, maxHeight = contentHeight * mMaxRatio, halfHeight = (minHeight + maxHeight) / 2, deltaHeight = (maxHeight - minHeight) / 2;
        // each bar's height follows a sine wave, phase-shifted per bar
        for (int i = 0; i < lines; i++) {
            int left = margin + (margin + lineWidth) * i;
            int right = left + lineWidth;
            int bottom = h - getPaddingBottom();
            // Bars grow upward from the bottom padding edge. For bar 0 at phase 45, sin 45 ≈
            // 0.707, giving 50 + 21 = 71 px tall in the 100 px example.
            int top = bottom - (int)(halfHeight + deltaHeight * Math.sin((mAngleOffset + i * angle) / 180.0f * Math.PI));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        if (mRunAnimation) {
            // At 10 degrees per frame and one frame per 20 ms, a full cycle is 36 frames, about
            // 720 ms plus draw time. The modulo keeps the phase within 0 to 359.
            mAngleOffset += mAngleSpeed;
            mAngleOffset %= 360;
            postInvalidateDelayed(mInvalidateDuration);
        }
    }

    public void startAnimation() {
        mRunAnimation = true;
        // A redraw is what starts the cycle, since onDraw schedules each next frame.
        postInvalidate();
    }

    public void stopAnimation() {
        mRunAnimation = false;

    }
}
