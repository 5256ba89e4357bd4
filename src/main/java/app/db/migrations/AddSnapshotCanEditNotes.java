/*
 * Adds a canEditNotes integer flag to obbeVioSnapshots, declared NOT NULL with default 0 so that
 * existing rows get 0.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddSnapshotCanEditNotes extends Migration {
    public AddSnapshotCanEditNotes(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `obbeVioSnapshots` ADD COLUMN `canEditNotes` INTEGER NOT NULL DEFAULT 0");
    }
}
