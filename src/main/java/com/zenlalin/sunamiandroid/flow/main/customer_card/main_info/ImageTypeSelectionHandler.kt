/*
 * Maps a selected index to an ImageType, stores it on the view model, then asks the fragment to
 * check and request the image.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_card.main_info

import com.zenlalin.sunamiandroid.enums.ImageType

private class ImageTypeSelectionHandler(private val fragment: MainCustomerInfoFragment) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // Index 0, or any index outside 1 to 5, falls back to CUSTOMER_PICTURE; for example, 3
        // gives WITNESS_ID.
        fragment.viewModel.currentImageType = when (index) {
            1 -> ImageType.CUSTOMER_ID
            2 -> ImageType.WITNESS_PICTURE
            3 -> ImageType.WITNESS_ID
            4 -> ImageType.INSTALLATION
            5 -> ImageType.CONTRACT
            else -> ImageType.CUSTOMER_PICTURE
        }

        // This runs after the type is stored, so the type is already set when the request starts.
        fragment.checkAndRequestImage()
    }
}
