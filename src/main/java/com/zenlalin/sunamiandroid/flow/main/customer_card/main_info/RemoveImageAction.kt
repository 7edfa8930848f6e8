/*
 * Holds one image and, when invoked, removes that image through the fragment's view model.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.models.image.Image

private class RemoveImageAction(private val fragment: MainCustomerInfoFragment, private val image: Image) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.removeImage(image)
    }

}
