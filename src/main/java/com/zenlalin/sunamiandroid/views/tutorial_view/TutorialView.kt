/*
 * A tutorial overlay that shows a title and one button, and removes itself from the layout when
 * the button is tapped. All four constructors route through initView, which inflates the layout
 * into this FrameLayout and then fills the text from XML attributes if any are given. The title
 * and buttonText properties have no backing field and read and write the inflated views directly.
 * A scale animator on the button is kept in one field so a running one can be cancelled before
 * another starts.
 */
package com.zenlalin.sunamiandroid.views.tutorial_view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.animation.createScaleAnimation
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews

class TutorialView: FrameLayout, View.OnClickListener {

    /**
     * These lookups run on first use, so they only work after initView has inflated the layout.
     */
    private val tvTutorialTitle : AppCompatTextView by lazy { findViewById(R.id.tvTutorialTitle) }
    private val tvTutorialButton : AppCompatButton by lazy { findViewById(R.id.tvTutorialButton) }

    /**
     * Holds the last started button animator so it can be cancelled later.
     */
    private var jumpAnim: ObjectAnimator? = null

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }


    var title: String
        get() = tvTutorialTitle.text.toString()
        set(value) {
            tvTutorialTitle.text = value
        }

    var buttonText: String
        get() = tvTutorialButton.text.toString()
        set(value) {
            tvTutorialButton.text = value
        }

    private fun initView(context: Context, attr: AttributeSet?) {
        inflate(context, R.layout.view_tutorial, this)

        // Attributes exist only when inflated from XML, and a missing attribute becomes an empty
        // string.
        attr?.let { attrs ->
            val a = context.obtainStyledAttributes(attrs, R.styleable.TutorialView)
            title = a.getString(R.styleable.TutorialView_tv_title )?: ""
            buttonText = a.getString(R.styleable.TutorialView_tv_button_text )?: ""
            // The TypedArray must not be read after this call.
            a.recycle()
        }

        // Sends button taps to onClick below.
        setOnClickListenerToViews(this, tvTutorialButton)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tvTutorialButton -> {
                // GONE also frees the overlay's layout space, and nothing here makes it visible
                // again.
                this.visibility = View.GONE
            }
        }
    }

    private fun jumpingAnim() {
        // Cancelling first keeps two animators from driving the button's scale at the same time.
        jumpAnim?.cancel()
        val jumpAnimation = tvTutorialButton.createScaleAnimation(0.8F, 1.2F, 500L, true).apply { start() }
        jumpAnim = jumpAnimation
    }

    private fun stopAnimation() {
        jumpAnim?.cancel()
    }

}
