/*
 * Creates remoteFiles with a composite primary key of reportId and type, so one report can have
 * several rows but only one for each type.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateRemoteFilesTable extends Migration {
    public CreateRemoteFilesTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `remoteFiles` (`reportId` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`reportId`, `type`))");
    }
}
