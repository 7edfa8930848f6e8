/*
 * Exercises the customer map screen: clustering and the cluster's list, search-filtered markers
 * and the info window, the camera kept between openings, and the near-me button with location
 * permission and simulated locations. Each test opens the map from the drawer and works on the
 * GoogleMap from map(), moving its camera directly so the screen loads markers for the visible
 * area from the server. Marker titles are customer names, except one titled R.string.my_location
 * for the device location. Locations arrive through the shadow LocationManager and permission
 * answers through the activity's onRequestPermissionsResult.
 */
package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.recyclerview.widget.RecyclerView
import com.arlib.floatingsearchview.FloatingSearchView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.CustomerCardFragment
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.customer_list.CustomerListFragment
import com.zenlalin.sunamiandroid.flow.main.customers_map.CustomerMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Customers on the map, with search and "near me". */
class CustomerMapTest : MainJobTest() {

    /**
     * Centre used by every test; the neighbours are expected to share one marker around it at zoom
     * 13 and to get one marker each at zoom 20.
     */
    private val kariakoo = LatLng(-6.819, 39.276)
    /**
     * Compared as a set, so neither row nor marker order matters.
     */
    private val neighbours = setOf("Juma Bakari", "Rehema Said", "Baraka Mwita", "Zawadi Kimaro")

    /**
     * Asserts the drawer really switched to the map screen before returning its map.
     */
    private fun openMap(): GoogleMap {
        drawer(R.id.navMap)
        assertTrue(screen is CustomerMapFragment)
        return map()
    }

    /** Moves the camera as a pan does and waits for the markers the server gives for it. */
    private fun GoogleMap.showAround(target: LatLng, zoom: Float) {
        moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom))
        // Returns as soon as any marker exists, not when all are loaded; callers then settle on
        // the exact count they need.
        settle { markers.isNotEmpty() }
    }

    @Test
    fun closeCustomersClusterAndTheClusterListsThemAndOpensACard() {
        signInToMain()
        val map = openMap()
        map.showAround(kariakoo, 13f)
        settle { map.markers.size == 1 }
        // The request log must hold a customers/map/filter call, showing the markers were fetched
        // for the map's area.
        assertTrue(synchronized(server.state) { server.state.requestLog.any { it.contains("customers/map/filter") } })

        // the four neighbours make one cluster
        assertEquals(map.markers.map { it.title }.toString(), 1, map.markers.size)
        val cluster = map.markers.single()
        map.clickMarker(cluster)
        settle { latestDialog()?.isShowing == true }
        // The question is the customer_at_location format filled with the cluster's size, 4.
        assertEquals(main.getString(R.string.customer_at_location).format(4), latestDialog()!!.message())
        // Confirming opens the customer list holding just the cluster's customers, checked below
        // against neighbours.
        latestDialog()!!.press(positive)

        assertTrue(screen is CustomerListFragment)
        val list = screen!!.requireView().findViewById<RecyclerView>(R.id.rvList)
        settle { list.rows().size == 4 }
        assertEquals(neighbours, list.rows().map { it.text(R.id.tvName) }.toSet())
        // Picks the row by name, since row order is not fixed.
        list.rows().first { it.text(R.id.tvName) == "Rehema Said" }.performClick()
        settle { screen is CustomerCardFragment }
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == "Rehema Said" }
        assertEquals("Rehema Said", info.text(R.id.tvName))
    }

    @Test
    fun aMarkersInfoWindowOpensTheCardAndTheCameraIsKept() {
        signInToMain()
        var map = openMap()
        map.showAround(kariakoo, 20f)
        // At zoom 20 each neighbour has a marker of its own.
        settle { map.markers.size == neighbours.size }

        // search text reloads the markers with it
        screen!!.requireView().findViewById<FloatingSearchView>(R.id.flSearch).type("Juma")
        // Only Juma Bakari's marker remains, so the search text is applied to the map's marker
        // query.
        settle { map.markers.map { it.title } == listOf("Juma Bakari") }
        assertEquals(listOf("Juma Bakari"), map.markers.map { it.title })
        val juma = map.markers.first { it.title == "Juma Bakari" }
        // The marker click shows its info window; clicking the info window then opens that
        // customer's card.
        map.clickMarker(juma)
        settle()
        map.clickInfoWindow()
        settle { screen is CustomerCardFragment }
        val info = (screen as CustomerCardFragment).child<MainCustomerInfoFragment>().requireView()
        settle { info.text(R.id.tvName) == "Juma Bakari" }
        assertEquals("Juma Bakari", info.text(R.id.tvName))

        // the next opening starts where the camera was left
        val left = map.cameraPosition
        drawer(R.id.navSearch)
        // Going to search and back gives a new map screen, so map() is read again and the check
        // runs on the new map.
        map = openMap()
        // Target and zoom must both match the left camera exactly.
        assertEquals(left.target, map.cameraPosition.target)
        assertEquals(left.zoom, map.cameraPosition.zoom)
    }

    @Test
    fun nearMeAsksForThePermissionThenCentresOnTheFix() {
        signInToMain()
        val map = openMap()
        // the map asks for location; the user allows it
        val ask = shadowOf(main).lastRequestedPermission
        assertTrue(ask.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
            IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        settle()

        // no fix yet: "near me" leaves the camera where it is
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(kariakoo, 13f))
        main.findViewById<android.view.View>(R.id.fabNearMe).performClick()
        settle()
        // The target stays where moveCamera put it, as there is no location to centre on.
        assertEquals(kariakoo, map.cameraPosition.target)

        // a fix arrives; after a pan "near me" centres on it again
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -6.163; longitude = 35.7516; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(fix)
        // The my_location marker appearing shows the screen received the location before near me
        // is pressed.
        settle { map.markers.any { it.title == main.getString(R.string.my_location) } }
        // Panning away first makes the later centring observable.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(kariakoo, 13f))
        main.findViewById<android.view.View>(R.id.fabNearMe).performClick()
        settle { map.cameraPosition.target == LatLng(fix.latitude, fix.longitude) }
        assertEquals(LatLng(fix.latitude, fix.longitude), map.cameraPosition.target)

        // back from a customer's card, the rebuilt map shows the fix again
        map.showAround(kariakoo, 20f)
        settle { map.markers.any { it.title == "Juma Bakari" } }
        map.clickMarker(map.markers.first { it.title == "Juma Bakari" })
        settle()
        map.clickInfoWindow()
        settle { screen is CustomerCardFragment }
        // Back from the card rebuilds the map screen, so map() is read fresh for the my_location
        // check.
        main.onBackPressed()
        settle { screen is CustomerMapFragment }
        assertTrue(map().markers.any { it.title == main.getString(R.string.my_location) })
    }
}
