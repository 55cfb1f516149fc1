/*
 * A two-tab screen of radio album lists. initViews builds the recommended and ranked list
 * fragments, passes them through BaseFragmentPagerAdapter.restoreFragments with the fragment
 * manager and the pager id, and gives the list it returns, together with the two tab titles, to
 * the pager. It then ties the tab bar to the pager. The title bar shows the radio title and a
 * search button that opens FMSearchActivity.
 */
package com.torvavan.chezhen.others.WFM;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.telratro.library.android.adapter.BaseFragmentPagerAdapter;
import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Album lists of the radio, opened from the player's right button: recommended and ranked albums
 * on two tabs; the title bar's right button opens the album search.
 */
@BindContentView(R.layout.activity_fm_category)
public class FMCategoryActivity extends BaseActivity {

    /**
     * Tab titles in pager order: index 0 names the recommended list and index 1 the ranked list,
     * so they must stay in step with the fragments added in initViews.
     */
    private static final String[] TITLES = {"推荐", "排行"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new FMRecommendAlbumListFragment());
        fragments.add(new FMRankAlbumListFragment());
        // The returned list replaces the new one, so the pager gets whatever restoreFragments
        // hands back, not necessarily the instances just made.
        fragments = BaseFragmentPagerAdapter.restoreFragments(getSupportFragmentManager(), R.id.viewPager, fragments);
        viewPager.setAdapter(new BaseFragmentPagerAdapter(getSupportFragmentManager(), fragments, TITLES));
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected CharSequence getCenterTitle() {
        return getString(R.string.fm);
    }

    @Override
    protected CharSequence getRightTitle() {
        return "搜索";
    }

    @Override
    protected boolean isShowRight() {
        return true;
    }

    @Override
    protected void onRightClick() {
        startActivity(new Intent(this, FMSearchActivity.class));
    }
}
