package com.torvavan.chezhen.bean.etc;

/**
 * The raw trade records of the unit's reply (cmd 8014).
 */
public class TradeData {
    /**
     * Holds all records in one string; split it before building TradeBean items.
     */
    private String data1;

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }
}
