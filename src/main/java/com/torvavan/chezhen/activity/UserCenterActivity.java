package com.torvavan.chezhen.activity;

/**
 * The profile screen under the name the shop's order screen starts it by (for a result, after
 * which the order screen reads the saved contact and address again).
 */
public class UserCenterActivity extends UserCenterInfoActivity {
}
