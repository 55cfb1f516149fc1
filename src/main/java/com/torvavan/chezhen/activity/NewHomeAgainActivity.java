/*
 * Builds the main four-tab screen in code with a FragmentTabHost, with the fragment area on top
 * and a row of text labels below it. The arrays tabTags, tabTexts and tabFragments are read by the
 * same index, so they must keep the same length and order. Tapping a label selects the tab by
 * index, and the tab-change listener then recolours the labels through showCurrentTab. Permission
 * results that reach this activity are passed on to each added fragment.
 */
package com.torvavan.chezhen.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.fragment.CarFragment;
import com.torvavan.chezhen.fragment.HomeFragment;
import com.torvavan.chezhen.fragment.InsuranceFragment;
import com.torvavan.chezhen.fragment.MineFragment;

/**
 * 主界面：首页、保险、车辆、我的 四个标签页
 */
public class NewHomeAgainActivity extends FragmentActivity {

    /**
     * Kept as a field because the label click listeners and showCurrentTab read it after onCreate.
     */
    public FragmentTabHost tabHost;

    private String[] tabTags = {"home", "insurance", "car", "mine"};
    private String[] tabTexts = {"首页", "保险", "车辆", "我的"};
    /**
     * Loop bounds come from this array, so shorter tag or text arrays would throw
     * ArrayIndexOutOfBoundsException.
     */
    private Class[] tabFragments = {HomeFragment.class, InsuranceFragment.class, CarFragment.class, MineFragment.class};
    private TextView[] tabLabels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //页面内容在上，标签栏在下；标签栏用自己的文字按钮，TabWidget 只供 TabHost 使用，不显示
        tabHost = new FragmentTabHost(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout tabContent = new FrameLayout(this);
        // FragmentTabHost.setup looks up the content container and the tab widget by these
        // framework ids, so both ids must be set before setup runs.
        tabContent.setId(android.R.id.tabcontent);
        // Height 0 with weight 1 lets the content take all the height the label bar leaves.
        root.addView(tabContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        TabWidget tabWidget = new TabWidget(this);
        tabWidget.setId(android.R.id.tabs);
        // It stays in the view tree only because TabHost needs it; the indicators given to
        // setIndicator live in it and are never seen.
        tabWidget.setVisibility(View.GONE);
        root.addView(tabWidget);
        LinearLayout tabBar = new LinearLayout(this);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tabHost.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(tabHost);

        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        tabLabels = new TextView[tabFragments.length];
        for (int i = 0; i < tabFragments.length; i++) {
            tabHost.addTab(tabHost.newTabSpec(tabTags[i]).setIndicator(tabTexts[i]), tabFragments[i], null);
            // Copied to a final local because the anonymous listener cannot capture the changing
            // loop variable.
            final int index = i;
            tabLabels[i] = new TextView(this);
            tabLabels[i].setText(tabTexts[i]);
            tabLabels[i].setGravity(Gravity.CENTER);
            // Padding is given in pixels, not dp, so the bar's height changes with screen density.
            tabLabels[i].setPadding(0, 24, 0, 24);
            tabLabels[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tabHost.setCurrentTab(index);
                }
            });
            // Width 0 with weight 1 gives each label an equal share of the bar's width.
            tabBar.addView(tabLabels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                showCurrentTab();
            }
        });
        // The listener was registered after the tabs were added, so the first selection of tab 0
        // fired nothing; this call colours the labels for that first selection.
        showCurrentTab();
    }

    //当前标签的文字用主题色
    private void showCurrentTab() {
        for (int i = 0; i < tabLabels.length; i++) {
            // For example, with tab 2 current, label 2 gets the StatusBar_color resource and
            // labels 0, 1 and 3 turn grey.
            tabLabels[i].setTextColor(i == tabHost.getCurrentTab() ? getResources().getColor(R.color.StatusBar_color) : Color.GRAY);
        }
    }

    /**
     * 首页用 ActivityCompat.requestPermissions(getActivity(), ...) 申请定位权限，结果回到这里，转给各个标签页
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the list and each entry are null-checked, and only fragments still added receive
        // the result. Each fragment sees every request code and must filter for its own.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isAdded()) {
                    fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }
}
