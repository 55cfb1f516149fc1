/*
 * Points and coupon count of the user, both kept as strings with getters only.
 */
package com.torvavan.chezhen.bean.home;

/**
 * 用户的积分和优惠券张数
 */
public class UserCouponContent {
    private String score;
    private String coupon;

    public String getScore() {
        return score;
    }

    public String getCoupon() {
        return coupon;
    }
}
