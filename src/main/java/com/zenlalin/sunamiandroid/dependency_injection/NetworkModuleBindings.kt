package com.zenlalin.sunamiandroid.dependency_injection

import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.KotlinModule
import com.onesignal.OneSignal
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton
import retrofit2.Converter
import retrofit2.Retrofit

internal object NetworkModuleBindings : (Kodein.Builder) -> Unit {
    override fun invoke(builder: Kodein.Builder) = with(builder) {
        // One shared mutable list. The tagged List binding below returns this same object, so
        // interceptors added here before the client is first built are included in it.
        bind<MutableList<Interceptor>>() with singleton {
            NetworkSetup.createInteceptors().toMutableList()}

        bind<List<Interceptor>>(tag = "interceptors") with provider {
            instance<MutableList<Interceptor>>()
        }

        // A single client serves both Retrofit instances, so calls to the Google endpoint also
        // pass through the token, cookie and company interceptors.
        bind<OkHttpClient>() with singleton {
            NetworkSetup.createHttpClient(
                instance(tag = "interceptors"),
                NetworkSetup.TIMEOUT_IN_SECONDS
            )
        }
        bind<String>(tag = "api_endpoint") with provider {
            NetworkSetup.API_ENDPOINT
        }
        bind<String>(tag = "google_api_endpoint") with provider {
            NetworkSetup.GOOGLE_API_ENDPOINT
        }
        // KotlinModule lets Jackson build Kotlin classes through their constructors, including
        // non-null and default parameters.
        bind<ObjectMapper>() with singleton {
            ObjectMapper()
                .registerModule(KotlinModule())
        }
        // The two untagged arguments resolve by parameter type to the shared OkHttpClient and
        // Converter.Factory. Only the base URL differs from the untagged Retrofit.
        bind<Retrofit>(tag = "google") with singleton {
            NetworkSetup.createRetrofit(
                instance(),
                instance(),
                instance(tag = "google_api_endpoint")
            )
        }
        bind<Converter.Factory>() with singleton {
            NetworkSetup.createConverterFactory(
                instance()
            )
        }
        bind<Retrofit>() with singleton {
            NetworkSetup.createRetrofit(
                instance(),
                instance(),
                instance(tag = "api_endpoint")
            )
        }
        // The untagged Retrofit targets API_ENDPOINT. GoogleService must use the "google" tag
        // instead.
        bind<ApiService>() with singleton { instance<Retrofit>().create(ApiService::class.java) }
        bind<GoogleService>() with singleton {
            instance<Retrofit>(tag = "google")
                .create(GoogleService::class.java)
        }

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
        // Returns Unit explicitly, because `with` yields its last expression and invoke must
        // return Unit.
        Unit
    }
}
