/*
 * Binds the market URL from build configuration and one shared version-check interaptor that
 * receives it along with a timeout.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.BuildConfig
import com.zenlalin.sunamiandroid.version_check.interaptor.GetMarketVersionInteraptor
import com.zenlalin.sunamiandroid.version_check.interaptor.GetMarketVersionInteraptorImpl
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

fun interaptorModule() = Kodein.Module("interaptor_module") {
    // A provider runs its lambda on each lookup, here returning the same build-time constant every
    // time.
    bind<String>(tag = DependencyContract.MARKET_URL) with provider { BuildConfig.MARKET_URL }
    bind<GetMarketVersionInteraptor>() with singleton {
        // The "timeout_in_seconds" tag must be bound by another module in the same container; the
        // singleton resolves both arguments on first request.
        GetMarketVersionInteraptorImpl(instance("timeout_in_seconds"), instance(DependencyContract.MARKET_URL))
    }
}
