/*
 * Adds the reportData_relativeFileUri and reportData_sha256Hashcode columns to certifications,
 * both nullable, so rows already present read NULL for them.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddCertificationReportDataColumns extends Migration {
    public AddCertificationReportDataColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `reportData_relativeFileUri` TEXT DEFAULT NULL");
        // Runs as its own statement because SQLite adds one column per ALTER TABLE.
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `reportData_sha256Hashcode` TEXT DEFAULT NULL");
    }
}
