/*
 * Shows a customer's images in a swipeable pager, and the toolbar title follows the type of the
 * image on screen. A fresh view asks the view model to load the gallery once. Each gallery
 * emission rebuilds the adapter, jumps to a pending image id if that id is in the list, and then
 * clears it. When editing is allowed, the menu can add an image after a type is chosen, or remove
 * the image on screen, both through the view model. An empty gallery sends the user back.
 */
package com.zenlalin.sunamiandroid.flow.main.gallery

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.enums.ImageType
import com.zenlalin.sunamiandroid.flow.base.BaseToolbarFragment
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.utils.MiscellaneousUtils
import com.zenlalin.sunamiandroid.utils.observeAndClear
import com.zenlalin.sunamiandroid.utils.showAlertDialog
import kotlinx.android.synthetic.main.fragment_gallery.*
import java.io.File

class GalleryFragment : BaseToolbarFragment<GalleryViewModel>(), PhotoPagerAdapter.PhotoPagerCallback, ViewPager.OnPageChangeListener {

    companion object {
        private val EXTRA_IMAGE_ID = MiscellaneousUtils.getExtra("image")
        private val EXTRA_ID = MiscellaneousUtils.getExtra("EXTRA_CUSTOMER_ID")
        private val EXTRA_CAN_EDIT = MiscellaneousUtils.getExtra("EXTRA_CAN_EDIT")

        fun newInstance(customerId: String, canEdit: Boolean, imageId: String? = null) : GalleryFragment {
            val fragment = GalleryFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_ID, customerId)
            bundle.putString(EXTRA_IMAGE_ID, imageId)
            bundle.putBoolean(EXTRA_CAN_EDIT, canEdit)
            fragment.arguments = bundle
            return fragment
        }
    }

    override val screenTitle: String? = null
    override val viewModelClass: Class<GalleryViewModel> = GalleryViewModel::class.java
    override val layoutId: Int = R.layout.fragment_gallery
    override val observeLiveData: GalleryViewModel.() -> Unit = {
        currentIdLiveData.observeAndClear(viewLifecycleOwner) {
            selectedImageId = it
        }
        galleryLiveData.observe(viewLifecycleOwner) { gallery ->
            gallery?.let {
                fillGallery(it)
            }
        }
    }

    /**
     * Falls back to an empty string when the arguments or the key are missing; being lazy, it is
     * read on first use, after the arguments are set.
     */
    private val customerId by lazy { arguments?.getString(EXTRA_ID, "") ?: "" }
    private val canEditCustomer by lazy { arguments?.getBoolean(EXTRA_CAN_EDIT) ?: false }
    /**
     * Id of the image to show when the next gallery arrives; set from the arguments in onAttach or
     * from the view model's current id, and cleared by fillGallery once used.
     */
    internal var selectedImageId: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        arguments?.let {
            selectedImageId = it.getString(EXTRA_IMAGE_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when restoring state, so a recreated view shows the view model's existing
        // gallery value instead of loading again.
        if (savedInstanceState == null) {
            viewModel.loadGalleryLocal(customerId)
        }
    }

    private fun fillGallery(images: List<Image>) {
        if (images.isNotEmpty()) {
            // Drops the old listeners and pages before the new adapter is set, so listeners do not
            // pile up across emissions.
            if (vpPhotos.adapter != null) {
                clearGallery()
            }
            vpPhotos.adapter = PhotoPagerAdapter(images, this)
            // With ids a, b, c and selectedImageId b, index is 1; an id not in the list gives -1
            // and the pager keeps its current item.
            val index = images.indexOfFirst { it.id == selectedImageId }
            if (index >= 0) {
                vpPhotos.currentItem = index
            }
            selectedImageId = null
            // The listener is added after currentItem is set, so no callback fired for that jump;
            // the direct onPageSelected call sets the first title.
            vpPhotos.addOnPageChangeListener(this)
            onPageSelected(vpPhotos.currentItem)
        } else {
            pressBack()
        }
    }

    private fun clearGallery() {
        vpPhotos.clearOnPageChangeListeners()
        vpPhotos.removeAllViews()
        vpPhotos.adapter = null
    }

    override fun onResume() {
        super.onResume()
        if (vpPhotos.adapter != null) {
            // Refreshes the title on return; guarded because the gallery may not be loaded yet.
            onPageSelected(vpPhotos.currentItem)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Existing items are cleared first; the add and remove items are inflated only when the
        // customer can be edited.
        menu.clear()
        if (canEditCustomer) {
            inflater.inflate(R.menu.menu_gallery, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        invokeIfCanAccepted {
            when(item.itemId) {
                R.id.action_menu_add -> onAddImageClicked()
                R.id.action_menu_remove -> onRemoveItemClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        vpPhotos.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun zoomEnded() {}
    override fun zoomStarted() {}
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // The pager position indexes the gallery list, the same list the adapter was built from;
        // an image without a type sets a null title.
        viewModel.galleryLiveData.value?.let {
            context?.let { ctx ->
                toolbarCallback?.setTitle(it[position].type?.run { getNameForDisplay(ctx) })
            }
        }
    }

    internal fun onAddImageClicked() {
        // The chosen list position maps to a type, for example 3 gives WITNESS_ID; position 0 or
        // any value outside 1 to 5 gives CUSTOMER_PICTURE.
        showAlertDialog(getString(R.string.add_photo), null, true, null, null, null, null,
        R.array.image_types, { position ->
            viewModel.currentImageType = when(position) {
                1 -> ImageType.CUSTOMER_ID
                2 -> ImageType.WITNESS_PICTURE
                3 -> ImageType.WITNESS_ID
                4 -> ImageType.INSTALLATION
                5 -> ImageType.CONTRACT
                else -> ImageType.CUSTOMER_PICTURE
            }
            checkAndRequestImage()
        })
    }

    private fun checkAndRequestImage() {
        // Confirmation is asked only when adding a customer picture while one already exists;
        // every other case goes straight to the image request.
        if (viewModel.currentImageType == ImageType.CUSTOMER_PICTURE &&
            viewModel.galleryLiveData.value?.any { it.type == ImageType.CUSTOMER_PICTURE } == true) {
            showAlertDialog(null, getString(R.string.change_customer_picture), false, R.string._continue, {
                requestImageDialog()
            }, R.string.cancel)
        } else {
            requestImageDialog()
        }
    }

    override fun onImageReceived(file: File?) {
        super.onImageReceived(file)
        // A null file means no image came back, so nothing is uploaded.
        file?.let {
            viewModel.uploadImage(file, customerId = customerId)
        }
    }

    internal fun onRemoveItemClicked() {
        if (vpPhotos.adapter != null) {
            val index = vpPhotos.currentItem
            // Stops when the gallery has no value.
            val image = viewModel.galleryLiveData.value?.get(index) ?: return
            removeImage(image)
        }
    }

    private fun removeImage(image: Image) {
        // The view model removes the image only after the user confirms.
        showAlertDialog(null, getString(R.string.remove_image), true, R.string.yes, {
            viewModel.removeImage(image)
        }, R.string.no)
    }

}
