/*
 * Registers a Kodein module under the DATABASE_MODULE name that builds the Room database, its DAOs
 * and the services that wrap them. The database name is bound as a tagged String and read when the
 * database singleton is first built. Each DAO binding then fetches that one database instance and
 * asks it for its DAO. Each service gets its constructor argument from the container, matched by
 * the parameter's type. Resolving the database or AppStorage needs a Context bound in the
 * container.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import android.content.Context
import androidx.room.Room
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

fun databaseModule(): Kodein.Module = Kodein.Module(DependencyContract.DATABASE_MODULE) {
    // The tag keeps this String apart from other String bindings; a provider runs its block on
    // every request, so each request gets the same literal name.
    bind<String>(tag = DependencyContract.DATABASE_NAME) with provider {
        "sunami_android_database"
    }
    bind<SunamiAndroidDatabase>() with singleton {
        // Built once on first request and then shared, so all DAOs below come from a single
        // database instance.
        Room.databaseBuilder(
            instance<Context>(),
            SunamiAndroidDatabase::class.java,
            instance<String>(DependencyContract.DATABASE_NAME)
        ).build()
    }
    bind<AppStorage>() with singleton {
        AppStorage(instance<Context>())
    }
    bind<AppConfigurationDao>() with singleton {
        instance<SunamiAndroidDatabase>().appConfigurationDao()
    }
    bind<ActionDao>() with singleton {
        instance<SunamiAndroidDatabase>().actionDao()
    }
    bind<ActionService>() with singleton {
        // The type of instance() comes from ActionService's constructor parameter; with no
        // matching binding, retrieval fails when the service is first requested.
        ActionService(instance())
    }
    bind<CustomerService>() with singleton {
        CustomerService(instance())
    }
    bind<CustomerDao>() with singleton {
        instance<SunamiAndroidDatabase>().customerDao()
    }
    bind<CustomerSyncDao>() with singleton {
        instance<SunamiAndroidDatabase>().customerSyncDao()
    }
    bind<IProductDao>() with singleton {
        instance<SunamiAndroidDatabase>().productDao()
    }
    // Callers ask for the interface and receive the ProductService implementation, and the same
    // holds for the other interface bindings below.
    bind<IProductService>() with singleton {
        ProductService(instance())
    }
    bind<ISiteSettingDao>() with singleton {
        instance<SunamiAndroidDatabase>().siteSettingDao()
    }
    bind<ISiteSettingService>() with singleton {
        SiteSettingService(instance())
    }
    bind<IOutletDao>() with singleton {
        instance<SunamiAndroidDatabase>().outletDao()
    }
    bind<IOutletService>() with singleton {
        OutletService(instance())
    }
    bind<IDeviceDao>() with singleton {
        instance<SunamiAndroidDatabase>().deviceDao()
    }
    bind<IDeviceService>() with singleton {
        DeviceService(instance())
    }
    bind<ISiteReferenceDao>() with singleton {
        instance<SunamiAndroidDatabase>().siteReferenceDao()
    }
}
