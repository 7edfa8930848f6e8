/*
 * Gives DiffUtil the sizes of two replaceable lists and treats the items at two positions as the
 * same when equals holds; subclasses still supply the content comparison.
 */
package com.zenlalin.sunamiandroid.flow.base

import androidx.recyclerview.widget.DiffUtil

abstract class BaseDiffUtilCallback<TData>(var oldList: List<TData> = listOf(), var newList: List<TData> = listOf()) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldData = oldList[oldItemPosition]
        val newData = newList[newItemPosition]
        return oldData == newData ?: false
    }
}
