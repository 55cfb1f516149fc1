/*
 * Builds a list row from a title text, a content text and an optional arrow icon. The row inflates
 * its layout into itself, binds the three views with ButterKnife and sets a selector background.
 * The setValues overloads accept string resource ids or plain strings for the two texts. The
 * arrow's visibility can be set separately or together with the texts.
 */
package com.torvavan.chezhen.others.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvavan.chezhen.R;

public class InsuranceQuoteItemLayout extends LinearLayout {

    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.content_tv)
    TextView mContentTv;
    @Bind(R.id.arrow_iv)
    ImageView mArrowIv;

    public InsuranceQuoteItemLayout(Context context) {
        super(context);

        init();
    }

    public InsuranceQuoteItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public InsuranceQuoteItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InsuranceQuoteItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        init();
    }

    /**
     * Inflation must come before binding, because ButterKnife looks up the ids among this view's
     * children. The setters below also need the bound fields to be non-null.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.insurance_quote_simple_item, InsuranceQuoteItemLayout.this);
        ButterKnife.bind(this, InsuranceQuoteItemLayout.this);

        setBackgroundResource(R.drawable.abc_list_selector_holo_dark);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
     */
    public void setShowArrow(boolean isShow) {
        mArrowIv.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Both ints are read as string resource ids, not numbers to display.
     */
    public void setValues(int titleResId, int contentResId) {
        mTitleTv.setText(titleResId);
        mContentTv.setText(contentResId);
    }

    public void setValues(int titleResId, String content) {
        mTitleTv.setText(titleResId);
        mContentTv.setText(content);
    }

    public void setValues(String titleText, String contentText) {
        mTitleTv.setText(titleText);
        mContentTv.setText(contentText);
    }

    /**
     * Sets both texts and the arrow's visibility in one call, with the same GONE rule as
     * setShowArrow.
     */
    public void setValues(String titleText, String contentText, boolean isShowArrow) {
        mTitleTv.setText(titleText);
        mContentTv.setText(contentText);
        mArrowIv.setVisibility(isShowArrow ? VISIBLE : GONE);
    }
}
