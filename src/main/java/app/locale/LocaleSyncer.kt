/*
 * Exposes the given session repository as userInfoSource alongside a coroutine scope on
 * Dispatchers.IO.
 */
package app.locale

import app.repository.SessionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class LocaleSyncer(userInfoDataSource: SessionRepository) {
    val userInfoSource = userInfoDataSource
    val scope = CoroutineScope(Dispatchers.IO)
}
