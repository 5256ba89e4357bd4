package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddCertificationColumns extends Migration {
    public AddCertificationColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Existing certifications get a NULL obbeVioSnapshotId, that is no snapshot. The snapshot
        // table gets its permission flags in 21→22 and 23→24.
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `obbeVioSnapshotId` INTEGER DEFAULT NULL");
        db.execSQL("CREATE TABLE IF NOT EXISTS `obbeVioSnapshots` (" +
                "`snapshotId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`token` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL, " +
                "`workspaceToken` TEXT, " +
                "`requiresUpload` INTEGER NOT NULL)");
    }
}
