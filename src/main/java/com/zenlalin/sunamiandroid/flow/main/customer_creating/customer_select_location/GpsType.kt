/*
 * Two ways of obtaining a customer's GPS position.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location

enum class GpsType {
    PLACE_PICKER,
    OWN_LOCATION;
}
