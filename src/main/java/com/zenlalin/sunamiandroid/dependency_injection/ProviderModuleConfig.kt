/*
 * Wires each provider interface to its implementation for Kodein dependency injection. Every
 * binding is a singleton, so the implementation is built on first retrieval and that one object is
 * then shared by all callers of the same container. Constructor arguments come from instance(),
 * which Kodein resolves by parameter type from whatever container imports this module, so those
 * types must be bound elsewhere.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.providers.customer.CustomerProvider
import com.zenlalin.sunamiandroid.providers.customer.CustomerProviderImpl
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProvider
import com.zenlalin.sunamiandroid.providers.employee.EmployeeProviderImpl
import com.zenlalin.sunamiandroid.providers.google.GoogleProvider
import com.zenlalin.sunamiandroid.providers.google.GoogleProviderImpl
import com.zenlalin.sunamiandroid.providers.image.ImageProvider
import com.zenlalin.sunamiandroid.providers.image.ImageProviderImpl
import com.zenlalin.sunamiandroid.providers.note.NoteProvider
import com.zenlalin.sunamiandroid.providers.note.NoteProviderImpl
import com.zenlalin.sunamiandroid.providers.payment.PaymentProvider
import com.zenlalin.sunamiandroid.providers.payment.PaymentProviderImpl
import com.zenlalin.sunamiandroid.providers.product.ProductProvider
import com.zenlalin.sunamiandroid.providers.product.ProductProviderImpl
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProvider
import com.zenlalin.sunamiandroid.providers.server_enums.ServerEnumProviderImpl
import com.zenlalin.sunamiandroid.providers.user.UserProvider
import com.zenlalin.sunamiandroid.providers.user.UserProviderImpl
import com.zenlalin.sunamiandroid.version_check.provider.VersionProvider
import com.zenlalin.sunamiandroid.version_check.provider.VersionProviderImpl

import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton

/**
 * allowSilentOverride lets bindings here replace earlier bindings of the same type without marking
 * each with overrides = true; the module only takes effect once imported into a Kodein container.
 */
fun providerModule() = Kodein.Module(name = "provider_module", allowSilentOverride = true ) {

    // Each instance() call fills one constructor parameter in order, with its type inferred from
    // that parameter; a missing binding only fails when this singleton is first retrieved.
    bind<UserProvider>() with singleton { UserProviderImpl(instance(), instance(), instance()) }

    bind<CustomerProvider>() with singleton { CustomerProviderImpl(instance(), instance(),
            instance(), instance(), instance()) }

    bind<GoogleProvider>() with singleton { GoogleProviderImpl(instance()) }

    bind<ProductProvider>() with singleton { ProductProviderImpl(instance(), instance()) }

    // If an implementation's constructor changes, the number of instance() calls in its binding
    // must be changed to match its parameters.
    bind<ServerEnumProvider>() with singleton { ServerEnumProviderImpl(instance(), instance(), instance(), instance()) }

    bind<NoteProvider>() with singleton { NoteProviderImpl(instance(), instance()) }

    bind<VersionProvider>() with singleton { VersionProviderImpl(instance()) }

    bind<EmployeeProvider>() with singleton { EmployeeProviderImpl(instance(), instance()) }

    bind<ImageProvider>() with singleton { ImageProviderImpl(instance(), instance()) }

    bind<PaymentProvider>() with singleton { PaymentProviderImpl(instance(), instance()) }


}
