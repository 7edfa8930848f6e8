package com.zenlalin.sunamiandroid.models

/**
 * Base for models; id is null until assigned.
 */
interface Model {
    var id: String?
}
