/*
 * Helpers for display code. Null-guarded calls run a block only when every input is present, and
 * number and date formatters turn values into display strings, with empty text for null. The
 * fillDescAndData overloads use those formatters to fill a label and value TextView pair, showing
 * both views only when the value is non-null. Device names are built from the device's JSON data.
 * The phone formatter comes from the Kodein container, and date and price formats come from
 * SunamiContract.
 */
package com.zenlalin.sunamiandroid.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.SunamiContract
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.models.device.Device
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import com.google.android.gms.maps.model.LatLng
import java.util.EnumMap
import java.util.Locale
import kotlin.math.round
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.json.JSONObject
import org.kodein.di.generic.instance

const val NO_FLAGS = 0

/**
 * Creates an [EnumMap] for the enum key type [K].
 * */
inline fun <reified K : Enum<K>, V> enumMapOf(): Map<K, V> = EnumMap<K, V>(K::class.java)

/**
 * Copies the pairs into an EnumMap in argument order, so when a key repeats, the later pair's
 * value wins.
 */
inline fun <reified K : Enum<K>, V> enumMapOf(vararg pairs: Pair<K, V>): Map<K, V> =
    pairs.toMap(EnumMap<K, V>(K::class.java))

/** Utility method which calls [block] only if the object is not null. */
inline fun <T, R> T?.withNotNull(block: T.() -> R): R? {
    // Returns null when the receiver is null, so a null result can also mean that the block itself
    // returned null.
    return this?.run { block(this) }
}

/**
 * Because R is non-null, a null result here always means at least one subject was null and the
 * action did not run.
 */
fun <T, V, R : Any> letIfAllNotNull(subject1: T?, subject2: V?, action: (T, V) -> R): R? {
    return if (subject1 != null && subject2 != null) {
        action(subject1, subject2)
    } else null
}

fun <T, V, P, R : Any> letIfAllNotNull(
    subject1: T?,
    subject2: V?,
    subject3: P?,
    action: (T, V, P) -> R
): R? {
    return if (subject1 != null && subject2 != null && subject3 != null) {
        action(subject1, subject2, subject3)
    } else null
}

fun <T, V, P, R : Any, S : Any> letIfAllNotNull(
    subject1: T?,
    subject2: V?,
    subject3: P?,
    subject4: S?,
    action: (T, V, P, S) -> R
): R? {
    return if (subject1 != null && subject2 != null && subject3 != null && subject4 != null) {
        action(subject1, subject2, subject3, subject4)
    } else null
}

val Any.loggerTag: String
    get() = this.javaClass.simpleName

fun Bitmap?.getIfNotRecycled(): Bitmap? {
    return this?.takeIf { !it.isRecycled }
}

/**
 * Returns null for a null bitmap and Unit otherwise. Calling it again does nothing, because
 * isRecycled is then true.
 */
fun Bitmap?.checkAndRecycle(): Unit? {
    return this?.let {
        if (!it.isRecycled) {
            it.recycle()
        }
    }
}

fun String?.formatToPhoneNumber(another: String?): String {
    return if (this != null && another != null) {
        // The formatter is resolved from the Kodein container only when both parts are present, so
        // the fallback branch needs no DI.
        val phoneNumberFormatter: PhoneNumberFormatter by AppKodeinAwareDelegate.kodein.instance()
        phoneNumberFormatter.formatPhoneNumber(this, another)
    } else {
        "+${toStringOrEmpty()}${another.toStringOrEmpty()}"
    }
}

/**
 * Setting the value back to null after handling delivers each value once. The observer fires again
 * for that null, but the let skips it, so a new observer does not replay the handled value.
 */
fun <Type> MutableLiveData<Type>.observeAndClear(owner: LifecycleOwner, onChanged: (Type) -> Unit) {
    observe(owner) {
        it?.let {
            onChanged(it)
            this.value = null
        }
    }
}

fun Double?.toStringFormatted(): String {
    // Formats with the price pattern first, then inserts thousand separators into that string.
    // Null gives an empty string.
    return this?.let { SunamiContract.PRICE_DECIMAL_FORMAT.format(it) }
        ?.let { ThousandSeparatorWatcher.formatDecimalText(it) }
        .orEmpty()
}

fun Int?.toStringFormatted(): String {
    return this?.toString()
        ?.let { ThousandSeparatorWatcher.formatDecimalText(it) }
        .orEmpty()
}

fun String.toClearDouble(): String {
    return ThousandSeparatorWatcher.toClearDouble(this)
}

