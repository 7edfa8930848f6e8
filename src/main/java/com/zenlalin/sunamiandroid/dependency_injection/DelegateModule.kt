/*
 * Registers a Kodein module that hands out LocationDetailsDelegate under the
 * LocationDetailsProcessor type, built around a caller-supplied BusinessLogicHelper.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsDelegate
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsProcessor
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory

fun delegateModule(): Kodein.Module = Kodein.Module(DependencyContract.DELEGATE_MODULE) {
    // As a factory, this creates a new delegate on each retrieval, using the helper passed in as
    // the argument.
    bind<LocationDetailsProcessor>() with factory { businessLogicHelper: BusinessLogicHelper ->
        LocationDetailsDelegate(businessLogicHelper)
    }
}
