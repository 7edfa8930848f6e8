/*
 * Shows customers as clustered markers on a Google Map and fetches them through the view model
 * whenever the camera settles or the search text changes. onViewCreated sets up the search bar and
 * adds a map fragment, and onMapReady then builds the ClusterManager and renderer, picks the
 * starting camera and makes the first requestMarkers call. requestMarkers turns fixed screen
 * points into map coordinates, stores a radius and a centre on the view model and calls loadData.
 * Results come back through the LiveData observers into addCustomers, which removes duplicates by
 * customer id in markersLocations and asks for another page after a full one. Cluster taps,
 * info-window taps, the filter menu and the near-me button hand navigation to the host through
 * callback.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.arlib.floatingsearchview.FloatingSearchView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.back_press_processor.BackPressProcessor
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.ProductStatus
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.flow.base.NotImplementedInterfaceException
import com.zenlalin.sunamiandroid.flow.base.search.SearchType
import com.zenlalin.sunamiandroid.flow.main.customers_map.clustering.BaseClusterRenderer
import com.zenlalin.sunamiandroid.flow.main.customers_map.clustering.BaseMarker
import com.zenlalin.sunamiandroid.flow.main.customers_map.clustering.CustomerMarker
import com.zenlalin.sunamiandroid.flow.main.customers_map.clustering.MarkerType
import com.zenlalin.sunamiandroid.getSavedMapPositionInApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.setSavedMapPositionInApp
import com.zenlalin.sunamiandroid.utils.Logger
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.RxUtils
import com.zenlalin.sunamiandroid.utils.createDrawableCircle
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import com.zenlalin.sunamiandroid.utils.loadCircularImage
import com.zenlalin.sunamiandroid.utils.loadImageToInfoWindow
import com.zenlalin.sunamiandroid.utils.toLatLng
import com.zenlalin.sunamiandroid.utils.transformIoToMain
import com.zenlalin.sunamiandroid.utils.setDescAndValue
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_customer_map.*
import kotlinx.android.synthetic.main.fragment_customer_map.view.*
import java.util.concurrent.TimeUnit

/**
 * The fragment implements the map, clustering, search-bar and back-press listener interfaces
 * itself, so initSearch and onMapReady register this instance directly as the listener.
 */
