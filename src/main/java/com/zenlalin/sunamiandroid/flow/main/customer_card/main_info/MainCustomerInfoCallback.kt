package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.flow.main.customer_card.customer_notes.NoteCallback
import com.zenlalin.sunamiandroid.flow.main.customer_card.product_info.CustomerProductCallback

/**
 * Aggregates notes and product callbacks, so one implementer serves all customer card screens; a
 * null imageId opens the gallery without a preselected image.
 */
interface MainCustomerInfoCallback : NoteCallback, CustomerProductCallback {
    /**
     * Method for opening customer notes
     */
    fun openNotesScreen(id: String)

    /**
     * Method for opening gallery
     */
    fun openGallery(customerId: String, canEditCustomer: Boolean, imageId: String? = null)

    /**
     * Method for opening customer edit screen
     */
    fun openCustomerEditScreen(id: String)
}
