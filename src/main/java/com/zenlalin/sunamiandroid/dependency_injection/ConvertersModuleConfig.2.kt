/*
 * Registers one binding for each converter interface in a named Kodein module, so callers can ask
 * the container for an interface and receive its implementation. Each binding is a provider, so
 * every retrieval builds a new converter object instead of reusing a cached one. Some bindings
 * construct the implementation inline and fill its constructor arguments through instance()
 * lookups. The rest hand creation to a named creator passed as the provider's creator argument. No
 * binding runs when the module is imported; each creator runs only when its type is requested, so
 * the order of the bind calls has no effect on resolution.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.database.converters.company.CompanyDBConverter
import com.zenlalin.sunamiandroid.database.converters.contact.ContactDBConverter
import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverter
import com.zenlalin.sunamiandroid.database.converters.customer.CustomerDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.device.DeviceDBConverter
import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.device_type.DeviceTypeDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.employee.EmployeeDBConverter
import com.zenlalin.sunamiandroid.database.converters.flag_options.SnoozedFlagDBConverter
import com.zenlalin.sunamiandroid.database.converters.image.ImageDBConverter
import com.zenlalin.sunamiandroid.database.converters.location.LocationDBConverter
import com.zenlalin.sunamiandroid.database.converters.note.NoteDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_db.PackageDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.package_type.PackageTypeDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverter
import com.zenlalin.sunamiandroid.database.converters.payment_type.PaymentTypeDBConverter
import com.zenlalin.sunamiandroid.database.converters.user.UserDBConverterImpl
import com.zenlalin.sunamiandroid.database.converters.witness.WitnessDBConverter
import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataDtoConverter
import com.zenlalin.sunamiandroid.network.converters.check_data.CustomerCheckDataDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.company.CompanyDtoConverter
import com.zenlalin.sunamiandroid.network.converters.contact.ContactDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.CustomerDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer.snoozed_flag.SnoozedFlagDtoConverter
import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverter
import com.zenlalin.sunamiandroid.network.converters.customer_short.CustomerShortConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device.DeviceDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_info.DeviceInfoDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.DeviceTypeDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.template.TemplateDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverter
import com.zenlalin.sunamiandroid.network.converters.device_type.template.field.FieldDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.employee.EmployeeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.image.ImageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.location.LocationDtoConverter
import com.zenlalin.sunamiandroid.network.converters.note.NoteDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_bean.PackageDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.package_type.PackageTypeDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.payment.PaymentDtoConverter
import com.zenlalin.sunamiandroid.network.converters.payment_type.PaymentTypeDtoConverter
import com.zenlalin.sunamiandroid.network.converters.server_enums.ServerEnumConverter
import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverter
import com.zenlalin.sunamiandroid.network.converters.session.SessionDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.simple_person_data.SimplePersonDataDtoConverter
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverter
import com.zenlalin.sunamiandroid.network.converters.user.UserDtoConverterImpl
import com.zenlalin.sunamiandroid.network.converters.witness.WitnessDtoConverter
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider

/**
 * The module does nothing by itself until a Kodein container imports it; its bindings then resolve
 * against everything else bound in that container.
 */
