/*
 * Renames the prices key column from certificationType to unitType by copying every row into
 * _new_prices, dropping prices and renaming the copy.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildPricesTable extends Migration {
    public RebuildPricesTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_prices` (`unitType` TEXT NOT NULL, `price` INTEGER NOT NULL, PRIMARY KEY(`unitType`))");
        // Each certificationType value becomes a unitType, and the key stays unique because the
        // source key was unique.
        db.execSQL("INSERT INTO `_new_prices` (`unitType`,`price`) SELECT `certificationType`,`price` FROM `prices`");
        db.execSQL("DROP TABLE `prices`");
        db.execSQL("ALTER TABLE `_new_prices` RENAME TO `prices`");
    }
}
