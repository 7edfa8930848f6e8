/*
 * Base for providers whose subclasses must supply a NetworkModule for their model type.
 */
package com.zenlalin.sunamiandroid.providers

import com.zenlalin.sunamiandroid.network.modules.NetworkModule

abstract class BaseNetworkProvider<ModelType>: Provider<ModelType> {

    protected abstract val networkModule: NetworkModule<ModelType>
}
