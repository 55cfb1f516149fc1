package com.torvavan.chezhen.others.bean;

import com.torvavan.chezhen.bean.DiscountBean;

import java.util.List;

/**
 * A coupon of the user: its picture (from DiscountBean) and the value in yuan it takes off an order.
 */
public class Coupon extends DiscountBean {

    String id;
    /**
     * This value is subtracted from the goods total in GoodsOrder.calcAmount.
     */
    float value;

    public String getId() {
        return id;
    }

    public float getValue() {
        return value;
    }

    public static class ListResult extends HttpResultBase<List<Coupon>> {
    }
}
