/*
 * Shows the items passed in the "peccancys" intent extra in a vertical, divided list, with a total
 * text and a pay button. The generated ButterKnife binder injects the views and click handling in
 * onCreate, and the list is then read once from the intent and handed to the adapter.
 */
package com.torvavan.chezhen.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.adapter.PeccancyPayAdapter;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.util.InitStatusBarUtil;
import com.torvavan.chezhen.view.ColorView;
import com.torvavan.chezhen.view.RecycleViewDivider;

import java.util.List;

public class PeccancyPayActivity extends Activity {
    /**
     * These fields are package-visible so the generated binder can assign them; they stay null
     * until ButterKnife.bind runs.
     */
    @Bind(R.id.status_bar)
    ColorView statusBar;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.pay_total_num_text)
    TextView payTotalNumText;
    @Bind(R.id.pay_btn)
    Button payBtn;

    private SVProgressHUD mSVProgressHUD;
    private PeccancyPayAdapter adapter = null;
    private List<PeccancyBean.ContentBean.WeizhangListBean> peccancys = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peccancy_pay);
        // bind must come after setContentView, because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);
        InitStatusBarUtil.InitStatus(statusBar, this);
        mSVProgressHUD = new SVProgressHUD(this);
        initData();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        // The extra has to be a serialized list of this bean type. The cast is unchecked, and a
        // missing extra gives the adapter null.
        peccancys = (List<PeccancyBean.ContentBean.WeizhangListBean>) getIntent().getSerializableExtra("peccancys");
        adapter = new PeccancyPayAdapter(this, peccancys);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 10, R.drawable.bg_line));
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.back, R.id.pay_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back: // 返回
                finish();
                break;
            default:
                break;
        }
    }
}
