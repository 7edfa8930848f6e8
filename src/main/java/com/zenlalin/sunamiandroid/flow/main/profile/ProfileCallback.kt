/*
 * Lets a host screen receive the profile screen's request to open payment history.
 */
package com.zenlalin.sunamiandroid.flow.main.profile

interface ProfileCallback {
    
    fun openPaymentHistory()

}
