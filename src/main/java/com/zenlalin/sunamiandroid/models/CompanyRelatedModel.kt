/*
 * Marks models that may carry a company id, which can be null.
 */
package com.zenlalin.sunamiandroid.models

interface CompanyRelatedModel {
    var companyId: String?
}
