/*
 * ArrayAdapter for spinners that uses the app's spinner item layout when closed and its drop-down
 * layout when open.
 */
package com.zenlalin.sunamiandroid.flow.base.adapters

import android.content.Context
import android.widget.ArrayAdapter

import com.zenlalin.sunamiandroid.R

open class SpinnerSunamiAdapter<Type>(context: Context, items: List<Type>) : ArrayAdapter<Type>(context,
    R.layout.spinner_item, items) {
    init {
        setDropDownViewResource(R.layout.spinner_dropdown_item)
    }
}
