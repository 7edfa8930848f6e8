package com.zenlalin.sunamiandroid

import android.app.Application
import com.zenlalin.sunamiandroid.dependency_injection.DependencyContract
import com.zenlalin.sunamiandroid.dependency_injection.appModule
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider

/**
 * The application: builds the DI container and is the context that the code reaches through
 * [instance]. The system property [SERVER_PROPERTY] (an http address) points the app's backend
 * and Google endpoints at a local server; without it the code's own addresses stay.
 */
class SunamiApp : Application(), KodeinAware {

    /**
     * Built on first access, so the server property is read at that moment; setting it afterwards
     * changes nothing.
     */
    override val kodein: Kodein by lazy {
        appModule(this) { builder -> serverOverride()?.invoke(builder) }
    }

    override fun onCreate() {
        // Set before super.onCreate, so code run from the base call can already use instance.
        instance = this
        super.onCreate()
    }

    private fun serverOverride(): ((Kodein.MainBuilder) -> Unit)? {
        val server = System.getProperty(SERVER_PROPERTY)?.takeIf { it.isNotBlank() }?.trimEnd('/')
            ?: return null
        return { builder ->
            with(builder) {
                // overrides = true lets these replace earlier bindings of the same tag; without it
                // Kodein refuses a second binding for one key.
                bind<String>(tag = DependencyContract.API_ENDPOINT, overrides = true) with provider { "$server/api/" }
                bind<String>(tag = DependencyContract.GOOGLE_API_ENDPOINT, overrides = true) with provider { "$server/google/" }
                bind<String>(tag = DependencyContract.MARKET_URL, overrides = true) with provider { "$server/store/details?id=${BuildConfig.APPLICATION_ID}" }
            }
        }
    }

    companion object {
        const val SERVER_PROPERTY = "sunami.server"

        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: SunamiApp
    }
}
