/*
 * The fragment counterpart of BaseActivity. After the parent's bindViews, ButterKnife binds the
 * optional title-bar fields from the fragment's root view, and findTitleBarViews hands them to the
 * BaseTitleBarFragment fields. Taps on the back and right views are forwarded to the parent
 * handlers.
 */
package com.torvavan.chezhen.others;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratro.library.android.fragment.BaseTitleBarFragment;
import com.torvavan.chezhen.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public abstract class BaseFragment extends BaseTitleBarFragment {
    @Nullable
    @Bind(R.id.back_iv)
    ImageView mBackIv;
    @Nullable
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Nullable
    @Bind(R.id.right_tv)
    TextView mRightTv;
    @Nullable
    @Bind(R.id.title_bar)
    PercentRelativeLayout mTitleBar;

    @Override
    protected void bindViews(View view, Bundle savedInstanceState) {
        // The parent's binding runs first, and ButterKnife binds afterwards against the same root
        // view.
        super.bindViews(view, savedInstanceState);
        // A null root view skips binding, which leaves every title-bar field null.
        if (view != null) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected void findTitleBarViews() {
        mBackView = mBackIv;
        // title_tv fills the centre-title slot, so layouts for fragments need that id instead of
        // center_tv.
        mCenterTitle = mTitleTv;
        mRightTitle = mRightTv;
    }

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
}