fun Number?.toStringOrEmpty(): String {
    return this?.toString().orEmpty()
}

/**
 * Only Double and Int get thousand separators. Other Number types use plain toString, and null
 * falls to the else branch and becomes empty.
 */
fun Number?.tryToDisplayNumber(): String {
    return when (this) {
        is Double -> this.toStringFormatted()
        is Int -> this.toStringFormatted()
        else -> this.toStringOrEmpty()
    }
}

/**
 * The label and value are hidden together when the number is null and shown together otherwise.
 */
fun Number?.fillDescAndData(tvDesc: TextView, tvData: TextView) {
    tvData.text = tryToDisplayNumber()
    val visibility = this != null
    tvData.setVisibleOrGone(visibility)
    tvDesc.setVisibleOrGone(visibility)
}

fun DateTime?.tryToDisplayDate(): String {
    return this?.let { SunamiContract.DATE_TIME_FORMAT.print(this) }.orEmpty()
}

/**
 * Applies the device's default zone and locale at call time, so the output follows the current
 * system settings.
 */
fun DateTime?.tryToDisplayDateAndTime(): String {
    return this?.let {
            SunamiContract.DATE_TIME_FORMAT_FULL
            .withZone(DateTimeZone.getDefault())
            .withLocale(Locale.getDefault())
            .print(this)
    }.orEmpty()
}

fun DateTime?.fillDescAndData(
    tvDesc: TextView,
    tvData: TextView,
    withTime: Boolean = false
) {
    tvData.text = if (withTime) {
        tryToDisplayDateAndTime()
    } else {
        tryToDisplayDate()
    }
    val visibility = this != null
    tvData.setVisibleOrGone(visibility)
    tvDesc.setVisibleOrGone(visibility)
}

/**
 * Only null hides the pair. An empty string still counts as present and leaves both views visible.
 */
fun String?.fillDescAndData(tvDesc: TextView, tvData: TextView) {
    tvData.text = this
    val visibility = this != null
    tvData.setVisibleOrGone(visibility)
    tvDesc.setVisibleOrGone(visibility)
}

fun Device.getDeviceDisplayName(isController: Boolean): String? {
    // A malformed JSON lookup is logged and turned into null, so callers see a missing name rather
    // than an exception.
    return runCatching {
        if (isController) {
            data?.getControllerDeviceName()
        } else {
            data?.getCommonDeviceName()
        }
    }.getOrElse {
        Logger.printStackTrace(it)
        null
    }
}

private fun JSONObject.getCommonDeviceName(): String? {
    // Prefers the string at serialNumber.value and falls back to the top-level factorySerialNumber
    // only when that is absent.
    val serialNumber = takeIfHasObject("serialNumber")
        ?.takeIfHasString("value")
        ?: takeIfHasString("factorySerialNumber")
    return serialNumber?.let {
        "${getStringApp(R.string.serial_number)}: $serialNumber"
    }
}

private fun JSONObject.getControllerDeviceName(): String? {
    // With imei "123" and phoneNumber "555", the result is "<imei label>: 123; 555". Without imei,
    // the result is null even if a phone number exists.
    return takeIfHasString("imei")?.let {
        var name = "${getStringApp(R.string.imei)}: $it"
        takeIfHasString("phoneNumber")?.let {
            name = "$name; $it"
        }
        name
    }
}

/** Round double value to certain amount of symbols in decimal part. */
fun Double.round(decimals: Int): Double {
    // With decimals 2, 3.14159 gives multiplier 100, round(314.159) is 314, and 314 / 100 is 3.14.
    // Zero or negative decimals leave the multiplier at 1, which rounds to a whole number.
    // kotlin.math.round rounds halves to even, so 2.5 becomes 2.0.
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return round(this * multiplier) / multiplier
}

fun Location.toLatLng() = LatLng(latitude, longitude)

/**
 * Draws an oval filled with the given color and a black outline of strokeWidth, 3 by default.
 */
fun createDrawableCircle(color: Int, strokeWidth: Int = 3): Drawable = GradientDrawable().apply {
    setColor(color)
    shape = GradientDrawable.OVAL
    setStroke(strokeWidth, Color.BLACK)
}

fun createDrawableCircleWithIcon(color: Int, strokeWidth: Int = 3, iconRes: Int) =
    createDrawableCircle(color, strokeWidth)

fun Any?.bothNotNull(another: Any?): Boolean {
    return this != null && another != null
}

fun Int.isPositive(): Boolean {
    return this >= 0
}
