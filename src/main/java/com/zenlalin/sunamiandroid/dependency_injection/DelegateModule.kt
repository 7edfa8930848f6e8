package com.zenlalin.sunamiandroid.dependency_injection

import com.zenlalin.sunamiandroid.flow.base.BusinessLogicHelper
import com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_select_location.CustomerSelectLocationViewModel
import com.zenlalin.sunamiandroid.flow.main.customer_edit.CustomerEditViewModel
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsDelegate
import com.zenlalin.sunamiandroid.logic_delegates.location_processing.LocationDetailsProcessor
import com.zenlalin.sunamiandroid.placepicker.flow.PickerViewModel
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory

fun delegateModule(): Kodein.Module = Kodein.Module(DependencyContract.DELEGATE_MODULE) {
    // A factory builds a new delegate on each request, passing the caller's BusinessLogicHelper,
    // so callers must supply that argument and no instance is shared.
    bind<LocationDetailsProcessor>() with factory { businessLogicHelper: BusinessLogicHelper ->
        LocationDetailsDelegate(businessLogicHelper)
    }
    // Kodein matches the argument type exactly, and the view models pass themselves as their own type.
    bind<LocationDetailsProcessor>() with factory { vm: CustomerEditViewModel -> LocationDetailsDelegate(vm) }
    bind<LocationDetailsProcessor>() with factory { vm: CustomerSelectLocationViewModel -> LocationDetailsDelegate(vm) }
    bind<LocationDetailsProcessor>() with factory { vm: PickerViewModel -> LocationDetailsDelegate(vm) }
}
