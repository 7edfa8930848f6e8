/*
 * Contract for a component that receives a back press and answers with a Boolean.
 */
package com.zenlalin.sunamiandroid.back_press_processor

interface BackPressProcessor {
    fun onBackPressed(): Boolean
}
