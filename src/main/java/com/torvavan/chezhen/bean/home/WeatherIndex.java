/*
 * Keeps a single string per index entry, read through its only getter.
 */
package com.torvavan.chezhen.bean.home;

/**
 * 生活指数（穿衣、洗车……），zs 为指数值
 */
public class WeatherIndex {
    private String zs;

    public String getZs() {
        return zs;
    }
}
