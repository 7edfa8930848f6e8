/*
 * Makes a RecyclerView adapter that is itself a MutableList, delegating to its own list filled
 * from the constructor data; item count and lookups read that list, and plain list edits notify
 * nothing.
 */
package com.zenlalin.sunamiandroid.flow.base.adapters

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerViewAdapter<TData, TViewHolder : RecyclerView.ViewHolder>(
    protected val context: Context,
    data: List<TData> = mutableListOf()
) :
    RecyclerView.Adapter<TViewHolder>(), MutableList<TData> by mutableListOf() {
    protected val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        addAll(data)
    }

    override fun getItemCount(): Int = size

    open fun getSnapshot(): List<TData> = this.toList()

    @Throws(ArrayIndexOutOfBoundsException::class)
    fun getItem(position: Int) = get(position)

    fun updateItemIfExist(item: TData) {
        // Matches by equals, so the first equal item is replaced and redrawn; an absent item is
        // ignored.
        val indexOfExist = indexOf(item)
        if (indexOfExist >= 0) {
            set(indexOfExist, item)
            notifyItemChanged(indexOfExist)
        }
    }
}
