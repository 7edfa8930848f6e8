/*
 * Binds one row of the device list, switching between a device-selection layout and a
 * lamp-quantity field according to the DeviceDescription subtype. Checkbox toggles, selector and
 * clear-icon taps, and text edits become position-based calls on DeviceInfoViewHolderCallback. The
 * holder both implements that interface and forwards to it. The shouldCallCallback flag is off
 * while bindItem writes to the views, so programmatic checkbox changes are not echoed back as user
 * events.
 */
package com.zenlalin.sunamiandroid.flow.main.install_devices.adapter

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.zenlalin.sunamiandroid.R
import com.zenlalin.sunamiandroid.getStringApp
import com.zenlalin.sunamiandroid.utils.toStringOrNullIfEmpty
import com.zenlalin.sunamiandroid.utils.setOnClickListenerToViews
import com.zenlalin.sunamiandroid.utils.textStr

class DeviceInfoViewHolder(
    itemView: View,
    private val callback: DeviceInfoViewHolderCallback
) : RecyclerView.ViewHolder(itemView), CompoundButton.OnCheckedChangeListener, View.OnClickListener,
    DeviceInfoViewHolderCallback, TextWatcher {

    private val vSelector = itemView.findViewById<View>(R.id.vSelector)
    private val tvDeviceTitle = itemView.findViewById<AppCompatTextView>(R.id.tvDeviceTitle)
    private val tvDeviceValue = itemView.findViewById<AppCompatTextView>(R.id.tvDeviceValue)
    private val ivClear = itemView.findViewById<AppCompatImageView>(R.id.ivClear)

    // Auto-generate views
    private val vSimpleTitle = itemView.findViewById<View>(R.id.vSimpleTitle)
    private val tvDeviceNameAG = itemView.findViewById<AppCompatTextView>(R.id.tvDeviceNameAG)
    private val vAutoGenerate = itemView.findViewById<View>(R.id.vAutoGenerate)
    private val cbAutoGenerate = itemView.findViewById<AppCompatCheckBox>(R.id.cbAutoGenerate)

    // Amount of lamps
    private val etLampsQuantity = itemView.findViewById<AppCompatEditText>(R.id.etLampsQuantity)
    private val tilLampsQuantity = itemView.findViewById<View>(R.id.tilLampsQuantity)

    /**
     * Starts false, so events before the first bind are dropped. bindItem turns it on at the end.
     */
    private var shouldCallCallback: Boolean = false

    init {
        cbAutoGenerate.setOnCheckedChangeListener(this)
        setOnClickListenerToViews(ivClear, vSelector)
        etLampsQuantity.addTextChangedListener(this)
    }

    /**
     * Dispatches on the sealed subtype. The flag must be restored after binding, or later user
     * taps would be ignored.
     */
    fun bindItem(deviceInfoWrapper: DeviceDescription) {
        shouldCallCallback = false
        if (deviceInfoWrapper is DeviceInfoWrapper)
            bindItem(deviceInfoWrapper)
        else if (deviceInfoWrapper is LampsCounterWrapper)
            bindItem(deviceInfoWrapper)
        shouldCallCallback = true
    }

    fun bindItem(deviceInfoWrapper: DeviceInfoWrapper) {
        val deviceInfo = deviceInfoWrapper.deviceInfo
        tvDeviceTitle.text = deviceInfo.deviceTypeName
        tvDeviceNameAG.text = deviceInfo.deviceTypeName
        ivClear.visibility = if (deviceInfo.device != null) View.VISIBLE else View.GONE
        // When toStringOrNullIfEmpty yields null, the row shows the shared SELECT label.
        tvDeviceValue.text = deviceInfo.valueForDisplaying.toStringOrNullIfEmpty() ?: SELECT
        // Controllers always keep the selector, and other rows show it only while auto-generate is
        // off, with vSimpleTitle as its mirror. For example, a non-controller with auto-generate
        // on shows vSimpleTitle and hides vSelector.
        vSelector.visibility = if (deviceInfo.isController || !deviceInfoWrapper.isAutogenerateSelected)
            View.VISIBLE
        else
            View.GONE
        vSimpleTitle.visibility = if (deviceInfo.isController || !deviceInfoWrapper.isAutogenerateSelected)
            View.GONE
        else
            View.VISIBLE
        // This write fires onCheckedChanged, which the cleared flag silences.
        cbAutoGenerate.isChecked = deviceInfoWrapper.isAutogenerateSelected
        // The auto-generate option is offered only to plain devices with nothing assigned yet.
        vAutoGenerate.visibility = if (deviceInfo.isController || deviceInfo.isBatteryStick || deviceInfo.device != null)
            View.GONE
        else
            View.VISIBLE
        // Holders are recycled across row types, so the lamp field made visible by the other
        // bindItem must be hidden here.
        tilLampsQuantity.visibility = View.GONE
    }

    fun bindItem(lampsCounterWrapper: LampsCounterWrapper) {
        vSelector.visibility = View.GONE
        vAutoGenerate.visibility = View.GONE
        // Writing the text fires afterTextChanged, which reports the count back even during
        // binding.
        etLampsQuantity.textStr = lampsCounterWrapper.installedLamps.toString()
        tilLampsQuantity.visibility = View.VISIBLE
        itemView.requestLayout()
    }

    /**
     * The position is read at event time from adapterPosition and is not cached at bind.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (shouldCallCallback)
            changeAutoGenerate(isChecked, adapterPosition)
    }

    override fun onClick(v: View) {
        if (shouldCallCallback) {
            when (v.id) {
                R.id.vSelector -> selectDevice()
                R.id.ivClear -> removeDevice()
            }
        }
    }

    private fun selectDevice() {
        if (shouldCallCallback)
            selectDevice(adapterPosition)
    }

    private fun removeDevice() {
        if (shouldCallCallback)
            removeDevice(adapterPosition)
    }

    /**
     * Parses the field as an integer and reports empty or non-numeric text as 0. For example, "12"
     * gives 12 and "" gives 0.
     */
    override fun afterTextChanged(s: Editable?) {
        callback.updateLampsCount(s.toString().toIntOrNull() ?: 0, adapterPosition)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * These interface overrides only relay to the callback supplied by the adapter.
     */
    override fun changeAutoGenerate(isAuto: Boolean, position: Int) = callback.changeAutoGenerate(isAuto, position)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun removeDevice(position: Int) = callback.removeDevice(position)

    override fun selectDevice(position: Int) = callback.selectDevice(position)

    override fun updateLampsCount(lampsCount: Int, position: Int) = callback.updateLampsCount(lampsCount, position)

    companion object {
        // Resolved once, when the companion object is first loaded.
        private val SELECT = getStringApp(R.string.select)

        fun newInstance(
            inflater: LayoutInflater,
            parent: ViewGroup,
            callback: DeviceInfoViewHolderCallback
        ): DeviceInfoViewHolder {
            // attachToRoot is false because RecyclerView attaches item views itself.
            val itemView = inflater.inflate(R.layout.item_device_info, parent, false)
            return DeviceInfoViewHolder(itemView, callback)
        }
    }

}
