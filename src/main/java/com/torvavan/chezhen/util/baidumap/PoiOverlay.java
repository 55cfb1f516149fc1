/*
 * Shows up to ten POIs from a search result as markers and maps a marker tap back to that POI's
 * position in the result. setData stores the result, and the inherited addToMap builds the
 * markers. onMarkerClick reads the stored index and calls onPoiClick, which subclasses override to
 * react.
 */
package com.torvavan.chezhen.util.baidumap;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.torvavan.chezhen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检索到的地点，每个地点一个标记（标记的 extraInfo 里 index 为它在结果中的序号）
 */
public class PoiOverlay extends OverlayManager {
    /**
     * Only the first this many result entries are looked at; later entries never get a marker.
     */
    private static final int MAX_POI_SIZE = 10;
    private PoiResult mPoiResult;

    public PoiOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(PoiResult poiResult) {
        mPoiResult = poiResult;
    }

    public PoiResult getPoiResult() {
        return mPoiResult;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        if (mPoiResult == null || mPoiResult.getAllPoi() == null) {
            return options;
        }
        List<PoiInfo> pois = mPoiResult.getAllPoi();
        for (int i = 0; i < pois.size() && i < MAX_POI_SIZE; i++) {
            // Entries without a location are skipped but still count toward the limit, and the
            // stored index stays their position in the full list, e.g. if entry 2 has no location,
            // the next marker carries index 3.
            if (pois.get(i).location == null) {
                continue;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("index", i);
            options.add(new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_en))
                    .extraInfo(bundle)
                    .position(pois.get(i).location));
        }
        return options;
    }

    /**
     * 点了第 i 个地点的标记
     */
    public boolean onPoiClick(int i) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers added by other overlays, or markers with no extra info, are not handled here and
        // return false.
        if (!mOverlayList.contains(marker) || marker.getExtraInfo() == null) {
            return false;
        }
        return onPoiClick(marker.getExtraInfo().getInt("index"));
    }
}