class CustomerMapFragment : BaseToolbarFragment<CustomerMapViewModel>(),
    OnMapReadyCallback,
    FloatingSearchView.OnMenuItemClickListener,
    FloatingSearchView.OnQueryChangeListener,
    FloatingSearchView.OnFocusChangeListener,
    BackPressProcessor,
    ClusterManager.OnClusterItemClickListener<BaseMarker>,
    ClusterManager.OnClusterItemInfoWindowClickListener<BaseMarker>,
    GoogleMap.OnMarkerClickListener,
    GoogleMap.InfoWindowAdapter,
    ClusterManager.OnClusterClickListener<BaseMarker>, View.OnClickListener {

    /**
     * Set in onAttach and cleared in onDetach; every navigation call goes through a safe call, so
     * nothing happens while detached.
     */
    var callback: CustomerMapCallback? = null
    /**
     * newInstance writes the flag as 1 or 0; missing arguments or any other value read as false.
     */
    private val forceLoad: Boolean by lazy {
        arguments != null && arguments!!.getInt(EXTRA_FORCE_LOAD) == 1
    }

    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<BaseMarker>? = null
    private var clusterRenderer: BaseClusterRenderer? = null
    /**
     * These three screen points are set once in onMapReady from the display size, and
     * requestMarkers converts them into map coordinates on each request.
     */
    private var leftTopPoint: Point? = null
    private var centerPoint: Point? = null
    private var rightBottomPoint: Point? = null
    private var leftTopPosition: LatLng? = null
    private var rightBottomPosition: LatLng? = null
    /**
     * Added directly to the GoogleMap rather than to the cluster manager, so clearing cluster
     * items leaves it in place; onDestroyView drops the reference.
     */
    private var myPositionMarker: Marker? = null
    /**
     * Holds the pending debounce timer; each new request disposes it first, so only the most
     * recent timer reaches requestMarkers.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Maps customer id to its cluster item, so addCustomer can tell new customers from ones that
     * are already shown or have moved; requestMarkers(true) clears it together with the cluster
     * items.
     */
    private var markersLocations: MutableMap<String, BaseMarker> = LinkedHashMap()
    /**
     * Set by onFocus and reset 500 ms after onFocusCleared; onBackPressed reads it to decide
     * whether to consume the press.
     */
    private var isSearchFocused: Boolean = false

    val currentSearchType: SearchType = SearchType.CUSTOMERS

    companion object {
        private val EXTRA_FORCE_LOAD = MiscellaneousUtils.getExtra("EXTRA_FORCE_LOAD")

        /**
         * Zoom level used for the first GPS-centred camera and for every showPosition call.
         */
        private const val STANDARD_ZOOM = 17
        /**
         * Passed to the renderer as minClusterSize.
         */
        private const val MIN_CLUSTER_SIZE: Int = 1
        /**
         * Duration in milliseconds of the camera animation in showPosition.
         */
        private const val ZOOM_DELAY: Int = 1500
        const val KEY = "customers_map_key"

        /**
         * The boolean is stored as an int, and forceLoad reads it back as true only when it equals
         * 1.
         */
        fun newInstance(forceLoad: Boolean = false): CustomerMapFragment = CustomerMapFragment().apply {
            arguments = Bundle().apply {
                putInt(EXTRA_FORCE_LOAD, if (forceLoad) 1 else 0)
            }
        }
    }

    override val viewModelKey: String
        get() = KEY
    /**
     * Runs with the view model as receiver, and every observer is bound to viewLifecycleOwner.
     * Updates from a new search pass true to addCustomers, which hides the search progress, while
     * pagination results pass false.
     */
    override val observeLiveData: CustomerMapViewModel.() -> Unit = {
        gpsLiveData.observe(viewLifecycleOwner) { location: Location? ->
            processUserLocation(location)
        }

        isSearchLoadingLiveData.observeAndClear(viewLifecycleOwner) {
            // Only shows progress here; addCustomers hides it when the results of a new search
            // arrive.
            if (it) {
                requireView().flSearch.showProgress()
            }
        }

        customerLoadLiveData.observeAndClear(viewLifecycleOwner) {
            // Opens the loaded customer, passing whether the view model's customerInfoHolder
            // allows the product section.
            val canOpenProductSection = viewModel.customerInfoHolder.isProductSectionAllowed
            callback?.openCustomerToProcess(it, currentSearchType, canOpenProductSection)
        }

        customerEnumsLiveData.observe(viewLifecycleOwner) {
            Logger.e("SearchFragment", hashCode().toString())
        }

        updateModelsLiveData.observeAndClear(viewLifecycleOwner) {
            addCustomers(it, true)
        }

        updateLocalModelsLiveData.observeAndClear(viewLifecycleOwner) {
            addCustomers(it, true)
        }

        loadMoreModelsLiveData.observeAndClear(viewLifecycleOwner) {
            addCustomers(it, false)
        }

        paginationErrorLiveData.observeAndClear(viewLifecycleOwner) {
        }
    }

    /**
     * distance and centerPosition are stored on the view model rather than in the fragment;
     * requestMarkers writes both just before it calls loadData.
     */
    private var distance: Long?
        get() = viewModel.distance
        set(value) {
            viewModel.distance = value
        }
    private var centerPosition: LatLng?
        get() = viewModel.centerPosition
        set(value) {
            viewModel.centerPosition = value
        }

    override val screenTitle: String = getStringApp(R.string.search)

    override val isFragmentViewModelScope: Boolean = false
    override val layoutId: Int = R.layout.fragment_customer_map
    override val viewModelClass: Class<CustomerMapViewModel> = CustomerMapViewModel::class.java

    /**
     * Returns early when there is no location or it cannot be converted to a LatLng; otherwise
     * addMyLocationMarker creates the marker on the first fix and only moves it on later ones.
     */
    private fun processUserLocation(location: Location?) {
        location ?: return
        val latLng = location.toLatLng() ?: return
        addMyLocationMarker(latLng)
    }

    /**
     * Throws NotImplementedInterfaceException when neither the parent fragment nor the context
     * implements CustomerMapCallback.
     */
    @Throws(NotImplementedInterfaceException::class)
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // the parent fragment takes precedence over the hosting context
        this.callback = arrayOf(parentFragment, context).firstOrNull { it is CustomerMapCallback } as CustomerMapCallback?
            ?: throw NotImplementedInterfaceException(CustomerMapCallback::class.java)
    }

    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    /**
     * Disposes of any pending debounce timer so that its requestMarkers never runs.
     */
    private fun updateSearchDisposable() {
        RxUtils.unsubscribeIfNotNull(searchDisposable)
        searchDisposable = null
    }

    /**
     * markersLocations is recreated because the fragment instance can outlive its view, and ids
     * from an old map would stop markers from being added again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        markersLocations = LinkedHashMap()
        initSearch()
        initMap()
        // dataObsolete is forced only on first creation, so onResume reloads; after a restore the
        // flag keeps its earlier value.
        if (savedInstanceState == null) {
            if (forceLoad) {
                viewModel.dataObsolete = true
            }
        }
        setOnClickListenerToViews(fabNearMe)
    }

    /**
     * Saves the camera so the next onMapReady restores it, and removes the cluster items; both
     * steps need the map and the cluster manager to exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        myPositionMarker = null
        val map = googleMap
        val clustersManager = clusterManager
        if (map != null && clustersManager != null) {
            setSavedMapPositionInApp(map.cameraPosition)
            clustersManager.clearItems()
        }
    }

    /**
     * Cancels a pending debounce so its requestMarkers does not run after the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        updateSearchDisposable()
        super.onDestroy()
    }

    override fun onStop() {
        requireView().flSearch.closeMenu(false)
        super.onStop()
    }

    /**
     * Each reload trigger asks for a full refresh with markers removed. needToUpdate clears both
     * itself and the LiveData flag; otherwise the LiveData flag alone is checked and then reset.
     */
    override fun onResume() {
        super.onResume()

        with(viewModel) {
            if (dataObsolete) {
                requestMarkers(true)
            }

            if (needToUpdate) {
                needToUpdate = false
                needToUpdateCustomerLiveData.value = false
                requestMarkers(true)
            } else if (needToUpdateCustomerLiveData.value == true) {
                needToUpdateCustomerLiveData.value = false
                requestMarkers(true)
            }
        }

        requireView().flSearch.clearSuggestions()
    }

    /**
     * The cancel-filter item is shown only while a filter is active, and the add item is always
     * hidden on this screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.menu_add, menu)
        menu.findItem(R.id.action_menu_filter_cancel).isVisible = viewModel.isFilterActive()
        menu.findItem(R.id.action_menu_add).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The selected action runs first, and the result from super is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_menu_add -> openAddNewCustomer()
            R.id.action_menu_filter -> openFilter()
            R.id.action_menu_filter_cancel -> askAboutFilterClear()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun openFilter() {
        callback?.openFilter(viewModelKey)
    }

    private fun openAddNewCustomer() {
        callback?.openAddNewCustomer()
    }

    private fun askAboutFilterClear() {
        showAlertDialog(message = getString(R.string.clear_filter), positiveButtonRes = R.string.yes, onPositiveAction = this::cancelFilter, negativeButtonRes = R.string.no)
    }

    /**
     * Clears the view model data, then invalidates the menu so onCreateOptionsMenu hides the
     * cancel item, and then reloads.
     */
    private fun cancelFilter() {
        viewModel.clearData()
        updateFilterMenu()
        loadData()
    }

    private fun updateFilterMenu() {
        activity?.invalidateOptionsMenu()
    }

    private fun initSearch() {
        // Restores the query kept on the view model, so the search text survives view recreation.
        requireView().flSearch.setSearchText(viewModel.searchQuery)
        requireView().flSearch.setOnMenuItemClickListener(this)
        requireView().flSearch.setOnQueryChangeListener(this)
        requireView().flSearch.setOnFocusChangeListener(this)
    }

    /**
     * A new map fragment is added each time the view is created; getMapAsync later calls
     * onMapReady on this fragment.
     */
    private fun initMap() {
        val mapFragment = SupportMapFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.mapContainer, mapFragment)
            .commit()
        mapFragment.getMapAsync(this)
    }

    /**
     * The map is set up here, because clustering, camera placement and the first request all need
     * a ready GoogleMap.
     */
    override fun onMapReady(map: GoogleMap?) {
        val activity = requireActivity()
        val display = activity.windowManager.defaultDisplay

        // Fills rightBottomPoint with the display size in pixels. For a 1080x1920 display,
        // centerPoint becomes (540, 960) and leftTopPoint stays (0, 0).
        display.getSize(Point().also { rightBottomPoint = it })

        leftTopPoint = Point(0, 0)
        centerPoint = Point((rightBottomPoint!!.x / 2), (rightBottomPoint!!.y / 2))

        googleMap = map
        googleMap?.let { googleMap ->
            googleMap.setOnMarkerClickListener(this)

            googleMap.uiSettings.apply {
                isCompassEnabled = false
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isRotateGesturesEnabled = false
            }

            // The cluster manager and renderer get the application context, so they hold no
            // reference to the activity.
            clusterManager = ClusterManager<BaseMarker>(requireContext().applicationContext, googleMap)
            clusterRenderer = BaseClusterRenderer(requireContext().applicationContext, googleMap, clusterManager!!)
            clusterRenderer!!.minClusterSize = MIN_CLUSTER_SIZE
            clusterManager!!.renderer = clusterRenderer
            clusterManager!!.setOnClusterItemClickListener(this)
            clusterManager!!.setOnClusterClickListener(this)

            // Map events go to the cluster manager, which reclusters when the camera is idle and
            // passes clicks to the item, cluster and info-window listeners on this fragment;
            // markers in markerCollection get their info windows from getInfoWindow below.
            googleMap.setOnCameraIdleListener(clusterManager)
            googleMap.setOnInfoWindowClickListener(clusterManager)
            googleMap.setOnMarkerClickListener(clusterManager)
            googleMap.setInfoWindowAdapter(clusterManager!!.markerManager)

            clusterManager!!.markerCollection.setOnInfoWindowAdapter(this)
            clusterManager!!.setOnClusterItemInfoWindowClickListener(this)

            // A saved camera position wins. The GPS marker is still drawn but the camera stays
            // where it was, and setting savedCameraPosition to null skips the GPS block. With
            // neither value, nothing is requested here; the first GPS fix later animates the
            // camera, and that camera move makes the request.
            var savedCameraPosition: LatLng? = viewModel.gpsLiveData.value?.toLatLng()
            getSavedMapPositionInApp()?.let {
                googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(it))
                savedCameraPosition?.let { latLng -> createMyLocationMarker(latLng) }
                savedCameraPosition = null
                requestMarkers(true)
            }
            savedCameraPosition?.let {
                createMyLocationMarker(it)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, STANDARD_ZOOM.toFloat()))
                requestMarkers(true)
            }

            // Every camera movement restarts the 500 ms timer, so markers are fetched once the
            // movement pauses, and markers already shown are kept.
            googleMap.setOnCameraMoveListener {
                requestMarkersWithDelay()
            }
        }

        tryToGetUserPosition()
    }

    /**
     * Debounces requests by 500 ms and delivers the result on the main thread; errors from the
     * timer are ignored.
     */
    private fun requestMarkersWithDelay(removeMarkers: Boolean = false) {
        updateSearchDisposable()
        searchDisposable = Single.timer(500, TimeUnit.MILLISECONDS)
            .transformIoToMain()
            .subscribe({
                requestMarkers(removeMarkers)
            }, {
            })
    }

    private fun requestMarkers(removeMarkers: Boolean = false) {
        Logger.e("requestMarkers", "removeMarkers = $removeMarkers")
        val googleMap = googleMap
        if (googleMap != null) {
            // Removes all cluster items and known ids, then reclusters, so the map is empty until
            // the new results arrive.
            if (removeMarkers) {
                clusterManager?.clearItems()
                markersLocations.clear()
                clusterManager?.cluster()
            }

            // Converts the top-left corner, the centre and the bottom-right corner of the screen
            // into coordinates for the current camera.
            leftTopPosition = googleMap.projection.fromScreenLocation(leftTopPoint)
            centerPosition = googleMap.projection.fromScreenLocation(centerPoint)
            rightBottomPosition = googleMap.projection.fromScreenLocation(rightBottomPoint)

            // Location.distanceBetween returns meters, so distance is the straight line from the
            // top-left corner to the centre, half the screen diagonal; a result of 1234.7 is
            // stored as 1234.
            FloatArray(1).let { result ->
                Location.distanceBetween(
                        leftTopPosition!!.latitude,
                        leftTopPosition!!.longitude,
                        centerPosition!!.latitude,
                        centerPosition!!.longitude,
                        result
                )
                distance = result[0].toLong()
            }
            // The query is read from the view only while the fragment is resumed; otherwise the
            // query already stored on the view model is used.
            if (isResumed) {
                viewModel.searchQuery = requireView().flSearch.query
            }

            loadData()
        }
    }

    private fun loadData() = viewModel.loadData()

    private fun tryToGetUserPosition() {
        checkGpsPermissionsAndInvokeOrRequest()
    }

    /**
     * Starts GPS tracking once permission is granted; fixes reach processUserLocation through the
     * gpsLiveData observer.
     */
    override fun onGPSPermissionGranted() {
        super.onGPSPermissionGranted()
        viewModel.gpsLiveData.activateTracking()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fabNearMe -> onNearMeClicked()
        }
    }

    /**
     * Animates to the last known GPS value after the permission check; with no value yet, nothing
     * happens.
     */
    private fun onNearMeClicked() {
        checkGpsPermissionsAndInvokeOrRequest {
            viewModel.gpsLiveData.value?.toLatLng()?.let { latLng ->
                showPosition(latLng)
            }
        }
    }

    override fun onActionMenuItemSelected(item: MenuItem) {
        when (item.itemId) {
            R.id.action_menu_filter -> openFilter()
        }
    }

    /**
     * A changed query removes the current markers and starts a debounced reload, so only results
     * for the new text are shown.
     */
    override fun onSearchTextChanged(oldQuery: String, newQuery: String) = requestMarkersWithDelay(true)

    /**
     * Consumes the back press only to clear search focus; otherwise returns false so the press is
     * handled elsewhere.
     */
    override fun onBackPressed(): Boolean {
        if (isSearchFocused) {
            requireView().flSearch.clearSearchFocus()
            return true
        }
        return false
    }

    /**
     * Because of the delay, a back press within 500 ms after focus is lost still counts as focused
     * in onBackPressed.
     */
    override fun onFocusCleared() {
        Handler().postDelayed({
            isSearchFocused = false
        }, 500)
    }

    override fun onFocus() {
        isSearchFocused = true
    }

    /**
     * The first fix creates the marker and moves the camera to it; later fixes only move the
     * marker, so the camera no longer follows the user.
     */
    private fun addMyLocationMarker(latLng: LatLng) {
        if (myPositionMarker != null) {
            myPositionMarker?.position = latLng
        } else {
            createMyLocationMarker(latLng)
            showPosition(latLng)
        }
    }

    /**
     * Does nothing before the map is ready; the icon is anchored at its centre so it sits on the
     * exact position.
     */
    private fun createMyLocationMarker(latLng: LatLng) {
        googleMap = googleMap ?: return
        myPositionMarker = googleMap!!.addMarker(
                MarkerOptions()
                        .position(latLng)
                        .title(getString(R.string.my_location))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_user_location_24dp))
                        .anchor(0.5f, 0.5f)
        )
    }

    /**
     * Returns silently when the map is not ready; the camera animates over ZOOM_DELAY
     * milliseconds.
     */
    private fun showPosition(latLng: LatLng, zoom: Int = STANDARD_ZOOM) {
        val googleMap = googleMap ?: return
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom.toFloat()), ZOOM_DELAY, null)
    }

    /**
     * Returning false lets the default behaviour continue, which opens the info window built in
     * getInfoWindow.
     */
    override fun onClusterItemClick(marker: BaseMarker?): Boolean = false

    /**
     * Only customer items count; a cluster with none gives null and returns false. The dialog is
     * posted to the main looper so it opens after the click has been handled, and false is
     * returned in every case.
     */
    override fun onClusterClick(cluster: Cluster<BaseMarker>?): Boolean {
        if (googleMap == null || cluster == null) {
            return false
        }
        val customers: List<CustomerShort>? = cluster.items
                .asSequence()
                .filter { it.type == MarkerType.CUSTOMER }
                .map { it as CustomerMarker }
                .map { it.customer }
                .toList().run {
                    if (this.isEmpty()) null else this
                }
        customers ?: return false

        Handler(Looper.getMainLooper()).postDelayed({
            askAboutSeveralCustomers(customers)
        }, 0)
        return false
    }

    /**
     * Loads the tapped customer by id inside invokeIfCanAccepted; the result comes back through
     * customerLoadLiveData. Other marker types are ignored.
     */
    override fun onClusterItemInfoWindowClick(baseMarker: BaseMarker) {
        when (baseMarker.type) {
            MarkerType.CUSTOMER -> {
                val customer = (baseMarker as CustomerMarker).customer
                Handler().postDelayed({
                    invokeIfCanAccepted {
                        viewModel.loadCustomer(customer.id)
                    }
                }, 0)
            }
            else -> {
            }
        }
    }

    /**
     * Consumes the click only when it is on the my-position marker, so other markers keep their
     * default handling.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        val myPositionMarker = myPositionMarker ?: return false
        return marker == myPositionMarker
    }

    /**
     * Never reached while getInfoWindow returns a view, which it does in every branch.
     */
    override fun getInfoContents(marker: Marker?): View? {
        Logger.e("map", "getInfoContents")
        return null
    }

    /**
     * Builds the complete info window for a marker. Customers with an account number get the
     * layout that contains tvAccountNumber.
     */
    override fun getInfoWindow(marker: Marker?): View? {
        Logger.e("GoogleMap", "getInfoWindow")
        val clusterItem: BaseMarker? = clusterRenderer?.getClusterItem(marker)
        return if (clusterItem != null) {
            when (clusterItem.type) {
                MarkerType.CUSTOMER -> {
                    val customer = (clusterItem as CustomerMarker).customer
                    var layout: Int = R.layout.view_info_window
                    if (customer.accountNumber != null) {
                        layout = R.layout.view_info_window_with_account_number
                    }
                    LayoutInflater.from(context).inflate(layout, null).also { view ->
                        val tvName: TextView = view.findViewById(R.id.tvName)
                        val tvIdentity: TextView = view.findViewById(R.id.tvIdentity)

                        val ivStatus: ImageView = view.findViewById(R.id.ivStatus)
                        val ivProductStatus: ImageView = view.findViewById(R.id.ivProductStatus)
                        val ivAvatar: ImageView = view.findViewById(R.id.ivAvatar)

                        val tvStatus: TextView = view.findViewById(R.id.tvStatus)
                        val tvFlags: TextView = view.findViewById(R.id.tvFlags)
                        val tvAddress: TextView = view.findViewById(R.id.tvBoxAddress)

                        tvName.text = customer.fullName()
                        tvIdentity.text = customer.identity

                        tvAddress.setDescAndValue(getString(R.string.address_title), customer.location?.address,
                                R.color.customer_card_primary_text, isValueBold = true, separator = "   ")

                        // Maps draws an info window as a static image, so when the avatar arrives
                        // from anywhere other than the memory cache the window is shown again to
                        // redraw it. The second pass hits the memory cache, which stops the loop.
                        ivAvatar.loadCircularImage(customer.picture?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder)

                        ivAvatar.loadImageToInfoWindow(customer.picture?.thumbnailOrOriginalIfNull, R.drawable.ic_avatar_placeholder, object : RequestListener<Drawable> {
                            override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    isFirstResource: Boolean
                            ): Boolean {
                                Logger.printStackTrace(e)
                                return false
                            }

                            override fun onResourceReady(
                                    resource: Drawable?,
                                    model: Any?,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource?,
                                    isFirstResource: Boolean
                            ): Boolean {
                                if (DataSource.MEMORY_CACHE != dataSource) {
                                    marker?.showInfoWindow()
                                }
                                return false
                            }

                        })
                        // An unknown status value gives null and hides both status views; the same
                        // rule applies to the product status below.
                        val customerStatus: CustomerStatus? = CustomerStatus.getByValue(customer.status)
                        tvStatus.setVisibleOrGone(customerStatus != null)
                        ivStatus.setVisibleOrGone(customerStatus != null)

                        if (customerStatus != null) {
                            ivStatus.setImageDrawable(createDrawableCircle(customerStatus.colorInt, 2))
                            tvStatus.text = customerStatus.toString()
                        }

                        val productStatus: ProductStatus? = ProductStatus.getByValue(customer.productStatus)
                        ivProductStatus.setVisibleOrGone(productStatus != null)

                        if (productStatus != null) {
                            ivProductStatus.setImageResource(productStatus.drawableRes)
                        }

                        // With no masked flags the text reads none; otherwise the display names
                        // are joined with commas.
                        val maskedFlags = CustomerFlag.getMasked(customer.flags)
                        val flagsStr =
                                if (maskedFlags.isEmpty()) getStringApp(R.string.none)
                                else maskedFlags.asSequence().map { it.strNameToDisplay }.joinToString(", ")
                        tvFlags.setDescAndValue(getString(R.string.flags_title), flagsStr,
                                R.color.customer_card_primary_text, isValueBold = true, separator = "   ")

                        // tvAccountNumber exists only in the account-number layout, so it is
                        // looked up only for that case.
                        if (customer.accountNumber != null) {
                            view.findViewById<TextView>(R.id.tvAccountNumber).text = customer.accountNumber
                        }
                    }
                }
                else -> LayoutInflater.from(context).inflate(R.layout.view_info_window, null)
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_info_window, null)
        }
    }

    /**
     * For a new search the progress is hidden even when the result is empty. Customers without
     * both coordinates are skipped, and clustering runs only if a marker was added or moved.
     */
    fun addCustomers(customers: List<CustomerShort>, wasNewSearch: Boolean = false) {
        if (wasNewSearch) {
            requireView().flSearch.hideProgress()
        }
        // size counts every customer received, including those without coordinates, so 10
        // customers with 3 lacking a location still reach the 10 needed for loadMore.
        val size = customers.size
        if (size == 0) {
            return
        }
        var hasNewMarkers = false // not to cluster for nothing
        customers.asSequence().filter { it.location?.latitude != null && it.location?.longitude != null }.forEach {
            if (addCustomer(it)) {
                hasNewMarkers = true
            }
        }

        if (hasNewMarkers && googleMap != null) {
            clusterManager?.cluster()
        }

        // a full page was received, so more customers may be available
        if (size >= 10) {
            loadMore()
        }
    }

    /**
     * @return whether has been modified
     */
    private fun addCustomer(customer: CustomerShort): Boolean {
        val customerInMap = markersLocations[customer.id]
        if (customerInMap != null) {
            var hasChanges = false
            val latitude = customer.location!!.latitude!!
            val longitude = customer.location!!.longitude!!
            val location = LatLng(latitude, longitude)
            if (location != customerInMap.getPosition()) {
                hasChanges = true
                customerInMap.setPosition(location)
                clusterManager?.removeItem(customerInMap)
                clusterManager?.addItem(customerInMap)
            }
            return hasChanges
        } else if (googleMap != null) {
            val newMarker = CustomerMarker(customer)
            markersLocations[customer.id] = newMarker
            clusterManager?.addItem(newMarker)
            return true
        }
        return false
    }

    private fun loadMore() {
        viewModel.loadMoreData()
    }

    /**
     * The string resource is formatted with the number of customers in the cluster; yes opens the
     * list through the callback.
     */
    private fun askAboutSeveralCustomers(customers: List<CustomerShort>) {
        val message = getString(R.string.customer_at_location)
        showAlertDialog(message = String.format(message, customers.size), positiveButtonRes = R.string.yes, onPositiveAction = {
            openCustomersList(customers)
        }, negativeButtonRes = R.string.no)
    }

    private fun openCustomersList(customers: List<CustomerShort>) {
        callback?.openCustomerList(customers)
    }


}
