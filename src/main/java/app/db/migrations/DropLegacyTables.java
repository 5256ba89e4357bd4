/*
 * Drops the users, credits, userPolicies and subscription_status tables, and empties trueLinks and
 * remote_keys while keeping those two tables.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DropLegacyTables extends Migration {
    public DropLegacyTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Without IF EXISTS, each DROP throws when its table is missing.
        db.execSQL("DROP TABLE `users`");
        db.execSQL("DROP TABLE `credits`");
        db.execSQL("DROP TABLE `userPolicies`");
        db.execSQL("DROP TABLE `subscription_status`");
        // A null where clause deletes every row.
        db.delete("trueLinks", null, null);
        db.delete("remote_keys", null, null);
    }
}
