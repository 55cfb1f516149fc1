/*
 * Holds one address string with no setter, so it is only filled reflectively.
 */
package com.torvavan.chezhen.bean.BDMap;

/**
 * 轨迹起点或终点的地址
 */
public class BDLocusAddress {
    private String address;

    public String getAddress() {
        return address;
    }
}
