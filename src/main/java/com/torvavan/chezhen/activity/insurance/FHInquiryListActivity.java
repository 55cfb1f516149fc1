/*
 * Shows the quote results for one car, named by the carLicenseNo extra, fetched for the stored
 * user id. onCreate binds views, builds the HUD and adapter, reads the extras and then fetches;
 * refresh repeats the same fetch. The type extra decides where back leads. On the back view, 0
 * finishes this screen and any other value brings NewHomeAgainActivity forward. On the hardware
 * back key, only 1 goes home and every other value finishes.
 */
package com.torvavan.chezhen.activity.insurance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.telratro.library.android.util.LogUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.NewHomeAgainActivity;
import com.torvavan.chezhen.adapter.insurance.FHQueryQuoteResultAdapter;
import com.torvavan.chezhen.bean.insurance.FHQueryQuoteResultContent;
import com.torvavan.chezhen.bean.insurance.FHQueryQuoteResultQuoteList;
import com.torvavan.chezhen.bean.insurance.FHQueryQuoteResultRoot;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.util.PreferencesUtils;
import com.torvavan.chezhen.view.ColorView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 询价列表
 */
public class FHInquiryListActivity extends Activity {

    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    LinearLayout back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.refresh)
    TextView refresh;
    @Bind(R.id.title_bar)
    PercentRelativeLayout titleBar;
    @Bind(R.id.list_content)
    ListView listContent;

    private FHQueryQuoteResultAdapter adapter;
    private String carLicenseNo;
    private int type;
    /**
     * Holds the quote list from the last usable reply; it stays unchanged when a reply lacks
     * content.
     */
    private List<FHQueryQuoteResultQuoteList> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fhinquiry_list);
        ButterKnife.bind(this);
        // initView comes first because getIntentData writes into title and the fetch needs the HUD
        // and adapter. getIntentData comes before the fetch, which puts carLicenseNo into the URL.
        initView();
        getIntentData();
        getHttpData();
    }

    private SVProgressHUD mSVProgressHUD;
    private void getHttpData() {
        mSVProgressHUD.showWithStatus("正在加载中...");
        LogUtils.e("http://api.example/app/fanhua/queryQuoteResult?carNo="+carLicenseNo+"&userId="+ PreferencesUtils.getString(this,"id"));
        OkHttpUtils.get("http://api.example/app/fanhua/queryQuoteResult?carNo="+carLicenseNo+"&userId="+ PreferencesUtils.getString(this,"id"))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String body, Request request, @Nullable Response response) {
                        LogUtils.e("QUERYRESULT"+body);
                        mSVProgressHUD.dismiss();
                        Gson gson = new Gson();
                        FHQueryQuoteResultRoot fhQueryQuoteResultRoot = gson.fromJson(body,FHQueryQuoteResultRoot.class);
                        // A null root or missing content returns here after the HUD is already
                        // dismissed, so the adapter keeps its previous rows.
                        if (fhQueryQuoteResultRoot == null || fhQueryQuoteResultRoot.getContent() == null) return;
                        FHQueryQuoteResultContent fhQueryQuoteResultContent = fhQueryQuoteResultRoot.getContent();
                        list = fhQueryQuoteResultContent.getQuoteList();
                        adapter.setList(list);
                        
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        mSVProgressHUD.dismiss();
                    }
                });
    }

    private void getIntentData() {
        Intent intent = getIntent();
        carLicenseNo = intent .getStringExtra("carLicenseNo");
        title.setText(carLicenseNo);
        // Defaults to 0, the value FHGetAllCarActivity passes, so a missing extra behaves like a
        // launch from that list.
        type = intent.getIntExtra("type",0);
    }

    private void initView() {
        InitStatusBarUtil.InitStatus(statusBar,this);
        mSVProgressHUD = new SVProgressHUD(this);
        adapter = new FHQueryQuoteResultAdapter(this);
        listContent.setAdapter(adapter);
    }
    @OnClick({R.id.back,R.id.refresh})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:
                if (type ==0) finish();
                else {
                    Intent intent = new Intent(this, NewHomeAgainActivity.class);
                    // If NewHomeAgainActivity is already in the task, CLEAR_TOP finishes every
                    // activity above it, this one included, instead of stacking a new home screen
                    // on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

                break;
            case R.id.refresh:
                getHttpData();
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the key press, not its release, and consumes it. Here only type 1 goes
        // home, so a type other than 0 or 1 finishes on the key but goes home from the back view.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (type==1){
                Intent intent = new Intent(this, NewHomeAgainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }else {finish();}
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
