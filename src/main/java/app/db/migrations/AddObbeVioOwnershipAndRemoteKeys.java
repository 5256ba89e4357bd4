/*
 * Extends trueLinks with an ownership flag and a creation time, and creates remote_keys, keyed by
 * entityTag with an optional nextKey.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddObbeVioOwnershipAndRemoteKeys extends Migration {
    public AddObbeVioOwnershipAndRemoteKeys(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Existing rows read 0 here.
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `isUserOwned` INTEGER NOT NULL DEFAULT 0");
        // SQLite requires a non-null default when adding a NOT NULL column, so existing rows get
        // this fixed timestamp string.
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `createdAt` TEXT NOT NULL DEFAULT '2017-11-22T04:21:13Z'");
        db.execSQL("CREATE TABLE IF NOT EXISTS `remote_keys` (`entityTag` TEXT NOT NULL, " +
                "`nextKey` INTEGER, PRIMARY KEY(`entityTag`))");
    }
}
