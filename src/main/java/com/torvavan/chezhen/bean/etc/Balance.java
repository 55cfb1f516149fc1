package com.torvavan.chezhen.bean.etc;

/**
 * The unit's reply to the event poll (cmd 8016): its status and the hex fields data1 to data6
 * (data2 card status, type and balance; data3 trade result; data4 tag event; data5 special
 * vehicle import or activation; data6 write-back result).
 */
public class Balance {
    /**
     * status is also text, so compare it with equals.
     */
    private String status;
    /**
     * Each data field is hex text and stays null when absent, so check for null before decoding.
     * Card type, balance, trade result and the tag, special-vehicle and write-back events are only
     * readable after decoding.
     */
    private String data1;
    private String data2;
    private String data3;
    private String data4;
    private String data5;
    private String data6;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    public String getData4() {
        return data4;
    }

    public void setData4(String data4) {
        this.data4 = data4;
    }

    public String getData5() {
        return data5;
    }

    public void setData5(String data5) {
        this.data5 = data5;
    }

    public String getData6() {
        return data6;
    }

    public void setData6(String data6) {
        this.data6 = data6;
    }
}
