/*
 * A compound view that inflates a layout holding name and phone fields, a country picker and a
 * primary checkbox, and exposes each through a getter and setter. At init the picker is tied to
 * the phone field, and XML attributes can preset the name and primary flag. Each later edit is
 * first written into an optional ContactData mirror and then sent to registered listeners in the
 * order they registered.
 */
package com.zenlalin.sunamiandroid.views.phone_input

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.utils.SimpleTextWatcher
import com.zenlalin.sunamiandroid.utils.currentCountryCode
import com.zenlalin.sunamiandroid.utils.textStr
import com.hbb20.CountryCodePicker

class PhoneInput : FrameLayout {

    /**
     * Assigning a contact overwrites its four fields with the current widget values, so the view's
     * state wins and the id is left untouched. After that, each edit writes into it.
     */
    var contactDataObserver: ContactData? = null
        set(value) {
            field = value
            value?.name = getName()
            value?.countryCode = getCountryCode()
            value?.phone = getPhone()
            value?.isPrimary = isPrimary()
        }

    /**
     * The register method keeps this list free of duplicates, and callbacks run in insertion
     * order.
     */
    private val listeners = ArrayList<PhoneInputChangeListener>()

    /**
     * These are resolved on first use, which comes after initView has inflated the layout into
     * this view.
     */
    private val etName by lazy { findViewById<AppCompatEditText>(R.id.etName) }
    private val ccpPicker by lazy { findViewById<CountryCodePicker>(R.id.ccpPicker) }
    private val etPhone by lazy { findViewById<AppCompatEditText>(R.id.etPhone) }
    private val cbIsPrimary by lazy { findViewById<CheckBox>(R.id.cbIsPrimary) }

    fun getName() = etName.textStr
    fun setName(name: String) {
        etName.setText(name)
    }

    fun getPhone() = etPhone.textStr
    fun setPhone(phone: String) {
        etPhone.setText(phone)
    }

    fun getFullNumber() = ccpPicker.fullNumberWithPlus
    fun getCountryCodeWithPlus() = ccpPicker.selectedCountryCodeWithPlus
    fun setCountryCodeWithPlus(countryCodeWithPlus: String) {
        setCountryCode(countryCodeWithPlus.removePrefix("+"))
    }

    fun getCountryCode() = ccpPicker.currentCountryCode
    fun setCountryCode(countryCode: String) {
        ccpPicker.currentCountryCode = countryCode
    }

    fun isPrimary() = cbIsPrimary.isChecked
    fun setPrimary(isPrimary: Boolean) {
        cbIsPrimary.isChecked = isPrimary
    }

    /**
     * The id is not carried over, so the returned contact always has a null id.
     */
    fun getContactData() = ContactData(
        name = getName(),
        phone = getPhone(),
        countryCode = getCountryCode(),
        isPrimary = isPrimary()
    )

    /**
     * Setting the text fields and the checkbox fires the handlers below, so listeners hear about
     * these changes one field at a time. The id is ignored.
     */
    fun setContactData(contactData: ContactData) {
        setName(contactData.name)
        setPhone(contactData.phone)
        setCountryCode(contactData.countryCode)
        setPrimary(contactData.isPrimary)
    }

    constructor(context: Context) : super(context) {
        initView(context, null)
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
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.view_phone_input, this)

        // This lets the picker read the carrier number typed into the phone field, which
        // getFullNumber depends on.
        ccpPicker.registerCarrierNumberEditText(etPhone)

        attrs?.let {
            val typedAttrs = context.obtainStyledAttributes(it, R.styleable.PhoneInput)
            // A missing pi_name attribute clears the name field.
            typedAttrs.getString(R.styleable.PhoneInput_pi_name)?.let { name ->
                setName(name)
            } ?: setName("")
            setPrimary(typedAttrs.getBoolean(R.styleable.PhoneInput_pi_is_primary, false))
            // Returns the TypedArray to the system, so it must not be read after this call.
            typedAttrs.recycle()
        }

        // Handlers are attached only after the XML presets, so those presets notify no one.
        enableObservation()
    }

    private fun enableObservation() {
        etName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                // The observer is updated before listeners run, so a listener that reads it sees
                // the new name.
                contactDataObserver?.name = getName()
                listeners.forEach {
                    it.onNameChanged(getName())
                }
            }
        })

        etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                super.afterTextChanged(s)
                contactDataObserver?.phone = getPhone()
                listeners.forEach {
                    it.onPhoneChanged(getPhone())
                }
            }
        })

        ccpPicker.setOnCountryChangeListener {
            contactDataObserver?.countryCode = getCountryCode()
            listeners.forEach {
                it.onCountryCodeChanged(getCountryCode())
            }
        }

        cbIsPrimary.setOnCheckedChangeListener { _, isChecked ->
            contactDataObserver?.isPrimary = isChecked
            listeners.forEach {
                it.onPrimaryChanged(isPrimary())
            }
        }
    }

    @Synchronized
    fun registerPhoneInputChangeListener(listener: PhoneInputChangeListener) {
        // A listener that is already present by equals is not added a second time.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @Synchronized
    fun removeInputChangeListener(listener: PhoneInputChangeListener) {
        if (listeners.contains(listener)) listeners.remove(listener)
    }

    @Synchronized
    fun removeAllListeners() {
        listeners.clear()
    }

}
