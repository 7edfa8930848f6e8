/*
 * Top-level shortcuts that resolve string, color and dimension resources through the application
 * object, plus a file-level holder that the two map-position functions below read and write.
 */
package com.zenlalin.sunamiandroid

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.CameraPosition
import com.zenlalin.sunamiandroid.models.saved_map_position.SavedMapPosition

private val savedMapPosition = SavedMapPosition()

/**
 * The default context is SunamiApp.instance, a lateinit set in SunamiApp.onCreate, so this call
 * and the helpers below throw if made before that runs.
 */
fun getStringApp(@StringRes res: Int, context: Context = SunamiApp.instance): String = context.getString(res)

fun @receiver:StringRes Int.getStringApp(): String = getStringApp(this)

fun getColorApp(@ColorRes res: Int): Int = ContextCompat.getColor(SunamiApp.instance, res)

fun getDimensionPixelSizeApp(@DimenRes res: Int): Int = SunamiApp.instance.resources.getDimensionPixelSize(res)

/** The customers map's last camera position, kept while the app runs. */
fun getSavedMapPositionInApp(): CameraPosition? = savedMapPosition.mapPosition

fun setSavedMapPositionInApp(position: CameraPosition) {
    savedMapPosition.mapPosition = position
}
