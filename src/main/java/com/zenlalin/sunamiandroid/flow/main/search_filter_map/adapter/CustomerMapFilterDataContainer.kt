/*
 * Sealed base for pager pages, each giving a title and building its fragment from a key.
 */
package com.zenlalin.sunamiandroid.flow.main.search_filter_map.adapter

import androidx.fragment.app.Fragment

sealed class CustomerMapFilterDataContainer {

    abstract val title: String

    abstract fun newInstance(key: String?): Fragment
}
