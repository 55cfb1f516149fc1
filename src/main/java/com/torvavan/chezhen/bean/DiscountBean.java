package com.torvavan.chezhen.bean;

import java.io.Serializable;

/**
 * A discount the user holds, shown as its picture.
 */
public class DiscountBean implements Serializable {

    /**
     * No setter, so the value is filled only by reflection (such as JSON mapping) or by code in
     * this package.
     */
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
