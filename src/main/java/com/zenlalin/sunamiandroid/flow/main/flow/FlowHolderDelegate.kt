/*
 * Forwards every read and write of currentFlow to the FlowHolder bound in the app's Kodein
 * container, so delegates share whatever holder that binding supplies.
 */
package com.zenlalin.sunamiandroid.flow.main.flow

import com.zenlalin.sunamiandroid.dependency_injection.AppKodeinAwareDelegate
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class FlowHolderDelegate : FlowHolder, KodeinAware by AppKodeinAwareDelegate {
    private val flowHolder: FlowHolder by instance()

    override var currentFlow: MainFlow
        get() = flowHolder.currentFlow
        set(value) {
            flowHolder.currentFlow = value
        }
}
