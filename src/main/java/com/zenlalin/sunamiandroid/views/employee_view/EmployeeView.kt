/*
 * A compound view showing a titled employee field. It inflates view_employee, sets a title from an
 * attribute or a default string, and keeps the selected employee in one property. Assigning the
 * employee refreshes the displayed name, its color and the clear icon, then notifies the callback.
 * The clear icon resets the employee to null through that same setter. The employee is kept across
 * state saves by writing it into SavedState after the superclass state.
 */
package com.zenlalin.sunamiandroid.views.employee_view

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
import com.zenlalin.sunamiandroid.models.employee.Employee

class EmployeeView : FrameLayout {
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
         * Resolved once, on first use of the companion, this is the placeholder shown while no
         * employee is set.
         */
        val SELECT = getStringApp(R.string.select)
    }

    /**
     * Assign the callback before setting an employee, or that assignment is not reported.
     */
    var callback: EmployeeViewCallback? = null

    /**
     * There is no backing field: the title lives only in tvEmployeeTitle.
     */
    var title: String
        get() = tvEmployeeTitle.text.toString()
        set(value) {
            tvEmployeeTitle.text = value
        }

    var employee: Employee? = null
        set(value) {
            field = value
            // An employee shows its fullName in black with the clear icon visible; null shows
            // SELECT in grey with the icon gone.
            tvEmployeeValue.text = value?.fullName() ?: SELECT
            tvEmployeeValue.setTextColor(getColorApp(if (value != null) R.color.profile_black_text else R.color.profile_grey_text))
            ivClear.visibility = if (value != null) View.VISIBLE else View.GONE

            // This fires on every assignment, including clears, repeats and restores from saved
            // state.
            callback?.onSetEmployee(value)
        }

    var isLoaded = false

    /**
     * These are resolved lazily, after initView has inflated the layout that holds them.
     */
    private val tvEmployeeTitle by lazy { findViewById<AppCompatTextView>(R.id.tvEmployeeTitle) }
    private val tvEmployeeValue by lazy { findViewById<AppCompatTextView>(R.id.tvEmployeeValue) }
    private val ivClear by lazy { findViewById<AppCompatImageView>(R.id.ivClear) }

    private fun initView(context: Context, attr: AttributeSet? = null) {
        inflate(context, R.layout.view_employee, this)

        if (attr != null) {
            with(context.obtainStyledAttributes(attr, R.styleable.EmployeeView)) {
                // When ev_title is missing, the title falls back to the employee string rather
                // than staying empty.
                title = getString(R.styleable.EmployeeView_ev_title) ?: getStringApp(R.string.employee, context)
                recycle()
            }
        }

        // Clearing goes through the setter, so the display and callback update exactly as for any
        // null employee.
        ivClear.setOnClickListener { employee = null }
    }

    override fun onSaveInstanceState(): Parcelable {
        // The superclass state is wrapped so that it and the employee are restored together.
        val superState = super.onSaveInstanceState()!!
        return SavedState(superState).also {
            it.employeeToSave = employee
        }
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is SavedState) {
            // The superclass gets its own unwrapped state; the employee is then assigned through
            // its setter, which also notifies the callback.
            super.onRestoreInstanceState(state.superState)
            employee = state.employeeToSave
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    class SavedState : BaseSavedState {

        var employeeToSave: Employee? = null

        constructor(superState: Parcelable) : super(superState)

        private constructor(parcel: Parcel) : super(parcel) {
            // readValue needs Employee's class loader to rebuild the object, and the nullable cast
            // lets a written null come back as null.
            employeeToSave = parcel.readValue(Employee::class.java.classLoader) as Employee?
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The value is written after the superclass fields, matching the read order in the
            // parcel constructor.
            out.writeValue(employeeToSave)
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
