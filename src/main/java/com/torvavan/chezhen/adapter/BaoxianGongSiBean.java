package com.torvavan.chezhen.adapter;

/**
 * One insurance company: its code name (sent as companyType) and its Chinese name (shown).
 */
public class BaoxianGongSiBean {

    private String name;
    private String nameCN;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameCN() {
        return nameCN;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }
}
