/*
 * Puts one customer on the map as a cluster item and styles its marker. The position is read from
 * the customer's location when the marker is built. updateMarkerOptions picks a status color,
 * builds a name title and draws a circle bitmap as the icon, with a maintenance icon on top when
 * the customer has that flag. Equality and hashing depend only on the customer, so markers for
 * equal customers count as the same item.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map.clustering

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.enums.CustomerFlag
import com.zenlalin.sunamiandroid.enums.CustomerStatus
import com.zenlalin.sunamiandroid.enums.toCustomerStatus
import com.zenlalin.sunamiandroid.getDimensionPixelSizeApp
import com.zenlalin.sunamiandroid.models.customer_short.CustomerShort
import com.zenlalin.sunamiandroid.utils.createDrawableCircle
import com.zenlalin.sunamiandroid.utils.toStringOrEmpty
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class CustomerMarker(
    val customer: CustomerShort
) : BaseMarker(LatLng(customer.location?.latitude!!, customer.location?.longitude!!)) {

    override val type: MarkerType = MarkerType.CUSTOMER

    override fun updateMarkerOptions(markerOptions: MarkerOptions) {
        // When the status converts to null, POTENTIAL is used, and its color fills the circle.
        val status: CustomerStatus =
            customer.status.toCustomerStatus() ?: CustomerStatus.POTENTIAL
        val title = "${customer.firstName.toStringOrEmpty()} ${customer.lastName.toStringOrEmpty()}"
        val drawable = createDrawableCircle(status.colorInt, 12)

        // An anchor of (0.5, 0.5) centres the circle on the position instead of the default
        // bottom-centre point.
        markerOptions
            .icon(
                getMarkerIconFromDrawable(
                    drawable,
                    customer.hasFlag(CustomerFlag.WAITING_FOR_PACKAGE_SERVICE)
                )
            )
            .title(title)
            .anchor(.5f, .5f)
    }

    private fun getMarkerIconFromDrawable(drawable: Drawable, needIcon: Boolean): BitmapDescriptor {
        val canvas = Canvas()
        val markerSize = getDimensionPixelSizeApp(R.dimen.marker_size)

        val bitmap = Bitmap.createBitmap(markerSize, markerSize, Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        drawable.setBounds(0, 0, markerSize, markerSize)
        drawable.draw(canvas)
        if (needIcon) {

            // Overlay the maintenance icon on top of the status circle
            val bottomRightSize = getDimensionPixelSizeApp(R.dimen.marker_icon_size_bottom_right)
            val leftSize = getDimensionPixelSizeApp(R.dimen.marker_icon_size_left_top)

            val iconDrawable = ContextCompat.getDrawable(SunamiApp.instance, R.drawable.ic_maint)!!
            // The icon fills the square from (leftSize, leftSize) to (bottomRightSize,
            // bottomRightSize) in the marker's pixel space. It is drawn after the circle, so it
            // sits on top.
            iconDrawable.setBounds(leftSize, leftSize, bottomRightSize, bottomRightSize)
            iconDrawable.draw(canvas)

        }

        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomerMarker) return false

        if (customer != other.customer) return false

        return true
    }

    override fun hashCode(): Int {
        return customer.hashCode()
    }
}
