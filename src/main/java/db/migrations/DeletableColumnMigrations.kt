/*
 * Provides one Room migration from schema 18 to 19 that adds a non-null integer deletable column
 * to certifications.
 */
package db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal object DeletableColumnMigrations {

    val migration: Migration = DeletableColumnMigration()

    private class DeletableColumnMigration : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Rows already in the table receive the default value 0.
            database.execSQL("ALTER TABLE certifications ADD COLUMN deletable INTEGER NOT NULL DEFAULT(0);")
        }
    }
}
