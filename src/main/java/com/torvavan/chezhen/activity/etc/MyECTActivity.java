/*
 * Builds a three-tab screen that swaps fragments in R.id.container and fetches a version string
 * from the device in the background. The tab titles come from a string array. Each tab gets a
 * custom title view, and a listener maps the selected tab's text back to an index. tab_position
 * records which fragment is showing so that a fragment is only rebuilt when the index actually
 * changes. Separately, getETCVersion issues one GET request and stores the decoded reply in
 * preferences under "ect_version".
 */
package com.torvavan.chezhen.activity.etc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.constant.CheConstant;
import com.torvavan.chezhen.fragment.etc.BalanceFragment;
import com.torvavan.chezhen.fragment.etc.LatticePointFragment;
import com.torvavan.chezhen.fragment.etc.TradeFragment;
import com.torvavan.chezhen.util.ETCUtil;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.util.etc.PullParserToXml;
import com.torvavan.chezhen.view.ColorView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的ETC界面
 */
public class MyECTActivity extends FragmentActivity {

    private LinearLayout back;

    /**
     * Index of the fragment currently in the container. It starts at 0 because onCreate places a
     * BalanceFragment directly.
     */
    private int tab_position = 0;

    private TabLayout tab_FindFragment_title;
    private String[] mTitles;
    private ColorView statusBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ect);
        statusBar = (ColorView) findViewById(R.id.status_bar);
        InitStatusBarUtil.InitStatus(statusBar,this);
        tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        back = (LinearLayout) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyECTActivity.this.finish();
            }
        });

        // The array needs at least three entries. With fewer, the addTab lines and getTabView
        // throw ArrayIndexOutOfBoundsException.
        mTitles = getResources().getStringArray(R.array.etc_frament_titles);
        tab_FindFragment_title.setTabMode(TabLayout.MODE_FIXED);
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(mTitles[0]));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(mTitles[1]));
        tab_FindFragment_title.addTab(tab_FindFragment_title.newTab().setText(mTitles[2]));

        setupTabIcons();

        tab_FindFragment_title.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are identified by comparing their text with the titles, so two equal titles
                // would always resolve to the first match. The tab_position check skips the
                // replace when the chosen index is already showing. For example, moving from index
                // 1 to index 0 builds a new BalanceFragment, while any selection of index 0 while
                // at 0 does nothing.
                if(tab.getText().equals(mTitles[0])){
                    if(tab_position != 0 ){
                        fragmentManager(new BalanceFragment());
                    }
                    tab_position = 0;

                }else if(tab.getText().equals(mTitles[1])){
                    if(tab_position != 1){
                        fragmentManager(new TradeFragment());
                    }

                    tab_position= 1;
                }else if(tab.getText().equals(mTitles[2])){
                    if(tab_position != 2){
                        fragmentManager(new LatticePointFragment());
                    }
                    tab_position = 2;

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first fragment is added directly rather than through the listener. Since
        // tab_position is already 0, a later selection of the first tab does not add a second
        // BalanceFragment.
        fragmentManager(new BalanceFragment());

        getETCVersion();

    }

    private void fragmentManager(Fragment fragment) {
        // Each call discards whatever the container holds and inserts the given new instance.
        // commit() schedules the transaction rather than running it at once. With no back stack
        // entry, Back closes the activity instead of returning to the previous tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
    }

    private void getETCVersion() {
        // The unit's address queried with cmd=8005. The reply is XML parsed by PullParserToXml.
        OkHttpUtils.get(CheConstant.deviceUrl(CheConstant.ETC_VERSION_URL)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // String.getBytes() with no argument encodes the reply in the platform default
                // charset before parsing.
                InputStream is = new ByteArrayInputStream(s.getBytes());
                String guid = PullParserToXml.getETCVersion(is);
                // If gb2312ToWord throws, gbToWord stays null, and null is what gets passed to
                // putString for "ect_version".
                String gbToWord = null;
                try {
                    gbToWord = ETCUtil.gb2312ToWord(guid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PreferencesUtils.putString(MyECTActivity.this,"ect_version",gbToWord);
            }
        });
    }

    private void setupTabIcons() {
        tab_FindFragment_title.getTabAt(0).setCustomView(getTabView(0));
        tab_FindFragment_title.getTabAt(1).setCustomView(getTabView(1));
        tab_FindFragment_title.getTabAt(2).setCustomView(getTabView(2));

    }


    public View getTabView(int position) {
        // Inflating with a null parent means the root layout parameters of item_tab_title are not
        // applied at inflation time.
        View view = LayoutInflater.from(this).inflate(R.layout.item_tab_title, null);
        TextView txt_title = (TextView) view.findViewById(R.id.btn_title);
        txt_title.setText(mTitles[position]);
        // Only the first tab's custom view is made focusable.
        if(position == 0 ){
            view.setFocusable(true);
        }
        return view;
    }
}
