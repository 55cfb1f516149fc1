/*
 * Adds a title bar on top of BaseActivity. After the base initViews runs, a subclass looks up the
 * back view and the three title TextViews. Each title is then filled from its resource id when
 * that id is positive, or from its CharSequence otherwise. Visibility comes from the isShow hooks,
 * so only the back view is shown unless a subclass overrides them. Every setter skips a null view,
 * so a layout missing any of these widgets still works.
 */
package com.telratro.library.android.activity;

import android.view.View;
import android.widget.TextView;

public abstract class BaseTitleBarActivity extends BaseActivity implements View.OnClickListener {
    protected View mBackView;
    protected TextView mCenterTitle;
    protected TextView mLeftTitle;
    protected TextView mRightTitle;

    /**
     * The super call comes first so the base initialisation finishes before the title bar views
     * are looked up.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initTitleBar();
    }

    /**
     * Must assign the four view fields; any field left null is quietly skipped by initTitleBar and
     * by every setter.
     */
    protected abstract void findTitleBarViews();

    private void initTitleBar() {
        findTitleBarViews();

        // A positive id takes priority; with the defaults (id 0, text null), the null text is what
        // reaches the view.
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

        // Visibility is applied after the text and uses GONE, so hidden items take no layout
        // space.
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
