/*
 * One day's weather description and temperature, both kept as raw strings and returned unchanged.
 */
package com.torvavan.chezhen.bean.home;

/**
 * 一天的天气
 */
public class WeatherData {
    private String weather;
    private String temperature;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
