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
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File

/** J13 photos: add one from the picker (uploaded, shown in the strip), remove one after the question. */
class CustomerPhotosTest : MainJobTest() {

    private fun images() = synchronized(server.state) { server.state.images.count { it.customerId == "cust-juma" } }

    @Test
    fun aPickedPhotoIsUploadedAndARemovedOneIsGone() {
        signInToMain()
        val info = openCard("Juma Bakari").child<MainCustomerInfoFragment>().requireView()
        val strip = info.findViewById<RecyclerView>(R.id.rvPhotos)
        settle { strip.rows().size == 4 } // three pictures and the add cell
        assertEquals(3, images())

        // add: the add cell, a type (ID), the gallery; the test answers the picker with a picture
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        strip.rows().first { it.findViewById<View>(R.id.ivNoPhoto).visibility == View.VISIBLE }
            .findViewById<View>(R.id.vPhoto).performClick()
        settle { latestDialog()?.isShowing == true }
        latestDialog()!!.listView.performItemClick(null, 1, 0)
        settle { latestDialog()?.isShowing == true }
        latestDialog()!!.listView.performItemClick(null, 0, 0)
        settle()
        val pick = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picture = File(app.cacheDir, "id.png").apply {
            outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
                .compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        settle { images() == 4 }
        assertEquals(4, images())
        settle { strip.rows().size == 5 }
        assertEquals(5, strip.rows().size)

        // remove asks first, then the picture is gone at the stand-in
        strip.rows().first { it.findViewById<View>(R.id.ivRemovePhoto).visibility == View.VISIBLE }
            .findViewById<View>(R.id.ivRemovePhoto).performClick()
        settle { latestDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.remove_image), latestDialog()!!.message())
        latestDialog()!!.press(positive)
        settle { images() == 3 }
        assertEquals(3, images())
    }
}
