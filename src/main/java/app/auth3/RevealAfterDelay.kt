package app.auth3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Sets [flag] to true after 10 seconds.
 */
internal suspend fun revealAfterDelay(
        flag: MutableState<Boolean>,
)
{
    // If the caller is cancelled during the wait, flag stays unchanged.
    delay(10000L)
    flag.value = true
}
