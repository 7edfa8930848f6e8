/*
 * Loads images into an ImageView through Glide, with each variant using its own mix of crop,
 * placeholder, crossfade and listener. Every variant uses DiskCacheStrategy.ALL, so fetched and
 * transformed data stay in the disk cache. loadMap builds a static map URL from a coordinate and
 * passes it to loadImageWithoutCrop.
 */
package com.zenlalin.sunamiandroid.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.google.android.gms.maps.model.LatLng

import java.io.File
import java.util.Locale

/**
 * The placeholder resource shows while the image loads and also serves as the error image; the
 * result is center-cropped to fill the view and faded in.
 */
fun ImageView.loadImage(imageUri: String, placeholder: Int) {
    Glide.with(this.context)
            .load(imageUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
            .into(this)
}

/**
 * Decodes to a Bitmap, so no drawable crossfade is applied; the crop and placeholders are the same
 * as in loadImage.
 */
fun ImageView.loadImageAsBitmap(imageUri: String, placeholder: Int) {
    Glide.with(this.context)
            .asBitmap()
            .load(imageUri)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().centerCrop().placeholder(placeholder).error(placeholder))
            .into(this)
}

/**
 * Center-crops the image, with no placeholder, error image or crossfade.
 */
fun ImageView.loadImage(imageUri: String) {
    Glide.with(this.context)
            .load(imageUri)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().centerCrop())
            .into(this)
}

/**
 * Requests no crop transformation here, so Glide falls back to the view's scaleType.
 */
fun ImageView.loadImageWithoutCrop(imageUri: String) {
    Glide.with(this.context)
            .load(imageUri)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .into(this)
}

/**
 * A null imageUri loads nothing and shows the error placeholder; a loaded image is cropped to a
 * circle.
 */
fun ImageView.loadCircularImage(imageUri: String?, placeholder: Int) {
    Glide.with(this.context)
            .load(imageUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
            .into(this)
}

/**
 * Works like loadCircularImage, but the listener is told when the load succeeds or fails.
 */
fun ImageView.loadImageToInfoWindow(imageUri: String?, placeholder: Int, listener: RequestListener<Drawable>) {
    Glide.with(this.context)
            .load(imageUri)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
            .listener(listener)
            .into(this)
}

/**
 * Loads from a local File, with no crossfade.
 */
fun ImageView.loadCircularImage(file: File, placeholder: Int) {
    Glide.with(this.context)
            .load(file)
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
            .apply(RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
            .into(this)
}

fun ImageView.loadMap(latLng: LatLng) {
    // Locale.ENGLISH keeps a dot as the decimal separator, so 52.5 becomes 52.500000 and not
    // 52,500000, which would clash with the comma between latitude and longitude.
    val latLngString = String.format(Locale.ENGLISH, "%f,%f", latLng.latitude, latLng.longitude)
    // The same coordinate string sets both the map center and the red marker.
    val url = "https://maps.googleapis.com/maps/api/staticmap?center=$latLngString&zoom=13&size=600x400&maptype=roadmap&markers=color:red|${latLngString}&key=${R.string.google_apikey_for_geo.getStringApp()}"
    // The API key is left out of the log
    Logger.e("map", url.substringBefore("&key="))
    loadImageWithoutCrop(url)
}
