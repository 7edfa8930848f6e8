/*
 * Declares the app's Kodein dependency bindings, built around the application Context passed in.
 * Most services are lazy singletons, so everything resolved from one container shares a single
 * instance, while the timeout is a provider and the gallery processor a factory. Constructor
 * dependencies are filled by instance() according to parameter type, so a missing binding fails
 * when the object is first requested, not when the module is built. Tags keep several instances of
 * the same type apart.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import com.zenlalin.sunamiandroid.authorization.AuthModule
import com.zenlalin.sunamiandroid.authorization.AuthModuleImpl
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryLiveData
import com.zenlalin.sunamiandroid.flow.base.gallery.GalleryProcessor
import com.zenlalin.sunamiandroid.flow.base.gallery.implementation.GalleryProcessorCallback
import com.zenlalin.sunamiandroid.flow.base.gallery.implementation.GalleryProcessorModule
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolder
import com.zenlalin.sunamiandroid.flow.main.flow.FlowHolderImpl
import com.zenlalin.sunamiandroid.gps.GpsLiveData
import com.zenlalin.sunamiandroid.gps.GpsLiveDataImpl
import com.zenlalin.sunamiandroid.network.deserializer.RawModule
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatter
import com.zenlalin.sunamiandroid.phone_number.PhoneNumberFormatterImpl
import com.zenlalin.sunamiandroid.preferences.PreferencesManager
import com.zenlalin.sunamiandroid.preferences.PreferencesManagerImpl
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManager
import com.zenlalin.sunamiandroid.preferences.permissions.PermissionsManagerImpl
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolder
import com.zenlalin.sunamiandroid.session.customer.CustomerInfoHolderImpl
import com.zenlalin.sunamiandroid.session.product.ProductHolder
import com.zenlalin.sunamiandroid.session.product.ProductHolderImpl
import com.zenlalin.sunamiandroid.sync.SyncModule
import com.zenlalin.sunamiandroid.sync.SyncModuleImpl
import com.zenlalin.sunamiandroid.version_check.module.VersionModule
import com.zenlalin.sunamiandroid.version_check.module.VersionModuleImpl
import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.SerializationFeature
import com.fasterxml.jackson.datatype.joda.JodaModule
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.securepreferences.SecurePreferences
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * allowSilentOverride lets bindings in this module replace earlier ones of the same type and tag
 * without an explicit override flag.
 */
fun mainModule(appContext: Context) = Kodein.Module("main_module", allowSilentOverride = true) {
    bind<Context>() with singleton { appContext }
    // The L suffix makes the value a Long, matching the bound type; the value is 120 seconds.
    // Requests must use this tag, since there is no untagged Long binding.
    bind<Long>(tag = "timeout_in_seconds") with provider { 2 * 60L }
    // Null properties are left out when writing, unknown JSON fields are ignored when reading, and
    // Joda dates are written as text rather than numeric timestamps.
    bind<ObjectMapper>() with singleton {
        jacksonObjectMapper()
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false)
            .registerModule(JodaModule())
            .registerModule(RawModule())
    }
    bind<SharedPreferences>() with singleton {
        // instance() resolves the Context bound above. Changing either string makes previously
        // stored values unreachable to this binding.
        SecurePreferences(
            instance(),
            "SunamiPref_2",
            "PreferencesManager_2"
        )
    }
    bind<PreferencesManager>() with singleton { PreferencesManagerImpl(instance()) }
    bind<PermissionsManager>() with singleton { PermissionsManagerImpl(instance()) }
    bind<GpsLiveData>() with singleton { GpsLiveDataImpl(instance()) }
    // Each instance() is resolved by the matching constructor parameter type, so those types need
    // bindings in the container.
    bind<AuthModule>() with singleton { AuthModuleImpl(instance(), instance(), instance()) }
    // The two tags give two independent holders; requesting CustomerInfoHolder without a tag fails
    // because no untagged binding exists.
    bind<CustomerInfoHolder>(tag = "future_customer") with singleton { CustomerInfoHolderImpl() }
    bind<CustomerInfoHolder>(tag = "current_customer") with singleton { CustomerInfoHolderImpl() }
    bind<FlowHolder>() with singleton { FlowHolderImpl() }
    bind<SyncModule>() with singleton { SyncModuleImpl(instance(), instance()) }

    // Each tag is a separate shared LiveData that starts with no value.
    bind<MutableLiveData<Boolean>>(tag = "note_update") with singleton { MutableLiveData() }
    bind<MutableLiveData<Boolean>>(tag = "note_update_customer_card") with singleton { MutableLiveData() }
    bind<MutableLiveData<Boolean>>(tag = "need_to_update_customer") with singleton { MutableLiveData() }

    bind<VersionModule>() with singleton { VersionModuleImpl(instance()) }
    bind<PhoneNumberFormatter>() with singleton { PhoneNumberFormatterImpl(instance()) }

    // This tag matches a customer holder's tag, but the type differs, so this is its own binding.
    bind<ProductHolder>(tag = "current_customer") with singleton { ProductHolderImpl() }
    // Each retrieval builds a new GalleryProcessorModule from the two caller-supplied arguments,
    // in this order.
    bind<GalleryProcessor>() with factory { blHelper: GalleryProcessorCallback, galleryLiveData: GalleryLiveData ->
            GalleryProcessorModule(blHelper, galleryLiveData)
        }
}
