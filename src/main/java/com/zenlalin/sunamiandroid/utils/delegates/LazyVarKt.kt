package com.zenlalin.sunamiandroid.utils.delegates

import kotlin.properties.ReadWriteProperty

/**
 * Creates a new lazy variable instance utilising the given [initializer] function.
 */
fun <Type> lazyVar(initializer: () -> Type): ReadWriteProperty<Any?, Type> =
        LazyVar(initializer)
