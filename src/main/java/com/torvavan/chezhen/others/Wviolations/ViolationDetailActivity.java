/*
 * Shows the violation list handed over by ViolationActivity. newIntent stores the list as a
 * Serializable extra, and onCreate reads it back into peccancys. bindViews then passes it to a
 * ViolationDetailFragment placed in content_layout, reusing the restored fragment after the
 * activity is recreated.
 */
package com.torvavan.chezhen.others.Wviolations;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.bean.PeccancyBean;
import com.torvavan.chezhen.others.BaseActivity;

import java.io.Serializable;
import java.util.List;

@BindContentView(R.layout.activity_violation_detail)
public class ViolationDetailActivity extends BaseActivity {
    public final static String VIOLATION_INFO = "violationInfo";

    ViolationDetailFragment mViolationDetailFragment;

    List<PeccancyBean.ContentBean.WeizhangListBean> peccancys =null;

    /**
     * The list is cast to Serializable, so the list passed in must implement it at runtime, as
     * ArrayList does.
     */
    public static Intent newIntent(Context context, List<PeccancyBean.ContentBean.WeizhangListBean> peccancys) {
        Intent intent = new Intent(context, ViolationDetailActivity.class);
        intent.putExtra("peccancys", (Serializable) peccancys);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // peccancys stays null when there is no intent or no such extra, and the fragment is then
        // created with null.
        if(getIntent()!=null){
            peccancys = (List<PeccancyBean.ContentBean.WeizhangListBean>)getIntent().getSerializableExtra("peccancys");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        // On restore the FragmentManager has already recreated the fragment, so it is looked up
        // instead of adding a second copy.
        if (savedInstanceState != null) {
            mViolationDetailFragment = (ViolationDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_layout);
        }else{
            mViolationDetailFragment = ViolationDetailFragment.newInstance(peccancys);
            getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, mViolationDetailFragment).commit();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
      }

    @Override
    protected int getCenterTitleResId() {
        return R.string.violation_fine_detail;
    }
}
