package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * The photos taken on one day, as a group of the album.
 */
public class PhotosBean {

    /**
     * Labels the day. Each photo in list should carry this group's index as its groupPosition.
     */
    private String time;
    private List<PhotoBean> list;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<PhotoBean> getList() {
        return list;
    }

    public void setList(List<PhotoBean> list) {
        this.list = list;
    }
}
