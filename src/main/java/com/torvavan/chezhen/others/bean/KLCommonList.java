package com.torvavan.chezhen.others.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a radio list with the count of all entries.
 */
public class KLCommonList<T> implements Serializable {

    /**
     * count is the total over all pages, not the size of dataList, which holds only this page.
     */
    int count;
    List<T> dataList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }
}
