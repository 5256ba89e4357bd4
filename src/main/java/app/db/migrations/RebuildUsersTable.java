/*
 * Rebuilds users through _new_users so that the old type, name, address, phoneNumber and vat
 * columns become dc_type, dc_name, dc_address, dc_phoneNumber and dc_vat. It creates the new
 * table, copies each row with the renames applied in the SELECT, drops users and renames the copy
 * back.
 */
package app.db.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildUsersTable extends Migration {
    public RebuildUsersTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `_new_users` (" +
                "`id` TEXT NOT NULL, " +
                "`email` TEXT, " +
                "`username` TEXT, " +
                "`firstName` TEXT NOT NULL, " +
                "`lastName` TEXT NOT NULL, " +
                "`country` TEXT NOT NULL, " +
                "`language` TEXT NOT NULL, " +
                "`dc_type` TEXT, " +
                "`dc_name` TEXT, " +
                "`dc_address` TEXT, " +
                "`dc_email` TEXT, " +
                "`dc_phoneNumber` TEXT, " +
                "`dc_vat` TEXT, " +
                "PRIMARY KEY(`id`))");
        // The old email fills both email and dc_email, so the two hold the same value after the
        // copy. An old row with NULL in firstName, lastName, country or language fails the NOT
        // NULL check.
        db.execSQL("INSERT INTO `_new_users` (`id`,`email`,`username`,`firstName`,`lastName`,`country`,`language`,`dc_type`,`dc_name`,`dc_address`,`dc_email`,`dc_phoneNumber`,`dc_vat`) " +
                "SELECT `id`,`email`,`username`,`firstName`,`lastName`,`country`,`language`,`type`,`name`,`address`,`email`,`phoneNumber`,`vat` FROM `users`");
        db.execSQL("DROP TABLE `users`");
        db.execSQL("ALTER TABLE `_new_users` RENAME TO `users`");
    }
}
