// Stand-in for the AMap SDK: turns positions into points on the map view (Web Mercator around
// the camera target, 256-pixel tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng latLng) {
        LatLng c = map.getCameraPosition().target;
        double scale = 256 * Math.pow(2, map.getCameraPosition().zoom);
        double dx = (x(latLng.longitude) - x(c.longitude)) * scale;
        double dy = (y(latLng.latitude) - y(c.latitude)) * scale;
        return new Point((int) Math.round(map.view.getWidth() / 2.0 + dx), (int) Math.round(map.view.getHeight() / 2.0 + dy));
    }

    /** Pixels that the given metres take at the camera's latitude and zoom. */
    public float metersToPixels(double meters) {
        double lat = Math.toRadians(map.getCameraPosition().target.latitude);
        double metersPerPixel = 156543.03392 * Math.cos(lat) / Math.pow(2, map.getCameraPosition().zoom);
        return (float) (meters / metersPerPixel);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
