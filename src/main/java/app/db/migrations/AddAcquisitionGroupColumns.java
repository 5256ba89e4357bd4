package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddAcquisitionGroupColumns extends Migration {
    public AddAcquisitionGroupColumns(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // The certification file pair is the one nullable pair that the 11→12 rebuild copies and
        // no earlier step adds. Existing certifications get NULL for both.
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `certification_relativeFileUri` TEXT DEFAULT NULL");
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `certification_sha256Hashcode` TEXT DEFAULT NULL");
    }
}
