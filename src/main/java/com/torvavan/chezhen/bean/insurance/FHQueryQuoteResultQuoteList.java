/*
 * One row of the quote results: task id, insurer id and name, last update time, an int state code,
 * the amount as text and the insurer's state description. Unlike FHInquiryDetailContent, the
 * amount here is a string and not a double.
 */
package com.torvavan.chezhen.bean.insurance;

/**
 * One quote (task and insurer) with its state (see FHInsUtils.changeCode2Status).
 */
public class FHQueryQuoteResultQuoteList {

    private String taskId;
    private String prvId;
    private String prvName;
    private String updateTime;
    private int state;
    private String amount;
    private String taskStateDescription;

    public String getTaskId() {
        return taskId;
    }

    public String getPrvId() {
        return prvId;
    }

    public String getPrvName() {
        return prvName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getState() {
        return state;
    }

    public String getAmount() {
        return amount;
    }

    public String getTaskStateDescription() {
        return taskStateDescription;
    }
}
