package com.zenlalin.sunamiandroid.jobs.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.flow.main.customer_card.main_info.MainCustomerInfoFragment
import com.zenlalin.sunamiandroid.flow.main.gallery.GalleryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import standin.server.picture
import java.io.File

/** Photos: add one from the picker (uploaded, shown in the strip), replace the avatar and remove one after the question. */
class CustomerPhotosTest : MainJobTest() {

    private fun images(customer: String = "cust-juma") = synchronized(server.state) { server.state.images.count { it.customerId == customer } }

    /** The add cell of [strip] (else the gallery's add action), the type at [type], the gallery ([ask] answers a question between); answers the picker. */
    private fun addPicture(strip: RecyclerView?, type: Int, ask: () -> Unit = {}) {
        // The add cell is the row whose ivNoPhoto placeholder shows; with no strip, the gallery's
        // add item is used.
        strip?.rows()?.first { it.findViewById<View>(R.id.ivNoPhoto).visibility == View.VISIBLE }
            ?.findViewById<View>(R.id.vPhoto)?.performClick() ?: menu(R.id.action_menu_add)
        settle { latestDialog()?.isShowing == true }
        // The first list picks the photo type by position; 0 is the customer picture, which asks
        // about the avatar.
        latestDialog()!!.listView.performItemClick(null, type, 0)
        settle { latestDialog()?.isShowing == true }
        ask()
        // The second list's first item must start the picker, as the ACTION_PICK check below
        // requires.
        latestDialog()!!.listView.performItemClick(null, 0, 0)
        settle()
        val pick = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        // A real 64x48 PNG, one file per type, so the app has a decodable image to upload.
        val picture = File(app.cacheDir, "$type.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // Returns the file as if the user had chosen it in the picker.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
    }

    @Test
    fun aPickedPhotoIsUploadedACustomerPictureReplacesTheAvatarAndARemovedOneIsGone() {
        signInToMain()
        val infoFragment = openCard("Juma Bakari").child<MainCustomerInfoFragment>()
        val info = infoFragment.requireView()
        val strip = info.findViewById<RecyclerView>(R.id.rvPhotos)
        settle { strip.rows().size == 4 } // three pictures and the add cell
        assertEquals(3, images())

        // add: the add cell, a type (ID), the gallery; the test answers the picker with a picture
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        addPicture(strip, 1)
        settle { images() == 4 }
        assertEquals(4, images())
        settle { strip.rows().size == 5 }
        assertEquals(5, strip.rows().size)

        // a customer picture asks first, then replaces the avatar
        addPicture(strip, 0) {
            assertEquals(main.getString(R.string.change_customer_picture), latestDialog()!!.message())
            latestDialog()!!.press(positive)
        }
        settle { images() == 5 }
        val picture = synchronized(server.state) { server.state.picture(server.state.customer("cust-juma")!!)!!.id }
        // img-juma-1 is the avatar before the change; the server's picture must now be another
        // one.
        assertNotEquals("img-juma-1", picture)
        // The view model's avatar is checked, so the card took the server's new picture.
        settle { infoFragment.viewModel.customerInfoHolder.customerAvatar?.id == picture }
        assertEquals(picture, infoFragment.viewModel.customerInfoHolder.customerAvatar?.id)

        // remove asks first, then the picture is gone at the stand-in
        strip.rows().first { it.findViewById<View>(R.id.ivRemovePhoto).visibility == View.VISIBLE }
            .findViewById<View>(R.id.ivRemovePhoto).performClick()
        settle { latestDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.remove_image), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        // Back from 5 to 4 images at the server.
        settle { images() == 4 }
        assertEquals(4, images())

        // "open gallery" opens the customer's gallery, not the phone's picker
        shadowOf(main).clearNextStartedActivities()
        info.tap(R.id.tvOpenGallery)
        // Null: the gallery opens inside the app, and no outside activity starts.
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(screen is GalleryFragment)
    }

    @Test
    fun aNewCustomerPictureInPlaceOfTheOnlyOneKeepsTheGalleryOpen() {
        signInToMain()
        val info = openCard("Elia Mollel").child<MainCustomerInfoFragment>().requireView()
        val strip = info.findViewById<RecyclerView>(R.id.rvPhotos)
        settle { strip.rows().size == 2 } // the avatar alone and the add cell
        // Tapping the avatar opens the gallery with its one picture.
        info.tap(R.id.ivAvatar)
        val gallery = screen as GalleryFragment

        // a customer picture replaces the only picture, the avatar: the gallery stays open with the new one
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        addPicture(null, 0) { latestDialog()!!.press(positive) }
        settle { images("cust-elia") == 2 }
        val picture = synchronized(server.state) { server.state.images.last { it.customerId == "cust-elia" }.id }
        // The server now holds two images for Elia, yet the gallery lists only the new one.
        settle { gallery.viewModel.galleryLiveData.value?.map { it.id } == listOf(picture) }
        assertEquals(listOf(picture), gallery.viewModel.galleryLiveData.value?.map { it.id })
        assertTrue(screen is GalleryFragment)
    }
}
