/*
 * Base for goods screens that receive one Goods object through their launching intent. newIntent
 * stores it under GOODS. onCreate reads it into mGoods before the superclass onCreate runs, then
 * passes it to showGoods. showGoods does nothing unless a subclass overrides it.
 */
package com.torvavan.chezhen.others.Wshopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvavan.chezhen.others.BaseActivity;
import com.torvavan.chezhen.others.bean.Goods;

public abstract class ShoppingGoodsBaseActivity extends BaseActivity {

    public static final String GOODS = "goods";

    public static <T extends ShoppingGoodsBaseActivity> Intent newIntent(Context packageContext, Class<T> cls, Goods goods) {
        Intent intent = new Intent(packageContext, cls);
        intent.putExtra(GOODS, goods);
        return intent;
    }

    protected Goods mGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            mGoods = (Goods) getIntent().getSerializableExtra(GOODS);
        }
        super.onCreate(savedInstanceState);
        showGoods(mGoods);
    }

    protected void showGoods(Goods goods) {
    }

}
