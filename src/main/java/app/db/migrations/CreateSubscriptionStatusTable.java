/*
 * Creates subscription_status with one row per userId. Each row holds a status, start and
 * expiration dates as text, a transaction id, and integer creditsUsed and creditsQuota counts, and
 * source is the only nullable column.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateSubscriptionStatusTable extends Migration {
    public CreateSubscriptionStatusTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        // The dates are plain TEXT because SQLite has no separate date column type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subscription_status` (`userId` TEXT NOT NULL, " +
                "`source` TEXT, " +
                "`status` TEXT NOT NULL, " +
                "`startDate` TEXT NOT NULL, " +
                "`expirationDate` TEXT NOT NULL, " +
                "`transactionId` TEXT NOT NULL, " +
                "`creditsUsed` INTEGER NOT NULL, " +
                "`creditsQuota` INTEGER NOT NULL, " +
                "PRIMARY KEY(`userId`))");
    }
}
