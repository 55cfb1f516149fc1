package com.torvavan.chezhen.bean;

import java.util.List;

/**
 * province_data.txt in the assets: the provinces with their plate prefixes.
 */
public class ToubaoAllBean {

    /**
     * Stays null unless the parsed file sets it; check before use.
     */
    private List<ToubaoforCityBean> content;

    public List<ToubaoforCityBean> getContent() {
        return content;
    }
}
