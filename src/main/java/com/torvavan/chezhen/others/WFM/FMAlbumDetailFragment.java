/*
 * Dialog showing two pages, the play list and the album info, in a ViewPager with tabs titled from
 * fm_album_detail_titles. Views are bound in onCreateView and unbound in onDestroyView. A tap on
 * the background, the close button or a call to closeDialog dismisses it.
 */
package com.torvavan.chezhen.others.WFM;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratro.library.android.adapter.BaseFragmentPagerAdapter;
import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

public class FMAlbumDetailFragment extends DialogFragment {

    @Bind(R.id.tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.close_btn)
    Button mCloseBtn;

    List<Fragment> mFragments;
    String[] mTitles;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreate, so the dialog is built with PopupDialogStyle.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PopupDialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fm_album_detail, container, false);
        // Clicks on the root view that no child consumes dismiss the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // This order fixes the page positions, 0 for the play list and 1 for the album info.
        // Titles and tab views use the same indexes.
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new FMPlayListFragment());
        mFragments.add(new FMAlbumInfoFragment());
        if (savedInstanceState != null) {
            // After recreation, the list returned for the pager id replaces the fresh one, and the
            // adapter uses it.
            mFragments = BaseFragmentPagerAdapter.restoreFragments(getChildFragmentManager(), R.id.viewPager, mFragments);
        }
        // Binding must happen before mViewPager and mTabLayout are used below.
        ButterKnife.bind(this, view);
        // The array needs at least two entries, because getTabView reads indexes 0 and 1.
        mTitles = getResources().getStringArray(R.array.fm_album_detail_titles);
        mViewPager.setAdapter(new BaseFragmentPagerAdapter(getChildFragmentManager(), mFragments, mTitles));
        // Creates the tabs from the adapter. setupTabIcons then replaces each tab's view, so it
        // must run after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabIcons();
        //先切到第二页再切回第一页,默认显示“播放列表”
        mViewPager.setCurrentItem(1);
        mViewPager.setCurrentItem(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.close_btn)
    public void onClick() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    private void setupTabIcons() {
        // Tabs 0 and 1 must exist, meaning the adapter must report at least two pages, or getTabAt
        // returns null.
        mTabLayout.getTabAt(0).setCustomView(getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(getTabView(1));
    }

    public View getTabView(int position) {
        // Inflated with a null parent, so the layout params of item_tab_title's root are not
        // applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_title, null);
        TextView txt_title = (TextView) view.findViewById(R.id.btn_title);
        txt_title.setText(mTitles[position]);

        return view;
    }
}
