/*
 * Spinner adapter whose drop-down rows mark the selected item. Each row shows the item's toString
 * text. Its mark's visibility depends on whether selectionLambda returns that row's position, and
 * the separator is hidden on the last row. The closed spinner uses the base ArrayAdapter with the
 * spinner item layout.
 */
package com.zenlalin.sunamiandroid.flow.base.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.utils.setVisibleOrGone

open class SpinnerSelectableAdapter<Type>(
    context: Context,
    private val items: List<Type>,
    private val selectionLambda: () -> Int?
) : ArrayAdapter<Type>(context, R.layout.spinner_item, items) {

    private val inflater = LayoutInflater.from(context)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is ignored, so every row is inflated anew.
        val layout = inflater.inflate(R.layout.spinner_dropdown_item_with_selection, parent, false)

        layout.run {
            findViewById<TextView>(R.id.tvSelect).text = items[position].toString()

            val ivSelection = findViewById<View>(R.id.ivIsSelected)
            // A null result from the lambda marks no row.
            ivSelection.setVisibleOrGone(selectionLambda() == position)

            // The separator is hidden below the last item
            val separator = findViewById<View>(R.id.vSeparator)
            separator.setVisibleOrGone(position != items.size - 1, shouldBeGone = true)
        }

        return layout
    }
}
