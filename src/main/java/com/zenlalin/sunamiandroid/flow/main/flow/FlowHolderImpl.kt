/*
 * Plain in-memory holder of the current flow, starting at NONE.
 */
package com.zenlalin.sunamiandroid.flow.main.flow

class FlowHolderImpl : FlowHolder {
    override var currentFlow: MainFlow = MainFlow.NONE
}
