/*
 * Assembles PaymentNetworkModuleImpl from three untagged Kodein lookups: the PaymentApi service, a
 * converter for payment DTOs and a converter for payment type DTOs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.PaymentApi
import com.zenlalin.sunamiandroid.network.converters.payment.PaymentDtoConverter
import com.zenlalin.sunamiandroid.network.converters.payment_type.PaymentTypeDtoConverter
import com.zenlalin.sunamiandroid.network.modules.payment.PaymentNetworkModuleImpl
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object PaymentNetworkModuleFactory : (NoArgSimpleBindingKodein<Any?>) -> PaymentNetworkModuleImpl {
    override fun invoke(singletonBindingKodein: NoArgSimpleBindingKodein<Any?>): PaymentNetworkModuleImpl =
        PaymentNetworkModuleImpl(
            api = singletonBindingKodein.instance<PaymentApi>(),
            converter = singletonBindingKodein.instance<PaymentDtoConverter>(),
            paymentTypeConverter = singletonBindingKodein.instance<PaymentTypeDtoConverter>()
        )
}
