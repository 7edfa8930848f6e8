/*
 * Creates the app's Room database from the untagged application Context and the tagged database
 * name, then registers the explicit schema migrations. Room chains registered steps, so a store at
 * version 28 upgrades through MIGRATION_28_29 and then MIGRATION_29_30. A store at version 30 has
 * no registered step onward, so fallbackToDestructiveMigration lets Room drop and recreate the
 * tables, losing their data.
 */
package com.zenlalin.sunamiandroid.dependency_injection

import androidx.room.Room
import com.zenlalin.sunamiandroid.database.SunamiDatabase
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_28_29
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_29_30
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_35_36
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_65_66
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_66_67
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_67_68
import com.zenlalin.sunamiandroid.database.migrations.MIGRATION_68_69
import org.kodein.di.TT
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * A factory of Sunami Database
 */
object SunamiDatabaseFactory : ((NoArgSimpleBindingKodein<*>) -> SunamiDatabase) {
    /**
     * Each call builds a new database object. Room opens the file only on first access, so
     * migration or destructive fallback happens then, not here.
     */
    override fun invoke(singleton: NoArgSimpleBindingKodein<*>): SunamiDatabase {
        // The file name comes from a String binding tagged DATABASE_NAME; without that tagged
        // binding, resolution fails here.
        return Room.databaseBuilder(
            singleton.dkodein.Instance(
                tag = null,
                type = TT(AppContextReference())
            ), SunamiDatabase::class.java,
            // the database file name is bound as a String tagged DependencyContract.DATABASE_NAME
            singleton.dkodein.Instance(
                tag = DependencyContract.DATABASE_NAME,
                type = TT(DatabaseNameReference())
            ))
            .addMigrations(
                MIGRATION_28_29,
                MIGRATION_29_30,
                MIGRATION_35_36,
                MIGRATION_65_66,
                MIGRATION_66_67,
                MIGRATION_67_68,
                MIGRATION_68_69)
            .fallbackToDestructiveMigration()
            .build()
    }
}
