/*
 * Contract for anything that stores which main flow is active.
 */
package com.zenlalin.sunamiandroid.flow.main.flow

interface FlowHolder {
    var currentFlow: MainFlow
}
