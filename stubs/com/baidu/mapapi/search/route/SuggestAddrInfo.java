// Stand-in for the Baidu search SDK: candidate places when a route end is ambiguous (the
// stand-in plans from coordinates only, so it never returns one).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

public class SuggestAddrInfo {
    List<PoiInfo> suggestStartNode;
    List<PoiInfo> suggestEndNode;

    public List<PoiInfo> getSuggestStartNode() {
        return suggestStartNode;
    }

    public List<PoiInfo> getSuggestEndNode() {
        return suggestEndNode;
    }
}
