/*
 * Lets a SparseIntArray travel through a Parcel. writeToParcel writes the entry count and then, if
 * it is non-zero, all keys followed by all values in index order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order and puts each pair back into the map.
 */
package com.zenlalin.sunamiandroid.utils

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseIntArray

class ParcelableSparseIntArray : SparseIntArray, Parcelable {

    constructor()

    constructor(source: Parcel) {
        val size = source.readInt()
        // A zero count means no arrays were written, which mirrors the size > 0 check in
        // writeToParcel.
        if (size > 0) {
            val keys = IntArray(size)
            val values = IntArray(size)

            // Keys are read before values because that is the order writeToParcel writes them.
            source.readIntArray(keys)
            source.readIntArray(values)

            for (i in 0 until size) {
                this.put(keys.get(i), values.get(i))
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val size = this.size()
        dest.writeInt(size)

        val keys = IntArray(size)
        val values = IntArray(size)
        for (index in 0 until size) {
            keys[index] = this.keyAt(index)
            values[index] = this.valueAt(index)
        }

        if (size > 0) {
            dest.writeIntArray(keys)
            dest.writeIntArray(values)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableSparseIntArray> {
            override fun createFromParcel(source: Parcel): ParcelableSparseIntArray = ParcelableSparseIntArray(source)
            override fun newArray(size: Int): Array<ParcelableSparseIntArray?> = arrayOfNulls(size)
        }
    }
}
