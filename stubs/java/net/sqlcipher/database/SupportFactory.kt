// Stand-in for SQLCipher's Room helper factory (net.zetetic:android-database-sqlcipher, taken off
// pom.xml): its native library is built for Android devices only and can't load on the host
// (Robolectric). The database is opened with the framework's SQLite helper, unencrypted: the
// passphrase is not applied.
package net.sqlcipher.database

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportFactory(@Suppress("unused") private val passphrase: ByteArray) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
