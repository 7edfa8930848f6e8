/*
 * Converts sp and dp sizes to pixels with the display metrics of a Context; the View and Fragment
 * overloads pass the call to their context.
 */
package com.zenlalin.sunamiandroid.utils

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View

import androidx.fragment.app.Fragment

/**
 * Falls back to system metrics when resources is null; for example, 16sp at a scaled density of 2
 * gives 32f.
 */
fun Context.convertSpToFloat(textSize: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, (resources ?: Resources.getSystem()).displayMetrics)
}

fun View.convertSpToFloat(textSize: Float) = context.convertSpToFloat(textSize)

/**
 * The fragment must be attached, because context!! throws otherwise.
 */
fun Fragment.convertSpToFloat(textSize: Float): Float? = context!!.convertSpToFloat(textSize)

fun Context.convertDpToFloat(sizeInDp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeInDp, (resources ?: Resources.getSystem()).displayMetrics)
}

fun View.convertDpToFloat(textSize: Float) = context.convertDpToFloat(textSize)

fun Fragment.convertDpToFloat(textSize: Float): Float? = context!!.convertDpToFloat(textSize)
