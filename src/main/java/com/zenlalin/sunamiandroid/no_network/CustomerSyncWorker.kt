/*
 * Syncs one offline-created customer with the server as background work. enqueueWork schedules a
 * one-time request that waits for a network and carries the customer id. doWork reads that id,
 * pushes the customer through the provider, refreshes the session holder when the ids match, and
 * then broadcasts the id through CustomerSyncBroadcastReceiver. A missing token or a network,
 * server or relogin error leads to a retry, while a missing id or any other error fails the work.
 */
package com.zenlalin.sunamiandroid.no_network

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenlalin.sunamiandroid.SunamiApp
import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import com.zenlalin.sunamiandroid.network.exceptions.ApiException
import com.zenlalin.sunamiandroid.network.exceptions.NoNetworkException
import com.zenlalin.sunamiandroid.network.exceptions.ReloginException
import com.zenlalin.sunamiandroid.network.exceptions.ServerException
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class CustomerSyncWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams),
    KodeinAware by AppKodeinAwareDelegate {

    private val provider: CustomerProvider by instance()
    /**
     * Tagged instance for the customer in session; it is only rewritten when the synced customer
     * has its id.
     */
    private val customerInfoHolder: CustomerInfoHolder by instance(tag = "current_customer")
    private val preferencesManager: PreferencesManager by instance()

    override fun doWork(): Result {
        val id: String? = inputData.getString(CUSTOMER_ID)
        return if (id != null) {
            syncCustomer(id)
        } else {
            Result.failure()
        }
    }

    private fun syncCustomer(id: String): Result {
        return try {
            // Without a session token no request can succeed, so the work is retried later rather
            // than failed.
            if (preferencesManager.token == null){
                Result.retry()
            } else {
                val customer = provider.syncOfflineCustomer(id)
                // Syncing some other customer leaves the session holder as it was.
                if (customer?.id == customerInfoHolder.id)
                    customerInfoHolder.fillWithCustomer(customer)
                // The broadcast goes out whether or not the holder was refreshed, so listeners
                // hear of every synced id.
                notifyAboutSuccess(id)
                // The id is returned as output data so that observers of the work can tell which
                // customer finished.
                return Result.success(Data.Builder().put(CUSTOMER_ID, id).build())
            }
        } catch (e: Exception) {
            // Network, server and relogin errors count as transient and are retried; any other
            // exception is final. blockingGet() wraps these checked exceptions in a RuntimeException.
            val error = e.cause as? ApiException ?: e
            if (error is NoNetworkException || error is ServerException || error is ReloginException) {
                Result.retry()
            } else {
                Result.failure()
            }
        }
    }

    private fun notifyAboutSuccess(id: String) {
        CustomerSyncBroadcastReceiver.sendMessage(id, applicationContext)
    }

    companion object {

        const val CUSTOMER_SYNC_WORKER = "customer_create_worker_tag"
        const val CUSTOMER_ID = "customer_id_for_worker"

        /**
         * Returns the request's UUID as a string. The request carries two tags, the customer id
         * and the shared worker tag, so it can be looked up or cancelled either way. Calling this
         * twice for one customer enqueues two separate requests.
         */
        fun enqueueWork(customerId: String, context: Context = SunamiApp.instance): String {

            val data = Data.Builder().put(CUSTOMER_ID, customerId).build()
            // The work waits until a connected network is available.
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequest.Builder(CustomerSyncWorker::class.java)
                .addTag(customerId)
                .addTag(CUSTOMER_SYNC_WORKER)
                .setInputData(data)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(request)
            return request.id.toString()
        }
    }
}
