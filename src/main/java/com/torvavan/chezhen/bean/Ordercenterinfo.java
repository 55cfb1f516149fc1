/*
 * Describes one order in the order centre with every value held as a string and set through plain
 * accessors. id and simIccid have setters only, so this class stores them but cannot return them.
 */
package com.torvavan.chezhen.bean;

/**
 * One order in the order centre; type 1 data plan, 2 violation, 3 insurance, 4 shopping; status 1 or 2 pending, 3 done; amount in fen.
 */
public class Ordercenterinfo {

    private String id;
    private String userId;
    private String orderNo;
    private String name;
    private String detail;
    /**
     * type and status are text codes, so they have to be compared as strings, for example
     * "3".equals(getStatus()), and not as numbers.
     */
    private String type;
    private String simIccid;
    private String typeName;
    /**
     * The amount is in fen as text. A caller that parses it and divides by 100 turns "1250" into
     * 12.50 yuan.
     */
    private String amount;
    private String status;
    /**
     * The creation time is kept as the server sends it and is not parsed here.
     */
    private String createTime;

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSimIccid(String simIccid) {
        this.simIccid = simIccid;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
