package com.torvavan.chezhen.bean.etc;

/**
 * One trade of the toll card as listed: its time and its signed amount text.
 */
public class TradeBean {
    private String time;
    /**
     * Display text with its sign, such as "-5.00"; parse it before any sum.
     */
    private String amount;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
