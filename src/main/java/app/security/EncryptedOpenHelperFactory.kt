/*
 * Creates SQLCipher-backed SupportSQLiteOpenHelpers keyed by a random 256-bit passphrase. Each
 * create call opens an EncryptedSharedPreferences file named keys under an AES-256-GCM master key
 * and reads the stored passphrase. It generates and saves a passphrase only when none exists, then
 * decodes it and passes it to SupportFactory. Every later open therefore reuses the same key.
 */
package app.security

import android.content.Context
import android.util.Base64
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import javax.crypto.KeyGenerator
import net.sqlcipher.database.SupportFactory

class EncryptedOpenHelperFactory(private val context: Context) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val masterKeyBuilder = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        // This only requests a StrongBox-backed master key.
        masterKeyBuilder.setRequestStrongBoxBacked(true)
        val masterKeyAlias = masterKeyBuilder.build()
        val sharedPreferences = EncryptedSharedPreferences.create(
            context, "keys", masterKeyAlias,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )

        // The database passphrase is generated once and kept in the encrypted preferences
        var dbKeyValue = sharedPreferences.getString("db_key", null)
        if (dbKeyValue == null) {
            val keyGenerator = KeyGenerator.getInstance("AES")
            keyGenerator.init(256)
            val randomDbKeyValue = Base64.encodeToString(keyGenerator.generateKey().encoded, Base64.DEFAULT)
            // commit writes synchronously, so the key is saved before the database is opened with
            // it.
            sharedPreferences.edit().putString("db_key", randomDbKeyValue).commit()
            dbKeyValue = randomDbKeyValue
        }
        // Reverses the Base64 encoding used when storing, giving the raw 32 key bytes (256 bits)
        // as the passphrase.
        val passphrase = Base64.decode(dbKeyValue, Base64.DEFAULT)
        val factory = SupportFactory(passphrase)
        return factory.create(configuration)
    }
}
