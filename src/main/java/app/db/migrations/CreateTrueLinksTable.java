/*
 * Creates trueLinks keyed by token, with a required json text column and an optional companyId.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateTrueLinksTable extends Migration {
    public CreateTrueLinksTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // IF NOT EXISTS makes the statement a no-op when trueLinks already exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `trueLinks` (`token` TEXT NOT NULL, " +
                "`companyId` TEXT, " +
                "`json` TEXT NOT NULL, " +
                "PRIMARY KEY(`token`))");
    }
}
