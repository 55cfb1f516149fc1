// Stand-in for the Baidu map SDK: the description of an overlay before it is added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
