/*
 * Does the same title-bar setup as BaseTitleBarActivity, but on top of BaseAppCompatActivity. Once
 * the base initViews has run, the subclass finds the back view and the three title TextViews. Each
 * title comes from its resource id if that id is above zero, or from its CharSequence hook
 * otherwise. Show flags then make the back view visible by default and hide the left and right
 * titles. Every setter ignores a missing view, so a layout lacking any of these widgets still
 * works.
 */
package com.telratro.library.android.activity;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTitleBarAppCompatActivity extends BaseAppCompatActivity implements View.OnClickListener {
    protected View mBackView;
    protected TextView mCenterTitle;
    protected TextView mLeftTitle;
    protected TextView mRightTitle;

    @Override
    protected void initViews() {
        // Base initialisation must complete before initTitleBar looks up the title bar views.
        super.initViews();
        initTitleBar();
    }

    /**
     * Subclasses assign the four view fields here; one left null is skipped rather than failing.
     */
    protected abstract void findTitleBarViews();

    private void initTitleBar() {
        findTitleBarViews();

        // A resource id of 0, the default, falls through to the text hook, whose default is null.
        if (getCenterTitleResId() > 0) {
            setCenterTitle(getCenterTitleResId());
        } else {
            setCenterTitle(getCenterTitle());
        }

        if (getLeftTitleResId() > 0) {
            setLeftTitle(getLeftTitleResId());
        } else {
            setLeftTitle(getLeftTitle());
        }

        if (getRightTitleResId() > 0) {
            setRightTitle(getRightTitleResId());
        } else {
            setRightTitle(getRightTitle());
        }

        // GONE rather than INVISIBLE, so hidden title bar items give up their layout space.
        if (mBackView != null) {
            mBackView.setVisibility(isShowBack() ? View.VISIBLE : View.GONE);
        }

        if (mLeftTitle != null) {
            mLeftTitle.setVisibility(isShowLeft() ? View.VISIBLE : View.GONE);
        }

        if (mRightTitle != null) {
            mRightTitle.setVisibility(isShowRight() ? View.VISIBLE : View.GONE);
        }
    }

    protected void setCenterTitle(CharSequence title) {
        if (mCenterTitle != null) {
            mCenterTitle.setText(title);
        }
    }

    protected void setCenterTitle(int stringRes) {
        if (mCenterTitle != null) {
            mCenterTitle.setText(stringRes);
        }
    }

    protected void setLeftTitle(CharSequence title) {
        if (mLeftTitle != null) {
            mLeftTitle.setText(title);
        }
    }

    protected void setLeftTitle(int stringRes) {
        if (mLeftTitle != null) {
            mLeftTitle.setText(stringRes);
        }
    }

    protected void setRightTitle(CharSequence title) {
        if (mRightTitle != null) {
            mRightTitle.setText(title);
        }
    }

    protected void setRightTitle(int stringRes) {
        if (mRightTitle != null) {
            mRightTitle.setText(stringRes);
        }
    }

    protected CharSequence getCenterTitle() {
        return null;
    }

    protected int getCenterTitleResId() {
        return 0;
    }

    protected CharSequence getLeftTitle() {
        return null;
    }

    protected int getLeftTitleResId() {
        return 0;
    }

    protected CharSequence getRightTitle() {
        return null;
    }

    protected int getRightTitleResId() {
        return 0;
    }

    protected boolean isShowBack() {
        return true;
    }

    protected boolean isShowLeft() {
        return false;
    }

    protected boolean isShowRight() {
        return false;
    }

    protected void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    protected void onLeftClick() {

    }

    protected void onRightClick() {

    }
}
