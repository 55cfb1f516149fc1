package com.torvavan.chezhen.bean;

/**
 * One cover kind of a successful quote: its name and premium as the server sends them.
 */
public class BaoxianSuccessBean {

    private String kindName;
    private String premium;

    public String getKindName() {
        return kindName;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }
}
