package com.zenlalin.sunamiandroid.utils.delegates

/**
 * A marker object indicating the LazyVar hasn't been initialized yet.
 */
internal object UNINITIALIZED
