package com.zenlalin.sunamiandroid.data

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.zenlalin.sunamiandroid.database.SunamiDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SunamiDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    // Room checks the schema when it creates tables over a database that already has some, so the
    // second open finds the first one's tables without Room's bookkeeping and must validate them.
    @Test
    fun databaseOpensAndPassesSchemaValidation() {
        val first: SunamiDatabase = dataKodein(context).direct.instance()
        first.openHelper.writableDatabase.apply {
            execSQL("DROP TABLE room_master_table")
            version = 0
        }
        first.close()

        val second: SunamiDatabase = dataKodein(context).direct.instance()
        val version = second.openHelper.writableDatabase.version
        second.close()

        assertEquals(69, version)
    }
}
