/*
 * Plain stand-in for Baidu map (SDK, not on any registry): a change of the map's centre and zoom,
 * either a whole new status or a new centre keeping the zoom.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
    private final MapStatus status;
    private final LatLng target;

    MapStatusUpdate(MapStatus status, LatLng target) {
        this.status = status;
        this.target = target;
    }

    MapStatus applyTo(MapStatus current) {
        if (status != null) {
            return status;
        }
        return new MapStatus(target, current == null ? 0 : current.zoom);
    }
}
