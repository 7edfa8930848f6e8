/*
 * Ties a customer-sync receiver's registration to a fragment's view lifecycle. It observes that
 * lifecycle, registers on ON_CREATE and unregisters on ON_DESTROY. An atomic flag makes both calls
 * idempotent, so repeated registration or unregistration does nothing. Construct it only while the
 * fragment has a view, because viewLifecycleOwner throws otherwise.
 */
package com.zenlalin.sunamiandroid.no_network

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zenlalin.sunamiandroid.utils.Logger
import java.util.concurrent.atomic.AtomicBoolean

class CSFragmentBroadcastReceiver(
    private val fragment: Fragment,
    callback: CustomerSyncBroadcastReceiver.CustomerSyncBroadcastReceiverCallback
) :
    CustomerSyncBroadcastReceiver(callback), LifecycleObserver {

    /**
     * True between a successful register and the next unregister; the overrides below check it
     * before touching LocalBroadcastManager.
     */
    private var isRegistered = AtomicBoolean(false)

    init {
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        lifecycle.addObserver(this)
        // addObserver already replays ON_CREATE to a lifecycle at CREATED, so the flag is normally
        // set by now and this call is skipped.
        if (lifecycle.currentState == Lifecycle.State.CREATED )
            registerReceiverLocal(fragment.context!!)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun register() {
        registerReceiverLocal(fragment.context!!)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun unregister() {
        unregisterReceiverLocal(fragment.context!!)
    }

    /**
     * Setting the flag before delegating means a second call made while registered returns at
     * once.
     */
    override fun registerReceiverLocal(context: Context) {
        if (!isRegistered.get()) {
            isRegistered.set(true)
            super.registerReceiverLocal(context)
            Logger.e("CCFragmentBroadcastReceiver", "registerReceiverLocal")
        }
    }

    /**
     * An unregister while not registered, such as a second ON_DESTROY, is a no-op.
     */
    override fun unregisterReceiverLocal(context: Context) {
        if (isRegistered.get()) {
            isRegistered.set(false)
            super.unregisterReceiverLocal(context)
            Logger.e("CCFragmentBroadcastReceiver", "unregisterReceiverLocal")
        }
    }
}
