// Stand-in for the AMap SDK: a circle on the map.
package com.amap.api.maps.model;

/**
 * remove() only zeroes the radius and leaves the circle listed; AMap deletes it.
 */
public class Circle {
    private final CircleOptions options;
    private Runnable onChange;

    public Circle(CircleOptions options, Runnable onChange) {
        this.options = options;
        this.onChange = onChange;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }

    public void setRadius(double radius) {
        options.radius = radius;
        onChange.run();
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public void setFillColor(int color) {
        options.fillColor = color;
        onChange.run();
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public float getStrokeWidth() {
        return options.strokeWidth;
    }

    public void remove() {
        options.radius = 0;
        onChange.run();
    }
}
