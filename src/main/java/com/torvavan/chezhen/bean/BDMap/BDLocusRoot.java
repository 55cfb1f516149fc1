/*
 * Read-only wrapper of a trip-list reply. content is null when the reply lacks it, so a status of
 * 1 does not by itself ensure a list.
 */
package com.torvavan.chezhen.bean.BDMap;

import java.util.List;

/**
 * 行车轨迹列表的返回（status 1 为成功，content 为轨迹列表）
 */
public class BDLocusRoot {
    private int status;
    private String msg;
    private List<BDLocusContent> content;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<BDLocusContent> getContent() {
        return content;
    }
}
