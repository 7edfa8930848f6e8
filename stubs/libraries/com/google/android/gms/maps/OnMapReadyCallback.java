// Stand-in for play-services-maps' OnMapReadyCallback: no Play services renderer exists here (see SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
