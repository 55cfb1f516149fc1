package com.torvavan.chezhen.bean;

/**
 * One province of province_data.txt: n is the province name, j its plate prefix (e.g. 粤).
 */
public class ToubaoforCityBean {

    /**
     * If the file is mapped by field name, renaming n or j breaks the mapping.
     */
    private String n;
    private String j;

    public String getN() {
        return n;
    }

    public String getJ() {
        return j;
    }
}
