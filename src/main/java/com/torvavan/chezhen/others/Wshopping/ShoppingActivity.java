/*
 * Hosts the shop's goods list: the layout supplies a container, and ShoppingGoodsListFragment is
 * placed into it once, under the title the base activity shows.
 */
package com.torvavan.chezhen.others.Wshopping;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.BaseActivity;

/**
 * 智载商城: a title bar over ShoppingGoodsListFragment, which loads and lists the goods.
 */
public class ShoppingActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shopping);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The FragmentManager restores its fragments when the activity is recreated, for example
        // on rotation, so a fragment is added only when the container is still empty; otherwise a
        // second list would be stacked on the first.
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
