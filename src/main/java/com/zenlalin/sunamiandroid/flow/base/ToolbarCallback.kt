/*
 * Implemented by a host that sets a screen's toolbar title and visibility.
 */
package com.zenlalin.sunamiandroid.flow.base

interface ToolbarCallback {

    fun setTitle(title: String? = null)

    fun showHide(show: Boolean)


}
