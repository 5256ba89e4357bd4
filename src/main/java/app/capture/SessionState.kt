/*
 * Holds the per-session clock, the content resolver, a coroutine scope with its own Job, and a
 * shared flow carrying capture events.
 */
package app.capture

import android.content.ContentResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import ntp.TimeSource2

class SessionState(
    val ntpClock: TimeSource2,
    val contentResolver: ContentResolver,
) {
    val scope = CoroutineScope(Job())
    val eventChannel = MutableSharedFlow<CaptureState>()
}
