/*
 * Runs two migrations directly on in-memory databases, each holding a minimal table with one row
 * already in it, and checks the value that each added column takes on that existing row.
 */
package db.migrations

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationsTest {

    /**
     * A null name makes the database in-memory; reading writableDatabase runs onCreate with the
     * given statement at version 1.
     */
    private fun database(create: String): SupportSQLiteDatabase =
        FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(ApplicationProvider.getApplicationContext())
                .name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                    override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(create)
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                })
                .build()
        ).writableDatabase

    @Test
    fun priceColumnsGetTheirDefaultsOnExistingRows() {
        // With only an id column, the migration must add maxPrice and quantityStep itself.
        val db = database("CREATE TABLE prices (id INTEGER PRIMARY KEY)")
        db.execSQL("INSERT INTO prices (id) VALUES (1)")
        PriceColumnsMigrations.migration.migrate(db)
        db.query("SELECT maxPrice, quantityStep FROM prices").use {
            it.moveToFirst()
            // The existing row reads maxPrice 0 and quantityStep 1.
            assertEquals(0, it.getInt(0))
            assertEquals(1, it.getInt(1))
        }
    }

    @Test
    fun existingCertificationsAreNotDeletable() {
        val db = database("CREATE TABLE certifications (reportId TEXT PRIMARY KEY)")
        db.execSQL("INSERT INTO certifications (reportId) VALUES ('r1')")
        DeletableColumnMigrations.migration.migrate(db)
        db.query("SELECT deletable FROM certifications").use {
            it.moveToFirst()
            // The existing row reads deletable as 0, so certifications from before the migration
            // cannot be deleted.
            assertEquals(0, it.getInt(0))
        }
    }
}
