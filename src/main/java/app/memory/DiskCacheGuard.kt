package app.memory

import android.os.SystemClock
import coil.size.Dimension
import coil.size.Size

/**
 * A [CachePolicy] that checks both request sizes against a minimum of 100 pixels and, at most every 30 checks or
 * 30 seconds, counts whether a directory holds fewer than 800 files.
 */
internal class DiskCacheGuard : CachePolicy {

    override fun isOversized(requestSizes: Size): Boolean {
        // A size that is not given in pixels counts as unbounded.
        val first = (requestSizes.width as? Dimension.Pixels)?.px ?: Int.MAX_VALUE
        val second = (requestSizes.height as? Dimension.Pixels)?.px ?: Int.MAX_VALUE

        // Oversized only when both sides exceed 100; a non-pixel size counts as Int.MAX_VALUE, so
        // 150 by non-pixel is oversized.
        return first > 100 && second > 100
    }

    override fun hasCacheRoom(): Boolean = synchronized(FileCounter.lock) {
        // Post-increment, so the recount runs once 30 calls have been counted.
        if (FileCounter.checkCount++ >= 30 || SystemClock.uptimeMillis() > (FileCounter.lastCheckMillis + 30000)) {
            FileCounter.checkCount = 0
            FileCounter.lastCheckMillis = SystemClock.uptimeMillis()
            FileCounter.hasRoom = FileCounter.directory.list().orEmpty().size < 800
        }
        FileCounter.hasRoom
    }
}
