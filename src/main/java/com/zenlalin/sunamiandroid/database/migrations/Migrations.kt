/*
 * Room schema migrations, each moving an existing database from one version to the next with raw
 * SQL so that stored rows survive the upgrade. An object only takes effect once it is registered
 * with the database builder. Room picks migrations by their start and end versions and applies
 * them one after another.
 */
package com.zenlalin.sunamiandroid.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.apply {
            // Each new company id column is nullable TEXT with no default, so existing rows get
            // NULL and the matching entity fields must be nullable to pass Room's schema check.
            execSQL("ALTER TABLE ContactDB ADD COLUMN contact_company_id TEXT")
            execSQL("ALTER TABLE CustomerDB ADD COLUMN customer_company_id TEXT")
            execSQL("ALTER TABLE DeviceDB ADD COLUMN device_company_id TEXT")
            execSQL("ALTER TABLE DeviceTypeDB ADD COLUMN device_type_company_id TEXT")
            execSQL("ALTER TABLE EmployeeDB ADD COLUMN employee_company_id TEXT")
            execSQL("ALTER TABLE LocationDB ADD COLUMN location_company_id TEXT")
            execSQL("ALTER TABLE NoteDB ADD COLUMN note_company_id TEXT")
            execSQL("ALTER TABLE PackageDB ADD COLUMN package_company_id TEXT")
            execSQL("ALTER TABLE PackageTypeDB ADD COLUMN package_type_company_id TEXT")
            execSQL("ALTER TABLE WitnessDB ADD COLUMN witness_company_id TEXT")
        }
    }
}

// Create table with a migration for ImageDB model
val MIGRATION_29_30 = object : Migration(29, 30){
    override fun migrate(database: SupportSQLiteDatabase) {
        // This SQL must match the schema Room generates for the ImageDB entity exactly, including
        // NOT NULL flags and the primary key, or Room's post-migration validation fails.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ImageDB` (`imageServerId` TEXT NOT NULL, `mainUrl` TEXT NOT NULL, `thumbnailUrl` TEXT, `imageType` INTEGER, `related_customer_id` TEXT, PRIMARY KEY(`imageServerId`))")
    }
}

val MIGRATION_35_36 = object : Migration(35, 36) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE EmployeeDB ADD COLUMN bossEmployeeId TEXT")
    }
}

val MIGRATION_65_66 = object : Migration(65, 66) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `FlagOptionsDB` (`snoozedFlagId` TEXT NOT NULL, `flag` INTEGER NOT NULL, `snoozedAt` INTEGER NOT NULL, `snoozeDuration` INTEGER NOT NULL, `snoozed_flag_customer_id` TEXT NOT NULL, PRIMARY KEY(`snoozedFlagId`))")
    }
}

val MIGRATION_66_67 = object : Migration(66, 67) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // A NOT NULL column added to a table that already has rows needs a DEFAULT, so existing
        // packages start with 0 installed lamps.
        database.execSQL("ALTER TABLE PackageDB ADD COLUMN installedLamps INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_67_68 = object : Migration(67, 68) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE PackageTypeDB ADD COLUMN numberOfLamps INTEGER NOT NULL DEFAULT 0")
    }
}

val MIGRATION_68_69 = object : Migration(68, 69) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing companies get a snoozing period of 30.
        database.execSQL("ALTER TABLE CompanyDB ADD COLUMN snoozingPeriod INTEGER NOT NULL DEFAULT 30")
    }
}
