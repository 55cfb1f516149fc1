/*
 * Holds one notice's title, text and time as strings, each set and read through plain accessors
 * with no checks.
 */
package com.torvavan.chezhen.bean;

/**
 * One notice of the data-plan notice list: title, text and time.
 */
public class NotifiRemindBean {

    private String title;
    private String content;
    /**
     * The time stays unparsed text, so ordering or formatting by it is left to the caller.
     */
    private String createTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
