/*
 * Payload marker that tells the adapter to rebind only the primary flag of a row.
 */
package com.zenlalin.sunamiandroid.flow.main.customer_creating.customer_create_contacts

enum class ContactEvents {
    PRIMARY_CHANGED
}
