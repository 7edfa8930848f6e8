/*
 * Contract a host implements so the witness screen can ask it to open the location-selection
 * screen.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_witness

interface CreateWitnessCallback {
    fun openSelectLocationScreen()
}
