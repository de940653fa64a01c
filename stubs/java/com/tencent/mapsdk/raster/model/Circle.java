// Stand-in for the Tencent map SDK's Circle: a circle on the map whose centre can move.
package com.tencent.mapsdk.raster.model;

public class Circle {
    private LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
