/*
 * Top of the weather reply: a list of per-city results, null if never filled.
 */
package com.torvavan.chezhen.bean.home;

import java.util.List;

/**
 * 天气接口返回的根对象
 */
public class WeatherRoot {
    private List<WeatherResults> results;

    public List<WeatherResults> getResults() {
        return results;
    }
}
