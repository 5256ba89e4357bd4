/*
 * Adds a nullable uploadStatus text column to certifications, so every existing row gets NULL
 * through the DEFAULT NULL clause.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddCertificationUploadStatus extends Migration {
    public AddCertificationUploadStatus(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `uploadStatus` TEXT DEFAULT NULL");
    }
}
