/*
 * Names four states a load can be in: not loaded, loading, loaded and error.
 */
package com.zenlalin.sunamiandroid.enums

enum class LoadState {
    NotLoaded,
    Loading,
    Loaded,
    Error
}
