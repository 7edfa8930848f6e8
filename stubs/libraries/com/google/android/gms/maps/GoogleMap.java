// Stand-in for play-services-maps' GoogleMap: no Play services renderer exists here. The camera, markers, open info
// window and listeners are plain data; the listeners are called as the map calls them: camera move and idle after each
// camera change, marker click, info window click. getMarkers, clickMarker and clickInfoWindow are the stand-in's own,
// for the tests and the start to see and tap the map. In Java: the clustering library's classes implement its
// listener interfaces, and Kotlin can't resolve a library class's supertypes to Kotlin sources.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnCameraMoveListener { void onCameraMove(); }
    public interface OnCameraIdleListener { void onCameraIdle(); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }
    // markers can't be dragged here; the clustering library's MarkerManager implements it
    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);
        void onMarkerDrag(Marker marker);
        void onMarkerDragEnd(Marker marker);
    }
    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
        View getInfoContents(Marker marker);
    }
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Marker> markerList = new ArrayList<>();
    private Runnable animationEnd;
    private CancelableCallback animationCallback;
    private OnCameraMoveListener cameraMoveListener;
    private OnCameraIdleListener cameraIdleListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled = false;

    GoogleMap(View view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }

    public UiSettings getUiSettings() { return uiSettings; }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    /**
     * No permission check here; the real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }

    /** A snapshot for the current camera over the map view (the display until the view is laid out). */
    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return new Projection(cameraPosition, view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels,
            view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels, metrics.density);
    }

    /** The markers on the map, in the order they were added. */
    public List<Marker> getMarkers() { return new ArrayList<>(markerList); }

    public void moveCamera(CameraUpdate update) {
        stopAnimation();
        cameraPosition = update.move.apply(cameraPosition);
        handler.post(this::cameraMoved);
    }

    /**
     * The real map throws IllegalArgumentException unless durationMs is strictly positive; this
     * one has no check.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        stopAnimation();
        CameraPosition target = update.move.apply(cameraPosition);
        Runnable end = new Runnable() {
            @Override
            public void run() {
                animationEnd = null;
                animationCallback = null;
                // The camera jumps to the target only when the time is up; the real map moves it
                // through the animation and reports moves along the way.
                cameraPosition = target;
                cameraMoved();
                if (callback != null) callback.onFinish();
            }
        };
        animationEnd = end;
        animationCallback = callback;
        handler.postDelayed(end, durationMs);
    }

    private void stopAnimation() {
        if (animationEnd != null) {
            handler.removeCallbacks(animationEnd);
            if (animationCallback != null) animationCallback.onCancel();
        }
        animationEnd = null;
        animationCallback = null;
    }

    private void cameraMoved() {
        if (cameraMoveListener != null) cameraMoveListener.onCameraMove();
        if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markerList.add(marker);
        return marker;
    }

    /** Called by Marker.remove. */
    public void remove(Marker marker) {
        markerList.remove(marker);
        if (infoWindowMarker == marker) infoWindowMarker = null;
    }

    /** Called by Marker.showInfoWindow: the adapter's window, else its contents, else the default window, which needs a title. */
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        infoWindowMarker = window != null || marker.getTitle() != null ? marker : null;
    }

    /** A tap on marker: the click listener, and unless it consumed the tap, the map centres on the marker and opens its info window. */
    public void clickMarker(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) return;
        animateCamera(new CameraUpdate(c -> new CameraPosition(marker.getPosition(), c.zoom, c.tilt, c.bearing)), 300, null);
        marker.showInfoWindow();
    }

    /** A tap on the open info window. */
    public void clickInfoWindow() {
        if (infoWindowMarker != null && infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
    }

    public void setOnCameraMoveListener(OnCameraMoveListener listener) { cameraMoveListener = listener; }
    public void setOnCameraIdleListener(OnCameraIdleListener listener) { cameraIdleListener = listener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClickListener = listener; }
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) { infoWindowClickListener = listener; }
    public void setInfoWindowAdapter(InfoWindowAdapter adapter) { infoWindowAdapter = adapter; }
}
