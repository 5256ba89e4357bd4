/*
 * Launches a coroutine in the given scope, using stateFlow as its context, that saves the store's
 * events.
 */
package fenlelia

import Qh.G_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import logging.Logger2

// Writes the logged events to the preferences as JSON under "data".
private class PersistStateLambda(
    private val stateFlow: G_2,
    private val store: FenleLia)
    : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job =
        scope.launch(stateFlow) {
            // Any encode or write error is logged at ERROR rather than thrown.
            runCatching {
                // toSet drops duplicate events before encoding.
                val data = store.json.encodeToString(store.events.toSet())
                store.preferences.value.edit().putString("data", data).apply()
            }.exceptionOrNull()?.let { error ->
                Logger2.log(Logger2.Level2.ERROR, error)
            }
        }
}
