package app.memory

import android.os.SystemClock
import java.io.File

/** The state of [DiskCacheGuard]'s periodic count of this process's open file descriptors. */
internal object FileCounter {
    val lock = Any()
    val directory = File("/proc/self/fd")
    var checkCount = 0
    var lastCheckMillis = SystemClock.uptimeMillis()
    var hasRoom = true
}
