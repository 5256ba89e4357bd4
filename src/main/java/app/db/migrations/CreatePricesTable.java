/*
 * Creates the prices table with one integer price per certificationType, and each type appears at
 * most once because it is the primary key.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreatePricesTable extends Migration {

    public CreatePricesTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this run on a database that already has the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `prices` (" +
                "`certificationType` TEXT NOT NULL, " +
                "`price` INTEGER NOT NULL, " +
                "PRIMARY KEY(`certificationType`))"
        );
    }
}
