/*
 * Compares the device locale with the country and language returned by setOnline(false), and calls
 * login with the device values when either differs. Exceptions inside the block, including a
 * failed setOnline result, are logged rather than thrown, while a failed login result is dropped
 * by getOrNull.
 */
package app.locale

import app.net.result.getOrNull
import app.net.result.getOrThrow
import logging.Logger2
import java.util.Locale

class LocaleSyncJob(private val owner: LocaleSyncer) {

    // Pushes the device country and language only when they differ from the stored user info.
    suspend fun run() {
        runCatching {
            val country = Locale.getDefault().country.uppercase(Locale.ROOT)
            // Language "en" with country "US" gives "en_us".
            val language = (Locale.getDefault().language + "_" + Locale.getDefault().country).lowercase(Locale.ROOT)
            owner.userInfoSource.setOnline(false).getOrThrow().apply {
                if (this.country == country && this.language == language) {
                    return@apply
                } else {
                    owner.userInfoSource.login(country, language).getOrNull()
                }
            }
        }.onFailure {
            Logger2.log(Logger2.Level2.ERROR, it)
        }
    }
}
