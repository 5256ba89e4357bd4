/*
 * Adds a nullable app text column to the trueLinks table and leaves every existing row with NULL
 * in it.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddObbeVioAppColumn extends Migration {
    public AddObbeVioAppColumn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `app` TEXT DEFAULT NULL");
    }
}
