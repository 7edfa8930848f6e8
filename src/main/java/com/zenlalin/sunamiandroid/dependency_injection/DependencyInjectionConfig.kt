/*
 * Builds the app's dependency container lazily, so bindings resolve on first use, from eight
 * imported modules plus caller-supplied bindings.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import android.content.Context
import org.kodein.di.Kodein
import org.kodein.di.LazyKodein

fun appModule(
    appContext: Context,
    overrideModule: (Kodein.MainBuilder) -> Unit = {}
): LazyKodein = Kodein.lazy {

    import(mainModule(appContext))
    import(interaptorModule())
    import(validatorModule())
    import(convertersModule())
    import(networkModule())
    import(databaseModule())
    import(providerModule())
    import(delegateModule())

    // Runs after every import, so its bindings are applied on top of the modules above; the
    // default empty lambda adds nothing.
    overrideModule(this)
}
