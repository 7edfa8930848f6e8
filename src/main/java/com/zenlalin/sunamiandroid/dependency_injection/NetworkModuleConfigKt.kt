/*
 * Declares the Kodein module that wires the network layer: Retrofit-backed API interfaces and the
 * network-module implementations that wrap them. Each binding declared here is a singleton, so the
 * first lookup of a type builds it and later lookups in the same container reuse that object.
 * Implementations receive their collaborators through instance(), which resolves by the declared
 * parameter type. Any converter or manager they take must therefore be bound in the same
 * container, or retrieval fails at runtime. The create functions at the bottom turn a Retrofit
 * into an implementation of one API interface.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.network.api.CustomerApi
import com.zenlalin.sunamiandroid.network.api.EmployeeApi
import com.zenlalin.sunamiandroid.network.api.EnumApi
import com.zenlalin.sunamiandroid.network.api.GoogleApi
import com.zenlalin.sunamiandroid.network.api.ImageApi
import com.zenlalin.sunamiandroid.network.api.NoteApi
import com.zenlalin.sunamiandroid.network.api.PaymentApi
import com.zenlalin.sunamiandroid.network.api.ProductApi
import com.zenlalin.sunamiandroid.network.api.UserApi
import com.zenlalin.sunamiandroid.network.error_parsing.NetworkErrorParser
import com.zenlalin.sunamiandroid.network.modules.customer.CustomerNetworkModule
import com.zenlalin.sunamiandroid.network.modules.customer.CustomerNetworkModuleImpl
import com.zenlalin.sunamiandroid.network.modules.employee.EmployeeNetworkModule
import com.zenlalin.sunamiandroid.network.modules.google.GoogleNetworkModule
import com.zenlalin.sunamiandroid.network.modules.image.ImageNetworkModule
import com.zenlalin.sunamiandroid.network.modules.note.NoteModule
import com.zenlalin.sunamiandroid.network.modules.payment.PaymentNetworkModule
import com.zenlalin.sunamiandroid.network.modules.product.ProductNetworkModule
import com.zenlalin.sunamiandroid.network.modules.product.ProductNetworkModuleImpl
import com.zenlalin.sunamiandroid.network.modules.server_enums.ServerEnumsModule
import com.zenlalin.sunamiandroid.network.modules.user.UserNetworkModule
import com.zenlalin.sunamiandroid.network.modules.user.UserNetworkModuleImpl

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

import retrofit2.Retrofit

/**
 * allowSilentOverride = true lets bindings in this module replace earlier bindings of the same
 * type without marking each one as an override.
 */
fun networkModule() = Kodein.Module(name = "network_module", allowSilentOverride = true, init =
{
    // The client, the converter factory and the two Retrofits (endpoints from the "api_endpoint"
    // and "google_api_endpoint" tags); every API below but GoogleApi shares the untagged Retrofit.
    NetworkModuleBindings(this)
    bind<NetworkErrorParser>() with singleton(creator = NetworkErrorParserFactory)
    bind<UserApi>() with singleton(creator = UserApiFactory)
    bind<CustomerApi>() with singleton { createCustomerApi(instance()) }
    bind<UserNetworkModule>() with singleton {
        // Each named argument is resolved from the container by the type of the matching
        // constructor parameter, not by its name.
        UserNetworkModuleImpl(
            api = instance(),
            converter = instance(),
            sessionDtoConverter = instance()
        )
    }
    bind<ProductApi>() with singleton {
        // Despite its name, createPackageTypeApi produces the ProductApi; instance() supplies the
        // untagged Retrofit.
        createPackageTypeApi(
            instance()
        )
    }
    bind<ProductNetworkModule>() with singleton {
        // Four collaborators are resolved by parameter type; a missing binding for any of them
        // fails only when ProductNetworkModule is first requested.
        ProductNetworkModuleImpl(
            api = instance(),
            converter = instance(),
            packageConverter = instance(),
            deviceDtoConverter = instance()
        )
    }
    // GoogleApi is built on the "google" Retrofit.
    bind<GoogleApi>() with singleton(creator = GoogleApiBinding)
    bind<EnumApi>() with singleton(creator = EnumApiBinding)
    bind<NoteApi>() with singleton(creator = NoteApiBinding)
    bind<EmployeeApi>() with singleton(creator = EmployeeApiBinding)
    bind<ImageApi>() with singleton(creator = ImageApiBinding)
    bind<PaymentApi>() with singleton(creator = PaymentApiFactory)
    bind<CustomerNetworkModule>() with singleton {
        // preferencesManager is resolved here too, so whatever binds it must be imported into the
        // same container as this module.
        CustomerNetworkModuleImpl(
            api = instance(),
            converter = instance(),
            customerShortConverter = instance(),
            preferencesManager = instance(),
            customerCheckDataDtoConverter = instance()
        )
    }
    bind<EmployeeNetworkModule>() with singleton(creator = EmployeeNetworkModuleBinding)
    bind<ImageNetworkModule>() with singleton(creator = ImageNetworkModuleBinding)
    bind<NoteModule>() with singleton(creator = NoteModuleBinding)
    bind<PaymentNetworkModule>() with singleton(creator = PaymentNetworkModuleFactory)
    bind<ServerEnumsModule>() with singleton(creator = ServerEnumsModuleBinding)
    bind<GoogleNetworkModule>() with singleton(creator = GoogleNetworkModuleBinding)
})

/**
 * Retrofit.create checks that the class is an interface and returns a proxy implementing it; every
 * call builds a new proxy, so the singleton bindings keep one per container.
 */
fun createUserApi(retrofit: Retrofit): UserApi {
    return retrofit.create(UserApi::class.java)
}

/**
 * Same pattern as createUserApi, for CustomerApi.
 */
fun createCustomerApi(retrofit: Retrofit): CustomerApi {
    return retrofit.create(CustomerApi::class.java)
}

fun createPackageTypeApi(retrofit: Retrofit): ProductApi {
    return retrofit.create(ProductApi::class.java)
}

/**
 * Whichever Retrofit is passed decides the base URL the GoogleApi calls go to.
 */
fun createGoogleApi(retrofit: Retrofit): GoogleApi {
    return retrofit.create(GoogleApi::class.java)
}

/**
 * Same pattern as createUserApi, for EnumApi.
 */
fun createEnumApi(retrofit: Retrofit): EnumApi {
    return retrofit.create(EnumApi::class.java)
}

fun createNoteApi(retrofit: Retrofit): NoteApi {
    return retrofit.create(NoteApi::class.java)
}

fun createEmployeeApi(retrofit: Retrofit): EmployeeApi {
    return retrofit.create(EmployeeApi::class.java)
}

fun createImageApi(retrofit: Retrofit): ImageApi {
    return retrofit.create(ImageApi::class.java)
}


/**
 * Same pattern as createUserApi, for PaymentApi.
 */
fun createPaymentApi(retrofit: Retrofit): PaymentApi {
    return retrofit.create(PaymentApi::class.java)
}
