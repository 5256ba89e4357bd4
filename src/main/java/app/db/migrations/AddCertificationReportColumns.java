/*
 * Adds the obbeVioToken and reportJson text columns to certifications in one upgrade step between
 * the given versions.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddCertificationReportColumns extends Migration {
    public AddCertificationReportColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // Both columns are nullable, so existing certifications get NULL for obbeVioToken and
        // reportJson.
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `obbeVioToken` TEXT DEFAULT NULL");
        // Each ALTER adds a single column, because SQLite's ADD COLUMN accepts one column per
        // statement.
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `reportJson` TEXT DEFAULT NULL");
    }
}
