package com.zenlalin.sunamiandroid.utils

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CALL_PHONE
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.provider.Settings
import android.view.View
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresPermission
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.getStringApp
import com.google.android.gms.maps.model.LatLng
import java.util.Locale

/**
 * Check whether the app has the Gps Permission listed here:
 *
 * [ACCESS_FINE_LOCATION]
 *
 * [ACCESS_COARSE_LOCATION]
 *
 */
fun Context.isGpsPermissionGranted() =
    isPermissionGranted(ACCESS_FINE_LOCATION) || isPermissionGranted(ACCESS_COARSE_LOCATION)

/**
 * If app has [ACCESS_FINE_LOCATION] or [ACCESS_COARSE_LOCATION] permission, then invokes [action] block
 */
@RequiresPermission(anyOf = [ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION])
inline fun Context.invokeIfHasGpsPermission(action: () -> Unit) {
    // Runtime permissions exist only from API 23 (M); below that, permissions are granted at
    // install time, so the action runs without a check.
    when {
        VERSION.SDK_INT >= VERSION_CODES.M -> {
            if (isGpsPermissionGranted()) action()
        }
        else -> action()
    }
}

/**
 * Check whether the app has the Call Permission listed here:
 *
 * [CALL_PHONE]
 *
 */
fun Context.isCallPermissionGranted() = isPermissionGranted(CALL_PHONE)

/**
 * Check whether the app has permission
 *
 * @param permission Permission name
 * @return true if granted
 */
fun Context.isPermissionGranted(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission) ==
        PackageManager.PERMISSION_GRANTED

/**
 * Check whether the app has all permissions
 *
 * @param permissions List of permissions
 * @return true if all permissions are granted
 */
fun Context.isPermissionsGranted(permissions: List<String>) =
    permissions.all { isPermissionGranted(it) }

/**
 * Get drawable by its resource id
 *
 * @param drawableRes resource id
 * @return compatible drawable for the current app
 */
fun Context.getDrawableCompat(@DrawableRes drawableRes: Int) =
    ContextCompat.getDrawable(this, drawableRes)

/**
 * Opens the app settings dialog to let the user enable the missing permissions
 */
fun Activity.openAppSettings() {
    // The package: URI opens this app's own details page, where the user can grant permissions
    // that were denied.
    Intent().apply {
        this.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        this.data = Uri.fromParts("package", packageName, null)
    }.also { startActivity(it) }
}

/**
 * Opens the app settings dialog to let the user enable the missing permissions
 */
fun Fragment.openAppSettings() = activity?.openAppSettings()

/**
 *  OnClickListener Extension function
 */
fun View.OnClickListener.setOnClickListenerToViews(vararg views: View) {
    // One listener instance is shared by all the views, so it must tell them apart through the
    // View it receives.
    views.forEach { it.setOnClickListener(this) }
}

/**
 * Opens Google Maps at the given location
 */
fun Fragment.openMap(latLng: LatLng): Boolean {
    // Locale.ENGLISH keeps the decimal separator a dot, so a latitude of 51.5 formats as
    // "51.500000" rather than "51,500000", which would break the comma-separated query.
    val mapUri =
        Uri.parse(
            String.format(
                Locale.ENGLISH,
                "https://www.google.com/maps/search/?api=1&query=%f,%f",
                latLng.latitude,
                latLng.longitude
            )
        )

    val mapsIntent = Intent(Intent.ACTION_VIEW, mapUri)

    with(mapsIntent) {
        // Pinning the Maps activity class makes the intent explicit; if that app is missing or
        // disabled, startActivity throws instead of falling back to a browser.
        setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    }

    // The result tells the caller whether Maps opened, so it can offer another route when it
    // returns false.
    return try {
        startActivity(mapsIntent)
        true
    } catch (e: Exception) {
        Logger.printStackTrace(e)
        false
    }
}

/**
 * Verify that there is a component available to receive the intent.
 */
fun Context.checkIntentForHandling(intent: Intent): Boolean =
    intent.resolveActivity(packageManager) != null

/**
 * Verify that there is a component available to receive the intent.
 */
fun Fragment.checkIntentForHandling(intent: Intent): Boolean =
    activity?.checkIntentForHandling(intent) ?: false

/**
 * Show alert dialog with specific options.
 *
 * @param title optional title
 * @param message optional message text
 * @param cancelable if dialog should be cancelable (default is false)
 * @param positiveButtonRes if provided, positive button will be shown with specific label
 * @param onPositiveAction if provided, enables listener for positive button
 * @param negativeButtonRes if provided, negative button will be shown with specific label
 * @param onNegativeAction if provided, enables listener for negative button
 * @param listRes if provided, shows options from the given array resource
 * @param onListAction if provided enables listener for picking options from list
 * @param additionalBuilderBlock additional block passed to the Builder for more customization
 * @return created AlertDialog
 */
