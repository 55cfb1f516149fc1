// Stand-in for the Baidu search service: not part of the SDK. It is the small fixed place list
// the stand-in PoiSearch and SuggestionSearch answer from (BD-09 coordinates; nothing is asked of
// a server).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class StandInPlaces {
    private static final Object[][] PLACES = {
            {"standin-bj-01", "天安门广场", "北京市东城区东长安街", "北京市", 39.909183, 116.404014},
            {"standin-bj-02", "王府井百货大楼", "北京市东城区王府井大街255号", "北京市", 39.920305, 116.417487},
            {"standin-bj-03", "北京西站", "北京市丰台区莲花池东路118号", "北京市", 39.901023, 116.328237},
            {"standin-bj-04", "王府井地下停车场", "北京市东城区王府井大街138号", "北京市", 39.916957, 116.418167},
            {"standin-bj-05", "国贸商城停车场", "北京市朝阳区建国门外大街1号", "北京市", 39.915390, 116.466233},
            {"standin-bj-06", "中国石化加油站(建国门站)", "北京市东城区建国门内大街18号", "北京市", 39.913820, 116.440218},
            {"standin-bj-07", "中国石油加油站(西直门站)", "北京市西城区西直门外大街1号", "北京市", 39.946128, 116.360381},
            {"standin-sh-01", "东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "上海市", 31.245414, 121.506379},
            {"standin-sh-02", "上海虹桥站", "上海市闵行区申贵路1500号", "上海市", 31.200643, 121.327290},
            {"standin-sh-03", "人民广场地下停车场", "上海市黄浦区人民大道200号", "上海市", 31.237325, 121.482418},
            {"standin-sh-04", "陆家嘴中心绿地停车场", "上海市浦东新区陆家嘴环路", "上海市", 31.244560, 121.510321},
            {"standin-sh-05", "中国石化加油站(延安西路站)", "上海市长宁区延安西路1001号", "上海市", 31.214580, 121.430165},
            {"standin-sh-06", "中国石油加油站(浦东大道站)", "上海市浦东新区浦东大道1200号", "上海市", 31.247816, 121.530092},
    };

    private StandInPlaces() {
    }

    /** A fresh copy of every place, in list order. */
    public static List<PoiInfo> all() {
        List<PoiInfo> list = new ArrayList<PoiInfo>();
        for (Object[] row : PLACES) {
            PoiInfo info = new PoiInfo();
            info.uid = (String) row[0];
            info.name = (String) row[1];
            info.address = (String) row[2];
            info.city = (String) row[3];
            info.location = new LatLng((Double) row[4], (Double) row[5]);
            list.add(info);
        }
        return list;
    }

    /** True when the keyword is empty or appears in the place's name or address. */
    public static boolean matchesKeyword(PoiInfo place, String keyword) {
        if (keyword == null || keyword.trim().isEmpty()) {
            return true;
        }
        String key = keyword.trim().toLowerCase();
        return place.name.toLowerCase().contains(key) || place.address.toLowerCase().contains(key);
    }

    /** True when the city is not given or names the place's city ("北京" and "北京市" both match). */
    public static boolean matchesCity(PoiInfo place, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        return shortCity(place.city).equals(shortCity(city.trim()));
    }

    private static String shortCity(String city) {
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }
}
