/*
 * Notified with every date assigned to the view, null when cleared.
 */
package com.zenlalin.sunamiandroid.views.date_view

import org.joda.time.DateTime

interface DateViewCallback {
    fun onSetDate(date: DateTime?)
}