fun Context?.showAlertDialog(
    title: String? = null,
    message: String? = null,
    cancelable: Boolean = false,
    @StringRes
    positiveButtonRes: Int? = null,
    onPositiveAction: (() -> Unit)? = null,
    @StringRes
    negativeButtonRes: Int? = null,
    onNegativeAction: (() -> Unit)? = null,
    @ArrayRes
    listRes: Int? = null,
    onListAction: ((Int) -> Unit)? = null,
    additionalBuilderBlock: AlertDialog.Builder.() -> Unit = {}
): AlertDialog? {
    // A null receiver, such as a detached fragment's activity, yields null and no dialog instead
    // of a crash.
    if (this == null) return null

    return AlertDialog.Builder(this).apply {
        title?.let { setTitle(it) }
        message?.let { setMessage(it) }

        setCancelable(cancelable)

        // A button is added only when its label resource is given; the callback alone never adds
        // one.
        positiveButtonRes?.let {
            setPositiveButton(it) { dialog, _ ->
                onPositiveAction?.invoke()
                // Dismissal follows the callback, so the dialog is still showing while the action
                // runs.
                dialog.dismiss()
            }
        }

        negativeButtonRes?.let {
            setNegativeButton(it) { dialog, _ ->
                onNegativeAction?.invoke()
                dialog.dismiss()
            }
        }

        listRes?.let {
            // The which argument passed on is the zero-based index into the array resource.
            setItems(it) { dialog, which ->
                onListAction?.invoke(which)
                dialog.dismiss()
            }
        }

        // Runs after every built-in option is set, so it can override any of them.
        additionalBuilderBlock()
    }.create().also { it.show() }
}

/**
 * Show alert dialog with an optional custom view.
 *
 * @param customView custom dialog view
 */
fun Context?.showAlertDialog(
    title: String? = null,
    message: String? = null,
    cancelable: Boolean = false,
    @StringRes
    positiveButtonRes: Int? = null,
    onPositiveAction: (() -> Unit)? = null,
    @StringRes
    negativeButtonRes: Int? = null,
    onNegativeAction: (() -> Unit)? = null,
    @ArrayRes
    listRes: Int? = null,
    onListAction: ((Int) -> Unit)? = null,
    customView: View? = null,
    additionalBuilderBlock: AlertDialog.Builder.() -> Unit = {}
): AlertDialog? {

    // Same as the overload without a view; null receiver means no dialog.
    if (this == null) return null
    return AlertDialog.Builder(this).apply {
        title?.let { setTitle(it) }
        message?.let { setMessage(it) }
        // The custom view is set before the buttons and list, and setView is given only a non-null
        // view.
        customView?.let { setView(it) }

        setCancelable(cancelable)

        positiveButtonRes?.let {
            setPositiveButton(it) { dialog, _ ->
                onPositiveAction?.invoke()
                dialog.dismiss()
            }
        }

        negativeButtonRes?.let {
            setNegativeButton(it) { dialog, _ ->
                onNegativeAction?.invoke()
                dialog.dismiss()
            }
        }

        listRes?.let {
            setItems(it) { dialog, which ->
                onListAction?.invoke(which)
                dialog.dismiss()
            }
        }

        // Runs last so customizations win over the defaults set above.
        additionalBuilderBlock()
    }.create().also { it.show() }
}

/**
 * Show alert dialog with specific options.
 *
 * @param title optional title
 * @param message optional message text
 * @param cancelable if dialog should be cancelable (default is false)
 * @param positiveButtonRes if provided, positive button will be shown with specific label
 * @param onPositiveAction if provided, enables listener for positive button
 * @param negativeButtonRes if provided, negative button will be shown with specific label
 * @param onNegativeAction if provided, enables listener for negative button
 * @param listRes if provided, shows options from the given array resource
 * @param onListAction if provided enables listener for picking options from list
 * @param additionalBuilderBlock additional block passed to the Builder for more customization
 * @return created AlertDialog
 */
fun Fragment.showAlertDialog(
    title: String? = null,
    message: String? = null,
    cancelable: Boolean = false,
    @StringRes
    positiveButtonRes: Int? = null,
    onPositiveAction: (() -> Unit)? = null,
    @StringRes
    negativeButtonRes: Int? = null,
    onNegativeAction: (() -> Unit)? = null,
    @ArrayRes
    listRes: Int? = null,
    onListAction: ((Int) -> Unit)? = null,
    additionalBuilderBlock: AlertDialog.Builder.() -> Unit = {}
) = activity.showAlertDialog(
    title,
    message,
    cancelable,
    positiveButtonRes,
    onPositiveAction,
    negativeButtonRes,
    onNegativeAction,
    listRes,
    onListAction,
    additionalBuilderBlock
)

/**
 * Check if the device is connected to Network
 */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // API 23 and up use NetworkCapabilities; only Wi-Fi, cellular and Ethernet transports count,
    // so a network that has only a VPN or Bluetooth transport reports false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val activeNetwork =
            connectivityManager.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return false
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            else -> false
        }
    } else {
        // On API 21–22 the active NetworkInfo type is checked instead; a missing active network
        // yields false.
        return if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            connectivityManager.activeNetworkInfo?.let { nwInfo ->
                nwInfo.type == ConnectivityManager.TYPE_MOBILE ||
                    nwInfo.type == ConnectivityManager.TYPE_WIFI ||
                    nwInfo.type == ConnectivityManager.TYPE_ETHERNET
            } ?: false
        } else {
            // Before API 21 only Wi-Fi and mobile are queried, each one checked for a live
            // connection; Ethernet is not considered here.
            val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetwork =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            wifiNetwork?.isConnected == true || mobileNetwork?.isConnected == true
        }
    }
}

/**
 * Check if the device is connected to Network, using the application context
 */
val isNetworkConnected: Boolean get() = SunamiApp.instance.isNetworkConnected()

/**
 * The app name is used as the clip label; only the text is the copied content.
 */
fun Context.copyToBuffer(text: CharSequence) {
    val mClipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clipData = ClipData.newPlainText(getStringApp(R.string.app_name), text)
    mClipboard.setPrimaryClip(clipData)
}
