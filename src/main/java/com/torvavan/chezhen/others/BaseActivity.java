/*
 * A shared base activity that sets the keyboard mode, binds views with ObjectBinder and
 * ButterKnife, and passes the bound title-bar views to the BaseTitleBarActivity parent through its
 * mBackView, mCenterTitle and mRightTitle fields. The window mode is set before super.onCreate, so
 * it is in place before the parent's setup runs. Status-bar tint is on and uses the app's
 * StatusBar_color.
 */
package com.torvavan.chezhen.others;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratro.library.android.activity.BaseTitleBarActivity;
import com.telratro.library.android.bind.ObjectBinder;
import com.torvavan.chezhen.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public abstract class BaseActivity extends BaseTitleBarActivity {

    /**
     * Holds this activity for subclasses that need a context; it is set first thing in onCreate.
     */
    protected Activity mContext;

    @Nullable
    @Bind(R.id.back_iv)
    ImageView mBackIv;
    @Nullable
    @Bind(R.id.center_tv)
    TextView mCenterTv;
    @Nullable
    @Bind(R.id.right_tv)
    TextView mRightTv;
    @Nullable
    @Bind(R.id.title_bar)
    PercentRelativeLayout mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//共同样式，有软键盘就把布局顶上去不遮挡输入框同时不会弹出软键盘
        super.onCreate(savedInstanceState);

    }

    /**
     * The body is empty, so no layout is set here unless a subclass overrides this.
     */
    @Override
    protected void setContentView() {

    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        ObjectBinder.bind(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void findTitleBarViews() {
        // This reads the ButterKnife fields, so it only sees views after bindViews has run; before
        // that, each one is null.
        mBackView = mBackIv;
        mCenterTitle = mCenterTv;
        mRightTitle = mRightTv;
    }

    /**
     * The binder calls this on a debounced tap of back_iv, and it passes straight to the parent's
     * handling.
     */
    @Nullable
    @OnClick(R.id.back_iv)
    @Override
    protected void goBack() {
        super.goBack();
    }

    @Nullable
    @OnClick(R.id.right_tv)
    @Override
    protected void onRightClick() {
        super.onRightClick();
    }

    @Override
    protected boolean enableStatusBarTint() {
        return true;
    }

    @Override
    protected int getStatusBarTintColor() {
        return getResources().getColor(R.color.StatusBar_color);
    }
}
