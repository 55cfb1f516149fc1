/*
 * Two lists per city, index entries and day-by-day weather; either getter returns null if that
 * list was never filled.
 */
package com.torvavan.chezhen.bean.home;

import java.util.List;

/**
 * 一个城市的天气：各项指数和逐日天气
 */
public class WeatherResults {
    private List<WeatherIndex> index;
    private List<WeatherData> weather_data;

    public List<WeatherIndex> getIndex() {
        return index;
    }

    public List<WeatherData> getWeather_data() {
        return weather_data;
    }
}
