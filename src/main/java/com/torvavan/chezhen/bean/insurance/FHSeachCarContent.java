package com.torvavan.chezhen.bean.insurance;

import java.util.List;

/**
 * The car models found by fanhua/getCarModelInfos.
 */
public class FHSeachCarContent {

    /**
     * Stays null when not filled in, rather than becoming an empty list.
     */
    private List<FHSeachCarCarModelInfos> carModelInfos;

    public List<FHSeachCarCarModelInfos> getCarModelInfos() {
        return carModelInfos;
    }
}
