/*
 * Tells marker kinds apart: the user's own position or a customer.
 */
package com.zenlalin.sunamiandroid.flow.main.customers_map.clustering

enum class MarkerType {
    MY_POSITION, CUSTOMER
}
