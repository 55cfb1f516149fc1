package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * city.txt in the assets: provinces, their cities and districts with their codes.
 */
public class AllCtiysBean {

    /**
     * Three levels (province, city, district), each with comcode and comcodename.
     */
    private List<AllCitysContentBean> content;

    public List<AllCitysContentBean> getContent() {
        return content;
    }
}
