/*
 * Declares the Converter contract that pairs the domain Image with its database form, ImageDB.
 */
package com.zenlalin.sunamiandroid.database.converters.image

import com.zenlalin.sunamiandroid.converters.Converter
import com.zenlalin.sunamiandroid.database.models.image.ImageDB
import com.zenlalin.sunamiandroid.models.image.Image

interface ImageDBConverter : Converter<Image, ImageDB>