fun convertersModule() = Kodein.Module("converter_module") {
    // instance() infers the requested type from the constructor parameter it fills, so a binding
    // for that parameter type must exist in the container when a UserDtoConverter is first
    // requested.
    bind<UserDtoConverter>() with provider { UserDtoConverterImpl(instance()) }
    // This implementation takes no constructor arguments, so retrieving it never triggers further
    // lookups.
    bind<UserDBConverter>() with provider { UserDBConverterImpl() }
    // Passing a named creator instead of an inline lambda means that creator's own body decides
    // which dependencies are looked up, and that lookup happens on each retrieval.
    bind<ImageDtoConverter>() with provider(creator = ImageDtoConverterProvider)
    bind<LocationDtoConverter>() with provider(creator = LocationDtoConverterProvider)
    // The factory resolves each of the six constructor arguments by type, so each needs a
    // matching binding somewhere in the container. If one is missing, resolution fails only when
    // this converter is first requested, not when the module is loaded.
    bind<CustomerDtoConverter>() with provider(creator = CustomerDtoConverterImplFactory)
    // Like the other creator-based bindings, a failure inside this creator surfaces only when
    // CompanyDtoConverter is retrieved, not when the module is imported.
    bind<CompanyDtoConverter>() with provider(creator = CompanyDtoConverterImplProvider)
    // No dependencies are resolved here, so this binding cannot fail because of a missing binding.
    bind<CustomerDBConverter>() with provider { CustomerDBConverterImpl() }
    // Each instance() call resolves separately by its parameter's type. If the requested
    // dependency is itself a provider binding, each call yields its own object, even when two
    // parameters share a type.
    bind<CustomerShortConverter>() with provider { CustomerShortConverterImpl(instance(), instance()) }
    bind<CustomerCheckDataDtoConverter>() with provider { CustomerCheckDataDtoConverterImpl() }
    // This lookup happens on every retrieval because of the provider binding, so obtaining many
    // SessionDtoConverters also builds the dependency chain each time.
    bind<SessionDtoConverter>() with provider { SessionDtoConverterImpl(instance()) }
    bind<FieldDtoConverter>() with provider { FieldDtoConverterImpl() }
    // The single dependency may be bound anywhere in the container, earlier or later in this
    // module or in another module, because the lambda runs only at retrieval.
    bind<TemplateDtoConverter>() with provider { TemplateDtoConverterImpl(instance()) }
    // If any dependency resolved here leads back to DeviceTypeDtoConverter, Kodein reports a
    // dependency loop at retrieval instead of recursing without end.
    bind<DeviceTypeDtoConverter>() with provider { DeviceTypeDtoConverterImpl(instance(), instance()) }
    bind<DeviceTypeDBConverter>() with provider { DeviceTypeDBConverterImpl() }
    // Both arguments are resolved by type at retrieval. A missing binding for either one makes
    // this retrieval fail, even though the module itself loads.
    bind<PackageTypeDtoConverter>() with provider { PackageTypeDtoConverterImpl(instance(), instance()) }
    bind<PackageTypeDBConverter>() with provider { PackageTypeDBConverterImpl() }
    // From here to the end, every binding delegates construction to a named creator, so what each
    // of these types depends on is decided by that creator rather than by this module.
    bind<PackageDtoConverter>() with provider(creator = PackageDtoConverterImplProvider)
    bind<CompanyDBConverter>() with provider(creator = CompanyDBConverterImplProvider)
    bind<ContactDBConverter>() with provider(creator = ContactDBConverterProvider)
    bind<ContactDtoConverter>() with provider(creator = ContactDtoConverterImplProvider)
    bind<DeviceDBConverter>() with provider(creator = DeviceDBConverterImplProvider)
    bind<DeviceDtoConverter>() with provider(creator = DeviceDtoConverterImplProvider)
    bind<DeviceInfoDtoConverter>() with provider(creator = DeviceInfoDtoConverterImplProvider)
    bind<EmployeeDBConverter>() with provider(creator = EmployeeDBConverterImplProvider)
    bind<EmployeeDtoConverter>() with provider(creator = EmployeeDtoConverterImplProvider)
    bind<ImageDBConverter>() with provider(creator = ImageDBConverterProvider)
    bind<LocationDBConverter>() with provider(creator = LocationDBConverterProvider)
    bind<NoteDBConverter>() with provider(creator = NoteDBConverterImplProvider)
    bind<NoteDtoConverter>() with provider(creator = NoteDtoConverterImplProvider)
    bind<PackageDBConverter>() with provider(creator = PackageDBConverterImplProvider)
    // Each interface is bound exactly once in this module. Binding the same type again in another
    // module imported into the same container raises a conflict unless overriding is enabled.
    bind<PaymentDtoConverter>() with provider(creator = PaymentDtoConverterProvider)
    bind<PaymentTypeDBConverter>() with provider(creator = PaymentTypeDBConverterProvider)
    bind<PaymentTypeDtoConverter>() with provider(creator = PaymentTypeDtoConverterProvider)
    bind<ServerEnumConverter>() with provider(creator = ServerEnumConverterImplProvider)
    bind<SimplePersonDataDtoConverter>() with provider(creator = SimplePersonDataDtoConverterProvider)
    bind<SnoozedFlagDBConverter>() with provider(creator = SnoozedFlagDBConverterProvider)
    bind<SnoozedFlagDtoConverter>() with provider(creator = SnoozedFlagDtoConverterProvider)
    bind<WitnessDBConverter>() with provider(creator = WitnessDBConverterProvider)
    // Because every binding is a provider, callers that hold on to a converter keep their own
    // instance, and nothing is shared between retrievals through this module.
    bind<WitnessDtoConverter>() with provider(creator = WitnessDtoConverterProvider)
}
