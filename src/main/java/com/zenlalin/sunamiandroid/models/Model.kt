package com.zenlalin.sunamiandroid.models

/**
 * Base for models, each identified by its id.
 */
interface Model {
    var id: String
}
