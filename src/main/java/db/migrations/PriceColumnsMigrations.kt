/*
 * Provides one Room migration from schema 4 to 5 that adds two integer columns to prices.
 */
package db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object PriceColumnsMigrations {

    val migration: Migration = PriceColumnsMigration()

    private class PriceColumnsMigration : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both columns accept NULL, and rows already present receive the defaults, 0 here and
            // 1 for quantityStep.
            database.execSQL("ALTER TABLE prices ADD COLUMN maxPrice INTEGER DEFAULT(0);")
            database.execSQL("ALTER TABLE prices ADD COLUMN quantityStep INTEGER DEFAULT(1);")
        }
    }
}
