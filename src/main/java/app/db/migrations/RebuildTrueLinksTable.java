/*
 * Adds name and onetime to trueLinks, then rebuilds the table as _new_trueLinks with token, name,
 * app, workspaceToken, onetime and json. Columns outside those six do not carry over, and the
 * migration ends by deleting every row.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildTrueLinksTable extends Migration {
    public RebuildTrueLinksTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `name` TEXT NOT NULL DEFAULT ''");
        db.execSQL("ALTER TABLE `trueLinks` ADD COLUMN `onetime` INTEGER NOT NULL DEFAULT FALSE");
        // Name and onetime carry the same defaults as the columns added just above.
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_trueLinks` (`token` TEXT NOT NULL, " +
                "`name` TEXT NOT NULL DEFAULT '', " +
                "`app` TEXT, " +
                "`workspaceToken` TEXT, " +
                "`onetime` INTEGER NOT NULL DEFAULT FALSE, " +
                "`json` TEXT NOT NULL, " +
                "PRIMARY KEY(`token`))");
        // Name and onetime are left out of the copy, so copied rows take the '' and FALSE
        // defaults.
        db.execSQL("INSERT INTO `_new_trueLinks` (`token`,`app`,`workspaceToken`,`json`) SELECT `token`,`app`,`workspaceToken`,`json` FROM `trueLinks`");
        db.execSQL("DROP TABLE `trueLinks`");
        db.execSQL("ALTER TABLE `_new_trueLinks` RENAME TO `trueLinks`");
        // This delete empties the renamed table, so no copied row remains once the migration
        // finishes.
        db.delete("trueLinks", null, null);
    }
}
