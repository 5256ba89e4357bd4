/*
 * Creates userPolicies, where each row holds json text for a userId that must reference an
 * existing users id.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateUserPoliciesTable extends Migration {

    public CreateUserPoliciesTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(SupportSQLiteDatabase db) {
        // ON DELETE CASCADE removes a user's policies along with the user, but SQLite enforces
        // this only while foreign keys are switched on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `userPolicies` (" +
                "`policyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`userId` TEXT NOT NULL, " +
                "`json` TEXT NOT NULL, " +
                "FOREIGN KEY(`userId`) " +
                "REFERENCES `users`(`id`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE )");
    }
}
