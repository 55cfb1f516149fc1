package com.torvavan.chezhen.bean.insurance;

/**
 * One car model: its new-car price.
 */
public class FHSeachCarCarModelInfos {

    /**
     * This is text, not a number, so parse it before comparing prices.
     */
    private String price;

    public String getPrice() {
        return price;
    }
}
