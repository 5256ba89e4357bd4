/*
 * Recreates certifications with a fixed set of fifteen columns. It builds _new_certifications,
 * copies the rows across, drops the old table and renames the new one into its place. This create,
 * copy, drop and rename sequence reshapes columns and constraints that SQLite's ALTER TABLE cannot
 * change in place. The order matters, because the rename needs the certifications name to be free.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildCertificationsTable extends Migration {
    public RebuildCertificationsTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS `_new_certifications` (`reportId` TEXT NOT NULL, " +
                        "`userId` TEXT, " +
                        "`creationIsoDateTime` TEXT NOT NULL, " +
                        "`alias` TEXT, " +
                        "`type` TEXT, " +
                        "`status` TEXT NOT NULL, " +
                        "`notes` TEXT, " +
                        "`obbeVioToken` TEXT, " +
                        "`reportJson` TEXT, " +
                        "`report_relativeFileUri` TEXT NOT NULL, " +
                        "`report_sha256Hashcode` TEXT NOT NULL, " +
                        "`certification_relativeFileUri` TEXT, " +
                        "`certification_sha256Hashcode` TEXT, " +
                        "`reportData_relativeFileUri` TEXT, " +
                        "`reportData_sha256Hashcode` TEXT, " +
                        "PRIMARY KEY(`reportId`))");
        // Any old column not listed here, such as uploadStatus or workspaceToken if present, is
        // not copied and is lost with the old table. An old row with NULL in
        // report_relativeFileUri or report_sha256Hashcode makes this insert fail on the NOT NULL
        // constraint.
        db.execSQL("INSERT INTO `_new_certifications` (`reportId`,`userId`,`creationIsoDateTime`,`alias`,`type`,`status`,`notes`,`obbeVioToken`,`reportJson`,`report_relativeFileUri`,`report_sha256Hashcode`,`certification_relativeFileUri`,`certification_sha256Hashcode`,`reportData_relativeFileUri`,`reportData_sha256Hashcode`) SELECT `reportId`,`userId`,`creationIsoDateTime`,`alias`,`type`,`status`,`notes`,`obbeVioToken`,`reportJson`,`report_relativeFileUri`,`report_sha256Hashcode`,`certification_relativeFileUri`,`certification_sha256Hashcode`,`reportData_relativeFileUri`,`reportData_sha256Hashcode` FROM `certifications`");
        db.execSQL("DROP TABLE `certifications`");
        // The drop has freed the name, so the rebuilt table takes over as certifications.
        db.execSQL("ALTER TABLE `_new_certifications` RENAME TO `certifications`");
    }
}
