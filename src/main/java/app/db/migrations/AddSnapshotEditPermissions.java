/*
 * Adds the canEditTitle and canDuplicateObbeVio integer flags to obbeVioSnapshots, each NOT NULL
 * with default 0, so every existing snapshot row starts at 0 for both.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddSnapshotEditPermissions extends Migration {
    public AddSnapshotEditPermissions(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `obbeVioSnapshots` ADD COLUMN `canEditTitle` INTEGER NOT NULL DEFAULT 0");
        db.execSQL("ALTER TABLE `obbeVioSnapshots` ADD COLUMN `canDuplicateObbeVio` INTEGER NOT NULL DEFAULT 0");
    }
}
