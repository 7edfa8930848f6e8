/*
 * Marks the customer-edit host contract as the shared customer-flow callback, adding nothing.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_edit

import com.zenlalin.sunamiandroid.flow.main.customer_creating.CustomerFlowCallback

interface CustomerEditCallback : CustomerFlowCallback
