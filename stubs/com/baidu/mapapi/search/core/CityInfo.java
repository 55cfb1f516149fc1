// Stand-in for the Baidu search SDK: a city where a keyword has results, with their number.
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
