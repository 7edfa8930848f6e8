/*
 * Callbacks reporting when a TouchImageView zoom gesture starts and ends.
 */
package com.zenlalin.sunamiandroid.views.touch_image_view

interface TouchImageViewCallback {
    fun zoomStarted(zoomView: TouchImageView)
    fun zoomEnded(zoomView: TouchImageView)
}
