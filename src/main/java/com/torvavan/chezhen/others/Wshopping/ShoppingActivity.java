package com.torvavan.chezhen.others.Wshopping;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;

/**
 * 智载商城: a title bar over ShoppingGoodsListFragment, which loads and lists the goods.
 */
public class ShoppingActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        ImageView back = new ImageView(this);
        back.setId(R.id.back_iv);
        back.setImageResource(R.mipmap.daohang_man);
        back.setContentDescription("返回");
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView center = new TextView(this);
        center.setId(R.id.center_tv);
        titleBar.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    @Override
    protected void initViews() {
        super.initViews();
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ShoppingGoodsListFragment())
                    .commit();
        }
    }

    @Override
    protected CharSequence getCenterTitle() {
        return "智载商城";
    }
}
