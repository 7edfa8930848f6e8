/*
 * Actions a customer product list asks its host to perform, each keyed by an id or code.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.product_info

interface CustomerProductCallback {

    fun openCustomerProductDetailsScreen(id: String)

    fun openCashPaymentScreen(id: String)

    fun openAddPackage(id: String)

    fun showInfiniteCode(code: String)

    fun openGenerateBonusCode(productId: String)
}
