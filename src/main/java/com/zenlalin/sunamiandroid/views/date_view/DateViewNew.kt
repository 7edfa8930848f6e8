/*
 * A compound view showing a titled date field. It inflates view_date_new, reads an optional title
 * attribute, and keeps the chosen date in one property. Assigning the date refreshes the value
 * text, its color and the clear icon, then notifies the callback. The clear icon sets the date to
 * null through that same setter. The date is kept across state saves by writing it into SavedState
 * after the superclass state and reading it back in the same order.
 */
package com.zenlalin.sunamiandroid.views.date_view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getColorApp
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.readDateTime
import com.zenlalin.sunamiandroid.utils.tryToDisplayDate
import com.zenlalin.sunamiandroid.utils.writeDateTime
import org.joda.time.DateTime

class DateViewNew : FrameLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    companion object {
        /**
         * Resolved once, on first use of the companion, this is the placeholder shown while date
         * is null.
         */
        val SELECT = getStringApp(R.string.select)
    }

    /**
     * Assign the callback before setting a date, or that assignment is not reported.
     */
    var callback: DateViewCallback? = null

    /**
     * There is no backing field: reads and writes go straight to tvDateTitle.
     */
    var title: String
        get() = tvDateTitle.text.toString()
        set(value) {
            tvDateTitle.text = value
        }

    var date: DateTime? = null
        set(value) {
            field = value
            // A non-null date shows as formatted text in black with the clear icon visible; null
            // shows SELECT in grey with the icon gone.
            tvDateValue.text = value?.let { it.tryToDisplayDate() } ?: SELECT
            tvDateValue.setTextColor(getColorApp(if (value != null) R.color.profile_black_text else R.color.profile_grey_text))
            ivClear.visibility = if (value != null) View.VISIBLE else View.GONE

            // This runs on every assignment, including a repeat of the same value, a clear, and a
            // restore from saved state.
            callback?.onSetDate(value)
        }

    /**
     * These lookups run on first use, which in every constructor comes after initView has inflated
     * the layout.
     */
    private val tvDateTitle by lazy { findViewById<AppCompatTextView>(R.id.tvDateTitle) }
    private val tvDateValue by lazy { findViewById<AppCompatTextView>(R.id.tvDateValue) }
    private val ivClear by lazy { findViewById<AppCompatImageView>(R.id.ivClear) }

    private fun initView(context: Context, attr: AttributeSet? = null) {
        // Inflation comes first because the title setter and the click listener below use the lazy
        // child views.
        inflate(context, R.layout.view_date_new, this)

        if (attr != null) {
            with(context.obtainStyledAttributes(attr, R.styleable.DateViewNew)) {
                // With no title attribute the title is empty.
                title = getString(R.styleable.DateViewNew_dv_title) ?: ""
                recycle()
            }
        }

        // Clearing goes through the date setter, so the text, color, icon and callback update as
        // for any null date.
        ivClear.setOnClickListener { date = null }

    }

    override fun onSaveInstanceState(): Parcelable {
        // The superclass state is wrapped so that it and the date are restored together.
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState).also {
            it.dateToSave = date
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            // The superclass gets its own unwrapped state; the date is then assigned through its
            // setter, which also notifies the callback.
            super.onRestoreInstanceState(state.superState)
            date = state.dateToSave
        } else {
            // Any state not built by this view is passed on unchanged.
            super.onRestoreInstanceState(state)
        }
    }

    class SavedState : BaseSavedState {

        var dateToSave: DateTime? = null

        constructor(superState: Parcelable) : super(superState)

        /**
         * The read order mirrors writeToParcel: superclass fields first, then the date.
         */
        private constructor(parcel: Parcel) : super(parcel) {
            dateToSave = parcel.readDateTime()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeDateTime(dateToSave)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> =
                object : Parcelable.Creator<SavedState> {
                    override fun createFromParcel(parcel: Parcel): SavedState {
                        return SavedState(parcel)
                    }

                    override fun newArray(size: Int): Array<SavedState?> {
                        return arrayOfNulls(size)
                    }
                }

        }
    }
}
