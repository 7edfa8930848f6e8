/*
 * Callback that combines the customer-info, tutorial and customer-opening callbacks, and adds a
 * request to open the device installation screen for a product and customer.
 */
package com.zenlalin.sunamiandroid.flow.main.product_info

import com.zenlalin.sunamiandroid.flow.base.CustomerOpener
import com.zenlalin.sunamiandroid.flow.main.TutorialCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoCallback

interface ProductInfoCallback : MainCustomerInfoCallback, TutorialCallback, CustomerOpener {
    fun openInstallDevicesScreen(productId: String, customerId: String)
}
