/*
 * Creates acquisitions, keyed by an autoincrementing acquisitionId with a reportId and type. It
 * also creates acquisitionAttachments, where each row holds a file path, its SHA-256 and a source
 * directory, and points to an acquisition through acquisitionId.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateAcquisitionTables extends Migration {

    public CreateAcquisitionTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `acquisitions` (" +
                "`acquisitionId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`reportId` TEXT NOT NULL, " +
                "`acquisitionType` TEXT NOT NULL)");

        // acquisitionId has no FOREIGN KEY clause, so SQLite does not check that the acquisition
        // exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `acquisitionAttachments` (" +
                "`attachmentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`acquisitionId` INTEGER NOT NULL, " +
                "`relativeFilePath` TEXT NOT NULL, " +
                "`sha256` TEXT NOT NULL, " +
                "`sourceDirectory` TEXT NOT NULL)");
    }

}
