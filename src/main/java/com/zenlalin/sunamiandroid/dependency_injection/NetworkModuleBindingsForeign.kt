/*
 * Registers the app's network and device-service singletons on a Kodein builder: the two API
 * services come from the untagged and the "google"-tagged Retrofit, and each manager is built from
 * other bindings. Every binding is a singleton, so each object is created once per container and
 * then shared. The instance() calls sit inside the singleton lambdas, so a dependency is looked up
 * when its dependent is first retrieved, not when invoke runs.
 */
package com.zenlalin.sunamiandroid.dependency_injection

// Foreign code from another app, moved here from the end of NetworkModuleBindings.kt: it binds
// classes that exist nowhere in this project, so the pom leaves this file out of the build (README).

import com.onesignal.OneSignal
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.singleton
import retrofit2.Retrofit

/**
 * Because it is a (Kodein.Builder) -> Unit, the object can be applied to a builder directly, like
 * a module lambda.
 */
internal object NetworkModuleBindingsForeign : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) = with(builder) {
        bind<ApiService>() with singleton { instance<Retrofit>().create(ApiService::class.java) }
        bind<GoogleService>() with singleton {
            // The tag picks a separately bound Retrofit; the untagged and the "google" bindings
            // are distinct entries.
            instance<Retrofit>(tag = "google")
                .create(GoogleService::class.java)
        }

        // An instance() call without a type argument takes its type from the constructor parameter
        // it fills.
        bind<AuthManager>() with singleton { AuthManager(
            instance(),
            instance<PreferencesManager>()
        ) }

        bind<UploadManager>() with singleton { UploadManager(
            instance<ApiService>(),
            instance<FileManager>()
        ) }

        bind<SocketAPI>() with singleton { SocketAPI() }

        bind<SocketManager>() with singleton { SocketManager(instance<SocketAPI>()) }

        bind<LocationTracker>() with singleton { LocationTracker(
            instance()
        ) }
        bind<LocationManager>() with singleton { LocationManager(
            instance(),
            instance<LocationTracker>()
        ) }
        bind<FileManager>() with singleton { FileManager(
            instance()
        ) }
        bind<DateTimePickerManager>() with singleton { DateTimePickerManager() }

        bind<MapManager>() with singleton { MapManager(
            instance<GoogleService>()
        ) }
        bind<MessageNotificationManager>() with singleton { MessageNotificationManager() }
        bind<OnesignalProxy>() with singleton { OnesignalProxy() }
        bind<NotificationManager>() with singleton { NotificationManager(
            instance<OneSignal>()
        ) }
        bind<BiometricValidator>() with singleton { BiometricValidator(
            instance<PreferencesManager>(),
            instance<KeyStoreManager>(),
            instance<CryptoManager>()
        ) }
        // The first retrieval of this binding also creates any of its seven dependencies that have
        // not been created yet.
        bind<AnoHScoreManager>() with singleton { AnoHScoreManager(
            instance<SocketManager>(),
            instance<AuthManager>(),
            instance<LocationManager>(),
            instance<NotificationManager>(),
            instance<MessageNotificationManager>(),
            instance<FileManager>(),
            instance<PreferencesManager>()
        ) }
        bind<ConnectionSpecFactory>() with singleton { ConnectionSpecFactory(
            instance()
        ) }
        // Makes the value of the with block Unit, as invoke's function type requires.
        Unit
    }
}
