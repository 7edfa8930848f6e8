/*
 * Lists the main flows the app can be in; NONE means none is active.
 */
package com.zenlalin.sunamiandroid.flow.main.flow

enum class MainFlow {
    NONE,
    SEARCH,
    CREATE_USER,
    DEVICE_LINKING,
    MAP,
    PRIVACY_POLICY,
    PROFILE
}
