package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields shared by every order that can be paid: its number, the amount in yuan, and the title and
 * description sent to the payment service.
 */
public class Order implements Serializable {

    /**
     * The mall sends the order number as "orderNo", the violation service as "orderNumber".
     */
    @SerializedName(value = "orderNo", alternate = {"orderNumber", "no"})
    String no;
    /**
     * The amount is a float in yuan, so not every fen is exact; for example 0.1 is stored as about
     * 0.100000001.
     */
    float amount;
    String title;
    String content;

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }
}
