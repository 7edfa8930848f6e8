/*
 * Converts device types between DeviceTypeBean and DeviceType, copying id and name and handing the
 * optional template to TemplateDtoConverter in both directions.
 */
package com.zenlalin.sunamiandroid.network.converters.device_type

import com.zenlalin.sunamiandroid.converters.BaseConverterWithCompanyIdInput
import com.zenlalin.sunamiandroid.models.device_type.DeviceType
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverter
import com.zenlalin.sunamiandroid.network.models.device_type.DeviceTypeBean
import com.zenlalin.sunamiandroid.preferences.PreferencesManager

class DeviceTypeDtoConverterImpl(
    private val templateDtoConverter: TemplateDtoConverter,
    preferencesManager: PreferencesManager,
) : BaseConverterWithCompanyIdInput<DeviceTypeBean, DeviceType>(preferencesManager), DeviceTypeDtoConverter {
    override fun convertInToOutReal(inObject: DeviceTypeBean): DeviceType {
        // A missing template maps to null through the nullable variant, and companyId stays null
        // even though the preferences manager is passed to the base class.
        return DeviceType(
            id = inObject.id,
            name = inObject.name,
            template = templateDtoConverter.convertInToOutNullable(inObject.template),
            companyId = null,
        )
    }

    override fun convertOutToInReal(outObject: DeviceType): DeviceTypeBean {
        // The bean gets back only id, name and the converted template; the model's companyId is
        // not carried over.
        return DeviceTypeBean(
            id = outObject.id,
            name = outObject.name,
            template = templateDtoConverter.convertOutToInNullable(outObject.template),
        )
    }
}
