/*
 * Defines the Room entity for package_types, holding the pricing, timing and validity settings of
 * one package type, keyed and uniquely indexed by package_type_id. Equality and hashing look only
 * at that server id, so sets and maps treat rows sharing an id as one.
 */
package com.zenlalin.sunamiandroid.database.models.package_type

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.zenlalin.sunamiandroid.enums.ProductPaymentType
import org.joda.time.DateTime

@Entity(tableName = "package_types",
        primaryKeys = ["package_type_id"],
        indices = [Index(value = ["package_type_id"], unique = true)])
/**
 * A plain class rather than a data class, so it gets no generated copy or toString. The
 * payment_time column is read into periodsIncludedInDeposit.
 */
class PackageTypeDB(
        @ColumnInfo(name = "package_type_id")
        var packageTypeServerId: String,
        @ColumnInfo(name = "name")
        var name: String,
        @ColumnInfo(name = "price_per_day")
        var pricePerDay: Double?,
        @ColumnInfo(name = "price_for_deposit")
        var priceForDeposit: Double?,
        @ColumnInfo(name = "days_before_downpay")
        var daysBeforeDownpay: Int?,
        @ColumnInfo(name = "days_before_deinstallation")
        var daysBeforeDeinstallation: Int?,
        @ColumnInfo(name = "valid_from")
        var validFrom: DateTime?,
        @ColumnInfo(name = "valid_until")
        var validUntil: DateTime?,
        @ColumnInfo(name = "company_id")
        var companyId: String?,
        @ColumnInfo(name = "farmer_loan")
        var farmerLoan: Boolean,
        @ColumnInfo(name = "product_payment_type")
        var productPaymentType: ProductPaymentType?,
        @ColumnInfo(name = "payment_time")
        val periodsIncludedInDeposit: Int?,
        @ColumnInfo(name = "number_of_lamps")
        val numberOfLamps: Int
) {
    // Equality is based on the server id only
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is PackageTypeDB) {
            return false
        }

        // Prices, dates, loan flag and lamp count are ignored here, so two versions of the same
        // type compare equal.
        if (this.packageTypeServerId != other.packageTypeServerId) {
            return false
        }

        return true
    }

    /**
     * Hashes only the server id, matching what equals compares.
     */
    override fun hashCode(): Int {
        return packageTypeServerId.hashCode()
    }
}
