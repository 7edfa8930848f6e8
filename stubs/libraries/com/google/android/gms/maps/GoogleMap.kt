// Stand-in for play-services-maps' GoogleMap: no Play services renderer exists here. The camera, markers, open info
// window and listeners are plain data; the listeners are called as the map calls them: camera move and idle after each
// camera change, marker click, info window click. markers, clickMarker and clickInfoWindow are the stand-in's own, for
// the tests and the start to see and tap the map.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(private val view: View) {

    fun interface OnCameraMoveListener { fun onCameraMove() }
    fun interface OnCameraIdleListener { fun onCameraIdle() }
    fun interface OnMarkerClickListener { fun onMarkerClick(marker: Marker?): Boolean }
    fun interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    // markers can't be dragged here; the clustering library's MarkerManager implements it
    interface OnMarkerDragListener {
        fun onMarkerDragStart(marker: Marker)
        fun onMarkerDrag(marker: Marker)
        fun onMarkerDragEnd(marker: Marker)
    }
    interface InfoWindowAdapter {
        fun getInfoWindow(marker: Marker?): View?
        fun getInfoContents(marker: Marker?): View?
    }
    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    private val handler = Handler(Looper.getMainLooper())
    private val markerList = ArrayList<Marker>()
    private var animation: Pair<Runnable, CancelableCallback?>? = null
    private var cameraMoveListener: OnCameraMoveListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var markerClickListener: OnMarkerClickListener? = null
    private var infoWindowClickListener: OnInfoWindowClickListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null
    internal var infoWindowMarker: Marker? = null

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    val uiSettings = UiSettings()
    var isMyLocationEnabled = false

    /** A snapshot for the current camera over the map view (the display until the view is laid out). */
    val projection: Projection
        get() = with(view.resources.displayMetrics) {
            Projection(cameraPosition, view.width.takeIf { it > 0 } ?: widthPixels,
                view.height.takeIf { it > 0 } ?: heightPixels, density)
        }

    /** The markers on the map, in the order they were added. */
    val markers: List<Marker> get() = markerList.toList()

    fun moveCamera(update: CameraUpdate) {
        stopAnimation()
        cameraPosition = update.move.apply(cameraPosition)
        handler.post(::cameraMoved)
    }

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        stopAnimation()
        val target = update.move.apply(cameraPosition)
        val end = Runnable {
            animation = null
            cameraPosition = target
            cameraMoved()
            callback?.onFinish()
        }
        animation = end to callback
        handler.postDelayed(end, durationMs.toLong())
    }

    private fun stopAnimation() {
        animation?.let { (end, callback) ->
            handler.removeCallbacks(end)
            callback?.onCancel()
        }
        animation = null
    }

    private fun cameraMoved() {
        cameraMoveListener?.onCameraMove()
        cameraIdleListener?.onCameraIdle()
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markerList += it }

    internal fun remove(marker: Marker) {
        markerList -= marker
        if (infoWindowMarker === marker) infoWindowMarker = null
    }

    // The adapter's window, else its contents, else the default window, which needs a title.
    internal fun showInfoWindow(marker: Marker) {
        val adapter = infoWindowAdapter
        val view = adapter?.getInfoWindow(marker) ?: adapter?.getInfoContents(marker)
        infoWindowMarker = if (view != null || marker.title != null) marker else null
    }

    /** A tap on [marker]: the click listener, and unless it consumed the tap, the map centres on the marker and opens its info window. */
    fun clickMarker(marker: Marker) {
        if (markerClickListener?.onMarkerClick(marker) == true) return
        animateCamera(CameraUpdate { it.copy(target = marker.position) }, 300, null)
        marker.showInfoWindow()
    }

    /** A tap on the open info window. */
    fun clickInfoWindow() {
        infoWindowMarker?.let { infoWindowClickListener?.onInfoWindowClick(it) }
    }

    fun setOnCameraMoveListener(listener: OnCameraMoveListener?) { cameraMoveListener = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdleListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) { infoWindowClickListener = listener }
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }
}
