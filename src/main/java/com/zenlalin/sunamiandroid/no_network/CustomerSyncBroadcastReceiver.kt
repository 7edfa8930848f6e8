/*
 * Carries customer-sync notices inside the app through LocalBroadcastManager. sendMessage
 * broadcasts a customer id under a private action, and any registered instance passes that id to
 * its callback. Callers must register an instance to hear broadcasts and unregister that same
 * instance to stop.
 */
package com.zenlalin.sunamiandroid.no_network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

open class CustomerSyncBroadcastReceiver(private val callback: CustomerSyncBroadcastReceiverCallback) :
    BroadcastReceiver() {


    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Intents with another action, or without the id extra, are dropped, so the callback only
        // ever gets a non-null id.
        if (action == CUSTOMER_CREATE_ACTION) {
            intent.getStringExtra(CUSTOMER_ID)?.let {
                callback.onCustomerSync(it)
            }
        }
    }

    open fun registerReceiverLocal(context: Context) {
        val intentFilter = IntentFilter(CUSTOMER_CREATE_ACTION)
        LocalBroadcastManager.getInstance(context).registerReceiver(this, intentFilter)
    }

    open fun unregisterReceiverLocal(context: Context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this)
    }

    companion object {

        /**
         * Both keys are private, so sendMessage is the only way to build an intent this receiver
         * accepts.
         */
        private const val CUSTOMER_CREATE_ACTION = "Customer_create_action"
        private const val CUSTOMER_ID = "Customer_id_for_receiver"

        fun sendMessage(customerId: String, context: Context) {
            val intent = Intent(CUSTOMER_CREATE_ACTION)
            intent.putExtra(CUSTOMER_ID, customerId)
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        }
    }

    /**
     * Implemented by whoever reacts to a synced customer; LocalBroadcastManager delivers it on the
     * main thread.
     */
    interface CustomerSyncBroadcastReceiverCallback {
        fun onCustomerSync(customerId: String)
    }
}
