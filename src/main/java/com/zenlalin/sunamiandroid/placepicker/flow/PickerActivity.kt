/*
 * Lets the user pick a place on a Google map and returns it to the caller as a DetailedLocation.
 * The map arrives asynchronously in onMapReady, and until then googleMap is null and every camera
 * call does nothing. A tap on the centre selector, or a place chosen in Places autocomplete, hands
 * a LatLng to the view model. DetailedLocation values that arrive on centerPositionLiveData open a
 * confirm dialog, and confirming sets RESULT_OK with LOCATION_EXTRA and finishes. Callers start it
 * through startPickerForResult and read the result with getLocation.
 */
package com.zenlalin.sunamiandroid.placepicker.flow

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.base.BaseActivity
import com.zenlalin.sunamiandroid.models.google_location.DetailedLocation
import com.zenlalin.sunamiandroid.placepicker.utils.MapUtils
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.invokeIfHasGpsPermission
import com.zenlalin.sunamiandroid.utils.isGpsPermissionGranted
import com.zenlalin.sunamiandroid.utils.loadMap
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.views.aspect_ratio_image_view.AspectRatioImageView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PickerActivity : BaseActivity<PickerViewModel>(), OnMapReadyCallback, View.OnClickListener {

    //<editor-fold desc="DataMembers">
    override val viewModelClass: Class<PickerViewModel> = PickerViewModel::class.java
    override val containerId: Int = R.id.lMapContainer
    /**
     * GPS updates are observed only if permission is already granted when observers are
     * registered. Granting it later in this activity adds no observer, and null locations are
     * skipped.
     */
    override val observeLiveData: PickerViewModel.() -> Unit = {
        centerPositionLiveData.observeAndClear(this@PickerActivity, onChanged = ::askUserAboutSelect)
        if (isGpsPermissionGranted()) gpsLiveData.observe(this@PickerActivity) {
            it?.let(::updateLastLocation)
        }
    }
    override val layoutId: Int = R.layout.activity_picker

    private var googleMap: GoogleMap? = null
    /**
     * Read lazily from the launching intent. It is null when the picker was started without a gps
     * argument.
     */
    private val defaultLocation: LatLng? by lazy {
        intent?.takeIf {
            it.extras?.containsKey(GPS_EXTRA) == true
        }?.getParcelableExtra(GPS_EXTRA)
    }
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every exit counts as cancelled unless returnResult later replaces this with RESULT_OK.
        setResult(RESULT_CANCELED)
        initMap()
        setOnClickListenerToViews(
            findViewById<View>(R.id.vSelectorClicker),
            findViewById<FloatingActionButton>(R.id.fabMyPosition),
            findViewById<FrameLayout>(R.id.vSearch)
        )
    }
    //</editor-fold>

    //<editor-fold desc="Maps initialization ">
    private fun initMap() {
        // initialize the google maps fragment and
        // pass it to the replaceFragment method
        SupportMapFragment.newInstance().let {
            replaceFragment(it, false)
            // onMapReady is called back once the map is ready, and it stores googleMap.
            it.getMapAsync(this)
        }
    }

    /**
     * Rotation is locked and the built-in my-location button is hidden, because fabMyPosition does
     * that job. The location dot and the FAB are shown only with GPS permission.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap.apply {
            uiSettings.apply {
                isRotateGesturesEnabled = false
                isMapToolbarEnabled = true
                isMyLocationButtonEnabled = false
            }
            // Check if has gps permission
            invokeIfHasGpsPermission { isMyLocationEnabled = true }
        }
        // update the visibility of the my-position button
        findViewById<FloatingActionButton>(R.id.fabMyPosition)
            .visibility = if (isGpsPermissionGranted()) View.VISIBLE else View.GONE
        // if there is a defaultPosition, show this defaultPosition
        defaultLocation?.let(::showPosition) ?: LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE).run {
            showPosition(this)
            tryToShowUserPosition()
        }
    }
    //</editor-fold>

    //<editor-fold desc="Actions">

    private fun showPositionWithAnimation(position: LatLng, zoom: Int = 16) {
        googleMap?.let {
            it.animateCamera(CameraUpdateFactory.newLatLngZoom(position, zoom.toFloat()), ZOOM_DELAY, null)
        }
    }

    /**
     * Moves the camera at once, with no animation.
     */
    private fun showPosition(position: LatLng, zoom: Int = 16) {
        googleMap?.let {
            it.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom.toFloat()))
        }
    }

    /**
     * Auto-centres only on the first fix, and only when no default location was passed. With none
     * passed, the first fix sees null and null, stores the position and animates. A second fix
     * finds the stored value, so it only updates what the FAB will use.
     */
    private fun updateLastLocation(location: Location) {
        val userPosition = LatLng(location.latitude, location.longitude)
        // This has to be computed before the assignment below, or it would always be false.
        val showLastLocationAvailable = viewModel.lastPositionUserPosition == null && defaultLocation == null
        viewModel.lastPositionUserPosition = userPosition
        if (showLastLocationAvailable) tryToShowUserPosition()
    }

    /**
     * Handles the three views registered in onCreate.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.vSelectorClicker -> selectCentralLocation()
            R.id.fabMyPosition -> tryToShowUserPosition()
            R.id.vSearch -> openAutoComplete()
        }
    }

    private fun tryToShowUserPosition() {
        viewModel.lastPositionUserPosition?.let {
            showPositionWithAnimation(it)
        }
    }

    /**
     * Nothing happens when MapUtils returns no centre.
     */
    private fun selectCentralLocation() {
        getCenterPosition()?.let {
            viewModel.processPosition(it)
        }
    }

    private fun getCenterPosition(): LatLng? {
        return MapUtils.getCenterPosition(googleMap)
    }

    //</editor-fold>

    //<editor-fold desc="AskUser">

    fun askUserAboutSelect(detailedLocation: DetailedLocation) {
        // Inflated with no parent, because the dialog hosts this view.
        val alertVIew = layoutInflater.inflate(R.layout.alert_image, null) as ViewGroup
        val viewTreeObserver = alertVIew.viewTreeObserver
        // The map image loads only after the view's first layout pass, so its size is known. The
        // listener removes itself, so the image loads once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                alertVIew.findViewById<AspectRatioImageView>(R.id.ivMap).loadMap(detailedLocation.latLng)
                alertVIew.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // Only the positive action is given here. Choosing it returns the location and closes the
        // picker.
        showAlertDialog(
            message = getString(R.string.select_this_location),
            title = detailedLocation.locationDescription,
            customView = alertVIew,
            positiveButtonRes = R.string.select,
            onPositiveAction = {
                detailedLocation.returnResult()
            },
            negativeButtonRes = R.string.change_location
        )
    }



    /**
     * The location travels as a parcelable extra, which getLocation reads back. It replaces the
     * cancelled result set in onCreate.
     */
    private fun DetailedLocation.returnResult() {
        val result = Intent()
        result.putExtra(LOCATION_EXTRA, this)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    //</editor-fold>

    //<editor-fold desc="Places">

    private fun openAutoComplete() {
        // Requests only the place ID and coordinates, filtered to addresses. Request code 150 has
        // to match the branch in onActivityResult, and any throwable is logged instead of opening
        // the search.
        try {
            val fields = listOf(Place.Field.ID, Place.Field.LAT_LNG)
            val intent = Autocomplete.IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .setTypeFilter(TypeFilter.ADDRESS)
                .build(this)
            startActivityForResult(intent, 150)
        } catch (ex: Throwable) {
            Logger.printStackTrace(ex)
        }
    }

    /**
     * A place picked in the search moves the camera at once and then takes the same view-model
     * path as a centre tap. A place without coordinates, or a cancelled search, does nothing, and
     * an error shows an alert.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            150 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        data?.let { intent ->
                            Autocomplete.getPlaceFromIntent(intent)
                                ?.latLng
                                ?.also { latlng ->
                                    showPosition(latlng)
                                    viewModel.processPosition(latlng)
                                }
                        }
                    }
                    AutocompleteActivity.RESULT_ERROR -> {
                        showAlert(getString(R.string.something_went_wrong))
                    }
                }
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="Static methods">

    companion object {

        //<editor-fold desc="Constants">
        private const val GPS_EXTRA = "GPS_EXTRA"
        /**
         * Public so callers and getLocation share the same key.
         */
        const val LOCATION_EXTRA = "LOCATION_EXTRA"
        private const val ZOOM_DELAY = 1500
        /**
         * Fallback camera target, used when no GPS_EXTRA was passed.
         */
        private const val DEFAULT_LATITUDE = -4.036878
        private const val DEFAULT_LONGITUDE = 39.669571
        //</editor-fold>

        //<editor-fold desc="Start picker activity">

        fun startPickerForResult(fragment: Fragment, requestCode: Int, gps: LatLng? = null) {
            val intent = Intent(fragment.context, PickerActivity::class.java)
            gps?.let { intent.putExtra(GPS_EXTRA, it) }
            fragment.startActivityForResult(intent, requestCode)
        }
        //</editor-fold>

        //<editor-fold desc="Utility method">

        fun getLocation(data: Intent?): DetailedLocation? {
            return data?.getParcelableExtra(LOCATION_EXTRA)
        }

        //</editor-fold>

    }
    //</editor-fold>

}
