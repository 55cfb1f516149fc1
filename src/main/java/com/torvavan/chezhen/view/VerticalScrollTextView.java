package com.torvavan.chezhen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Text view that shows a list of lines one after another: every step the next line scrolls up
 * into the centre, and the lines already shown move up above it, dimmed.
 */
public class VerticalScrollTextView extends TextView {

    /** Time between two lines. */
    private static final long STEP_DELAY = 1000;
    /** Duration of the scroll from one line to the next. */
    private static final long SCROLL_DURATION = 300;
    /**
     * Line pitch as a multiple of the text size, and also how far each new line scrolls in from.
     * For example, 20 px text gives 32 px between baselines.
     */
    private static final float LINE_SPACING = 1.6f;
    /**
     * Alpha, from 0 to 255, for the lines above the centre. The newest line keeps the alpha of the
     * view's text colour.
     */
    private static final int OLD_LINE_ALPHA = 120;

    private List<String> mList = new ArrayList<>();
    /** Index of the newest line shown, which is drawn in the centre. */
    private int mIndex;
    /** Distance still to scroll before the newest line reaches the centre. */
    private float mOffset;
    private Paint mPaint;
    private ValueAnimator mAnimator;

    private final Runnable mStepRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable stops rescheduling itself once the last line is in the centre, so
            // nothing stays posted after the list ends.
            if (mIndex < mList.size() - 1) {
                mIndex++;
                startScroll();
                postDelayed(this, STEP_DELAY);
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        super(context);
        init();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the lines to show and goes back to the first one.
     */
    public void setList(List<String> list) {
        // A pending step is dropped so the old schedule cannot go on advancing the new list.
        removeCallbacks(mStepRunnable);
        mList = list == null ? new ArrayList<String>() : list;
        mIndex = 0;
        mOffset = 0;
        invalidate();
    }

    /**
     * Starts showing the lines: the first one at once, then one more every STEP_DELAY until the
     * last line is in the centre.
     */
    public void updateUI() {
        removeCallbacks(mStepRunnable);
        postDelayed(mStepRunnable, STEP_DELAY);
        invalidate();
    }

    private void startScroll() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Runs from one line height down to zero. The new line starts one line below the centre
        // and the older lines one line below their final places.
        mAnimator = ValueAnimator.ofFloat(lineHeight(), 0);
        mAnimator.setDuration(SCROLL_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private float lineHeight() {
        return getTextSize() * LINE_SPACING;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        // The paint takes the view's size and typeface on every draw, so changes made through the
        // view's own setters show up.
        mPaint.setTextSize(getTextSize());
        mPaint.setTypeface(getTypeface());
        float lineHeight = lineHeight();
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
        // vertically. mOffset shifts every line down while a scroll runs.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f + mOffset;

        mPaint.setColor(getCurrentTextColor());
        canvas.drawText(mList.get(mIndex), centerX, baseline, mPaint);

        // This comes after setColor because setColor replaces the alpha as well.
        mPaint.setAlpha(OLD_LINE_ALPHA);
        float y = baseline - lineHeight;
        // Stops at index 0, or once a baseline is no lower than one descent below the top, where
        // that line would be almost wholly off screen.
        for (int i = mIndex - 1; i >= 0 && y > fm.descent; i--) {
            canvas.drawText(mList.get(i), centerX, y, mPaint);
            y -= lineHeight;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStepRunnable);
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
