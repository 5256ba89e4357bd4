/*
 * Adds a nullable workspaceToken text column to both certifications and trueLinks in one upgrade
 * step, and existing rows in either table hold NULL.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddWorkspaceTokenColumns extends Migration {
    public AddWorkspaceTokenColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `workspaceToken` TEXT DEFAULT NULL");
        // The trueLinks rebuild later copies this column across.
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `workspaceToken` TEXT DEFAULT NULL");
    }
}
