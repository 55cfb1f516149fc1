// Stand-in for the Baidu place search: no search server here. It answers from the stand-in place
// list (com.baidu.mapapi.search.core.StandInPlaces) and delivers each result to the listener
// asynchronously on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PoiSearch {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> inCity = new ArrayList<PoiInfo>();
        Map<String, Integer> otherCities = new LinkedHashMap<String, Integer>();
        for (PoiInfo place : StandInPlaces.all()) {
            if (!StandInPlaces.matchesKeyword(place, option.keyword)) {
                continue;
            }
            if (StandInPlaces.matchesCity(place, option.city)) {
                inCity.add(place);
            } else {
                Integer count = otherCities.get(place.city);
                otherCities.put(place.city, count == null ? 1 : count + 1);
            }
        }
        PoiResult result;
        if (!inCity.isEmpty()) {
            result = page(inCity, option.pageNum, option.pageCapacity);
        } else if (!otherCities.isEmpty()) {
            result = new PoiResult();
            result.error = SearchResult.ERRORNO.AMBIGUOUS_KEYWORD;
            result.suggestCityList = new ArrayList<CityInfo>();
            for (Map.Entry<String, Integer> entry : otherCities.entrySet()) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.city = entry.getKey();
                cityInfo.num = entry.getValue();
                result.suggestCityList.add(cityInfo);
            }
        } else {
            result = new PoiResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        deliver(result);
        return true;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        List<PoiInfo> near = new ArrayList<PoiInfo>();
        if (option.location != null) {
            for (PoiInfo place : StandInPlaces.all()) {
                if (StandInPlaces.matchesKeyword(place, option.keyword)
                        && DistanceUtil.getDistance(option.location, place.location) <= option.radius) {
                    near.add(place);
                }
            }
        }
        Collections.sort(near, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(DistanceUtil.getDistance(option.location, a.location),
                        DistanceUtil.getDistance(option.location, b.location));
            }
        });
        PoiResult result;
        if (near.isEmpty()) {
            result = new PoiResult();
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = page(near, option.pageNum, option.pageCapacity);
        }
        deliver(result);
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        final PoiDetailResult result = new PoiDetailResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo place : StandInPlaces.all()) {
            if (place.uid.equals(option.poiUid)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.uid = place.uid;
                result.name = place.name;
                result.address = place.address;
                result.location = place.location;
                break;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiDetailResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private static PoiResult page(List<PoiInfo> places, int pageNum, int pageCapacity) {
        int capacity = pageCapacity > 0 ? pageCapacity : 10;
        PoiResult result = new PoiResult();
        int from = Math.min(pageNum * capacity, places.size());
        int to = Math.min(from + capacity, places.size());
        result.allPoi = new ArrayList<PoiInfo>(places.subList(from, to));
        result.totalPoiNum = places.size();
        result.totalPageNum = (places.size() + capacity - 1) / capacity;
        result.currentPageNum = pageNum;
        result.currentPageCapacity = capacity;
        result.error = result.allPoi.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND
                : SearchResult.ERRORNO.NO_ERROR;
        return result;
    }

    private void deliver(final PoiResult result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
    }
}
