/*
 * Shows one goods item and lets the user pick a variant and buy it. It takes the Goods passed in
 * through the base class. initViews sets the title, configures two web views and fetches the full
 * record by id. showGoods then fills the picture carousel, name, prices and chosen variant, and
 * opens the detail tab. Clicks switch between the detail and parameter tabs, open a variant
 * picker, or start a purchase. A purchase goes straight to the order screen when the user is
 * logged in. Otherwise it opens the login screen with request code 2, and onActivityResult resumes
 * the purchase once the user is logged in. mGoods is the state shared by all these paths, and it
 * is replaced by the fetched record.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telratro.library.android.bind.annotation.BindContentView;
import com.torvavan.chezhen.R;
import com.torvavan.chezhen.activity.Login;
import com.torvavan.chezhen.others.HttpService;
import com.torvavan.chezhen.others.bean.Goods;
import com.torvavan.chezhen.others.bean.HttpResultBase;
import com.torvavan.chezhen.others.util.HttpUtils;
import com.torvavan.chezhen.others.util.ProgressDialogUtils;
import com.torvavan.chezhen.others.util.ToastUtils;
import com.torvavan.chezhen.others.util.UserUtils;
import com.torvavan.chezhen.spinner.AbstractSpinerAdapter;
import com.torvavan.chezhen.spinner.SpinerPopWindow;
import com.torvavan.chezhen.view.RollHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情
 */
@BindContentView(R.layout.activity_shopping_goods_detail)
public class ShoppingGoodsDetailActivity extends ShoppingGoodsBaseActivity {

    @Bind(R.id.info_wb)
    WebView mInfoWb;
    @Bind(R.id.param_wb)
    WebView mParamWb;
    @Bind(R.id.center_tv)
    TextView centerTv;
    @Bind(R.id.back_iv)
    ImageView backIv;
    @Bind(R.id.info_tv)
    TextView infoTv;
    @Bind(R.id.rollHeaderView)
    RollHeaderView mRollHeaderView;
    @Bind(R.id.name_tv)
    TextView mNameTv;
    @Bind(R.id.price_tv)
    TextView mPriceTv;
    @Bind(R.id.select_type_tv)
    TextView mSelectTypeTv;
    @Bind(R.id.buy_now_btn)
    Button mBuyNowBtn;
    @Bind(R.id.detail_layout)
    LinearLayout mDetailLayout;
    @Bind(R.id.param_layout)
    LinearLayout mParamLayout;
    @Bind(R.id.total_price_tv)
    TextView mTotalPriceTv;
    @Bind(R.id.picture_iv)
    ImageView mPictureIv;

    /**
     * The variant picker currently open, or null; showTypes replaces it each time it runs.
     */
    PopupWindow mPopupWindow;

    /**
     * Creates the launching intent through the base class, which stores the goods under GOODS.
     */
    public static Intent newIntent(Context context, Goods goods) {
        return newIntent(context, ShoppingGoodsDetailActivity.class, goods);
    }

    @Override
    protected void initViews() {
        super.initViews();
        centerTv.setText(getResources().getString(R.string.shopping_goods_detail));
        configWebView(mInfoWb);
        configWebView(mParamWb);

        // Shown with an empty message; it is dismissed on both success and error.
        ProgressDialogUtils.showProgress(mContext, "");
        // mGoods must not be null here, because the id comes from the Goods passed in the intent.
        HttpService.getInstance().getGoodsDetail(mGoods.getId(), new HttpUtils.HttpCallback<Goods.DetailResult>(Goods.DetailResult.class) {
            @Override
            public void onSuccess(Goods.DetailResult result) {
                // A null result skips showGoods, and showGoods also returns early when the content
                // is null.
                if (result != null) {
                    showGoods(result.getContent());
                }
                ProgressDialogUtils.dismiss();
            }

            @Override
            public void onError(HttpResultBase result) {
                ProgressDialogUtils.dismiss();
            }
        });
    }

