package com.torvavan.chezhen.others.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A city where insurance can be bought; its code is the insure area code of a quote.
 */
public class InsuranceCity implements Serializable {

    /**
     * The JSON keys differ from the field names, so the fields can be renamed but the annotations
     * must stay as they are.
     */
    @SerializedName("city")
    String code;
    @SerializedName("cityName")
    String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
