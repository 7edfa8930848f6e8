package com.zenlalin.sunamiandroid.models.image

/**
 * The gallery's "add photo" tile: not an image of the customer, it only marks where adding starts.
 */
class NoImage : Image("", "", null, null)