    /**
     * Overview mode together with a wide viewport makes pages load zoomed out to fit the screen
     * width.
     */
    private void configWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
    }

    @Override
    protected void showGoods(Goods goods) {
        if (goods == null) {
            return;
        }
        // The fetched record replaces the one from the intent, so the tabs, the variant picker and
        // the order screen all use it.
        mGoods = goods;
        // mRollHeaderView can still be null when the base onCreate calls showGoods before
        // ButterKnife.bind runs in this class's onCreate, so every view update is skipped then.
        if (mRollHeaderView != null) {
            mRollHeaderView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                @Override
                public void HeaderViewClick(int position) {
                }
            });
            // The carousel keeps its current images when the goods has no picture URLs.
            if (goods.getPictureUrls() != null && !goods.getPictureUrls().isEmpty()) {
                mRollHeaderView.setImgUrlData(goods.getPictureUrls());
            }
            mNameTv.setText(goods.getName());
            // The base price is set first; showGoodsType overwrites both prices if a variant is
            // selected.
            mPriceTv.setText(getString(R.string.shopping_goods_price, goods.getPrice()));
            mTotalPriceTv.setText(getString(R.string.shopping_goods_total_price, goods.getPrice()));
            Goods.Type selectedType = goods.getSelectedType();
            showGoodsType(selectedType);
            // The detail tab is opened by default after each showGoods.
            showInfo();
        }
    }

    private void showInfo() {
        mParamLayout.setSelected(false);
        mDetailLayout.setSelected(true);
        // The URL is reloaded on every switch to this tab; the selected states on the two layouts
        // mark which tab is active.
        mInfoWb.loadUrl(mGoods.getDetails());
        Log.e("url", String.valueOf(mGoods.getDetails()));
        mInfoWb.setVisibility(View.VISIBLE);
        mParamWb.setVisibility(View.GONE);
    }

    private void showParams() {
        mParamLayout.setSelected(true);
        mDetailLayout.setSelected(false);
        mParamWb.loadUrl(mGoods.getParameters());
        mParamWb.setVisibility(View.VISIBLE);
        mInfoWb.setVisibility(View.GONE);
    }

    private void showGoodsType(Goods.Type selectedType) {
        // A null variant leaves the base prices and the selector text unchanged.
        if (selectedType != null) {
            mPriceTv.setText(getString(R.string.shopping_goods_price, selectedType.getPrice()));
            mTotalPriceTv.setText(getString(R.string.shopping_goods_total_price, selectedType.getPrice()));
            mSelectTypeTv.setText(selectedType.getName());
        }
    }

    @Override
    @OnClick({R.id.back_iv, R.id.select_type_tv, R.id.buy_now_btn, R.id.param_layout, R.id.detail_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.select_type_tv:
                showTypes(view);
                break;
            case R.id.detail_layout:
                showInfo();
                break;
            case R.id.param_layout:
                showParams();
                break;
            case R.id.buy_now_btn:
                // When the user is not logged in, the login screen is started with request code 2,
                // and onActivityResult checks for that code.
                if (UserUtils.isLogined(mContext)) {
                    goOrder();
                } else {
                    ToastUtils.showToast(mContext, R.string.shopping_unlogined);
                    Intent loginIntent = new Intent(mContext, Login.class);
                    startActivityForResult(loginIntent, 2);
                }
                break;
        }
    }

    private void showTypes(View anchor) {
        // Any open picker is closed first, so at most one picker is showing at a time.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        if (mGoods != null) {
            final List<Goods.Type> types = mGoods.getTypes();
            if (types != null && !types.isEmpty()) {

                SpinerPopWindow popWindow = new SpinerPopWindow(mContext);
                popWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
                    @Override
                    public void onItemClick(int pos) {
                        Goods.Type type = types.get(pos);
                        mGoods.setSelectedType(type);
                        showGoodsType(type);
                        // mPopupWindow is assigned right after showAsDropDown, so it is already
                        // set by the time an item can be tapped.
                        mPopupWindow.dismiss();
                    }
                });

                List<String> list = new ArrayList<>();
                // index stays -1 when no variant matches. The comparison is by reference, so only
                // the exact object stored as the selected type counts. Example: for types [A, B]
                // with B selected, index becomes 1.
                int index = -1;
                for (int i = 0; i < types.size(); i++) {
                    Goods.Type type = types.get(i);
                    list.add(type.getName());
                    if (type == mGoods.getSelectedType()) {
                        index = i;
                    }
                }
                popWindow.refreshData(list, index);
                popWindow.showAsDropDown(anchor);
                // The picker is stored only when it was shown; with no goods or no variants,
                // mPopupWindow stays null.
                mPopupWindow = popWindow;
            }
        }
    }

    private void goOrder() {
        startActivity(ShoppingGoodsOrderActivity.newIntent(mContext, mGoods));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from login, the purchase goes ahead whenever the user is now logged in,
        // whatever the resultCode.
        if (2 == requestCode && UserUtils.isLogined(mContext)) {
            goOrder();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the base onCreate, which reads mGoods and calls showGoods before
        // this bind call.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.back_iv)
    public void onClick() {
        finish();
    }

}
