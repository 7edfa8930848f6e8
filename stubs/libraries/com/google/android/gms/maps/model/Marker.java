// Stand-in for play-services-maps' Marker: no Play services renderer exists here; a marker on the stand-in GoogleMap as
// plain data. In Java: the clustering library's classes hold markers, and Kotlin can't resolve those to Kotlin sources.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.getMarkerPosition() == null) throw new IllegalArgumentException("a marker needs a position");
        this.map = map;
        this.position = options.getMarkerPosition();
        this.title = options.getMarkerTitle();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    /**
     * Visibility is only stored; hidden markers stay listed and clickable.
     */
    public void setVisible(boolean visible) { this.visible = visible; }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void remove() { map.remove(this); }
}
