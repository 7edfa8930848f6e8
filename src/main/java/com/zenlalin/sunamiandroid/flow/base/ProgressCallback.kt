/*
 * Lets screens ask their host to show or hide a progress indicator.
 */
package com.zenlalin.sunamiandroid.flow.base

interface ProgressCallback {
    fun showProgress()
    fun hideProgress()
}
