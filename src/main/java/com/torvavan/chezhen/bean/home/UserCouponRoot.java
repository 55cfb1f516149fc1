/*
 * Reply envelope: an int status and the points-and-coupon content, which is null if never filled.
 */
package com.torvavan.chezhen.bean.home;

/**
 * 积分与优惠券数接口返回的根对象
 */
public class UserCouponRoot {
    private int status;
    private UserCouponContent content;

    public int getStatus() {
        return status;
    }

    public UserCouponContent getContent() {
        return content;
    }
}
