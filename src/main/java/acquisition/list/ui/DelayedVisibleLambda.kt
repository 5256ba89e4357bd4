package acquisition.list.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

// Waits briefly, less when count is positive, then marks the content visible.
fun delayedVisible(
    count: Int,
    isVisible: MutableState<Boolean>
): suspend CoroutineScope.() -> Unit = {
    if (count > 0) {
        delay(0.1.seconds)
    } else {
        // A zero or negative count waits five times as long, 500 ms.
        delay(0.5.seconds)
    }
    isVisible.value = true
}
