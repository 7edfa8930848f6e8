/*
 * A composite phone-number field that inflates a layout holding a text input layout, a country
 * code picker and an edit text, then exposes their values as string and ContactData properties.
 * The picker is registered with the edit text, so fullNumber joins the selected country code and
 * the typed number. Edits to the number or country are written into an optional ContactData
 * observer and passed to every registered listener.
 */
package com.zenlalin.sunamiandroid.views.phone_input

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.utils.SimpleTextWatcher
import com.zenlalin.sunamiandroid.utils.currentCountryCode
import com.zenlalin.sunamiandroid.utils.textStr
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker

class PhoneInputSimple : FrameLayout {

    /**
     * These lazy lookups only resolve after initView has inflated the layout, so reading any
     * property before inflation would fail.
     */
    private val tilPhone: TextInputLayout by lazy { findViewById<TextInputLayout>(R.id.tilPhone) }
    private val ccpPicker: CountryCodePicker by lazy { findViewById<CountryCodePicker>(R.id.ccpPicker) }
    private val etPhone: AppCompatEditText by lazy { findViewById<AppCompatEditText>(R.id.etPhone) }

    /**
     * The name is stored only as the TextInputLayout hint, so reading it returns the hint text.
     */
    var name: String
        get() = tilPhone.hint.toString()
        set(value) {
            tilPhone.hint = value
        }

    var phone: String
        get() = etPhone.textStr
        set(value) {
            etPhone.setText(value)
        }

    val fullNumber: String get() = ccpPicker.fullNumberWithPlus

    /**
     * The setter strips one leading "+" and delegates to countryCode, so "+254" becomes "254".
     */
    var countryCodeWithPlus: String
        get() = ccpPicker.selectedCountryCodeWithPlus
        set(value) {
            countryCode = value.removePrefix("+")
        }

    var countryCode: String
        get() = ccpPicker.currentCountryCode
        set(value) {
            ccpPicker.currentCountryCode = value
        }

    var isPrimary = false

    /**
     * Each read builds a new ContactData from the current view values. Assigning one sets the
     * phone text, which also fires the text watcher and updates any observer.
     */
    var contactData: ContactData
        get() = ContactData(
            name, phone, countryCode, isPrimary
        )
        set(value) {
            name = value.name
            phone = value.phone
            countryCode = value.countryCode
            isPrimary = value.isPrimary
        }

    /**
     * Assigning an observer copies the current values into it at once. Later edits write only
     * phone and countryCode into it, not name or isPrimary.
     */
    var contactDataObserver: ContactData? = null
        set(value) {
            field = value
            value?.name = name
            value?.countryCode = countryCode
            value?.phone = phone
            value?.isPrimary = isPrimary
        }

    constructor(context: Context) : super(context) {
        initView(context)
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

    /**
     * Inflation must come first because the lazy views depend on it. Styled attributes are read
     * only when attrs is given, so the one-argument constructor leaves isPrimary false.
     */
    private fun initView(context: Context, attr: AttributeSet? = null) {
        inflate(context, R.layout.view_phone_input_simple, this)

        ccpPicker.registerCarrierNumberEditText(etPhone)

        attr?.let { attributeSet ->
            val attributes = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.PhoneInput
            )
            name = attributes.getString(R.styleable.PhoneInput_pi_name).orEmpty()
            isPrimary = attributes.getBoolean(R.styleable.PhoneInput_pi_is_primary, false)

            attributes?.recycle()
        }

        enableObservation()
    }

    /**
     * It is initialised before any secondary constructor body runs, so the list exists when
     * initView installs the watchers.
     */
    private val listeners = mutableListOf<PhoneInputChangeListener>()

    private fun enableObservation() {
        etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                contactDataObserver?.phone = phone
                // Passes the typed number to onPhoneChanged.
                listeners.forEach { it.onPhoneChanged(phone) }
            }
        })

        ccpPicker.setOnCountryChangeListener {
            contactDataObserver?.countryCode = countryCode
            listeners.forEach { it.onCountryCodeChanged(countryCode) }
        }
    }

    @Synchronized
    fun registerPhoneInputChangeListener(listener: PhoneInputChangeListener) {
        // Listeners already registered are ignored, so each is notified at most once per change,
        // in registration order.
        if (!listeners.contains(listener))
            listeners.add(listener)
    }

    @Synchronized
    fun removeInputChangeListener(listener: PhoneInputChangeListener) {
        if (listeners.contains(listener))
            listeners.remove(listener)
    }

    @Synchronized
    fun removeAllListeners() = listeners.clear()
}
