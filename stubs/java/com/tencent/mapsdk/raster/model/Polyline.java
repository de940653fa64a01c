// Stand-in for the Tencent map SDK's Polyline: a line drawn on the map through its points.
package com.tencent.mapsdk.raster.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
