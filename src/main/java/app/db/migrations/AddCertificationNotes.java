/*
 * Adds a nullable notes text column to the certifications table, run by Room when upgrading
 * between the two versions given to the constructor.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddCertificationNotes extends Migration {
    public AddCertificationNotes(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `certifications` ADD COLUMN `notes` TEXT DEFAULT NULL");
    }
}
