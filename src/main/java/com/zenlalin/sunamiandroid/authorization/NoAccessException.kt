/*
 * Raised when a user lacks AccessEmployeeApp; its message comes from string resources.
 */
package com.zenlalin.sunamiandroid.authorization

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp

class NoAccessException : RuntimeException(getStringApp(R.string.no_app_access))
