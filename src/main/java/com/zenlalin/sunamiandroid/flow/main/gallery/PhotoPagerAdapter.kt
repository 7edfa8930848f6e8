/*
 * Backs a ViewPager where each page shows one zoomable image from a fixed list. Pages are
 * recycled: destroyItem pushes the detached view onto a deque and instantiateItem takes from its
 * front before inflating a new one. A sparse array maps each attached position to its view, so
 * resetItem and zoom handling can find a page by position. Zoom events from TouchImageView come
 * back carrying the position stored as a tag on the image's parent. They are then passed on to a
 * weakly held callback.
 */
package com.zenlalin.sunamiandroid.flow.main.gallery

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.animation.createFadeAnimator
import com.zenlalin.sunamiandroid.utils.loadImage
import com.zenlalin.sunamiandroid.models.image.Image
import com.zenlalin.sunamiandroid.views.touch_image_view.TouchImageView
import com.zenlalin.sunamiandroid.views.touch_image_view.TouchImageViewCallback
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Deque

class PhotoPagerAdapter(
    private val images: List<Image>,
    callback: PhotoPagerCallback
) : PagerAdapter(),
    View.OnClickListener,
    TouchImageViewCallback
{
    // Held weakly so the adapter does not keep the callback alive; once it is collected, get()
    // returns null and the notifications are skipped.
    private val callbackWR = WeakReference(callback)
    private val viewDeque: Deque<View> = ArrayDeque<View>()
    private var animatorSet: AnimatorSet? = null

    private val makeVisible : (View) -> Unit = { it.visibility = View.VISIBLE }
    private val makeGone : (View) -> Unit = { it.visibility = View.GONE }

    // Filled in instantiateItem and cleared in destroyItem, so lookups for pages the pager has
    // released return null.
    private val existedViews = SparseArray<View>()

    private val fadeOutAnimatorMapper: (View) -> ObjectAnimator = {
        it.createFadeAnimator(onEnd = { makeGone(it) })
    }

    private val fadeInAnimatorMapper: (View) -> ObjectAnimator = {
        it.createFadeAnimator(1f, onStart = { makeVisible(it) })
    }

    override fun getCount(): Int = images.size

    // Does nothing for a position that is not currently attached.
    fun resetItem(position: Int) {
        existedViews.get(position)?.let {
            it.findViewById<TouchImageView>(R.id.tivImage).resetZoom()
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // A reused view still shows its previous image until loadImage below replaces it.
        val view: View = viewDeque.pollFirst() ?:
                LayoutInflater.from(container.context).inflate(
                    R.layout.item_gallery_big, container, false)

        val image = images[position]
        // The position is stored as a tag so the zoom callbacks, which receive only the
        // TouchImageView, can map it back to a page through its parent.
        view.findViewById<FrameLayout>(R.id.vImageContainer).tag = position
        val tivImage = view.findViewById<TouchImageView>(R.id.tivImage)
        tivImage.loadImage(image.mainUrl)
        (tivImage.parent as? View)?.tag = position

        tivImage.setCallback(this)

        container.addView(view)
        // Overwrites any earlier entry for the same position.
        existedViews.put(position, view)

        return view
    }

    fun getItem(position: Int): Image = images[position]

    // The object is the view returned by instantiateItem, which isViewFromObject matches by
    // equality.
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val view = `object` as View
        container.removeView(view)
        existedViews.remove(position)
        viewDeque.offerLast(view)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    // If the parent is not a View or its tag is not an Int, the fade is skipped but the callback
    // is still notified.
    override fun zoomStarted(view: TouchImageView) {
        (view.parent as? View)?.tag?.let {
            if (it is Int) {
                createFadeAnimation(it, true)
            }
        }

        callbackWR.get()?.zoomStarted()
    }

    override fun zoomEnded(view: TouchImageView) {
        (view.parent as? View)?.tag?.let {
            if (it is Int) {
                createFadeAnimation(it, false)
            }
        }

        callbackWR.get()?.zoomEnded()
    }

    override fun onClick(view: View) {
    }

    private fun createFadeAnimation(position: Int, fadeOut: Boolean) {
        existedViews.get(position)?.let {
            createFadeAnimation(it, fadeOut)
        }
    }

    private fun createFadeAnimation(itemView: View, fadeOut: Boolean) {
    }

    interface PhotoPagerCallback {
        fun zoomStarted()
        fun zoomEnded()
    }
}
