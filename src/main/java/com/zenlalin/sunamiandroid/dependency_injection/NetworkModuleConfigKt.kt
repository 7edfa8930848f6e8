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
import com.zenlalin.sunamiandroid.network.modules.customer.CustomerNetworkModuleImpl
import com.zenlalin.sunamiandroid.network.modules.product.ProductNetworkModuleImpl
import com.zenlalin.sunamiandroid.network.modules.user.UserNetworkModuleImpl

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

import retrofit2.Retrofit

/**
 * allowSilentOverride lets a later module rebind any of these types without an explicit override
 * flag, so a duplicate binding elsewhere replaces one here silently instead of failing at
 * container build.
 */
fun networkModule() = Kodein.Module(name = "network_module", allowSilentOverride = true, init =
{
    bind() from singleton {
        // Whatever the argument is, it must already be bound in the container; the lookup runs
        // lazily on first use, so a missing binding only fails then, not at startup.
        NetworkSetup.createConverterFactory(instance())
    }
    bind() from singleton {
        NetworkSetup.createClient()
    }
    bind() from singleton {
        // Every API below shares this one Retrofit instance, so all requests go to the production
        // endpoint through the same client and converter factory.
        NetworkSetup.createRetrofit(
            endpoint = ApiConfig.ENVIRONMENT_PROD_ENDPOINT,
            client = instance(),
            factory = instance()
        )
    }
    bind<UserApi>() with singleton { createUserApi(instance()) }
    bind<CustomerApi>() with singleton { createCustomerApi(instance()) }
    bind<UserNetworkModuleImpl>() with singleton {
        // Converters are looked up by type, so each parameter needs a distinct bound type; two
        // bindings of one type would clash.
        UserNetworkModuleImpl(
            userApi = instance(),
            userConverter = instance(),
            sessionConverter = instance()
        )
    }
    bind<ProductApi>() with singleton {
        // The name says package type, but it builds the ProductApi interface.
        createPackageTypeApi(
            instance()
        )
    }
    bind<ProductNetworkModuleImpl>() with singleton {
        ProductNetworkModuleImpl(
            productApi = instance(),
            packageTypeConverter = instance(),
            packageConverter = instance(),
            deviceConverter = instance()
        )
    }
    bind<GoogleApi>() with singleton {
        createGoogleApi(
            instance()
        )
    }
    bind<EnumApi>() with singleton {
        createEnumApi(
            instance()
        )
    }
    bind<NoteApi>() with singleton {
        createNoteApi(
            instance()
        )
    }
    bind<EmployeeApi>() with singleton {
        createEmployeeApi(
            instance()
        )
    }
    bind<ImageApi>() with singleton {
        createImageApi(
            instance()
        )
    }
    bind<PaymentApi>() with singleton {
        createPaymentApi(
            instance()
        )
    }
    bind<CustomerNetworkModuleImpl>() with singleton {
        // Unlike the other network modules, this one also needs the prefs manager, so that binding
        // must exist before a customer module is first requested.
        CustomerNetworkModuleImpl(
            customerApi = instance(),
            customerConverter = instance(),
            customerShortConverter = instance(),
            prefsManager = instance(),
            customerCheckDataDtoConverter = instance()
        )
    }
})

/**
 * Retrofit builds a proxy per call; the singleton scope above keeps one per interface.
 */
private fun createUserApi(retrofit: Retrofit): UserApi {
    return retrofit.create(UserApi::class.java)
}

fun createCustomerApi(retrofit: Retrofit): CustomerApi {
    return retrofit.create(CustomerApi::class.java)
}

fun createPackageTypeApi(retrofit: Retrofit): ProductApi {
    return retrofit.create(ProductApi::class.java)
}

fun createGoogleApi(retrofit: Retrofit): GoogleApi {
    return retrofit.create(GoogleApi::class.java)
}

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


fun createPaymentApi(retrofit: Retrofit): PaymentApi {
    return retrofit.create(PaymentApi::class.java)
}
