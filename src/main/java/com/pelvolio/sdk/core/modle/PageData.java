/*
 * Generic page holder that AlbumListData, VoiceSearchListData and the other list classes extend,
 * each fixing only the element type T. It keeps the page's entries in dataList, next to int fields
 * saying whether a previous or next page exists and which page number that is.
 */
package com.pelvolio.sdk.core.modle;

import java.util.ArrayList;

/**
 * One page of a paged list: the page numbers around it and the count of all entries.
 */
public class PageData<T> {

    /**
     * haveNext and havePre are ints, not booleans, and nothing here ties them to nextPage or
     * prePage; read the flag before using the page number.
     */
    private int haveNext;

    private int nextPage;

    private int havePre;

    private int prePage;

    /**
     * The total over all pages, not dataList.size(): a page of 20 entries out of 135 has count
     * 135.
     */
    private int count;

    private ArrayList<T> dataList;

    public int getHaveNext() {
        return haveNext;
    }

    public void setHaveNext(int haveNext) {
        this.haveNext = haveNext;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public int getHavePre() {
        return havePre;
    }

    public void setHavePre(int havePre) {
        this.havePre = havePre;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the stored list itself, not a copy, or null when none was set.
     */
    public ArrayList<T> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<T> dataList) {
        this.dataList = dataList;
    }
}
