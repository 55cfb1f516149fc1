/*
 * Shows a swipeable row of images that Glide loads from a list of URLs, with a row of indicator
 * dots laid over the bottom. setImgUrlData refills the shared mImgUrlList, which the inner adapter
 * reads for both the page count and the URLs. It then rebuilds the dots and restarts the timer. A
 * runnable posted on the view itself advances one page every ROLL_DELAY and wraps back to the
 * first page. Page changes recolour the dots, a drag pauses the timer, and the idle state,
 * attaching to a window or new data restarts it. Taps report the page index to the listener.
 */
package com.torvavan.chezhen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel for a header: pages through images loaded from URLs, turns to the next one by
 * itself every few seconds, marks the current page with a row of dots and reports taps.
 */
public class RollHeaderView extends FrameLayout {

    /**
     * Receives the index in the URL list of the image that was tapped.
     */
    public interface HeaderViewClickListener {
        void HeaderViewClick(int position);
    }

    /**
     * Milliseconds between automatic page turns.
     */
    private static final long ROLL_DELAY = 3000;
    private static final int DOT_SIZE_DP = 6;
    private static final int DOT_MARGIN_DP = 4;
    private static final int DOT_BOTTOM_DP = 8;
    private static final int DOT_SELECTED_COLOR = Color.WHITE;
    /**
     * ARGB white with alpha 0x80, so unselected dots are half transparent.
     */
    private static final int DOT_NORMAL_COLOR = 0x80FFFFFF;

    private ViewPager mViewPager;
    private LinearLayout mDotLayout;
    /**
     * The one list shared by the adapter, the roll runnable and the dot building. It is cleared
     * and refilled in place, so the adapter keeps reading the same object.
     */
    private final List<String> mImgUrlList = new ArrayList<>();
    private HeaderViewClickListener mHeaderViewClickListener;

    /**
     * Reposts itself only while there are at least two images. With 0 or 1 it stops and waits for
     * the next startRoll.
     */
    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mImgUrlList.size();
            if (count > 1) {
                // The modulo wraps the last page to the first: with 3 images, current page 2 gives
                // (2 + 1) % 3 = 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, ROLL_DELAY);
            }
        }
    };

    public RollHeaderView(Context context) {
        super(context);
        init();
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RollHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The pager is added before the dot row, and later FrameLayout children draw on top, so the
     * dots appear over the pictures.
     */
    private void init() {
        mViewPager = new ViewPager(getContext());
        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The user's swipe pauses the automatic turning until the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopRoll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Programmatic turns also settle into IDLE and call startRoll. startRoll
                    // removes any pending post first, so the runnable is never queued twice.
                    startRoll();
                }
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDotLayout = new LinearLayout(getContext());
        mDotLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(DOT_BOTTOM_DP);
        addView(mDotLayout, dotParams);
    }

    /**
     * Shows the given image URLs from the first one on.
     */
    public void setImgUrlData(List<String> urls) {
        // The timer is stopped first and restarted at the end, so the first automatic turn comes a
        // full ROLL_DELAY after the new data.
        stopRoll();
        mImgUrlList.clear();
        if (urls != null) {
            mImgUrlList.addAll(urls);
        }
        // getItemPosition answers POSITION_NONE, so this call makes the pager destroy and recreate
        // every page, and new URLs show even at unchanged positions.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        mDotLayout.removeAllViews();
        // Dots are created only for two or more images. With 0 or 1 the row stays empty and
        // updateDots changes nothing.
        if (mImgUrlList.size() > 1) {
            for (int i = 0; i < mImgUrlList.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(DOT_SIZE_DP), dp(DOT_SIZE_DP));
                params.leftMargin = dp(DOT_MARGIN_DP);
                params.rightMargin = dp(DOT_MARGIN_DP);
                mDotLayout.addView(dot, params);
            }
        }
        updateDots(0);
        startRoll();
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        mHeaderViewClickListener = listener;
    }

    /**
     * Builds a fresh oval drawable for every dot on each call, and only the dot at position gets
     * the opaque colour. A position past the last dot leaves all of them unselected.
     */
    private void updateDots(int position) {
        for (int i = 0; i < mDotLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? DOT_SELECTED_COLOR : DOT_NORMAL_COLOR);
            mDotLayout.getChildAt(i).setBackgroundDrawable(drawable);
        }
    }

    /**
     * Removing before posting keeps at most one pending turn, whichever of attach, idle or new
     * data calls this.
     */
    private void startRoll() {
        removeCallbacks(mRollRunnable);
        if (mImgUrlList.size() > 1) {
            postDelayed(mRollRunnable, ROLL_DELAY);
        }
    }

    private void stopRoll() {
        removeCallbacks(mRollRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn when the view leaves the window, so no page is advanced while
        // detached.
        stopRoll();
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to the nearest pixel: 6 dp at density 2.75 gives 16.5 +
        // 0.5, which truncates to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgUrlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mHeaderViewClickListener != null) {
                        mHeaderViewClickListener.HeaderViewClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide loads the image asynchronously into the page, so the ImageView is returned
            // before the picture arrives.
            Glide.with(container.getContext()).load(mImgUrlList.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the ImageView returned by instantiateItem, which is why the cast to View
            // holds.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are rebuilt whenever the URL list changes.
            return POSITION_NONE;
        }
    }
}
