package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter
import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverter
import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverterImpl
import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataConverter
import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverter
import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.customer_budget.CustomerBudgetConverter
import com.zenlalin.sunamiandroid.network.converters.customer_budget.CustomerBudgetConverterImpl
import com.zenlalin.sunamiandroid.network.converters.customer_package.CustomerPackageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer_package.CustomerPackageDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverter
import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverter
import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverter
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverterImpl
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * Each binding uses a provider, so every lookup builds a new converter. None of them is shared or
 * cached, and a converter that needs to keep state across calls would have to be bound
 * differently.
 */
fun convertersModule() = Kodein.Module("converter_module") {
    bind<UserDtoConverter>() with provider { UserDtoConverterImpl(instance()) }
    // The database converters are built with no arguments, so they resolve nothing from the
    // container. Adding a constructor parameter to one of them requires an instance() argument
    // here and a binding for that type.
    bind<UserDBConverter>() with provider { UserDBConverterImpl() }
    bind<ImageDtoConverter>() with provider { ImageDtoConverterImpl() }
    bind<LocationDtoConverter>() with provider { LocationDtoConverterImpl(instance()) }
    // Kodein resolves each bare instance() call from the type of the constructor parameter it
    // fills. The three arguments therefore need three matching bindings somewhere in the
    // container. If one is missing, resolution fails only when this converter is first requested,
    // not when the module is loaded.
    bind<CustomerDtoConverter>() with provider { CustomerDtoConverterImpl(instance(), instance(), instance()) }
    bind<CompanyDtoConverter>() with provider { CompanyDtoConverterImpl(instance()) }
    bind<CustomerBudgetConverter>() with provider { CustomerBudgetConverterImpl(instance()) }
    bind<CustomerDBConverter>() with provider { CustomerDBConverterImpl() }
    bind<CustomerShortConverter>() with provider { CustomerShortConverterImpl(instance(), instance()) }
    bind<CustomerCheckDataConverter>() with provider { CustomerCheckDataDtoConverterImpl() }
    bind<SessionDtoConverter>() with provider { SessionDtoConverterImpl(instance()) }
    bind<FieldDtoConverter>() with provider { FieldDtoConverterImpl() }
    // The order of declarations here does not matter, because providers are resolved lazily. This
    // converter can depend on a converter bound later in the module, or in another module imported
    // into the same container.
    bind<TemplateDtoConverter>() with provider { TemplateDtoConverterImpl(instance()) }
    // Changing a constructor signature means updating the number of instance() calls on the
    // matching line. A mismatch is a compile error rather than a runtime failure.
    bind<DeviceTypeDtoConverter>() with provider { DeviceTypeDtoConverterImpl(instance(), instance()) }
    bind<DeviceTypeDBConverter>() with provider { DeviceTypeDBConverterImpl() }
    bind<PackageTypeDtoConverter>() with provider { PackageTypeDtoConverterImpl(instance(), instance()) }
    bind<PackageTypeDBConverter>() with provider { PackageTypeDBConverterImpl() }
    bind<CustomerPackageDtoConverter>() with provider { CustomerPackageDtoConverterImpl(instance(), instance()) }
}
