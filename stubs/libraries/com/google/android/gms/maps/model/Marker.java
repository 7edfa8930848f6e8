// Stand-in for play-services-maps' Marker: no Play services renderer exists here; a marker on the stand-in GoogleMap as
// plain data. In Java: the clustering library's classes hold markers, and Kotlin can't resolve those to Kotlin sources.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public class Marker {
    private final GoogleMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean visible = true;

    public Marker(GoogleMap map, MarkerOptions options) {
        if (options.getMarkerPosition() == null) throw new IllegalArgumentException("a marker needs a position");
        this.map = map;
        this.position = options.getMarkerPosition();
        this.title = options.getMarkerTitle();
        this.snippet = options.getMarkerSnippet();
        this.icon = options.getMarkerIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isInfoWindowShown() { return map.getInfoWindowMarker() == this; }

    public void showInfoWindow() { map.showInfoWindow(this); }

    public void remove() { map.remove(this); }
}
