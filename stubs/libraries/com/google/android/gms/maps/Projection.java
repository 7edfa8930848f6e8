// Stand-in for play-services-maps' Projection: no Play services renderer exists here. Web Mercator over the map view,
// 256 dp of world at zoom 0, centred on the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width, height;
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.worldSize = 256 * density * Math.pow(2, camera.zoom);
    }

    /**
     * Tilt and bearing are ignored here; the real Projection accounts for both, so screen points
     * map differently under a rotated or tilted camera.
     */
    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + point.x - width / 2.0;
        double y = worldY(camera.target.latitude) + point.y - height / 2.0;
        double longitude = ((x / worldSize * 360) % 360 + 360) % 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)), fromScreenLocation(new Point(width, 0))));
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
